/*
 * Contract for requesting a system phone-number hint and delivering the chosen number, or an
 * error, as a Tuple.
 */
package com.prirador.utils

import android.app.Activity
import android.content.Intent
import com.prirador.dto.Tuple

interface PriradorPhoneHintManager {

    fun register(activity: Activity, isInOnCreate: Boolean = true)

    fun showPhoneNumberHint(callback: (Tuple<String, Exception>) -> Unit)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
