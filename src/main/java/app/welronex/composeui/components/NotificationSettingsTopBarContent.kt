/*
 * Composes a settings top bar in a ConstraintLayout scope: a back icon button, an optional title,
 * and a text save button on a rounded light background. Each call marks the content as recomposed,
 * fills in the composition source if it is still Unknown, clears the scope and makes three
 * references. It then attaches each child through its own remembered constraint object. Click
 * handlers are remembered per callback. A side effect built from the scope, both constraint-set
 * states and the channel runs after each composition, so it sees the constraints declared here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import kotlinx.coroutines.channels.Channel

internal class NotificationSettingsTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val title: String?,
    private val titleStyle: TextStyle,
    private val onSaveClick: () -> Unit,
    private val saveButtonTitle: String,
    private val backIcon: Int,
    private val iconTint: Int,
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker marks the layout content as recomposed
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so this pass declares its constraints into an empty scope.
        scope.reset()
        val (backRef, titleRef, saveRef) = scope.createRefs()
        val colorValue = iconTint
        val backModifier = with(scope) { Modifier.constrainAs(backRef, remember { NotificationSettingsBackConstraint() }) }
        val backClick = remember(onBackClick) { NotificationSettingsBackClick(onBackClick) }
        IconButton(
            onClick = backClick,
            modifier = backModifier,
            content = { NotificationSettingsBackIcon(backIcon, colorValue) }
        )

        if (title != null) {
            val titleModifier = with(scope) {
                // Keyed on backRef, so the title's constraint object is rebuilt whenever a
                // different back reference is passed.
                Modifier.constrainAs(titleRef, remember(backRef) { NotificationSettingsTitleConstraint(backRef) })
            }
            Text(text = title, modifier = titleModifier, style = titleStyle)
        }

        // getSsp(14) and getSsp(16) supply the save label's font size and line height.
        val fontSize = getSsp(14)
        val lineHeight = getSsp(16)
        val fontFamily = FontFamily(Font(R.font.roboto_regular))
        val fontWeight = FontWeight(400)
        val color = Color(4279111182L) // #FF0E0E0E
        val buttonTextStyle = TextStyle(
            color = Color(color.value),
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = TextAlign.Right,
            lineHeight = lineHeight
        )

        // clip precedes background, so the fill follows the rounded corners of radius getSdp(12).
        var saveModifier = with(scope) {
            Modifier
                .constrainAs(saveRef, remember { NotificationSettingsSaveConstraint() })
                .clip(RoundedCornerShape(getSdp(12)))
                .background(Color(4294704124L)) // #FFFBFBFC
        }
        // Rebuilt only when onSaveClick is a new lambda instance.
        val saveClick = remember(onSaveClick) { NotificationSettingsSaveClick(onSaveClick) }
        // clickable is added after clip and background, so the touch area and its indication share
        // the rounded shape. padding comes last, so the label sits inside the filled, clickable
        // area with getSdp(12) horizontal and getSdp(4) vertical space.
        saveModifier = saveModifier
            .clickable(onClick = saveClick)
            .padding(horizontal = getSdp(12), vertical = getSdp(4))
        Text(text = saveButtonTitle, modifier = saveModifier, style = buttonTextStyle)

        // Hands the resulting constraint set to the layout after composition is applied
        val syncFn = remember(scope, channel) { NotificationSettingsSync(scope, start, end, channel) }
        SideEffect(syncFn)
    }
}
