/*
 * Describes the device's connectivity and SIM carriers as a JSONObject with string values.
 * getAvailableSimCardDetails reads the active subscription list when READ_PHONE_STATE is granted,
 * and otherwise falls back to getDefaultSimCardDetails, which reads only the default SIM through
 * TelephonyManager. Both add the transport type from getNetworkType and an isSimInserted flag, and
 * both fill a carriers array when a SIM is found.
 */
package com.prirador.tesseract.sim

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.ActivityCompat
import org.json.JSONArray
import org.json.JSONObject

//  SimDetailprovider to tell the status of network / sim

class SimDetailProvider(val context: Context){

    /**
     * Checks transports in a fixed order, so a network that reports both WiFi and cellular is
     * named WiFi. No active network, or no capabilities for it, gives "No internet connection".
     */
    private fun getNetworkType():String{

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return "No internet connection"
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return "No internet connection"

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "LoWPAN"
            else -> "Unknown"
        }

    }

    fun getAvailableSimCardDetails(): JSONObject {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val activeSubList: List<SubscriptionInfo>?

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission, only the default SIM is described.
            return getDefaultSimCardDetails()
        }

        val carriersJsonObject = JSONObject()
        carriersJsonObject.put("currentTransportType", getNetworkType())


        activeSubList =subscriptionManager.activeSubscriptionInfoList
        if(activeSubList != null && activeSubList.isNotEmpty() ){
            // Flags are stored as the strings "true" and "false", not as JSON booleans.
            carriersJsonObject.put("isSimInserted","true")
            val carrierDetails = JSONArray()

            // map is used only for its side effects. Null entries are skipped, and each remaining
            // subscription adds one carrier object.
            activeSubList.map { entry ->

                entry?.let {
                    val carrierNameString = entry.carrierName
                    val isoCountryCode = entry.countryIso
                    // This is written into the top-level object once per subscription, so the last
                    // write stands. The value comes from the default TelephonyManager, not from
                    // the subscription.
                    carriersJsonObject.put("isMobileNetworkEnabled",telephonyManager.isDataEnabled.toString())

                    val innerJsonObject = JSONObject()
                    innerJsonObject.put("carrierName",carrierNameString)
                    innerJsonObject.put("isoCountryCode",isoCountryCode)
                    // Devices below API 31 get carriers without mobileNetworkCode and
                    // mobileCountryCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        entry.mncString?.let {
                            innerJsonObject.put("mobileNetworkCode",it)
                        }
                        entry.mccString?.let{
                            innerJsonObject.put("mobileCountryCode",it)
                        }
                    }

                    carrierDetails.put(innerJsonObject)
                }

            }
            carriersJsonObject.put("carriers", carrierDetails)
            return carriersJsonObject
        }
        else{
            // With no active subscriptions, neither carriers nor isMobileNetworkEnabled is
            // written.
            carriersJsonObject.put("isSimInserted","false")
        }

        return carriersJsonObject

    }


    /**
     * Reports a carrier only when the SIM is ready. Otherwise it returns just the transport type
     * and isSimInserted false.
     */
    @Suppress("DEPRECATION")
    private fun getDefaultSimCardDetails(): JSONObject {
        val carriersJsonObject = JSONObject()
        carriersJsonObject.put("currentTransportType", getNetworkType())

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            val carrierNameString = telephonyManager.networkOperatorName ?: ""
            val isoCountryCode = telephonyManager.simCountryIso ?: ""
            val networkOperator = telephonyManager.simOperator ?: ""

            carriersJsonObject.put("isMobileNetworkEnabled", telephonyManager.isDataEnabled.toString())
            carriersJsonObject.put("isSimInserted","true")

            val carrierDetails = JSONArray()

            try {
                // simOperator is split after its first three characters, so "310260" gives country
                // code "310" and network code "260". A value shorter than three characters throws,
                // is logged, and leaves carriers empty.
                val mobileNetworkCode = networkOperator.substring(3)
                val mobileCountryCode = networkOperator.substring(0, 3)
                val innerJsonObject = JSONObject()
                innerJsonObject.put("carrierName", carrierNameString)
                innerJsonObject.put("isoCountryCode", isoCountryCode)
                innerJsonObject.put("mobileNetworkCode", mobileNetworkCode)
                innerJsonObject.put("mobileCountryCode", mobileCountryCode)
                carrierDetails.put(innerJsonObject)

            } catch (e: Exception) {
                Log.d("TESSERACT", "Error while getting default sim state", e)
            }
            carriersJsonObject.put("carriers",carrierDetails)
            return carriersJsonObject

        } else {
            carriersJsonObject.put("isSimInserted","false")
        }

        return carriersJsonObject

    }

}
