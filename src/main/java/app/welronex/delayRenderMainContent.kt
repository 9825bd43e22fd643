/*
 * Waits 500 ms, rechecks connectivity, then renders main content with the splash screen or, if
 * still offline, shows a short toast.
 */
package app.welronex

import android.widget.Toast

import androidx.core.splashscreen.SplashScreen

import app.welronex.core.common.utils.NetworkUtils

import kotlinx.coroutines.delay

private suspend fun MainActivity.delayRenderMainContent(splashScreen: SplashScreen) {
    delay(500)
    if (NetworkUtils.isNetworkAvailable(this)) {
        renderMainContent(splashScreen) }
    else
        Toast.makeText(this, "Still no internet!", Toast.LENGTH_SHORT).show()
}
