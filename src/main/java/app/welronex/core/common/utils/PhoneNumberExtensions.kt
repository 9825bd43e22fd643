package app.welronex.core.common.utils

/**
 * Shared phone number validation and length range data.
 */
val phoneLengthRanges = mapOf(
    "US" to 10..10,
    "CA" to 10..10,
    "MX" to 10..10,
    "BR" to 10..11,
    "AR" to 10..10,
    "CO" to 10..10,
    "CL" to 9..11,
    "PE" to 9..9,
    "VE" to 7..11,
    "GB" to 10..11,
    "DE" to 10..11,
    "FR" to 9..10,
    "IT" to 9..10,
    "ES" to 9..9,
    "RU" to 10..10,
    "PL" to 9..9,
    "NL" to 9..10,
    "SE" to 9..10,
    "NO" to 8..8,
    "FI" to 9..10,
    "SA" to 9..9,
    "AE" to 9..9,
    "IR" to 10..10,
    "IL" to 9..10,
    "ZA" to 9..9,
    "NG" to 10..10,
    "EG" to 9..10,
    "KE" to 9..10,
    "DZ" to 9..9,
    "MA" to 9..10,
    "AU" to 9..10,
    "NZ" to 8..10,
    "FJ" to 7..8,
    "IN" to 10..10,
    "PK" to 10..11,
    "BD" to 10..11,
    "LK" to 9..10,
    "NP" to 10..10,
    "AF" to 9..9,
    "BT" to 8..8,
    "MV" to 7..7,
    "CN" to 11..11,
    "JP" to 10..11,
    "KR" to 9..11,
    "MN" to 8..8,
    "HK" to 8..8,
    "MO" to 8..8,
    "TW" to 9..9,
    "ID" to 10..13,
    "MY" to 9..10,
    "PH" to 10..10,
    "TH" to 9..10,
    "SG" to 8..8,
    "VN" to 9..10,
    "KH" to 8..9,
    "LA" to 10..11,
    "MM" to 8..10,
    "BN" to 7..8,
    "TL" to 7..7,
    "IR" to 10..10,
    "IQ" to 10..10,
    "SA" to 9..9,
    "AE" to 9..9,
    "TR" to 10..11,
    "IL" to 9..10,
    "KW" to 8..8,
    "QA" to 8..8,
    "OM" to 8..8,
    "BH" to 8..8,
    "YE" to 9..9,
    "SY" to 8..9,
    "JO" to 9..9,
    "LB" to 7..8,
    "KZ" to 10..10,
    "UZ" to 9..9,
    "TM" to 8..8,
    "TJ" to 9..9,
    "KG" to 9..9,
    "AZ" to 9..9,
    "AM" to 8..9,
    "GE" to 9..9
)

/**
 * Check if phone number length is valid for the given country code.
 *
 * @param shortName ISO 3166-1 alpha-2 country code (e.g., "US", "BR")
 * @return true if the phone number digits fall within the expected range for the country
 */
fun String.isValidPhoneNumber(shortName: String): Boolean {
    // The lookup ignores case, so "br" matches "BR". An unlisted code returns false.
    val range = phoneLengthRanges[shortName.uppercase()] ?: return false
    // Any digits in a written country prefix count, so "+1 555 123 4567" has 11 digits and fails
    // "US".
    val digits = this.filter { it.isDigit() }
    return digits.length in range
}

/**
 * Limit the phone number to the maximum allowed length for the given country code.
 *
 * @param shortName ISO 3166-1 alpha-2 country code (e.g., "US", "BR")
 * @return The phone number truncated to the maximum length for the country
 */
fun String.limitPhoneNumberLength(shortName: String?): String {
    // A null or unlisted country code falls back to 0..Int.MAX_VALUE, so nothing is cut and only
    // non-digits are removed.
    val range = shortName?.uppercase()?.let { phoneLengthRanges[it] } ?: (0..Int.MAX_VALUE)
    val digits = this.filter { it.isDigit() }
    // The result is always digits only, even when no truncation happens. Example: "(555) 123-4567
    // 89" with "US" gives "555123456789", 12 digits, cut to "5551234567".
    return if (digits.length <= range.last) digits else digits.take(range.last)
}
