/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification, choosing
 * one of three paths from the payload. A message with call_cid is passed by reflection to a video
 * call manager and then, unless the app is in the foreground, shown as an ongoing ringing call
 * notification with Accept and Decline actions. A MoEngage message is recorded with MoEngage's
 * helper and shown as a plain notification. Any other message is shown the same way and also
 * forwarded to WelroNexNotificationManager. The call and MoEngage paths return early, so each
 * message takes exactly one path, and onNewToken hands refreshed tokens to MoEngage.
 */
package app.welronex.core.notifications

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.logger.SalsaLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper

class WelroNexFCMService : FirebaseMessagingService() {

    /**
     * The checks run in a fixed order: call_cid, then MoEngage, then the general fallback. A
     * MoEngage payload that also carries call_cid is therefore treated as a call.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("FCM_SAFE", "🔥 RAW ENTRY: ${remoteMessage.data}")
        SalsaLogger.e("FCM_ENTRY", "🔥 Message Received: ${remoteMessage.data}")

        val data = remoteMessage.data

        // Log full payload
        SalsaLogger.d("TAG", "FCM Raw Data: ${remoteMessage.rawData}")
        SalsaLogger.d("TAG", "FCM Raw Data 29: $data")

        if (data.isNotEmpty()) {
            SalsaLogger.d("TAG", "FCM Data Payload: ${remoteMessage.data}")
        }

        // Log notification payload details
        remoteMessage.notification?.let {
            SalsaLogger.d("TAG", "Notification Title: ${it.title}")
            SalsaLogger.d("TAG", "Notification Body: ${it.body}")
            SalsaLogger.d("TAG", "Notification ImageUrl: ${it.imageUrl}")
            SalsaLogger.d("TAG", "Notification ChannelId: ${it.channelId}")
            SalsaLogger.d("TAG", "Notification ClickAction: ${it.clickAction}")
            SalsaLogger.d("TAG", "Notification Tag: ${it.tag}")
            SalsaLogger.d("TAG", "Notification Color: ${it.color}")
            SalsaLogger.d("TAG", "Notification Color: ${it.color}")
        }

        // --- Handle Stream Video Incoming Call Push ---
        // Stream Video call pushes are recognised by "call_cid"
        if (remoteMessage.data.containsKey("call_cid")) {
            val callCid = remoteMessage.data["call_cid"] ?: ""
            // With no display name the text reads "Incoming Call is calling you...", because this
            // fallback is inserted into the content text below.
            val senderName = remoteMessage.data["created_by_display_name"] ?: "Incoming Call"
            SalsaLogger.d("FCM", "StreamVideo Push detected: $callCid from $senderName")
            
            // Dispatch to Stream Video SDK via reflection
            try {
                // The code reaches a Kotlin object through its static INSTANCE field and calls
                // isInitialized and instance on it. It then calls handlePushNotification(Map) on
                // the returned client with the raw data. Any lookup, cast or invoke failure,
                // including a missing class, lands in the catch, and the notification below is
                // still built.
                val clazz = Class.forName("app.welronex.core.common.utils.StreamVideoManager")
                val instance = clazz.getField("INSTANCE").get(null)
                val isInit = clazz.getMethod("isInitialized").invoke(instance) as Boolean
                if (isInit) {
                    val videoClient = clazz.getMethod("instance").invoke(instance)
                    val method = videoClient.javaClass.getMethod("handlePushNotification", Map::class.java)
                    method.invoke(videoClient, remoteMessage.data)
                    SalsaLogger.d("FCM", "StreamVideo handled push message via Reflection")
                } else {
                    SalsaLogger.w("FCM", "StreamVideoManager not initialized (Reflection)")
                }
            } catch (e: Exception) {
                SalsaLogger.e("FCM", "Reflection failed (StreamVideoManager): ${e.message}")
            }
            
            try {
                // Skip the call notification when the app is in the foreground
                try {
                    // The app counts as foreground only when a process whose name equals the
                    // package name exactly has IMPORTANCE_FOREGROUND. A secondary process named
                    // with a suffix never matches.
                    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val processes = activityManager.runningAppProcesses
                    var isForeground = false
                    if (processes != null) {
                        val myPackageName = packageName
                        for (process in processes) {
                            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName == myPackageName) {
                                isForeground = true
                                break
                            }
                        }
                    }
                    
                    if (isForeground) {
                        SalsaLogger.d("FCM", "App is in foreground, skipping notification for incoming call")
                        // This return leaves onMessageReceived entirely, so nothing is posted for
                        // a foreground call. The video manager above has already received the
                        // data.
                        return
                    }
                } catch (e: Exception) {
                    // If the check throws, the code treats the app as not in the foreground and
                    // goes on to post the call notification.
                    SalsaLogger.e("FCM", "Error checking foreground state: ${e.message}")
                }
                
                // Create high importance notification channel
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channelId = "welronex_incoming_calls"
                // Android fixes a channel's importance, sound, vibration and Do Not Disturb bypass
                // when the channel is first created. Recreating it with the same ID only updates
                // the name and description, so edits to these settings reach a device only if the
                // channel does not exist there yet.
                val channel = NotificationChannel(
                    channelId,
                    "Incoming Calls",
                    NotificationManager.IMPORTANCE_MAX
                ).apply {
                    description = "Notifications for incoming video and audio calls"
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableVibration(true)
                    // Timing in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                    vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                    enableLights(true)
                    lightColor = Color.GREEN
                    setSound(
                        Settings.System.DEFAULT_RINGTONE_URI,
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    setBypassDnd(true)
                    setShowBadge(true)
                }
                notificationManager.createNotificationChannel(channel)
                
                // Load caller image via Glide, falling back to the app logo
                val senderImage = remoteMessage.data["created_by_image"] ?: remoteMessage.data["image"] ?: ""
                // The image URL is created_by_image, else image, else empty. An empty URL skips
                // the network load and goes straight to the logo fallback.
                var senderBitmap: Bitmap? = null
                if (senderImage.isNotEmpty()) {
                    try {
                        // submit().get() blocks this thread until the download finishes. Glide
                        // allows that here because onMessageReceived runs off the main thread, and
                        // its get throws on the main thread. Any load error leaves senderBitmap
                        // null.
                        senderBitmap = Glide.with(applicationContext)
                            .asBitmap()
                            .load(senderImage)
                            .submit()
                            .get()
                        SalsaLogger.d("FCM", "Successfully loaded caller image for notification")
                    } catch (e: Exception) {
                        SalsaLogger.e("FCM", "Failed to load caller image: ${e.message}")
                    }
                }
                // This runs when there was no URL or the load failed. decodeResource returns null
                // for a resource it cannot decode, and in that case setLargeIcon receives null and
                // no large icon is shown.
                if (senderBitmap == null) {
                    try {
                        senderBitmap = BitmapFactory.decodeResource(resources, R.drawable.feature_auth_ic_app_logo)
                        SalsaLogger.d("FCM", "Using Salsa logo as fallback for notification large icon")
                    } catch (e: Exception) {
                        SalsaLogger.e("FCM", "Failed to load fallback logo: ${e.message}")
                    }
                }
                
                // Tap intent opens MainActivity with the incoming call
                val openIntent = Intent().apply {
                    setClassName(this@WelroNexFCMService, "app.welronex.MainActivity")
                    action = "ACTION_INCOMING_CALL"
                    // CLEAR_TOP together with SINGLE_TOP hands the intent to an existing
                    // MainActivity on top of the task through onNewIntent. The accept intent below
                    // lacks SINGLE_TOP, so under a standard launch mode it recreates the activity
                    // instead.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("cid", callCid)
                    putExtra("caller_image", senderImage)
                    // For example, "default:abc123" splits into type "default" and id "abc123". A
                    // cid with no colon, or with more than one, adds no type or id extras here,
                    // while the accept and decline intents carry empty strings.
                    val cidParts = callCid.split(":")
                    if (cidParts.size == 2) {
                        putExtra("type", cidParts[0])
                        putExtra("id", cidParts[1])
                    }
                    putExtra("mode", "incoming")
                    putExtra("auto_accept", true)
                }
                // A later push with the same cid reuses these request codes (hash, hash + 1, hash
                // + 2). With FLAG_UPDATE_CURRENT, the earlier PendingIntents then get the new
                // extras instead of new PendingIntents being created.
                val contentPendingIntent = PendingIntent.getActivity(
                    this@WelroNexFCMService,
                    callCid.hashCode(),
                    openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // Action Intents for Accept and Decline
                val callCidParts = callCid.split(":")
                val callType = if (callCidParts.size == 2) callCidParts[0] else ""
                val callId = if (callCidParts.size == 2) callCidParts[1] else ""

                val acceptIntent = Intent().apply {
                    setClassName(this@WelroNexFCMService, "app.welronex.MainActivity")
                    action = "ACTION_ACCEPT_CALL"
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("cid", callCid)
                    putExtra("mode", "incoming")
                    putExtra("auto_accept", true)
                    putExtra("type", callType)
                    putExtra("id", callId)
                    putExtra("caller_image", senderImage)
                }
                val acceptPendingIntent = PendingIntent.getActivity(
                    this@WelroNexFCMService,
                    callCid.hashCode() + 1,
                    acceptIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // Decline is sent as a broadcast to CallActionReceiver rather than as an activity
                // intent, so tapping it opens no screen by itself.
                val declineIntent = Intent(this@WelroNexFCMService, CallActionReceiver::class.java).apply {
                    action = "ACTION_DECLINE_CALL"
                    putExtra("cid", callCid)
                    putExtra("type", callType)
                    putExtra("id", callId)
                }
                val declinePendingIntent = PendingIntent.getBroadcast(
                    this@WelroNexFCMService,
                    callCid.hashCode() + 2,
                    declineIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                
                // Build high priority call notification
                val builder = NotificationCompat.Builder(this@WelroNexFCMService, channelId)
                    .setSmallIcon(R.drawable.feature_auth_ic_app_logo)
                    .setContentTitle("Incoming Call")
                    .setContentText("$senderName is calling you...")
                    .setLargeIcon(senderBitmap)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setTimeoutAfter(120000)
                    .setContentIntent(contentPendingIntent)
                    .setColor(0xFF00C853.toInt())
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSound(Settings.System.DEFAULT_RINGTONE_URI)
                    .setVibrate(longArrayOf(0, 1000, 500, 1000))
                    .addAction(
                        NotificationCompat.Action.Builder(
                            R.drawable.ic_call_accept_notification,
                            "Accept",
                            acceptPendingIntent
                        ).build()
                    )
                    .addAction(
                        NotificationCompat.Action.Builder(
                            R.drawable.ic_call_decline_notification,
                            "Decline",
                            declinePendingIntent
                        ).build()
                    )
                    .setStyle(
                        NotificationCompat.DecoratedCustomViewStyle()
                    )
                
                // Ongoing keeps the user from swiping the notification away, and the timeout of
                // 120000 ms makes the system remove it after two minutes. On Android 8 and later
                // the channel's sound, vibration and importance take precedence over setSound,
                // setVibrate and setPriority.
                val notification = builder.build()
                // The ID is callCid.hashCode(), so a repeated push for the same call replaces the
                // earlier notification instead of stacking, and the same hash identifies it for
                // cancelling.
                notificationManager.notify(callCid.hashCode(), notification)
            } catch (e: Exception) {
                SalsaLogger.e("FCM", "Error handling Stream Video notification: ${e.message}")
            }

            // This return keeps call pushes out of the MoEngage and general paths, even when
            // posting the notification failed in the catch above.
            return
        }

        // --- Handle MoEngage Push ---
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(data)) {
            // Receipt is recorded with MoEngage's helper, but the visible notification is built by
            // showNotification, not by the MoEngage SDK.
            MoEPushHelper.getInstance().logNotificationReceived(applicationContext, data)

            // Keys are tried left to right, such as gcm_title, then title, then fixed text. The
            // image may stay null, which showNotification treats as no picture.
            val title = data["gcm_title"] ?: data["title"] ?: "MoEngage"
            val message = data["gcm_alert"] ?: data["message"] ?: "You've got a message!"
            val imageUrl = data["imageUrl"] ?: data["gcm_image_url"]
            val deepLink = data["redirectUrl"] ?: data["gcm_webUrl"] ?: data["link"] ?: "https://link.app.example/"

            showNotification(title, message, imageUrl, deepLink)
            return
        }

        // --- Handle Non-MoEngage Push ---
        val title = remoteMessage.notification?.title ?: data["title"] ?: "WelroNex"
        // The notification block's title and body win over data fields. For data-only messages
        // notification is null, so the data keys decide.
        val message = remoteMessage.notification?.body
            ?: data["message"]
            ?: data["body"]
            ?: "New notification received"

        // Priority for Deeplink: redirectUrl > deeplink > url > link > path
        val deepLink = data["redirectUrl"]
            ?: data["deeplink"]
            ?: data["url"]
            ?: data["link"]
            ?: data["path"]
            ?: run {
                // Fallback logic
                if (data.containsKey("chatId")) "https://link.app.example/chat/${data["chatId"]}"
                else if (data.containsKey("userId")) "https://link.app.example/profile/${data["userId"]}"
                else if (data.containsKey("streamId")) "https://link.app.example/livestream/${data["streamId"]}"
                else if (data.containsKey("storyId")) "https://link.app.example/story/${data["storyId"]}"
                else "https://link.app.example/"
            }

        // Priority for Image: notification payload > imageUrl > image > image_url
        val imageUrl = remoteMessage.notification?.imageUrl?.toString()
            ?: data["imageUrl"]
            ?: data["image"]
            ?: data["image_url"]

        // The deep link falls back on ID keys in the order chatId, userId, streamId, storyId. For
        // example, {chatId: "42", userId: "7"} with no link keys yields the chat path ending in
        // /chat/42. showNotification may post later from a Glide callback, so the manager below
        // can receive this data before the notification appears.
        showNotification(title, message, imageUrl, deepLink)

        // Also post to WelroNex Notification Manager
        val notificationData = NotificationData(
            title,
            message,
            data
        )
        // Only this general path forwards to WelroNexNotificationManager, and NotificationData
        // gets the full data map, not just the fields chosen above.
        WelroNexNotificationManager.postFCMNotification(notificationData)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SalsaLogger.e("FCM Token", "FCM token refreshed")
        // The refreshed token is passed on to MoEngage so that its pushes reach this install.
        MoEFireBaseHelper.getInstance().passPushToken(applicationContext, token)
    }

    /**
     * Each call creates or refreshes the general channel, then posts a notification whose tap
     * opens deepLink inside this app.
     */
    private fun showNotification(title: String, message: String, imageUrl: String?, deepLink: String) {
        val context = this
        // toInt() keeps the low 32 bits of the time, so posts made in different milliseconds get
        // different IDs and do not replace each other. Two posts in the same millisecond share an
        // ID, and the later replaces the earlier. The same value is reused as the PendingIntent
        // request code.
        val notificationId = System.currentTimeMillis().toInt()
        val channelId = "fcm_default_channel"
        val channelName = "General Notifications"
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "MoEngage or FCM notifications"
        }
        notificationManager.createNotificationChannel(channel)

        // Create intent with DEEPLINK
        val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // setPackage limits ACTION_VIEW resolution to this app's activities, so the link is
            // never handed to a browser or another app.
            setPackage(packageName)
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            deepLinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The same notification with or without the picture; only one of the outcomes below posts it.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.feature_auth_ic_app_logo)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        // A null or blank URL takes the else branch and posts immediately without a picture.
        if (!imageUrl.isNullOrBlank()) {
            // The notification is posted from onResourceReady after the image has loaded
            // asynchronously, or without the image from onLoadFailed.
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide calls this after the download completes. The picture style is added
                    // only here, and then the same ID is posted.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null as Bitmap?)
                        )
                        notificationManager.notify(notificationId, builder.build())
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // On a failed load the unstyled builder is posted, so the user still sees the
                    // title and text.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        notificationManager.notify(notificationId, builder.build())
                    }
                })
        } else {
            notificationManager.notify(notificationId, builder.build())
        }
        // This logs once the post or image request is made. With an image URL, the notification
        // may not be posted yet.
        SalsaLogger.d("FCM", "Notification posted: $title - $message → $deepLink")
    }
}
