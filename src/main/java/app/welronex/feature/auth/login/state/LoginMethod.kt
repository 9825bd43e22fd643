/*
 * Pairs each login method with a string value; PHONE's value is "text", not "phone".
 */
package app.welronex.feature.auth.login.state

enum class LoginMethod(val value: String) {
    TRUE_CALLER("truecaller"),
    PHONE("text"),
    WHATSAPP("whatsapp"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    GUEST("guest")
}
