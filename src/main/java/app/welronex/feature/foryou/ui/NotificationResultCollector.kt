/*
 * Logs the outcome of a notification request flow: a success writes a debug line, an error logs
 * its message, and any other resource state, such as loading, is ignored.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal object NotificationResultCollector : FlowCollector<Resource<BaseResponse>> {
    override suspend fun emit(value: Resource<BaseResponse>) {
        when (value) {
            is Resource.Success -> SalsaLogger.d("Notification", "Sent OK")
            is Resource.Error -> SalsaLogger.e("Notification", "Error: ${value.message}")
            else -> {}
        }
    }

}
