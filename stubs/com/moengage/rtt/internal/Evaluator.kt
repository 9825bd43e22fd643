// Stand-in for MoEngage's RTT Evaluator.
package com.moengage.rtt.internal

import com.moengage.core.internal.logger.Logger

internal class Evaluator(private val logger: Logger) {

    /** True once the global delay since the last shown trigger has passed. */
    fun shouldShowTrigger(lastShowTime: Long, globalDelay: Long, currentTime: Long): Boolean {
        val canShow = currentTime >= lastShowTime + globalDelay
        if (!canShow) logger.log { "RTT Evaluator shouldShowTrigger() : global delay not over" }
        return canShow
    }

    fun isRttEvent(triggerEvents: Set<String>, eventName: String): Boolean = eventName in triggerEvents
}
