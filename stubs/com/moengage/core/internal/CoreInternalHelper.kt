// Stand-in for MoEngage's CoreInternalHelper: per-instance storage on SharedPreferences.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.KeyValueStore
import com.moengage.core.internal.model.database.PreferenceStore
import com.moengage.core.internal.rest.interceptor.InterceptorRequestHandler
import java.util.concurrent.ConcurrentHashMap

object CoreInternalHelper {
    private const val PUSH_PREFERENCES = "moengage_push"
    private const val KEY_FCM_TOKEN = "fcm_token"
    private const val KEY_SDK_ENABLED = "is_sdk_enabled"

    private val dataAccessors = ConcurrentHashMap<String, DataAccessor>()

    fun getDataAccessor(context: Context, sdkInstance: SdkInstance): DataAccessor {
        val instanceId = sdkInstance.instanceMeta.instanceId
        return dataAccessors.getOrPut(instanceId) {
            val appContext = context.applicationContext ?: context
            DataAccessor(
                PreferenceStore(appContext.getSharedPreferences("moengage_pref_$instanceId", Context.MODE_PRIVATE)),
                KeyValueStore(appContext.getSharedPreferences("moengage_kv_$instanceId", Context.MODE_PRIVATE))
            )
        }
    }

    /** The token handed over by MoEFireBaseHelper.passPushToken, or "" before any was passed. */
    fun getPushTokens(context: Context, sdkInstance: SdkInstance): PushTokens =
        PushTokens(
            context.getSharedPreferences(PUSH_PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_FCM_TOKEN, null) ?: ""
        )

    internal fun savePushToken(context: Context, token: String) {
        context.getSharedPreferences(PUSH_PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(KEY_FCM_TOKEN, token).apply()
    }

    fun getSdkStatus(context: Context, sdkInstance: SdkInstance): SdkStatus =
        SdkStatus(getDataAccessor(context, sdkInstance).preference.getBoolean(KEY_SDK_ENABLED, true))

    fun isStorageAndAPICallEnabled(context: Context, sdkInstance: SdkInstance): Boolean =
        getSdkStatus(context, sdkInstance).isEnabled && sdkInstance.remoteConfig.isAppEnabled

    /** No interceptors are registered in this stand-in. */
    fun getInterceptorRequestHandlers(
        context: Context,
        sdkInstance: SdkInstance
    ): Map<String, InterceptorRequestHandler> = emptyMap()
}
