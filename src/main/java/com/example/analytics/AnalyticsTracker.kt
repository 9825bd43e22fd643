/*
 * Turns user, stream, call, purchase and profile actions into named analytics events, each built
 * as a JSONObject of snake_case properties and handed to the private trackEvent, which sends it to
 * Mixpanel and flushes at once. init must run first: it fills the two lateinit contexts that
 * logout reads and sets the Mixpanel instance that every send goes through. Until init, and again
 * after logout or clear, that instance is null, so events are dropped without an error. Some
 * events also call FireBaseAnalyticsTracker, and screen opens update the MoEngage in-app context.
 * Most methods put the user id as "user_<id>", and some put the creator id as "creator_<id>", so
 * the same person can show up with different id formats across events.
 */
package com.example.analytics

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.example.logger.SalsaLogger
import com.facebook.appevents.AppEventsLogger
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.moengage.core.MoECoreHelper
import com.moengage.core.Properties
import com.moengage.inapp.MoEInAppHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * A process-wide singleton, so the Mixpanel reference and both contexts are shared by every
 * caller. Each public track method builds a fresh JSONObject on each call, and no properties are
 * kept between events.
 */
object AnalyticsTracker {

    /**
     * The only route to Mixpanel. It is null before init and after logout or clear, and every use
     * goes through ?., so events tracked then are lost without an exception.
     */
    private var mixpanel: MixpanelAPI? = null
    /**
     * Holds the application context taken from the context given to init. logout uses it for
     * SharedPreferences and throws UninitializedPropertyAccessException if init has not run.
     */
    private lateinit var appContext: Context
    /**
     * Holds the Application passed to init, which is separate from appContext. logout passes it to
     * MoEngage, so it has the same init-first rule.
     */
    private lateinit var applicationContext: Application

    /**
     * Must run before logout and before any event is expected to reach Mixpanel. Calling it again
     * replaces the Mixpanel instance and both contexts, so init is also how tracking is restored
     * after logout or clear.
     */
    fun init(context: Context, applicationCon: Application, mixpanelAPI: MixpanelAPI, faceBookAnalytics: AppEventsLogger) {
        this.appContext = context.applicationContext
        applicationContext = applicationCon
        this.mixpanel = mixpanelAPI
        // FireBaseAnalyticsTracker gets the caller's original context and the Facebook logger.
        // This object keeps neither of them.
        FireBaseAnalyticsTracker.init(context, faceBookAnalytics)
        // Mixpanel's own logging is turned on for every build, because no build-type check is made
        // here.
        mixpanel?.setEnableLogging(true)
        SalsaLogger.d("AnalyticsTracker", "Mixpanel initialized.")
    }

    /**
     * Ties later Mixpanel events and the people profile to userId, which is used exactly as
     * passed, with no "user_" prefix. For example, userId "42" becomes distinct id "42", while
     * most track methods below send "user_42".
     */
    fun identifyUser(userId: String, userName: String, userEmail: String? = null, userPhoneNumber: String? = null) {
        val fullUserId = userId
        // Both the event identity and the people identity are set to the same id, so events and
        // profile properties land on one Mixpanel user.
        mixpanel?.identify(fullUserId)
        mixpanel?.people?.identify(fullUserId)
        // Only user_id and user_name go into the people profile. userEmail and userPhoneNumber are
        // never added to Mixpanel.
        val userProperties = JSONObject().apply {
            put("user_id", fullUserId)
            put("user_name", userName)
        }
        SalsaLogger.d("dsdsddsdsdsd", " fullUserId $fullUserId  ,    userId  $userId  , userEmail $userEmail  , userPhoneNumber $userPhoneNumber")
        // Runs after identify so the properties attach to the profile just identified. If mixpanel
        // is null, the identify and set calls are all skipped.
        mixpanel?.people?.set(userProperties)

    }

