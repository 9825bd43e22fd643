/*
 * Holds the base URI and path segments for the app's deep links as compile-time constants, so
 * every use shares one string.
 */
package app.welronex.core.common.utils

object DeepLinkUtils {
    // Base Deep Link URI
    const val DEEP_LINK_URI = "https://link.sample-app.example"
    
    // Paths
    const val PATH_EDIT_PROFILE = "edit-profile"
    const val PATH_PROFILE = "profile"
    const val PATH_STORY = "story"
    const val PATH_LIVESTREAM = "livestream"
    const val PATH_GOLIVE = "golive"
    const val PATH_CHAT = "chat"
    const val PATH_COINS = "coins_bundle"
    const val PATH_LOGIN = "login"
    const val PATH_CHAT_REQUEST = "chat-request"
}
