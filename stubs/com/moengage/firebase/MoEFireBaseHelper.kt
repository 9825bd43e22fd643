// Stand-in for MoEngage's MoEFireBaseHelper: keeps the FCM token on the device, sends it nowhere.
package com.moengage.firebase

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper

class MoEFireBaseHelper private constructor() {

    fun passPushToken(context: Context, token: String) {
        if (token.isBlank()) return
        CoreInternalHelper.savePushToken(context.applicationContext ?: context, token)
    }

    companion object {
        private val shared by lazy { MoEFireBaseHelper() }

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper = shared
    }
}
