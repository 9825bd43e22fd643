/*
 * Copies each guest flag it receives into the view model's state as isGuestUser, then logs the new
 * value.
 */
package app.welronex.feature.foryou.ui

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class GuestUserCollector(private val viewModel: ForYouViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(isGuest: Boolean) {
        viewModel.commit {
            copy(isGuestUser = isGuest)
        }
        Log.d("GuestState", "Guest user = $isGuest")
    }
}
