package app.config

/**
 * The app's key bytes; no key is held here.
 */
object KeyBytes {
    val primary = ByteArray(0)
    val secondary = ByteArray(0)
}
