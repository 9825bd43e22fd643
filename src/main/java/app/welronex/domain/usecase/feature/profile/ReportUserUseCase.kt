/*
 * Submits a user report through the profile repository and streams progress as a cold flow: a
 * loading state followed by the repository's response.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.ReportUserRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** 
 * Use Case untuk melaporkan user
 */
class ReportUserUseCase (
    private val repository: UserProfileRepository,
){
    operator fun invoke(request: ReportUserRequest): Flow<Resource<BaseResponse>> {
        // Each new collection rebuilds this flow and sends the report again, so collect it once
        // per report.
        return flow {
            emit(Resource.Loading)
            emit(repository.reportUser(request))
        }.flowOn(Dispatchers.IO)
    }
}
