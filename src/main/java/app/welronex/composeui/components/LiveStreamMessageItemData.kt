package app.welronex.composeui.components

/**
 * alpha and the last three fields are var. The last three default to null.
 */
data class LiveStreamMessageItemData(
    val name: String,
    val message: String,
    val messageType: String,
    val image: String,
    var alpha: Float,
    var giftImage: String? = null,
    var giftPrice: Int? = null,
    var userId: Long? = null
)
