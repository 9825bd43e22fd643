/*
 * Pairs a route string with a typed payload to send along that route.
 */
package app.welronex.core.common.utils

data class NavigationData<T>(
    val route: String,
    val data: T
)
