/*
 * Suspends while collecting the guest flag stream, passing every emitted value to a
 * GuestUserCollector.
 */
package app.welronex.feature.foryou.ui

import app.welronex.data.db.GuestPreferenceManager

internal suspend fun observeGuestUser(guestManager: GuestPreferenceManager, viewModel: ForYouViewModel) {
    guestManager.isGuestUser().collect(GuestUserCollector(viewModel))
}
