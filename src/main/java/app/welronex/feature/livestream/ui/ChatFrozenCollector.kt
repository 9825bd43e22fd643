/*
 * Mirrors each Boolean from the collected flow into the view model's chatFrozen state field,
 * logging every change first.
 */
package app.welronex.feature.livestream.ui

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class ChatFrozenCollector(
    private val viewModel: LiveStreamViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        SalsaLogger.d("Firebase", "Chat frozen changed → $value")
        viewModel.commit { copy(chatFrozen = value) }
    }
}
