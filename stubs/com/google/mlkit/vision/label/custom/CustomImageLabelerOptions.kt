// Stand-in for ML Kit's CustomImageLabelerOptions.
package com.google.mlkit.vision.label.custom

import com.google.mlkit.common.model.LocalModel

class CustomImageLabelerOptions private constructor(val localModel: LocalModel, val confidenceThreshold: Float) {

    /**
     * Lacks ML Kit's setMaxResultCount; only the threshold can be set.
     */
    class Builder(private val localModel: LocalModel) {
        private var confidenceThreshold = 0f

        fun setConfidenceThreshold(confidenceThreshold: Float): Builder = apply {
            require(confidenceThreshold in 0f..1f) { "confidenceThreshold must be in [0, 1]" }
            this.confidenceThreshold = confidenceThreshold
        }

        fun build(): CustomImageLabelerOptions = CustomImageLabelerOptions(localModel, confidenceThreshold)
    }
}
