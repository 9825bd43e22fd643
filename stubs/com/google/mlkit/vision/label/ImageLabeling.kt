// Stand-in for ML Kit image labeling. It has no model: every image gets the one neutral label "nonnude" with confidence 1.0, so it classifies nothing as unsafe.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.custom.CustomImageLabelerOptions
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ImageLabeling {
    private val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getClient(options: CustomImageLabelerOptions): ImageLabeler = NeutralImageLabeler(options.confidenceThreshold)

    private class NeutralImageLabeler(private val confidenceThreshold: Float) : ImageLabeler {
        override fun process(image: InputImage): Task<List<ImageLabel>> =
            Tasks.call(executor) {
                require(image.width > 0 && image.height > 0) { "Empty image" }
                listOf(ImageLabel(NEUTRAL_LABEL, 1.0f)).filter { it.confidence >= confidenceThreshold }
            }
    }

    private const val NEUTRAL_LABEL = "nonnude"
}
