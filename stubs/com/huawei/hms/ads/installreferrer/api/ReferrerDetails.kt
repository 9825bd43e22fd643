// Stand-in for Huawei's AppGallery install-referrer API (not served): the referrer an install came from.
package com.huawei.hms.ads.installreferrer.api

class ReferrerDetails(
    private val installReferrer: String,
    private val referrerClickTimestampSeconds: Long,
    private val installBeginTimestampSeconds: Long,
) {
    fun getInstallReferrer(): String = installReferrer
    fun getReferrerClickTimestampSeconds(): Long = referrerClickTimestampSeconds
    fun getInstallBeginTimestampSeconds(): Long = installBeginTimestampSeconds
}
