// Stand-in for MoEngage's Logger: writes to android.util.Log.
package com.moengage.core.internal.logger

import android.util.Log

class Logger(private val tag: String = DEFAULT_TAG) {

    fun log(logLevel: Int = INFO, throwable: Throwable? = null, message: () -> String) {
        write(tag, logLevel, throwable, message)
    }

    companion object {
        private const val DEFAULT_TAG = "MoEngage"
        const val ERROR = 1
        const val WARN = 2
        const val INFO = 3
        const val DEBUG = 4
        const val VERBOSE = 5

        fun print(logLevel: Int = INFO, throwable: Throwable? = null, message: () -> String) {
            write(DEFAULT_TAG, logLevel, throwable, message)
        }

        private fun write(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String) {
            val priority = when (logLevel) {
                ERROR -> Log.ERROR
                WARN -> Log.WARN
                INFO -> Log.INFO
                DEBUG -> Log.DEBUG
                else -> Log.VERBOSE
            }
            val text = message()
            Log.println(priority, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
