/*
 * Builds a big-picture notification style from a push payload and attaches it to a caller's
 * NotificationCompat builder. buildNotificationWithBigPicture tries the animated image path first
 * and uses the static image path only when the animated one yields null; the chosen style then
 * gets the title and message. The animated path needs API level 34 or higher, an OEM that passes
 * isOEMBlackListedForGif, an accepted format, and a file stored per campaign by FileManager and
 * exposed through a FileProvider URI. The static path downloads a bitmap and, on API 30 and below,
 * passes it through scaleLandscapeBitmap.
 */
package com.moengage.pushbase.internal

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.FileManager
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.pushbase.internal.model.TextContent
import com.moengage.pushbase.model.NotificationPayload
import java.io.File
import java.io.InputStream
import java.net.URL

internal class BigPictureNotificationBuilder(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) {

    private val tag = "PushBase_9.3.2_BigPictureNotificationBuilder"

    /**
     * Returns true when a style was set on builder and false when neither image could be used, in
     * which case builder is left untouched. Example: a payload with a blank animated URL and a
     * valid imageUrl skips the animated path and ends with a bitmap style.
     */
    fun buildNotificationWithBigPicture(
        builder: NotificationCompat.Builder,
        notificationPayload: NotificationPayload,
        textContent: TextContent,
    ): Boolean {
        sdkInstance.logger.log { "$tag buildNotificationWithBigPicture: Attempting to add big picture style." }

        // Elvis chain: the static image is downloaded only when the animated style comes back
        // null, so a successful animated style means no bitmap download at all.
        val style = applyAnimatedImageStyle(notificationPayload) ?: applyStaticImageStyle(notificationPayload)

        if (style == null) {
            sdkInstance.logger.log(3) { "$tag buildNotificationWithBigPicture: No valid image style found." }
            return false
        }

        // Title and summary come from textContent and are set on the expanded big-picture style.
        style.setBigContentTitle(textContent.title)
        style.setSummaryText(textContent.message)
        builder.setStyle(style)
        return true
    }

    /**
     * The cheap checks (blank URL, API level, OEM, format) run before any file or network work,
     * and the first one that fails returns null.
     */
    private fun applyAnimatedImageStyle(notificationPayload: NotificationPayload): NotificationCompat.BigPictureStyle? {
        if (notificationPayload.animatedImgUrl.isNullOrBlank()) {
            sdkInstance.logger.log { "$tag applyAnimatedImageStyle(): Animated Image URL is null or blank." }
            return null
        }

        // Below API level 34 this returns null, so the caller falls back to the static image.
        if (Build.VERSION.SDK_INT < 34) {
            sdkInstance.logger.log { "$tag applyAnimatedImageStyle(): Animated Image not supported on current Android version." }
            return null
        }

        if (isOEMBlackListedForGif(sdkInstance)) {
            sdkInstance.logger.log { "$tag applyAnimatedImageStyle(): Animated Image not supported on current OEM" }
            return null
        }

        if (!isValidAnimatedImageFormat(notificationPayload.animatedImgUrl)) {
            sdkInstance.logger.log { "$tag applyAnimatedImageStyle(): Animated Image URL is not in a supported format , ${notificationPayload.animatedImgUrl}" }
            return null
        }

        // Files are grouped under a directory named by campaignId, so each campaign keeps its own
        // cached copy.
        val fileManager = FileManager(context, sdkInstance)
        val animatedImageFile = getAnimatedImageFile(
            notificationPayload.animatedImgUrl,
            notificationPayload.campaignId,
            fileManager,
        )

        if (animatedImageFile == null) {
            sdkInstance.logger.log { "$tag applyAnimatedImageStyle():  Cannot fetch animated image url" }
            return null
        }

        // The stored file is turned into a content URI under the app's FileProvider authority
        // rather than passed as a raw path.
        val animatedImageUri =
            FileProvider.getUriForFile(
                context,
                CoreUtils.getFileProviderAuthority(context),
                animatedImageFile,
            )
        sdkInstance.logger.log {
            "$tag applyAnimatedImageStyle(): Applied Big Picture with Animated Image : ${notificationPayload.animatedImgUrl}"
        }
        // The content description comes from the animated image's accessibility data and may be
        // null.
        return NotificationCompat.BigPictureStyle()
            .bigPicture(Icon.createWithFilePath(animatedImageUri.toString()))
            .setContentDescription(notificationPayload.animatedImageAccessibilityData?.contentDescription)
    }

    private fun applyStaticImageStyle(notificationPayload: NotificationPayload): NotificationCompat.BigPictureStyle? {
        if (notificationPayload.imageUrl.isNullOrBlank()) {
            sdkInstance.logger.log { "$tag applyImageStyleIfExists(): Image Url is null or blank" }
            return null
        }

        // The call returns the bitmap directly, so the download finishes before this method
        // continues; a null result is only checked after the optional scaling.
        var imageBitmap = CoreUtils.downloadImageBitmap(notificationPayload.imageUrl)

        // On API 30 (R) and below the bitmap is replaced by scaleLandscapeBitmap's result, and
        // that result is what gets null-checked next.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            imageBitmap = scaleLandscapeBitmap(context, imageBitmap)
        }
        if (imageBitmap == null) {
            sdkInstance.logger.log { "buildImageNotification(): Bitmap is null, cannot build Big Picture style" }
            return null
        }
        sdkInstance.logger.log { "buildImageNotification(): Applied Big Picture with Image : ${notificationPayload.imageUrl}" }
        return NotificationCompat.BigPictureStyle()
            .bigPicture(imageBitmap)
            .also {
                // The content description is set only on API 31 and above; older versions get the
                // bitmap without it.
                if (Build.VERSION.SDK_INT >= 31) {
                    it.setContentDescription(notificationPayload.imageAccessibilityData?.contentDescription)
                }
            }
    }

    // Returns the cached animated image for the campaign, downloading and saving it if not present.
    private fun getAnimatedImageFile(url: String, campaignId: String, fileManager: FileManager): File? {
        return try {
            // Example: a URL ending in ".gif" gives a name like "<sha256>.gif", and any other URL
            // gives "<sha256>.webp".
            val extension = if (url.endsWith(".gif")) "gif" else "webp"
            // Hashing the URL gives a stable name, so the same URL in the same campaign maps to
            // the same file and is downloaded only once.
            val fileName = CoreUtils.getSha256ForString(url) + "." + extension
            if (fileManager.fileExistsInDirectory(campaignId, fileName)) {
                return fileManager.getFileByName(campaignId, fileName)
            }
            // Reached only on a cache miss; the stream goes to saveFile, and the File it returns
            // is the result.
            val inputStream: InputStream = URL(url).openStream()
            fileManager.saveFile(campaignId, fileName, inputStream)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag  getAnimatedImageFile() : ${t.message}" }
            null
        }
    }
}
