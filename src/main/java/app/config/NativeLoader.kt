package app.config

import android.content.Context

/**
 * Loads no library: the native library that Native.kt names is not among these sources.
 */
class NativeLoader(val context: Context)
