package com.mivoza.privatecall.ui.receiver.incomingcall.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State

import app.welronex.core.network.Resource

import com.example.logger.SalsaLogger

/**
 * Reacts to the result of declining the incoming call: once the decline went through, the
 * incoming-call screen closes; an error is only logged. Null (nothing declined yet) and Loading do
 * nothing.
 */
internal fun declineResultEffect(context: Context, result: State<Resource<Unit>?>) {
    when (val value = result.value) {
        is Resource.Success -> {
            SalsaLogger.d("IncomingCallDecline", "Call declined, closing the incoming-call screen")
            val activity = context as? Activity
            if (activity != null && !activity.isFinishing) {
                activity.finishAndRemoveTask()
            }
        }
        is Resource.Error -> SalsaLogger.e("IncomingCallDecline", "Decline failed: ${value.message}")
        is Resource.Loading, null -> Unit
    }
}
