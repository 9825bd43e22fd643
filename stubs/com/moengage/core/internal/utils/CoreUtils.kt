// Stand-in for MoEngage's CoreUtils.
package com.moengage.core.internal.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance
import java.net.URL
import java.security.MessageDigest

object CoreUtils {

    fun getFileProviderAuthority(context: Context): String = "${context.packageName}.moengage.provider"

    /** Returns null when the image can't be fetched or decoded. */
    fun downloadImageBitmap(imageUrl: String): Bitmap? =
        try {
            URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (t: Throwable) {
            Log.e("MoEngage", "downloadImageBitmap() : ", t)
            null
        }

    fun getSha256ForString(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    fun getApplicationContext(context: Context): Context = context.applicationContext ?: context

    fun isAnyInstanceEnabled(context: Context, sdkInstances: Map<String, SdkInstance>): Boolean =
        sdkInstances.values.any {
            it.remoteConfig.isAppEnabled && CoreInternalHelper.getSdkStatus(context, it).isEnabled
        }
}
