package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.net.Uri

import app.welronex.feature.chatdetails.utils.Utils

import java.io.File

/**
 * Delegates to Utils.uriToCacheFile, with this Uri as the source.
 */
internal suspend fun Uri.toCacheFile(context: Context): File? = Utils.uriToCacheFile(context, this)
