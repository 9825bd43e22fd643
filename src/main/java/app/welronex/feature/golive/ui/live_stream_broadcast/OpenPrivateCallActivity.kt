/*
 * Hands an incoming private call from the live broadcast screen to PrivateVideoCallActivity. The
 * event's context must be a LiveStreamBroadcastActivity; otherwise it logs an error and returns
 * without launching anything. The intent carries the event's cid and id plus fixed type, mode and
 * source values. The broadcast activity finishes right after it starts the new one.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.content.Intent
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity

internal suspend fun openPrivateCallActivity(
    event: LiveStreamBroadcastEvent.OpenPrivateCallActivityDirect
) {

    val activity = event.context as? LiveStreamBroadcastActivity

    if (activity == null) {
        SalsaLogger.e("SRK", "⚠️ Context is not LiveStreamBroadcastActivity — aborting intent launch")
        return
    }

    try {
        val intent = Intent(
            activity,
            PrivateVideoCallActivity::class.java
        ).apply {
            putExtra("cid", event.cid)
            putExtra("id", event.id)
            putExtra("type", "default")
            putExtra("mode", "incoming")
            putExtra("isFromLiveStreamActivity", true)
        }

        SalsaLogger.d(
            "SRK",
            """
                            🔍 Launching PrivateVideoCallActivity with extras:
                              • cid  = ${intent.getStringExtra("cid")}
                              • id   = ${intent.getStringExtra("id")}
                              • type = ${intent.getStringExtra("type")}
                              • mode = ${intent.getStringExtra("mode")}
                            """.trimIndent()
        )

        activity.startActivity(intent)
        // Finishing here closes the broadcast screen, so the private call replaces it instead of
        // stacking over it.
        activity.finish()

        SalsaLogger.d(
            "SRK",
            "✅ Opened PrivateVideoCallActivity and finished current activity (cid=${event.cid})"
        )

    } catch (e: Exception) {
        // An exception is logged and swallowed; if startActivity threw, finish was never reached
        // and the broadcast screen stays open.
        SalsaLogger.e("SRK", "❌ Failed to open PrivateVideoCallActivity: ${e.localizedMessage}")
    }
}
