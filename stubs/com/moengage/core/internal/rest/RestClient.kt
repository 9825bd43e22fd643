// Stand-in for MoEngage's RestClient: there is no MoEngage server in this build, so every request fails without being sent.
package com.moengage.core.internal.rest

import com.moengage.core.internal.model.SdkInstance

class RestClient(private val request: Request, private val sdkInstance: SdkInstance) {

    fun executeRequest(): NetworkResponse {
        sdkInstance.logger.log { "RestClient executeRequest() : not sent, no server: ${request.requestType} ${request.uri}" }
        return ResponseFailure(-1, "No MoEngage server is available")
    }
}
