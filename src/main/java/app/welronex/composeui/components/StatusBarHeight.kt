package app.welronex.composeui.components

import android.annotation.SuppressLint
import android.content.Context

/** Height of the status bar in pixels, read from the system dimension; 0 where there is none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
