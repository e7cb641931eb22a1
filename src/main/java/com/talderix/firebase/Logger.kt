package com.talderix.firebase

import android.util.Log
import log.LogLevel

/**
 * The app's log: messages, and recorded exceptions, ANRs and crashes, go to android's log.
 */
object Logger {
    const val TAG = "Logger"

    @Volatile
    var crashReported = false

    fun log(level: LogLevel, tag: String, message: String) {
        Log.println(level.priority, tag, message)
    }

    fun logExtra(level: LogLevel, tag: String, message: String) = log(level, tag, message)

    fun recordException(e: Throwable) {
        Log.e(TAG, "recordException", e)
    }

    fun recordAnr(e: Throwable) {
        Log.e(TAG, "recordAnr", e)
    }

    fun recordCrash(e: Throwable) {
        Log.e(TAG, "recordCrash", e)
    }
}
