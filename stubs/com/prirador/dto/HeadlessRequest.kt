// Stand-in for the Prirador SDK's HeadlessRequest: a phone number (with or without an OTP) or a one-tap channel.
package com.prirador.dto

class HeadlessRequest {
    private var countryCode: String? = null
    private var phoneNumber: String? = null
    private var otp: String? = null
    private var channelType: HeadlessChannelType? = null

    fun setPhoneNumber(countryCode: String?, phoneNumber: String?): HeadlessRequest = apply {
        this.countryCode = countryCode
        this.phoneNumber = phoneNumber
    }

    fun setOtp(otp: String): HeadlessRequest = apply { this.otp = otp }

    fun setChannelType(channelType: HeadlessChannelType): HeadlessRequest = apply { this.channelType = channelType }

    internal fun requestedChannel(): HeadlessChannelType? = channelType

    internal fun enteredOtp(): String? = otp?.trim()?.takeIf { it.isNotEmpty() }

    /** "+<country code><number>" with the separators dropped, or null without a number. */
    internal fun fullPhoneNumber(): String? {
        val number = phoneNumber?.filter { it.isDigit() }.orEmpty()
        if (number.isEmpty()) return null
        return "+" + countryCode?.filter { it.isDigit() }.orEmpty() + number
    }

    /** Leaves out the number and the OTP. */
    override fun toString(): String =
        "HeadlessRequest(channelType=$channelType, hasPhoneNumber=${!phoneNumber.isNullOrBlank()}, hasOtp=${!otp.isNullOrBlank()})"
}
