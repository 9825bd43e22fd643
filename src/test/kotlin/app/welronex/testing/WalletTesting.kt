package app.welronex.testing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.robolectric.shadows.ShadowToast

/** Taps the first node showing [text], as a user's finger would, then lets the app settle. */
fun ComposeTestRule.tapText(text: String, substring: Boolean = false) {
    waitForText(text)
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).onFirst().performClick()
    waitForIdle()
}

/** Taps the first node described as [description] (an icon). */
fun ComposeTestRule.tapIcon(description: String) {
    waitUntil(15_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithContentDescription(description).onFirst().performClick()
    waitForIdle()
}

/** Waits until the latest toast reads [text]. */
fun ComposeTestRule.waitForToast(text: String, timeoutMillis: Long = 15_000) = try {
    waitForApp(timeoutMillis) { ShadowToast.getTextOfLatestToast() == text }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("No toast \"$text\"; the latest: \"${ShadowToast.getTextOfLatestToast()}\"; on screen: ${screenTexts()}", e)
}

/** Drags the bottom sheet that shows [text] up to its full height, as a user does to reach its lower entries. */
fun ComposeTestRule.expandSheet(text: String) {
    waitForText(text)
    onAllNodesWithText(text, useUnmergedTree = true).onFirst().performTouchInput {
        swipe(center, Offset(center.x, center.y - 1000f), durationMillis = 300)
    }
    waitForIdle()
}

/**
 * Waits until [condition] (on something other than the screen: the backend, a store, a toast) holds, letting the
 * app's main thread run meanwhile, as the screen-reading waits do.
 */
fun ComposeTestRule.waitForApp(timeoutMillis: Long = 15_000, condition: () -> Boolean) = waitUntil(timeoutMillis) {
    waitForIdle()
    condition()
}
