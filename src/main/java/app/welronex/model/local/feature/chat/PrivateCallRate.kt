/*
 * Pairs a display title with a rate, both kept as strings.
 */
package app.welronex.model.local.feature.chat

data class PrivateCallRate(
    val title: String,
    val rate: String,
)
