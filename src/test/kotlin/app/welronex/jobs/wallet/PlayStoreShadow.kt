package app.welronex.jobs.wallet

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Stand-in for the Play Store's side of Play Billing (no Play Store under Robolectric): the app's
 * real billing client is built as usual, and the purchase listener it is given is kept, so a test,
 * acting as the Play Store, can report a purchase that it completed. It grants nothing by itself.
 */
@Implements(BillingClient.Builder::class)
class PlayStoreShadow {
    @RealObject
    private lateinit var builder: BillingClient.Builder

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        listeners += listener
        return reflector(BuilderReflector::class.java, builder).setListener(listener)
    }

    @ForType(BillingClient.Builder::class)
    interface BuilderReflector {
        @Direct
        fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder
    }

    companion object {
        /** The purchase listeners of the billing clients the app built, oldest first. */
        val listeners = mutableListOf<PurchasesUpdatedListener>()

        /** The Play Store reports a completed purchase of [sku] by the account [accountId] to the app's newest client. */
        fun completePurchase(packageName: String, sku: String, accountId: String) {
            val json = JSONObject()
                .put("orderId", "GPA.${System.nanoTime()}")
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "token-${System.nanoTime()}")
                .put("quantity", 1)
                .put("acknowledged", false)
                .put("obfuscatedAccountId", accountId)
                .put("obfuscatedProfileId", accountId)
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            listeners.last().onPurchasesUpdated(ok, listOf(Purchase(json.toString(), "")))
        }
    }
}
