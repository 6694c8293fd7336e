/*
 * The property is lateinit, so reading context before BaseApplication.onCreate sets it throws
 * UninitializedPropertyAccessException.
 */
package com.mzsyiz.toollib

import android.content.Context

/** Holds the application context, set by the application at start. */
object CoreUtils {
    lateinit var context: Context
}
