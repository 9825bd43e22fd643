package app.welronex.composeui.extensions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object StreamUtils {
    var isOnLive by mutableStateOf(false)

    /**
     * Sets isOnLive. The property's own JVM setter is already named setOnLive, so this function
     * takes another JVM name.
     */
    @JvmName("changeOnLive")
    fun setOnLive(onLive: Boolean) {
        isOnLive = onLive
    }

    /**
     * These plain collections are not snapshot state, so changing them causes no recomposition.
     */
    val freeCallReceivers = mutableSetOf<Long>()

    val creatorFreeCallCounts = mutableMapOf<Long, Int>() // creatorId -> total free calls used

}
