/*
 * Pairs the current primary method id with its replacement's id.
 */
package app.welronex.model.remote.feature.withdrawal.request

data class SetDefaultRequest(
    val oldPrimaryMethodId: Int,
    val newPrimaryMethodId: Int
)
