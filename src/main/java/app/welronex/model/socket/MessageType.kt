/*
 * Ties each message kind to its string value, and names and values can differ, as MISSED_CALL's
 * value is "missed_private_call".
 */
package app.welronex.model.socket

enum class MessageType(val value: String) {
    TEXT("text"),
    GIFT("gift"),
    PREMIUM("premium"),
    PLAIN("plain"),
    MISSED_CALL("missed_private_call"),
    PREMIUM_IMAGE("premium_image"),
    MEDIA("media"),
    PRIVATE_CALL_REQUEST("private_call_request"),
    PRIVATE_CALL_REQUEST_LOW_BALANCE("private_call_request_low_balance"),
    SYSTEM("system"),
}
