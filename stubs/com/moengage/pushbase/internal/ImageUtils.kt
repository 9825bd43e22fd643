// Stand-in for MoEngage push image helpers used by BigPictureNotificationBuilder.
package com.moengage.pushbase.internal

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.moengage.core.internal.model.SdkInstance
import java.util.Locale

internal fun isOEMBlackListedForGif(sdkInstance: SdkInstance): Boolean =
    Build.MANUFACTURER.lowercase(Locale.ROOT) in sdkInstance.remoteConfig.gifBlackListedOems

/** GIF and WebP are the animated formats; the check looks at the URL path, so a query string doesn't matter. */
internal fun isValidAnimatedImageFormat(url: String): Boolean {
    val path = (Uri.parse(url).path ?: url).lowercase(Locale.ROOT)
    return path.endsWith(".gif") || path.endsWith(".webp")
}

/** Scales a landscape bitmap to the screen width, keeping its aspect ratio; other bitmaps are returned as they are. */
internal fun scaleLandscapeBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
    if (bitmap == null || bitmap.width <= bitmap.height) return bitmap
    val targetWidth = context.resources.displayMetrics.widthPixels
    if (targetWidth <= 0 || targetWidth == bitmap.width) return bitmap
    val targetHeight = (bitmap.height.toLong() * targetWidth / bitmap.width).toInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
}
