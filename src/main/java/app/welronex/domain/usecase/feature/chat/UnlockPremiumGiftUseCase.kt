/*
 * Unlocks a premium gift by passing the message id to the repository and returning its Resource
 * unchanged, with no Loading state and no dispatcher switch.
 */
package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.feature.chat.response.UnlockPremiumGiftResponse
import javax.inject.Inject

class UnlockPremiumGiftUseCase @Inject constructor(
    private val chatRepository: ChatRepository
) {

    suspend operator fun invoke(messageId: String):
            Resource<UnlockPremiumGiftResponse> {
        return chatRepository.unlockPremiumGift(messageId)
    }
}
