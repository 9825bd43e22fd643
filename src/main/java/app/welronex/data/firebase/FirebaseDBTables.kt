/*
 * Groups the Firebase database path names for live streams, call requests and stats, call
 * settings, presence, reports and last-seen data as string constants, so readers and writers share
 * one spelling.
 */
package app.welronex.data.firebase

object FirebaseDBTables {
    const val LIVE_STREAMS_STATUS = "liveStreamStatus"
    const val HOST_PRESENCE_DIALING_SCREEN = "hostPresenceForDialingScreen"
    const val LIVE_STREAM_VIEWERS_COUNT = "liveStreamsViewersCount"
    const val LIVE_STREAM_VIEWERS = "liveStreamsViewers"
    const val PRIVATE_CALL_REQUEST = "callRequests"
    const val PRIVATE_CALL_STATS = "callStats"
    const val CALL_SETTINGS = "callSettings"
    const val USER_PRESENCE = "presence"
    const val REPORT_USER = "reportUser"
    const val USER_LAST_SEEN = "userLastSeen"
}
