/*
 * Card networks that getCardType can return, with UNKNOWN when no prefix pattern matches.
 */
package app.welronex.model.local.feature.withdrawal

enum class CardType {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    JCB,
    DINNERS_CLUB,
    MAESTRO,
    DISCOVER,
    UNKNOWN
}
