// Stand-in for MoEngage's core utility functions; the base URI points at a reserved .invalid host, nothing is sent.
package com.moengage.core.internal.utils

import android.content.Context
import android.net.Uri
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.rest.RequestBuilder
import com.moengage.core.internal.rest.RequestType
import com.moengage.core.internal.rest.interceptor.InterceptorRequestHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

fun currentMillis(): Long = System.currentTimeMillis()

fun emptyJsonArray(): JsonArray = JsonArray(emptyList())

/** No network data encryption key is configured in this stand-in. */
fun getBaseRequest(context: Context, sdkInstance: SdkInstance): BaseRequest = BaseRequest(null)

fun getBaseUriBuilder(sdkInstance: SdkInstance): Uri.Builder =
    Uri.Builder().scheme("https").encodedAuthority("sdk.moengage.invalid")

fun getBaseRequestBuilder(
    uri: Uri,
    requestType: RequestType,
    sdkInstance: SdkInstance,
    networkDataEncryptionKey: String?,
    interceptorRequestHandlers: Map<String, InterceptorRequestHandler>,
): RequestBuilder = RequestBuilder(uri, requestType, sdkInstance, networkDataEncryptionKey, interceptorRequestHandlers)

fun getDefaultJsonSerializer(): Json = Json { encodeDefaults = true }

fun getPayloadParserJsonSerializer(): Json = Json { ignoreUnknownKeys = true }

/** The query parameters every request carries. */
fun getQueryParams(context: Context, sdkInstance: SdkInstance): JsonObjectBuilder =
    JsonObjectBuilder()
        .putString("os", "ANDROID")
        .putString("app_id", sdkInstance.instanceMeta.instanceId)
        .putString("app_package", context.packageName)
        .putString("device_ts", currentMillis().toString())
