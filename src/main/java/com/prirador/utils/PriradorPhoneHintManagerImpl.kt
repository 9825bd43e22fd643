/*
 * Requests a phone number hint through the Google Identity sign-in client and delivers the picked
 * number, or an error, to a caller-supplied callback as a Tuple. register must run first: it
 * stores the activity and, while a ComponentActivity is being created, registers a launcher whose
 * result handler extracts the number. showPhoneNumberHint stores the callback, fetches the hint
 * intent on the UI thread and starts it through that launcher, or otherwise through
 * startIntentSenderForResult with a fixed request code. In that fallback case the host activity
 * must pass its results to onActivityResult, which checks the code and reads the number from an
 * extra.
 */
package com.prirador.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.prirador.dto.Tuple

class PriradorPhoneHintManagerImpl : PriradorPhoneHintManager {

    companion object {
        /**
         * Tags the fallback launch so onActivityResult can tell its own result apart from others
         * the activity receives.
         */
        const val PRIRADOR_PHONE_HINT_REQUEST = 9767355
    }

    private var phoneNumberHintIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Because this is lateinit, calling showPhoneNumberHint before register throws when this field
     * is read.
     */
    private lateinit var mActivity: Activity
    /**
     * Only the latest callback is kept, so a second request replaces the first before its result
     * arrives.
     */
    private var hintResultCallback: ((Tuple<String, Exception>) -> Unit)? = null

    override fun register(activity: Activity, isInOnCreate: Boolean) {
        mActivity = activity
        // The launcher can only be registered while the activity is being created
        if (activity is ComponentActivity && isInOnCreate) {
            phoneNumberHintIntentResultLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) {
                // Any exception thrown while reading the number becomes Tuple(null, e), so the
                // stored callback still runs.
                val result = try {
                    Tuple(Identity.getSignInClient(activity).getPhoneNumberFromIntent(it.data), null)
                } catch (e: Exception) {
                    Tuple(null, e)
                }
                hintResultCallback?.invoke(result)
            }
        }
    }

    override fun showPhoneNumberHint(callback: (Tuple<String, Exception>) -> Unit) {
        // Store the callback
        hintResultCallback = callback

        mActivity.runOnUiThread {
            val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()

            // Failures while fetching or launching the intent go straight to the callback
            // argument, not through the stored field.
            Identity.getSignInClient(mActivity)
                .getPhoneNumberHintIntent(request)
                .addOnSuccessListener {
                    try {
                        // Use the registered launcher if there is one
                        if (phoneNumberHintIntentResultLauncher != null) {
                            phoneNumberHintIntentResultLauncher?.launch(
                                IntentSenderRequest.Builder(it.intentSender).build()
                            )
                        } else {
                            // Fallback to the activity result callback
                            mActivity.startIntentSenderForResult(
                                it.intentSender,
                                PRIRADOR_PHONE_HINT_REQUEST,
                                null,
                                0,
                                0,
                                0
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback(Tuple(null, e))
                    }
                }
                .addOnFailureListener { e ->
                    callback(Tuple(null, e))
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == PRIRADOR_PHONE_HINT_REQUEST) {
            // Handle the phone number hint result
            val result = if (resultCode == android.app.Activity.RESULT_OK) {
                if (data != null) {
                    // Only the extra named phone_number_hint_result is read; a missing extra and
                    // null data give the same error.
                    val phoneNumber = data.getStringExtra("phone_number_hint_result")
                    if (phoneNumber != null) {
                        Tuple(phoneNumber, null)
                    } else {
                        Tuple(null, Exception("No phone number data found in intent"))
                    }
                } else {
                    Tuple(null, Exception("No phone number data found in intent"))
                }
            } else {
                Tuple(null, Exception("User cancelled the hint selection"))
            }

            // Invoke the callback
            hintResultCallback?.invoke(result)
            // Returning true tells the caller this result is consumed and needs no further
            // dispatch.
            true // Result handled
        } else {
            false // Not our request code
        }
    }
}
