package app.welronex.testing

import androidx.core.splashscreen.SplashScreen
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's splash window under Robolectric. On a device the system keeps the splash up by
 * cancelling draws while the keep condition holds; under Robolectric every cancelled draw asks
 * for the next frame at once, so a launch would never return. The condition is left unregistered
 * here: the app itself still shows its content only once the condition clears (MainActivity).
 */
@Implements(SplashScreen::class)
class ShadowSplashScreen {
    @Implementation
    fun setKeepOnScreenCondition(condition: SplashScreen.KeepOnScreenCondition) = Unit
}
