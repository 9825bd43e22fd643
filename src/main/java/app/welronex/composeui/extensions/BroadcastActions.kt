/*
 * Holds broadcast action name strings for use across the app.
 */
package app.welronex.composeui.extensions

object BroadcastActions {
    const val INCOMING_CALL = "app.welronex.INCOMING_CALL"

}
