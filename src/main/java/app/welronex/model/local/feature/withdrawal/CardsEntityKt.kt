/*
 * Classifies a card-number string by network from its leading digits and cuts it down to its last
 * four characters; both are String extensions exposed to Java under the CardsEntityKt class name.
 */
@file:JvmName("CardsEntityKt")

package app.welronex.model.local.feature.withdrawal

import java.util.regex.Pattern

/**
 * The patterns are compiled on every call and each one accepts only an all-digit string, so
 * spaces, dashes or an empty string give UNKNOWN; the first match in the when order wins.
 */
fun String.getCardType(): CardType {
    val visaPattern = Pattern.compile("^4[0-9]*$")
    // For example, "2221..." matches the 222[1-9] branch, while "5018..." fails 5[1-5] and later
    // falls through to Maestro.
    val masterCardPattern = Pattern.compile("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)[0-9]*$")
    val americanExpressPattern = Pattern.compile("^3[47][0-9]*$")
    val jcbPattern = Pattern.compile("^(?:2131|1800|35)[0-9]*$")
    val maestroPattern = Pattern.compile("^(5[06789]|6)[0-9]*$")
    val dinersClubPattern = Pattern.compile("^3(?:0[0-59]|[689])[0-9]*$")
    val discoverPattern =
        Pattern.compile("^(6011|65|64[4-9]|62212[6-9]|6221[3-9]|622[2-8]|6229[01]|62292[0-5])[0-9]*$")

    // Discover is checked before Maestro, whose "6" prefix would otherwise swallow every Discover number
    return when {
        visaPattern.matcher(this).matches() -> CardType.VISA
        masterCardPattern.matcher(this).matches() -> CardType.MASTERCARD
        americanExpressPattern.matcher(this).matches() -> CardType.AMERICAN_EXPRESS
        jcbPattern.matcher(this).matches() -> CardType.JCB
        discoverPattern.matcher(this).matches() -> CardType.DISCOVER
        maestroPattern.matcher(this).matches() -> CardType.MAESTRO
        dinersClubPattern.matcher(this).matches() -> CardType.DINNERS_CLUB
        else -> CardType.UNKNOWN
    }
}


/**
 * For example, "4111111111111111" gives "1111"; a string under four characters, such as "12", is
 * returned unchanged.
 */
fun String.getLastFourDigits(): String {
    return if (this.length >= 4) {
        this.takeLast(4)
    } else {
        this
    }
}
