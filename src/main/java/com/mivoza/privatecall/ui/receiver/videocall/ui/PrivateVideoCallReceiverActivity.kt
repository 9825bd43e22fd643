/*
 * Shows the receiving side of a private video call: it makes the window secure and marks the
 * stream session as broadcasting for as long as the activity lives. It also reads the call's ids,
 * caller details, rate and balance flags from the launching intent. onCreate turns broadcasting on
 * and onDestroy turns it off, so the two calls must stay paired.
 */
package com.mivoza.privatecall.ui.receiver.videocall.ui

import android.os.Bundle
import android.view.WindowManager

import androidx.activity.ComponentActivity

import app.welronex.core.common.utils.StreamSessionManager

import com.example.logger.SalsaLogger

import dagger.hilt.android.AndroidEntryPoint

/**
 * Naming ComponentActivity here lets the generated Hilt_ superclass extend it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class PrivateVideoCallReceiverActivity : Hilt_PrivateVideoCallReceiverActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Block screenshots and screen recording while the call screen is shown
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        StreamSessionManager.setBroadcasting(true)

        // A missing string extra falls back to an empty string, so these ids are never null, while
        // callerName, callerAvatar and ratePerMin stay nullable.
        val callId = intent.getStringExtra("KEY_CALL_ID") ?: ""
        val callerId = intent.getStringExtra("KEY_CALLER_ID") ?: ""
        val callerName = intent.getStringExtra("KEY_CALLER_NAME")
        val callerAvatar = intent.getStringExtra("KEY_CALLER_AVATAR")
        val callerStreamId = intent.getStringExtra("KEY_CALLER_STREAM_ID") ?: ""
        val receiverId = intent.getStringExtra("KEY_RECEIVER_ID") ?: ""
        val receiverStreamId = intent.getStringExtra("KEY_RECEIVER_STREAM_ID") ?: ""
        val chatId = intent.getStringExtra("KEY_CHAT_ID") ?: ""
        val isCreator by lazy { intent.getBooleanExtra("IS_CREATOR", false) }
        val ratePerMin = intent.getStringExtra("KEY_RATE_PER_MIN")
        // Both balance flags read false when their extra is absent.
        val receiverBalance = intent.getBooleanExtra("KEY_USER_RECEIVER_BALANCE", false)
        val callerBalance = intent.getBooleanExtra("KEY_USER_CALLER_BALANCE", false)

        SalsaLogger.d("PrivateVideoCallReceiverActivity","Received callId: $callId, callerId: $callerId, receiverId: $receiverId, callerStreamId: $callerStreamId, receiverStreamId: $receiverStreamId, chatId: $chatId")

    }

    override fun onDestroy() {
        // The flag set in onCreate is reset on every destroy, including a configuration change,
        // after which onCreate sets it again.
        StreamSessionManager.setBroadcasting(false)
        SalsaLogger.d("CJ", "onDestroy called, resources released")
        super.onDestroy()
    }
}
