package app.welronex.model.local.feature.withdrawal

/**
 * A payment option with a long id, a display name and an integer drawable reference.
 */
data class PaymentMethodsEntity(
    val id: Long,
    val name: String,
    val drawable: Int
)
