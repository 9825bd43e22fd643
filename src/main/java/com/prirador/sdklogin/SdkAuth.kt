/*
 * Common sign-in entry that takes a JSON request and answers through a JSON callback.
 */
package com.prirador.sdklogin

import org.json.JSONObject

interface SdkAuth {
    fun startAuth(webRequest: JSONObject, callback: (JSONObject) -> Unit)
}
