/*
 * Runs Utils.uriToCacheFile on the IO dispatcher so callers do not block their thread; the File
 * result may be null.
 */
package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.net.Uri
import app.welronex.feature.chatdetails.utils.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveGiftFile(
    context: Context,
    uri: Uri,
): File? = withContext(Dispatchers.IO) { Utils.uriToCacheFile(context, uri) }
