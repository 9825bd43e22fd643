/*
 * Handles call notification actions from a broadcast that must carry a cid extra; without it
 * nothing happens. After cancelling notifications, accept opens the call activity with auto_accept
 * set, while decline rejects the call through the StreamVideo singleton on a new IO coroutine, so
 * onReceive returns before the reject finishes.
 */
package app.welronex.core.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.example.logger.SalsaLogger

import io.getstream.result.Result
import io.getstream.video.android.core.StreamVideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles Accept and Decline button clicks from call notifications
 */
class CallActionReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        val cid = intent.getStringExtra("cid") ?: return
        val action = intent.action
        
        SalsaLogger.d("CallActionReceiver", "Action: $action for cid: $cid")
        
        // Cancel the call notification, then all others
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancelling by cid.hashCode reaches only a notification posted under that same id;
        // cancelAll next clears the rest either way.
        val notificationId = cid.hashCode()
        notificationManager.cancel(notificationId)
        notificationManager.cancelAll()
        SalsaLogger.d("CallActionReceiver", "Notification cancelled for cid: $cid (hashCode: $notificationId)")
        
        // Any other action ends after the cancelling above.
        when (action) {
            "ACTION_ACCEPT_CALL" -> {
                SalsaLogger.d("CallActionReceiver", "Accepting call: $cid")
                
                // Get call details from intent
                val type = intent.getStringExtra("type")
                val id = intent.getStringExtra("id")
                val callerImage = intent.getStringExtra("caller_image")
                
                // Launch activity with all call details
                try {
                    // Naming the activity by string means a missing class fails at startActivity,
                    // where the catch below logs it.
                    val launchIntent = Intent().apply {
                        setClassName(context.packageName, "com.mivoza.privatecall.a.ui.PrivateVideoCallActivity")
                        // NEW_TASK is needed to start an activity from a receiver context;
                        // CLEAR_TOP drops activities above an existing instance of the target.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        putExtra("cid", cid)
                        putExtra("mode", "incoming")
                        putExtra("auto_accept", true)
                        // Type, id and caller image may be null and are forwarded as they are.
                        putExtra("type", type)
                        putExtra("id", id)
                        putExtra("caller_image", callerImage)
                    }
                    SalsaLogger.d("CallActionReceiver", "Starting activity with: $cid, type=$type, id=$id, callerImage=$callerImage")
                    context.startActivity(launchIntent)
                } catch (e: Exception) {
                    SalsaLogger.e("CallActionReceiver", "Failed to launch activity: ${e.message}")
                    e.printStackTrace()
                }
            }
            
            "ACTION_DECLINE_CALL" -> {
                SalsaLogger.d("CallActionReceiver", "Declining call: $cid")
                
                val type = intent.getStringExtra("type")
                val id = intent.getStringExtra("id")
                
                // Without both type and id there is no call to reject, so decline then only
                // cancels notifications.
                if (type != null && id != null) {
                    try {
                        // Failures getting the client or call are caught below and only logged.
                        val client = StreamVideo.instance()
                        val call = client.call(type, id)
                        
                        // Reject the call
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                // The outcome is logged only as whether reject returned
                                // Result.Success; thrown errors are logged separately.
                                val result = call.reject()
                                SalsaLogger.d("CallActionReceiver", "Call rejected: ${result is Result.Success}")
                            } catch (e: Exception) {
                                SalsaLogger.e("CallActionReceiver", "Error rejecting call: ${e.message}")
                            }
                        }
                    } catch (e: Exception) {
                        SalsaLogger.e("CallActionReceiver", "StreamVideo instance not available: ${e.message}")
                    }
                }
            }
        }
    }
}
