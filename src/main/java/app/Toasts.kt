/*
 * Lazily builds one shared Toaster, made on first access.
 */
package app

import ui.Toaster

object Toasts {
    val toaster: Lazy<Toaster> = lazy { Toaster() }
}
