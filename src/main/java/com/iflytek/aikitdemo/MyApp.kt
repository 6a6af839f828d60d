/*
 * Application class that installs MultiDex, publishes the application context through a companion
 * property, and then calls connectMemoryStatsPipe.
 */
package com.iflytek.aikitdemo

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.iflytek.aikitdemo.tool.connectMemoryStatsPipe
import kotlin.properties.Delegates

class MyApp : Application() {

    companion object {
        /**
         * Delegates.notNull makes reading CONTEXT throw IllegalStateException if it happens before
         * onCreate assigns it.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Placed in attachBaseContext so secondary dex files are installed before onCreate or any
        // later code needs their classes.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        // Runs only after CONTEXT has been set.
        connectMemoryStatsPipe()
    }

}