    /**
     * Ends the session for both MoEngage and Mixpanel and then stops Mixpanel tracking until init
     * is called again.
     */
    fun logout() {
        // Reads the lateinit applicationContext, so logout before init throws here before any
        // Mixpanel work is done.
        MoECoreHelper.logoutUser(applicationContext)
        SalsaLogger.d("AnalyticsTracker", "MoEngage user logged out")
        // reset clears the Mixpanel identity, so events sent after a new identify are not merged
        // into the previous user.
        mixpanel?.reset()
        SalsaLogger.d("AnalyticsTracker", "Mixpanel identity reset")
        // Sends anything still queued before the reference is dropped on the next line, because
        // once it is null there is no handle left to flush through.
        mixpanel?.flush()
        // From here on, every trackEvent call is a no-op until init supplies a new instance.
        mixpanel = null
        val prefs = appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Drops the stored version code, so the next checkAppInstallOrUpdate writes the current
        // code into an empty slot.
        prefs.edit { remove("last_version_code") }
        SalsaLogger.d("AnalyticsTracker", "Analytics logout complete")
    }

    // -------------------------
    // USER/APP EVENTS
    // -------------------------

    fun trackAppOpened(fromNotification: Boolean, userId: String, userName: String, sourceScreen: String) {
        // The user id gets a "user_" prefix, so userId "42" is sent as "user_42". The same rule
        // applies in every method below that builds "user_$userId".
        val props = JSONObject().apply {
            put("via_notification", fromNotification)
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("source_screen", sourceScreen)
        }
        trackEvent("App Opened", props)
    }

