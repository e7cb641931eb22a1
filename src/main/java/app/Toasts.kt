package app

import ui.Toaster

object Toasts {
    val toaster: Lazy<Any> = lazy { Toaster() }
}
