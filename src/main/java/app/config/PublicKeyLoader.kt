/*
 * Holds only the Context it is built with; AppConfig carries one.
 */
package app.config

import android.content.Context

class PublicKeyLoader(val context: Context)