    fun trackAppEndEvent(userId: String, userName: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("source_screen", sourceScreen)
        }
        trackEvent("App Closed", props)
    }

    /**
     * Also records a Firebase signup start, the same call trackLoginInitiated makes. Firebase
     * therefore counts guest and regular login starts together.
     */
    fun trackGuestLoginInitiated(isGuestLoginMethod: Boolean, sourceScreen: String) {
        val props = JSONObject().apply {
            put("guest_login_method", isGuestLoginMethod)
            put("source_screen", sourceScreen)
        }
        trackEvent("Guest Initiated Login", props)
        FireBaseAnalyticsTracker.trackSignupInitiated()
    }

    /**
     * Here the ids are put as given, without the "user_" prefix. The same holds in
     * trackGuestLoggedInSuccessfully.
     */
    fun trackGuestEnteredApp(userId: String, userName: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", userId)
            put("user_name", userName)
            put("source_screen", sourceScreen)
        }
        trackEvent("Guest Entered App", props)
    }

    /**
     * Also records a Firebase signup completion, shared with trackLoginSuccessfulEvent.
     */
    fun trackGuestLoggedInSuccessfully(userId: String, userName: String, loginMethod: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", userId)
            put("user_name", userName)
            put("login_method", loginMethod)
            put("source_screen", sourceScreen)
        }
        trackEvent("Guest Logged In Successfully", props)
        FireBaseAnalyticsTracker.trackSignupCompleted()
    }

    fun trackLoginInitiated(
        loginMethod: String,
        isTrueCallerInstalled: Boolean,
        isWhatsAppInstalled: Boolean,
        sourceScreen: String
    ) {
        // The two installed-app flags come from the caller and are sent as plain booleans next to
        // the chosen login method.
        val props = JSONObject().apply {
            put("login_method", loginMethod)
            put("truecaller_installed", isTrueCallerInstalled)
            put("whatsapp_installed", isWhatsAppInstalled)
            put("source_screen", sourceScreen)
        }
        trackEvent("Login Initiated", props)
        FireBaseAnalyticsTracker.trackSignupInitiated()
    }

    fun trackLoginSuccessfulEvent(userId: String, loginMethod: String, username: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("login_method", loginMethod)
            put("user_name", username)
            put("source_screen", sourceScreen)
        }
        trackEvent("Login Successful", props)
        FireBaseAnalyticsTracker.trackSignupCompleted()
    }

    fun trackLoginError(
        userId: String?,
        errorType: String,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            // A null userId is sent as the literal "unknown" and is not left out. A non-null
            // userId "7" becomes "user_7".
            put("user_id", if (userId != null) "user_$userId" else "unknown")
            put("error_type", errorType)
            put("source_screen", sourceScreen)
        }
        trackEvent("Login Error", props)
    }

    fun trackTruecallerNotInstalledEvent(sourceScreen: String) {
        val props = JSONObject().apply {
            put("source_screen", sourceScreen)
        }
        trackEvent("Truecaller Not Installed", props)
        // trackEvent has already flushed, so this second flush only sends whatever was queued in
        // between.
        mixpanel?.flush() // Ensure it's sent immediately
    }

    //  DISCOVER
    fun trackGoLiveButtonClickedEvent(userId: String, userName: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("source_screen", sourceScreen)
        }
        trackEvent("Go Live Button Clicked", props)
    }

    fun trackFollowButtonClicked(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        followedCreator: Boolean,
        sourceScreen: String
    ) {
        // followed_creator carries the caller's boolean, so one event name covers both follow and
        // unfollow taps. The creator id is sent without a prefix here.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("followed_creator", followedCreator)
            put("source_screen", sourceScreen)
        }
        trackEvent("Follow Button Clicked", props)
    }

    fun trackStoryPosted(userId: String, userName: String, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("source_screen", sourceScreen)
        }
        trackEvent("Story Posted", props)
    }

    fun trackCoinsPurchased(
        userId: String,
        coinAmount: Int,
        purchaseAmount: Float,
        paymentMethod: String,
        coinBalance: Int,
        sourceScreen: String
    ) {
        // coin_amount, purchase_amount and coin_balance are sent as given. Unlike
        // trackCoinBundlePurchaseCompleted, this method makes no Firebase call.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("coin_amount", coinAmount)
            put("purchase_amount", purchaseAmount)
            put("payment_method", paymentMethod)
            put("coin_balance", coinBalance)
            put("source_screen", sourceScreen)
        }
        trackEvent("Coins Purchased", props)
    }

    // ---- STREAM ----
    fun trackLiveStreamStarted(
        streamId: String,
        userId: String,
        userName: String,
        hashtag: Any?,
        cameraOn: Boolean,
        micOn: Boolean,
        cameraFront: Boolean,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("stream_id", streamId)
            // putOpt leaves the hashtag key out entirely when hashtag is null, so stream-start
            // events can lack that property. Any other value, of any type, is stored as given.
            putOpt("hashtag", hashtag)
            put("camera_on", cameraOn)
            put("mic_on", micOn)
            put("camera_front", cameraFront)
            put("source_screen", sourceScreen)

        }
        trackEvent("Live Stream Started", props)
    }

    fun trackStreamEnded(
        userId: String,
        userName: String,
        streamId: String,
        groupCall: Boolean,
        creatorsJoinedGroupCall: Int,
        pkBattle: Boolean,
        firstViewerJoinTimeSec: Int,
        diamondsEarned: Int,
        coinsEarned: Int,
        totalUniqueViewers: Int,
        giftersCount: Int,
        topGifterValue: Int,
        totalStreamTimeMin: String,
        newFollowerCount: Int,
        uniqueCommentors: Int,
        totalComments: Int,
        endReason: String,
        sourceScreen: String
    ) {

        // Sums up a finished stream in one event. The caller computes every count, and no totals
        // are worked out here.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("stream_id", streamId)
            put("group_call", groupCall)
            put("creators_joined_group_call", creatorsJoinedGroupCall)
            put("pk_battle", pkBattle)
            // The key is first_viewer, but it holds the time until the first viewer joined, in
            // seconds.
            put("first_viewer", firstViewerJoinTimeSec)
            put("diamonds_earned", diamondsEarned)
            put("coins_earned", coinsEarned)
            put("total_unique_viewers", totalUniqueViewers)
            put("gifters_count", giftersCount)
            put("top_gifter_value", topGifterValue)
            // total_stream_time is sent as the caller's string, so its format is whatever the
            // caller formatted.
            put("total_stream_time", totalStreamTimeMin)
            put("new_follower_count", newFollowerCount)
            put("unique_commentors", uniqueCommentors)
            put("total_comments", totalComments)
            put("end_reason", endReason)
            put("source_screen", sourceScreen)
        }
        trackEvent("Stream Ended", props)
    }

    fun trackAddCoinsButtonClicked(userId: String, userName: String, coinBalance: Float, sourceScreen: String) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("coin_balance", coinBalance)
            put("source_screen", sourceScreen)
        }
        trackEvent("Add Coins Button Clicked", props)
    }

    fun trackWithdrawalRequestedEvent(
        userId: String,
        userName: String,
        diamondAmount: Float,
        withdrawalAmount: Float,
        withdrawalMethod: String,
        sourceScreen: String
    ) {
        // The diamond and withdrawal amounts are both caller values. No conversion between them is
        // done here.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("diamond_amount", diamondAmount)
            put("withdrawal_amount", withdrawalAmount)
            put("withdrawal_method", withdrawalMethod)
            put("source_screen", sourceScreen)
        }
        trackEvent("Withdrawal Requested", props)
    }

    fun trackCoinBundlePurchaseInitiated(
        userId: String,
        userName: String,
        bundleId: String,
        bundleAmount: Float,
        sourceScreen: String,
        coinBalance: Float,
        isDiscounted: Boolean
    ) {
        // Only the purchase start is recorded here. The Firebase purchase event is sent from
        // trackCoinBundlePurchaseCompleted.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("bundle_id", bundleId)
            put("bundle_amount", bundleAmount)
            put("source_screen", sourceScreen)
            put("coin_balance", coinBalance)
            put("is_discounted", isDiscounted)
        }
        trackEvent("Coin Bundle Purchase Initiated", props)

    }

    fun trackCoinBundlePurchaseCompleted(
        userId: String,
        userName: String,
        bundleId: String,
        bundleAmount: Float,
        coins: Float,
        transactionAmount: Float,
        discountPercent: Float,
        transactionId: String,
        firstPurchase: Boolean,
        coinBalanceBefore: Float,
        coinBalanceAfter: Float,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("bundle_id", bundleId)
            put("bundle_amount", bundleAmount)
            put("coins", coins)
            put("transaction_amount", transactionAmount)
            // The percentage is sent as text with a "%" sign under the key "discount %", so 12.5f
            // becomes "12.5%" and not a number.
            put("discount %", "$discountPercent%")
            put("transaction_id", transactionId)
            put("first_purchase", firstPurchase)
            // coin_balance holds the balance before purchase and updated_coin_balance holds it
            // after, the same pairing used by trackGiftSentEvent.
            put("coin_balance", coinBalanceBefore)
            put("updated_coin_balance", coinBalanceAfter)
            put("source_screen", sourceScreen)
        }
        trackEvent("Coin Bundle Purchase Completed", props)
        // Sent after the Mixpanel event, so each completed bundle purchase is also counted once in
        // Firebase.
        FireBaseAnalyticsTracker.trackCoinBundlePurchased()
    }

    fun trackGiftSentEvent(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        giftId: String = "",
        coinAmount: Int,
        giftSent: Boolean,
        sourceScreen: String,
        coinBalanceBefore: Float,
        coinBalanceAfter: Float,
        isFakeStream: Boolean =  false
    ) {
        // Gift sends are recorded under the event name "Coins Spent", not under a gift-specific
        // name.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            // spent_on and source_screen both carry sourceScreen, so the two properties always
            // match.
            put("spent_on", sourceScreen)
            put("coin_amount", coinAmount)
            put("gift_sent", giftSent)
            put("source_screen", sourceScreen)
            put("coin_balance", coinBalanceBefore)
            put("updated_coin_balance", coinBalanceAfter)
            // is_fake_stream defaults to false, so callers that leave it out are reported as real
            // streams.
            put("is_fake_stream", isFakeStream)
        }
        trackEvent("Coins Spent", props)
    }

    // ---- PRIVATE CALL ----

    fun trackPrivateCallInitiated(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        sourceScreen: String,
        coinBalance: String,
        callPrice: String,
        calledBack: Boolean,
        callType: String,
    ) {
        // coin_balance and call_price are sent as the caller's strings, while the private-call end
        // event sends balances as integers.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("source_screen", sourceScreen)
            put("coin_balance", coinBalance)
            put("call_price", callPrice)
            put("called_back", calledBack)
            put("call_type", callType)
        }
        trackEvent("Private Call Initiated", props)
        // Also fires the Firebase private-call-connected event when the call is initiated.
        FireBaseAnalyticsTracker.trackPrivateCallConnected()
    }

    /**
     * This overload and the one after it both send "Private Call Received". This one adds
     * source_screen and sends the creator id without the "creator_" prefix. The other uses the
     * prefix and has no source_screen.
     */
    fun trackPrivateCallReceived(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        sourceScreen: String,
        callType: String,
    ) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("source_screen", sourceScreen)
            put("call_type", callType)
        }
        trackEvent("Private Call Received", props)
    }

    fun trackPrivateCallEnded(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        callDuration: String,
        callPrice: String,
        coinBalance: Int,
        updatedCoinBalance: Int,
        callType: String,
    ) {
        // Any exception while building or sending the event is caught and logged with Log.e, so a
        // failure here never reaches the caller.
        try {
            val props = JSONObject().apply {
                // The ids are sent exactly as passed, with no "user_" or "creator_" prefix, unlike
                // the other private-call events.
                put("user_id", userId)
                put("user_name", userName)
                put("creator_id", creatorId)
                put("creator_name", creatorName)
                put("call_duration", callDuration)
                put("call_price",callPrice)
                put("coin_balance", coinBalance)
                put("updated_coin_balance", updatedCoinBalance)
                put("call_type", callType)
            }
            trackEvent("Private Call Ended", props)
        }catch (e: Exception) {
            Log.e("AnalyticsTracker", "Failed to track private call ended: ${e.message}")
        }
    }

    fun trackPrivateCallMissed(userId: String,
                               userName: String,
                               creatorId: String,
                               creatorName: String,
                               callType: String){
        // The creator id gets a "creator_" prefix, so creatorId "9" is sent as "creator_9". The
        // same holds in the call events that follow.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("call_type", callType)
        }
        trackEvent("Private Call Missed", props)
    }

    fun trackPrivateCallReceived(userId: String,
                                 userName: String,
                                 creatorId: String,
                                 creatorName: String,
                                 callType: String){
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("call_type", callType)
        }
        trackEvent("Private Call Received", props)
    }

    fun trackFreeCallStarted(userId: String,
                             userName: String,
                             creatorId: String,
                             creatorName: String){
        // Free and paid call events carry no call_type, unlike the private-call events above.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
        }
        trackEvent("Free Call Started", props)
    }

    fun trackPrivateCallTabOpened(userId: String,
                                  userName: String){
        // The event name is "Private Call Tab", with no verb, and it carries only the user's id
        // and name.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
        }
        trackEvent("Private Call Tab", props)
    }

    fun trackPrivateCallDeclined(userId: String,
                                 userName: String,
                                 creatorId: String,
                                 creatorName: String,
                                 callType: String){
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("call_type", callType)
        }
        trackEvent("Private Call Declined", props)
    }

    fun trackFreeCallCompleted(userId: String,
                               userName: String,
                               creatorId: String,
                               creatorName: String){
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
        }
        trackEvent("Free Call Completed", props)
    }

    fun trackPaidCallUnlocked(userId: String,
                              userName: String,
                              creatorId: String,
                              creatorName: String,
                              coinAmount: Int){
        // coin_amount is the caller's integer cost for unlocking the paid call.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("coin_amount", coinAmount)
        }
        trackEvent("Paid Call Unlocked", props)
    }

    // ---- USER + CREATOR COMMON ----
    fun trackViewLiveStreamEvent(
        userId: String,
        userName: String,
        streamId: String,
        creatorId: String,
        creatorName: String,
        streamType: String,
        totalViewers: Int,
        sourceScreen: String
    ) {
        // The creator id is sent without a prefix here, while stream_type and total_viewers are
        // taken as given.
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("stream_id", streamId)
            put("stream_type", streamType)
            put("total_viewers", totalViewers)
            put("source_screen", sourceScreen)
        }
        trackEvent("Live Stream Opened", props)
        // Each stream open is also counted in Firebase.
        FireBaseAnalyticsTracker.trackViewLiveStream()
    }

    fun trackLiveStreamClosedEvent(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        coinsSpent: Int,
        totalViewers: Int,
        engagementTypes: List<String>,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("coins_spent", coinsSpent)
            put("total_viewers", totalViewers)
            // The list becomes a JSON array, so ["gift","comment"] is sent as that array, and an
            // empty list is sent as [].
            put("engagement_type", JSONArray(engagementTypes))
            put("source_screen", sourceScreen)
        }
        trackEvent("Live Stream Closed", props)
    }

    // ---- CREATOR ----
    fun trackCameraStatusChanged(
        userId: String,
        userName: String,
        streamId: String,
        cameraOn: Boolean,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id", "user_$userId")
            put("user_name", userName)
            put("stream_id", streamId)
            put("camera_on", cameraOn)
            put("source_screen", sourceScreen)
        }
        // This event name uses underscores, unlike the others, and reports must match this exact
        // string.
        trackEvent("Camera_Status_Changed", props)
    }

    // -------------------------
    // Engagement Events
    // -------------------------

    fun trackShareProfile(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id","creator_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("source_screen", sourceScreen)
        }
        // Share Profile and Share stream send the same properties and differ only by event name.
        trackEvent("Share Profile", props)
    }

    fun trackShareStream(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        sourceScreen: String
    ) {
        val props = JSONObject().apply {
            put("user_id","creator_$userId")
            put("user_name", userName)
            put("creator_id", "creator_$creatorId")
            put("creator_name", creatorName)
            put("source_screen", sourceScreen)
        }
        trackEvent("Share stream", props)
    }

    fun trackScreenOpened(screenName: String, sourceScreen: String) {

        // Screen opens are sent to Mixpanel first, and then MoEngage is updated.
        val props = JSONObject().apply {
            put("screen_name", screenName)
            put("source_screen", sourceScreen)
        }
        trackEvent("Screen Opened", props)
        // Sets MoEngage's in-app context to a set holding only this screen name, so each call
        // overwrites the previous screen's context.
        MoEInAppHelper.getInstance().setInAppContext(setOf(screenName))
    }

    fun trackSearchPerformed(
        userId: String,
        userName: String,
        searchQuery: String,
        searchResultsCount: Int,
        sourceScreen: String
    ) {

        val props = JSONObject().apply {
            put("user_id",  "user_$userId")
            put("user_name", userName)
            // The raw search text is sent together with the caller's result count, which may be 0.
            put("search_query", searchQuery)
            put("search_results_count", searchResultsCount)
            put("source_screen", sourceScreen)
        }
        trackEvent("Search Performed", props)
    }

    fun trackProfileViewed(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        isFollowingAlready: Boolean,
        sourceScreen: String
    ) {

        // is_following_already records the follow state when the profile was opened.
        val props = JSONObject().apply {
            put("user_id",  "user_$userId")
            put("user_name", userName)
            put("creator_id",  "creator_$creatorId")
            put("creator_name", creatorName)
            put("is_following_already", isFollowingAlready)
            put("source_screen", sourceScreen)
        }
        trackEvent("Profile Viewed", props)
    }

    fun trackProfileIncompleteEvent(
        userId: String, isProfilePictureAdded: Boolean, isUsernameAdded: Boolean, missingFields: List<String>,
        isUsernameChanged: Boolean, mediaUploaded: Boolean, visitCount: Int, profileId: String,
        shareInitiated: Boolean, shareCompleted: Boolean, shareMedium: String, sourceScreen: String
    ) {
        // missing_fields becomes a JSON array of the given names. The event is sent as "Profile
        // Settings Edited", although the method name says incomplete.
        val props = JSONObject().apply {
            put("user_id",  "user_$userId")
            put("is_profile_picture_added", isProfilePictureAdded)
            put("is_username_added", isUsernameAdded)
            put("missing_fields", JSONArray(missingFields))
            put("is_username_changed", isUsernameChanged)
            put("media_uploaded", mediaUploaded)
            put("visit_count", visitCount)
            put("profile_id", profileId)
            put("share_initiated", shareInitiated)
            put("share_completed", shareCompleted)
            put("share_medium", shareMedium)
            put("source_screen", sourceScreen)
        }
        trackEvent("Profile Settings Edited", props)
    }

    fun trackConnectionFailure(isLoggedIn: Boolean) {

        // user_login is the only property, so connection failures are not tied to a user id.
        val props = JSONObject().apply {
            put("user_login", isLoggedIn)
        }
        trackEvent("Connection Failure", props)
    }

    fun trackPremiumStoryPosted(
       creatorId: String,
       creatorName: String
    ) {

        // Premium story, message and online-contact events send ids without prefixes.
        val props = JSONObject().apply {
            put("creator_id", creatorId)
            put("creator_name", creatorName)
        }
        trackEvent("Premium Story Posted", props)
    }

    fun trackPremiumStoryOpened(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        coinAmount: String,
        giftId: String
    ) {
        // coin_amount and gift_id are strings here, but trackPremiumMessageSent sends both its
        // amount and its gift id as integers.
        val props = JSONObject().apply {
            put("user_id", userId)
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("coin_amount", coinAmount)
            put("gift_id", giftId)
        }
        trackEvent("Premium Story Opened", props)
    }

    fun trackPremiumMessageSent(
        creatorId: String,
        creatorName: String,
        premiumAmount: Int,
        giftId: Int
    ) {
        val props = JSONObject().apply {
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("premium_amount", premiumAmount)
            put("gift_id", giftId)
        }
        trackEvent("Premium Message Sent", props)
    }

    fun trackPremiumMessageOpened(
        userId: String,
        userName: String,
        creatorId: String,
        creatorName: String,
        coinAmount: String,
        giftId: String
    ) {
        val props = JSONObject().apply {
            put("user_id", userId)
            put("user_name", userName)
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("coin_amount", coinAmount)
            put("gift_id", giftId)
        }
        trackEvent("Premium Message Opened", props)
    }

    fun trackStoryDisappeared(
        userId: String,
        userName: String,
        viewerCount: Int,
        likeCount: Int
    ) {
        val props = JSONObject().apply {
            // viewer_count and like_count are the caller's final totals for the story.
            put("user_id", userId)
            put("user_name", userName)
            put("viewer_count", viewerCount)
            put("like_count", likeCount)
        }
        trackEvent("Story Disappeared", props)
    }

    fun trackOnlineUsersContacted(
        creatorId: String,
        creatorName: String,
        contactType: String,
        userId: String,
        userName: String
    ) {
        val props = JSONObject().apply {
            put("creator_id", creatorId)
            put("creator_name", creatorName)
            put("contact_type", contactType)
            put("user_id", userId)
            put("user_name", userName)
        }
        trackEvent("Online Users Contacted", props)
    }

    fun checkAppInstallOrUpdate(context: Context) {
        // Uses the same "app_prefs" file and key that logout clears.
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        prefs.getInt("last_version_code", -1)
        // Uses PackageManager's integer versionCode for this package. getPackageInfo for the app's
        // own package name is expected to succeed.
        val currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // The stored value is overwritten with the current version on every call.
        prefs.edit { putInt("last_version_code", currentVersion) }
    }

    // Converts event properties into MoEngage attributes
    private fun JSONObject.toMoEngageProperties(): Properties {
        val props = Properties()
        for (key in this.keys()) {
            when (val value = this.get(key)) {
                is String -> props.addAttribute(key, value)
                is Int -> props.addAttribute(key, value.toString())
                is Boolean -> props.addAttribute(key, value.toString())
                is Float -> props.addAttribute(key, value.toString())
                is Double -> props.addAttribute(key, value.toFloat().toString())
                is Long -> props.addAttribute(key, value.toString())
                is JSONArray -> props.addAttribute(key, value.toString())
                else -> props.addAttribute(key, value.toString())  // fallback
            }
        }
        return props
    }

    /**
     * The only place events reach Mixpanel. Flushing after each track sends events right away
     * instead of batching them, and when mixpanel is null both calls are skipped.
     */
    private fun trackEvent(eventName: String, props: JSONObject) {
        mixpanel?.track(eventName, props)
        mixpanel?.flush()
    }

    /**
     * Unlike logout, this keeps the Mixpanel identity and MoEngage user and leaves the stored
     * version code alone. It only flushes and drops the reference, so tracking stops until init
     * runs again.
     */
    fun clear() {
        mixpanel?.flush() // Flush any pending data
        mixpanel = null  // Clear all Mixpanel references
    }
}
