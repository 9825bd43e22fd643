/*
 * Wraps a Play Billing client for one-time in-app products: connecting, listing owned purchases,
 * and launching a purchase tagged with a user ID. startConnection creates the client held in a
 * lateinit field. queryPurchases and launchBillingFlow therefore need it to have run, and should
 * wait for onConnected. Purchase outcomes go to the constructor's listener, not back to the caller
 * of launchBillingFlow. Both queries are asynchronous, and their results arrive in the billing
 * library's callbacks.
 */
package app.welronex.feature.billing.ui.googlebilling

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.logger.SalsaLogger

class BillingClientManager(
    private val context: Context,
    private val listener: PurchasesUpdatedListener
) {

    /**
     * Replaced on each startConnection call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    fun startConnection(onConnected: () -> Unit) {
        // Pending one-time purchases are enabled, so the listener may receive purchases that are
        // not yet completed.
        billingClient = BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                SalsaLogger.d("BillingClientManager","Billing service setup finished")
                // Any other response code is only logged, so the caller is never told the setup
                // failed.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onConnected()
                }
            }

            // No reconnect happens here, so later calls use the disconnected client.
            override fun onBillingServiceDisconnected() {
                SalsaLogger.d("BillingClientManager","Billing service disconnected")
            }
        })
    }

    fun queryPurchases(callback: (List<Purchase>) -> Unit) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                callback(purchases)
            } else {
                // A failed query yields the same empty list as owning nothing.
                callback(emptyList())
            }
        }
    }

    fun launchBillingFlow(
        activity: Activity,
        productId: String,
        userID: String?,
        protobufUserId: String,
    ) {
        // Determine if each UserID is valid
        val isUserIDInvalid = userID.isNullOrBlank() || userID == "null"
        // The text "null" counts as invalid just like a blank value.
        val isProtoUserIdInvalid = protobufUserId.isBlank() || protobufUserId == "null"

        // For example, userID "null" with protobufUserId "42" resolves to "42". userID "7" is used
        // whatever protobufUserId holds. If both are invalid, a toast is shown and the method
        // returns before any query.
        val safeUserId = when {
            // If both are invalid → stop processing
            isUserIDInvalid && isProtoUserIdInvalid -> {
                SalsaLogger.e("SafeUserId", "Both userID and protobufUserId are invalid. userID=$userID, protobufUserId=$protobufUserId")
                // Posted to the UI thread because the method may be called from another thread.
                activity.runOnUiThread {
                    Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // If userID invalid → use protobufUserId
            isUserIDInvalid -> {
                SalsaLogger.d("SafeUserId", "userID is invalid (value=$userID), using protobufUserId=$protobufUserId")
                protobufUserId
            }

            // Otherwise → userID valid → use it
            else -> {
                SalsaLogger.d("SafeUserId", "userID is valid, using userID=$userID")
                // Reached only when isUserIDInvalid is false, which excludes null.
                userID!!
            }
        }
        SalsaLogger.d("SafeUserId", "Final resolved safeUserId=$safeUserId")

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Only the first product is used. A non-OK result or an empty list ends silently, with no
        // launch and no callback.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList[0]
                val billingFlowParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()

                // The resolved ID is sent as both the account and the profile identifier.
                val billingParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(billingFlowParams))
                    .setObfuscatedAccountId(safeUserId)
                    .setObfuscatedProfileId(safeUserId)
                    .build()

                // The purchase outcome reaches the listener passed to the constructor.
                billingClient.launchBillingFlow(activity, billingParams)
            }
        }
    }
}
