// Stand-in for MoEngage's FileManager: files under the app's files dir, one folder per SDK instance.
package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class FileManager(context: Context, sdkInstance: SdkInstance) {

    private val baseDir = File(File(context.filesDir, "moengage"), sdkInstance.instanceMeta.instanceId)

    fun fileExistsInDirectory(directoryName: String, fileName: String): Boolean =
        File(File(baseDir, directoryName), fileName).exists()

    fun getFileByName(directoryName: String, fileName: String): File =
        File(File(baseDir, directoryName), fileName)

    /** Copies the stream into the file and closes it; returns null when the file can't be written. */
    fun saveFile(directoryName: String, fileName: String, inputStream: InputStream): File? {
        val directory = File(baseDir, directoryName)
        if (!directory.exists() && !directory.mkdirs()) return null
        val file = File(directory, fileName)
        inputStream.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
        return file
    }
}
