/*
 * Failed load state carrying an optional throwable; its invoke yields null.
 */
package app.welronex.core.network.viewstate

data class Fail(val throwable: Throwable? = null) : Async<Nothing>()
