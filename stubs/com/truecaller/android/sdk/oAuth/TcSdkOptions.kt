// Stand-in for the Truecaller SDK's TcSdkOptions and its builder.
package com.truecaller.android.sdk.oAuth

import android.content.Context

class TcSdkOptions private constructor(
    val context: Context,
    val callback: TcOAuthCallback,
    val buttonColor: Int,
    val buttonTextColor: Int,
    val loginTextPrefix: Int,
    val ctaText: Int,
    val buttonShapeOptions: Int,
    val footerType: Int,
    val consentTitleOption: Int,
    val sdkOptions: Int,
) {
    class Builder(private val context: Context, private val callback: TcOAuthCallback) {
        private var buttonColor = 0
        private var buttonTextColor = 0
        private var loginTextPrefix = 0
        private var ctaText = 0
        private var buttonShapeOptions = 0
        private var footerType = 0
        private var consentTitleOption = 0
        private var sdkOptions = 0

        fun buttonColor(color: Int) = apply { buttonColor = color }
        fun buttonTextColor(color: Int) = apply { buttonTextColor = color }
        fun loginTextPrefix(prefix: Int) = apply { loginTextPrefix = prefix }
        fun ctaText(text: Int) = apply { ctaText = text }
        fun buttonShapeOptions(shape: Int) = apply { buttonShapeOptions = shape }
        fun footerType(type: Int) = apply { footerType = type }
        fun consentTitleOption(option: Int) = apply { consentTitleOption = option }
        fun sdkOptions(options: Int) = apply { sdkOptions = options }

        fun build(): TcSdkOptions = TcSdkOptions(
            context.applicationContext ?: context,
            callback,
            buttonColor,
            buttonTextColor,
            loginTextPrefix,
            ctaText,
            buttonShapeOptions,
            footerType,
            consentTitleOption,
            sdkOptions
        )
    }
}
