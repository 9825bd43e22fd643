/*
 * Holds two composable lambdas that each draw a white 40 dp phone icon: a call-end image described
 * as "Reject Call" and a call image described as "Accept Call". Because they are vals on an
 * object, each lambda is built once and the same instance is reused wherever it is referenced.
 */
package com.mivoza.privatecall.ui.receiver.incomingcall.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons_IncomingPrivateCallActivityKt` {
    /**
     * Icon of the reject call button.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.CallEnd,
            contentDescription = "Reject Call",
            modifier = Modifier.Companion.size(40.dp),
            tint = Color.Companion.White,
        )
    }
    /**
     * Icon of the accept call button.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Call,
            contentDescription = "Accept Call",
            modifier = Modifier.Companion.size(40.dp),
            tint = Color.Companion.White,
        )
    }
}
