/*
 * Bundles a display name and AppType with an optional package name, icon bitmap and ResolveInfo,
 * each defaulting to null.
 */
package app.welronex.composeui.components.profile

import android.content.pm.ResolveInfo
import android.graphics.Bitmap

data class AppInfo(
    val appName: String,
    val type: AppType,
    val packageName: String? = null,
    val appIcon: Bitmap? = null,
    val resolveInfo: ResolveInfo? = null
)
