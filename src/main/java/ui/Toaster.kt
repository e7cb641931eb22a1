/*
 * Shows the given text as a long Android toast in the given context.
 */
package ui

import android.content.Context
import android.widget.Toast

class Toaster {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
