/*
 * Sets a file-private limit of sixteen characters for card numbers.
 */
package app.welronex.composeui.components.withdrawal

private const val MAX_CREDIT_CARD_NUMBER_LENGTH = 16
