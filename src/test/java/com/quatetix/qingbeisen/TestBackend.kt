package com.quatetix.qingbeisen

import com.quatetix.backend.BackendServer

/**
 * Starts the backend replacement on a free loopback port and points the app at it, through the
 * settings [MyApplication] reads when it is created. Call it from a @BeforeClass method: the
 * application of each test is created after that.
 */
object TestBackend {
    fun start(): BackendServer = BackendServer.start(0).also {
        System.setProperty(MyApplication.BASE_URL_PROPERTY, it.baseUrl)
        System.setProperty(MyApplication.FILE_HOST_PROPERTY, it.host)
    }
}
