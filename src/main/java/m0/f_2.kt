package m0

import android.app.Application

/**
 * Base class of the app's Application (MyApp).
 */
open class f_2 : Application()
