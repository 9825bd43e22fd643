/*
 * Reducer committed by UpdatePrivateCallRateCollector once a rate update succeeds.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

/**
 * Clears showPrivateCallRateDialog and stores the newly accepted rate.
 */
internal class RatePerMinuteUpdated(private val ratePerMin: Int) : (EditProfileState) -> EditProfileState {
    /**
     * The chained copies give the same result as one copy that sets both fields.
     */
    override fun invoke(state: EditProfileState) =
        state.copy(showPrivateCallRateDialog = false)
            .copy(finalSelectedPrice = ratePerMin)
}
