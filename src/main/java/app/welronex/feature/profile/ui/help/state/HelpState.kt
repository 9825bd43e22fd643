/*
 * Holds the help screen's loading flag and a paged FAQ stream, which stays empty until the view
 * model supplies one.
 */
package app.welronex.feature.profile.ui.help.state

import androidx.paging.PagingData

import app.welronex.model.remote.feature.profile.response.FAQ

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class HelpState(
    val isLoading: Boolean = false,

    val faqsList: Flow<PagingData<FAQ>> = emptyFlow(),
)
