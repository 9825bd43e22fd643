// Stand-in for Huawei's AppGallery install-referrer API (not served): there is no AppGallery here,
// so a connection always reports the feature as unsupported.
package com.huawei.hms.ads.installreferrer.api

import android.content.Context

class InstallReferrerClient private constructor() {

    class Builder(private val context: Context) {
        fun build(): InstallReferrerClient = InstallReferrerClient()
    }

    fun startConnection(listener: InstallReferrerStateListener) {
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED)
    }

    fun endConnection() {}

    fun getInstallReferrer(): ReferrerDetails =
        throw IllegalStateException("No AppGallery install referrer on this device")

    companion object {
        const val FEATURE_NOT_SUPPORTED = 2

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
