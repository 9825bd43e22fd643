// Stand-in for MoEngage's BaseRequest.
package com.moengage.core.internal.model.network

open class BaseRequest(
    val networkDataEncryptionKey: String?,
    val shouldCloseConnectionAfterRequest: Boolean = false,
) {
    constructor(request: BaseRequest) : this(
        request.networkDataEncryptionKey,
        request.shouldCloseConnectionAfterRequest
    )

    constructor(request: BaseRequest, shouldCloseConnectionAfterRequest: Boolean) : this(
        request.networkDataEncryptionKey,
        shouldCloseConnectionAfterRequest
    )
}
