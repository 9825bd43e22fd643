/*
 * Reads the terms in the same way as the privacy policy use case, emitting Resource.Loading and
 * then the repository's Resource.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetTermsUseCase  (
    private val repository: UserProfileRepository
) {
    operator fun invoke(

    ): Flow<Resource<TermsAndPrivacyPolicyResponse>> = flow {
        emit(Resource.Loading)
        // Terms and privacy policy share the TermsAndPrivacyPolicyResponse type, and only the
        // repository method differs.
        emit(repository.getTerms())
    }.flowOn(Dispatchers.IO)

}
