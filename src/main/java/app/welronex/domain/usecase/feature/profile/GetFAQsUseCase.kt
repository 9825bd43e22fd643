/*
 * Returns the repository's paged FAQ flow for a query unchanged, adding no Loading emission or
 * dispatcher switch.
 */
package app.welronex.domain.usecase.feature.profile

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.request.FAQQuery
import app.welronex.model.remote.feature.profile.response.FAQ

import kotlinx.coroutines.flow.Flow

class GetFAQsUseCase(private val repository: UserProfileRepository) {

    operator fun invoke(query: FAQQuery): Flow<PagingData<FAQ>> {
        // The query object is passed through without checks.
        return repository.getFAQs(query)
    }
}
