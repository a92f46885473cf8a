package com.quatetix.qingbeisen

import android.app.Application

/**
 * Minimal stand-in written with the core layers so they compile; the helper `start` writes the
 * full application class (initialisation, initUM2), which replaces this one.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MyApplication

        // Other JVM name: the property getter already is getInstance().
        @JvmName("obtainInstance")
        fun getInstance(): MyApplication = instance
    }
}
