/*
 * Flow collector for notification send results that only logs them: success at debug level, errors
 * with their message. Nothing is returned or retried.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import com.example.logger.SalsaLogger

object NotificationResultCollector : kotlinx.coroutines.flow.FlowCollector<Resource<BaseResponse>> {
    override suspend fun emit(result: Resource<BaseResponse>) {
        // Loading emissions are ignored, so only a final success or error writes a log line.
        when (result) {
            is Resource.Loading -> Unit
            is Resource.Success ->
                SalsaLogger.d(
                    "ChatDetailsViewModel",
                    "Notification sent successfully",
                )
            is Resource.Error ->
                SalsaLogger.e(
                    "ChatDetailsViewModel",
                    "Failed to send notification: ${result.message}",
                )
        }
    }
}
