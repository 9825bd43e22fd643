/*
 * Copies each emitted guest flag into isGuestUser and calls initGuestStreamNow on every true
 * emission, including repeats.
 */
package app.welronex

import android.util.Log

import app.welronex.data.db.GuestPreferenceManager

private suspend fun MainActivity.observeGuestState(guestManager: GuestPreferenceManager) {
    guestManager.isGuestUser()
        .collect { isGuest ->
            isGuestUser = isGuest
            if(isGuestUser){
                initGuestStreamNow()
            }
            Log.d("GuestState", "Guest user = $isGuest")
        }
}
