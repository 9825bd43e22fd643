package app.welronex.testing

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.welronex.MainActivity
import com.google.firebase.database.FirebaseDatabase

/** The view model the screen on top of the app's navigation got from Hilt. */
internal inline fun <reified VM : ViewModel> MainActivity.screenViewModel(): VM =
    ViewModelProvider(navController.currentBackStackEntry!!)[VM::class.java]

/** The route of the screen on top of the app's navigation. */
val MainActivity.currentRoute: String? get() = navController.currentBackStackEntry?.destination?.route

/** Buttons that show no text (icon-only buttons). */
val iconButton: SemanticsMatcher = hasClickAction() and SemanticsMatcher("has no text") {
    it.config.getOrElseNullable(SemanticsProperties.Text) { null }.isNullOrEmpty()
}

/** The Realtime Database of the app's presence. */
const val PRESENCE_RTDB = "https://YOUR_PROJECT_ID.asia-southeast1.firebasedatabase.app/"

/** The Realtime Database of the app's streams (viewer counts). */
const val STREAMS_RTDB = "https://demo-rtdb.firebasedatabase.example/"

/** The value at [path] in a Realtime Database of the app (maps for objects), or null. */
fun rtdbValue(path: String, url: String = PRESENCE_RTDB): Any? =
    FirebaseDatabase.getInstance(url).getReference(path).get().result.value

/** Taps the [button] on the same row as the text [rowText] (a list row's action). */
fun ComposeTestRule.tapInRow(rowText: String, button: String) {
    waitForText(rowText)
    val row = onAllNodes(hasText(rowText), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
    val target = onAllNodes(hasText(button) and hasClickAction()).fetchSemanticsNodes()
        .minBy { kotlin.math.abs(it.boundsInRoot.center.y - row.center.y) }
    onAllNodes(SemanticsMatcher("node ${target.id}") { it.id == target.id }).onFirst().performClick()
    waitForIdle()
}

/** Unlabeled buttons (no text, no description, not a switch), top to bottom, then left to right. */
fun ComposeTestRule.unlabeledButtons(): List<androidx.compose.ui.semantics.SemanticsNode> =
    onAllNodes(iconButton and SemanticsMatcher("no description") {
        it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().all { d -> d.isEmpty() }
    } and SemanticsMatcher("not a switch") { SemanticsProperties.ToggleableState !in it.config })
        .fetchSemanticsNodes().sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

/** Taps this semantics node. */
fun ComposeTestRule.tapNode(node: androidx.compose.ui.semantics.SemanticsNode) {
    onAllNodes(SemanticsMatcher("node ${node.id}") { it.id == node.id }).onFirst().performClick()
    waitForIdle()
}

/** The story bubbles of the For You story row (the horizontally scrolling list), left to right. */
fun ComposeTestRule.storyBubbles(): List<androidx.compose.ui.semantics.SemanticsNode> =
    onAllNodes(hasClickAction() and androidx.compose.ui.test.hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))
        .fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }

/** The unlabeled button that is a [sizeDp] square (how a screen's round icon buttons differ). */
fun ComposeTestRule.unlabeledButtonOfSize(sizeDp: Int): androidx.compose.ui.semantics.SemanticsNode {
    val px = with(density) { sizeDp.toFloat() * this.density }
    return unlabeledButtons().first { kotlin.math.abs(it.boundsInRoot.width - px) < 2f && kotlin.math.abs(it.boundsInRoot.height - px) < 2f }
}

/**
 * A creator's start ends on the chat tab (the app sends creators to the messages once their wallet
 * has loaded); from there the For You tab is tapped.
 */
fun ComposeTestRule.toCreatorsForYou(scenario: androidx.test.core.app.ActivityScenario<MainActivity>) {
    waitUntil(15_000) { var r: String? = null; scenario.onActivity { r = it.currentRoute }; r == "chat" }
    tapText("For You")
    waitForText("Online")
}
