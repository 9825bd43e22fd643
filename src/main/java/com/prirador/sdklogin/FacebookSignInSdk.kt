/*
 * Declares Facebook sign-in on top of SdkAuth, with callback registration, activity-result
 * forwarding and sign-out.
 */
package com.prirador.sdklogin

import android.content.Intent
import org.json.JSONObject

interface FacebookSignInSdk : SdkAuth {
    fun registerCallback(callback: (JSONObject) -> Unit)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun logout()
}
