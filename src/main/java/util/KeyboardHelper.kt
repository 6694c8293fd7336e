/*
 * Reports keyboard changes from the IME inset at the bottom of the content view. It takes over
 * that view's insets listener and passes the insets on unchanged.
 */
package util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

interface KeyboardListener {
    fun onSoftKeyboardOpened(keyboardHeightInPx: Int)

    fun onSoftKeyboardClosed()
}

/** Watches the window's insets and tells the listener the keyboard's height when it opens, and when it closes. */
class KeyboardHelper(activity: Activity) {
    @JvmField
    var listener: KeyboardListener? = null
    private var keyboardHeight = 0

    init {
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById<View>(android.R.id.content)!!) { view, insets ->
            val height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // A height change while open reports again: 800 then 900 gives two opened calls.
            // Closed fires only when the height goes from above 0 to 0.
            if (height > 0 && height != keyboardHeight) listener?.onSoftKeyboardOpened(height)
            if (height == 0 && keyboardHeight > 0) listener?.onSoftKeyboardClosed()
            keyboardHeight = height
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
