/*
 * Exposes the privacy policy as a flow that emits Resource.Loading and then the repository's
 * Resource.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetPrivacyPolicyUseCase  (
    private val repository: UserProfileRepository
) {
    operator fun invoke(

    ): Flow<Resource<TermsAndPrivacyPolicyResponse>> = flow {
        emit(Resource.Loading)
        // The repository call runs on Dispatchers.IO through flowOn, while the collector still
        // receives values on its own dispatcher.
        emit(repository.getPrivacyPolicy())
    }.flowOn(Dispatchers.IO)

}
