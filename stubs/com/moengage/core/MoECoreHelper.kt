// Stand-in for MoEngage's MoECoreHelper: no MoEngage account here, so logout clears the locally kept in-app context only.
package com.moengage.core

import android.content.Context
import android.util.Log
import com.moengage.inapp.MoEInAppHelper

object MoECoreHelper {
    fun logoutUser(context: Context) {
        MoEInAppHelper.getInstance().resetInAppContext()
        Log.d("MoEngage", "logoutUser() : user logged out for ${context.packageName}")
    }
}
