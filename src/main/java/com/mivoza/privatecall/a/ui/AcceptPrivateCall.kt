/*
 * Sends an accept-call request through acceptCallUseCase and only logs what comes back: Loading,
 * Success and Error each get a log line, no state changes and nothing is returned. Any exception
 * from the use case is caught and logged, so the caller never sees a failure.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.network.Resource
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest

import com.example.logger.SalsaLogger

suspend fun PrivateVideoCallViewModel.acceptPrivateCall(request: AcceptCallRequest) {
   val logger =  SalsaLogger
    logger.d("CJSSK", "Sending accept call API request → ${request.callId}")

    try {

      when (val resource = acceptCallUseCase(request)) {
          is Resource.Loading -> {
              logger.d("CJSSK", "⏳ Accepting call…")
          }

          is Resource.Success -> {
              logger.d("CJSSK", "✅ Call accepted successfully: ${resource.data}")

          }

          is Resource.Error -> {
              logger.e("CJSSK", "❌ Failed to accept call: ${resource.message}")

          }
      }
    } catch (e: Exception) {
        logger.e("CJSSK", "🔥 Exception while accepting call: ${e.localizedMessage}")
    }
}
