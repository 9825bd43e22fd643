/*
 * Paged search query where page defaults to 1 and limit to 20, while search text must always be
 * supplied.
 */
package app.welronex.model.remote.feature.profile.request

data class FriendsListRequest(
    val page :Int =1,
    val limit : Int =20,
    val search :String,
)
