package app.welronex.composeui.extensions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object StreamUtils {
    var isOnLive by mutableStateOf(false)

    /**
     * These plain collections are not snapshot state, so changing them causes no recomposition.
     */
    val freeCallReceivers = mutableSetOf<Long>()

    val creatorFreeCallCounts = mutableMapOf<Long, Int>() // creatorId -> total free calls used

}
