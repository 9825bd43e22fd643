// Stand-in for MoEngage's MoEAppStateHelper: answers from the process-wide foreground flag.
package com.moengage.core

import com.moengage.core.internal.global.GlobalState

object MoEAppStateHelper {
    fun isAppBackground(): Boolean = !GlobalState.isForeground
}
