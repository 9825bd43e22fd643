/*
 * Provides the country list as a two-step Flow of Loading, then the repository's Resource, with
 * the fetch moved to the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.auth

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.auth.WelroNexAuthRepository
import app.welronex.model.local.feature.auth.CountryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCountriesListUseCase(
    private val welroNexAuthRepository: WelroNexAuthRepository
) {
    operator fun invoke(): Flow<Resource<List<CountryEntity>>> = flow {
        emit(Resource.Loading)
        // If the repository call throws, the exception ends the flow after Loading, since nothing
        // here catches it.
        emit(welroNexAuthRepository.getCountriesList())
    }.flowOn(Dispatchers.IO)
}
