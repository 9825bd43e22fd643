/*
 * A contract for opening a guest stream from a given context and intent.
 */
package app.welronex.feature.foryou.navigation

import android.content.Context
import android.content.Intent

interface GuestStreamNavigator {
    fun openGuestStream(context: Context, intent: Intent)
}
