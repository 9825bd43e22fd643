package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceRequest
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceResponse

/**
 * Charges the caller for a running call; the backend answers with the balance left.
 */
class DeductCoinBalanceUseCase(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke(request: DeductCoinBalanceRequest): Resource<DeductCoinBalanceResponse> =
        repository.deductCallerBalance(request)

    /**
     * Charges one billing step of call [callId] and reports it as a [Result]; any error is a
     * failure, which the call screen treats as an insufficient balance. The backend bills a call by
     * its id and a number of seconds and knows from the call who pays (the caller, or the receiver
     * when [useReceiverBalance]) and who [receiverId] is, so only the id and [amount], the units
     * the call screen charges for this step, are sent, the latter as the seconds.
     */
    suspend operator fun invoke(
        callId: String,
        useReceiverBalance: Boolean,
        receiverId: String,
        amount: Int
    ): Result<DeductCoinBalanceResponse> =
        when (val result = repository.deductCallerBalance(DeductCoinBalanceRequest(callId = callId, seconds = amount))) {
            is Resource.Success -> Result.success(result.data)
            is Resource.Error -> Result.failure(
                IllegalStateException("Deduction for call $callId failed (code ${result.code}) ${result.message}")
            )
            Resource.Loading -> Result.failure(IllegalStateException("Deduction for call $callId did not complete"))
        }
}
