package com.talderix.easysudokux.core

import android.content.Context
import androidx.annotation.Keep

// Implemented in the native library; names must match the JNI symbols
@Keep
object Native {
    /**
     * Calls throw UnsatisfiedLinkError unless the native library has been loaded first.
     */
    external fun a(appContext: Context): String
    external fun publicKey(appContext: Context): String
    external fun dec(appContext: Context, base64enc: String): String

    external fun base64enc(dec: String): String
    external fun base64dec(enc: String): String
    external fun b(appContext: Context): String
    external fun c(appContext: Context): String
}
