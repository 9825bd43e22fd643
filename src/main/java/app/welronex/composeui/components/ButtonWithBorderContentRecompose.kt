/*
 * Builds a ConstraintLayout's content as one centred text and checks whether the scope's helpers
 * hash changed while building it. If it did, onHelpersChanged is run as a side effect once the
 * composition commits. The suppression lets the code reach non-public scope members such as
 * helpersHashCode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.welronex.composeui.normalTextStyle

private class ButtonWithBorderContentRecompose(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val text: String,
) {
    @Composable
    operator fun invoke() = with(scope) {
        contentTracker.value = Unit // force recompositions here
        // The hash is captured before reset, so the later comparison shows whether rebuilding the
        // refs altered the helpers.
        val firstHelperHashCode = helpersHashCode
        reset()
        val (textRef) = createRefs()
        val textModifier = Modifier.constrainAs(textRef, ButtonWithBorderTextConstraints)
        Text(
            text = text,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = normalTextStyle(),
        )
        if (helpersHashCode != firstHelperHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
