// Stand-in for ML Kit's ImageLabeler.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

interface ImageLabeler {
    fun process(image: InputImage): Task<List<ImageLabel>>
}
