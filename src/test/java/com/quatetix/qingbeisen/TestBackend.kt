/*
 * Starts one test backend per test class and points the app at it. TestBackend.start publishes the
 * server's base URL and host as system properties before any application is created.
 * BackendJobTest starts the server in @BeforeClass and stops it in @AfterClass. It also gives each
 * subclass a compose rule that launches no activity, so every test launches its own.
 */
package com.quatetix.qingbeisen

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.quatetix.backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule

/**
 * Starts the backend replacement on a free loopback port and points the app at it, through the
 * settings [MyApplication] reads when it is created. Call it from a @BeforeClass method: the
 * application of each test is created after that.
 */
object TestBackend {
    /**
     * Port 0 lets the server take any free port; the URL and host it reports are then published.
     */
    fun start(): BackendServer = BackendServer.start(0).also {
        System.setProperty(MyApplication.BASE_URL_PROPERTY, it.baseUrl)
        System.setProperty(MyApplication.FILE_HOST_PROPERTY, it.host)
    }
}

/**
 * The base of the job tests: the backend replacement for the whole class ([backend]), and the compose
 * rule for the activity each test launches (order 1, so that a test's own order-0 rules wrap it).
 */
abstract class BackendJobTest {
    companion object {
        /**
         * One server serves every test of the class, so what one test leaves on it reaches the
         * next unless that test resets it.
         */
        lateinit var backend: BackendServer
            private set

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()
}
