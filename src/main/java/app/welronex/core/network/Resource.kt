/*
 * Network call states: Success carries data, Error an optional code, message and cause, and
 * Loading carries nothing.
 */
package app.welronex.core.network

sealed class Resource<out T> {
    data class Success<out R>(val data: R) : Resource<R>()
    data class Error(
        val code: Int = 0,
        val message: String = "",
        val throwable: Throwable? = null
    ) : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
}
