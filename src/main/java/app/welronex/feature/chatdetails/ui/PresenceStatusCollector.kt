/*
 * Receives raw presence strings for one receiver, logs each one with the receiver id and the
 * current sender id, and maps it onto the userLastScene text held in view-model state.
 */
package app.welronex.feature.chatdetails.ui

import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class PresenceStatusCollector(
    private val id: Long,
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        SalsaLogger.d(
            "presenceStatus",
            "$value   id receiver id $id    callerid ${viewModel.state.value.senderUser?.id.toString()}"
        )
        // Busy is shown as online; blank or unknown statuses as recently seen.
        when (value) {
            "Offline" -> viewModel.commit {
                copy(
                    userLastScene = "Offline"
                )
            }

            "Busy" -> viewModel.commit {
                copy(
                    userLastScene = "Online"
                )
            }

            "Online" -> viewModel.commit {
                copy(
                    userLastScene = "Online"
                )
            }

            " ", "Unknown", "Last seen at Unknown" -> viewModel.commit {
                // Only these exact literals match, so a single space is the only blank form caught
                // here.
                copy(
                    userLastScene = "Last seen recently"
                )
            }

            else -> viewModel.commit {
                // Any string not listed above, including one that differs only by case or extra
                // spaces, is shown exactly as received.
                copy(
                    userLastScene = value
                )
            }
        }
    }

}
