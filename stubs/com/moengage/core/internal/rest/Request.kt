// Stand-in for MoEngage's REST request and its builder.
package com.moengage.core.internal.rest

import android.net.Uri
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.interceptor.InterceptorRequestHandler
import kotlinx.serialization.json.JsonObject

class Request(
    val uri: Uri,
    val requestType: RequestType,
    val body: JsonObject?,
    val networkDataEncryptionKey: String?,
    val shouldCloseConnectionAfterRequest: Boolean,
    val interceptorRequestHandlers: Map<String, InterceptorRequestHandler>,
)

class RequestBuilder(
    private val uri: Uri,
    private val requestType: RequestType,
    private val sdkInstance: SdkInstance,
    private val networkDataEncryptionKey: String?,
    private val interceptorRequestHandlers: Map<String, InterceptorRequestHandler>,
) {
    private var body: JsonObject? = null
    private var shouldCloseConnectionAfterRequest = false

    fun addBody(body: JsonObject): RequestBuilder = apply { this.body = body }

    fun configureConnectionCaching(shouldCloseConnectionAfterRequest: Boolean): RequestBuilder =
        apply { this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest }

    fun build(): Request = Request(
        uri,
        requestType,
        body,
        networkDataEncryptionKey,
        shouldCloseConnectionAfterRequest,
        interceptorRequestHandlers
    )
}
