/*
 * Pairs optional caller and receiver rates as strings, both null by default.
 */
package app.welronex.model.remote.firebase

data class CallRates(
    val caller: String? = null,
    val receiver: String? = null
)
