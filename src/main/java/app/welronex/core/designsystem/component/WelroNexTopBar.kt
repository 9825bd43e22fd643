/*
 * Draws a one-row app bar: a navigation slot, a one-line title that cuts off with an ellipsis, and
 * trailing actions, all tinted by one content color. The back action is worked out on each
 * composition. It is the caller's onBack when given, otherwise a lambda that presses the
 * activity's back dispatcher. That action is handed into navigationContent so the slot can wire it
 * to its own button. The title takes all width the slots leave over, which keeps the trailing
 * actions pinned to the end.
 */
package app.welronex.core.designsystem.component

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A one-line top bar: [navigationContent] at the start (handed the back action), the [title], and
 * [trailing] actions at the end. Without [onBack], back goes to the activity's back dispatcher.
 */
@Composable
fun WelroNexTopBar(
    title: String,
    modifier: Modifier = Modifier,
    trailing: @Composable RowScope.() -> Unit = {},
    navigationContent: @Composable (onBack: () -> Unit) -> Unit = {},
    onBack: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 8.dp),
    horizontalSpacing: Dp = 8.dp,
) {
    // The owner can be missing from the composition; dispatcher is then null, and the fallback
    // back action below does nothing when invoked.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val back: () -> Unit = onBack ?: { dispatcher?.onBackPressed() }

    // Providing contentColor as LocalContentColor lets icons and text inside navigationContent and
    // trailing take this color without being passed it.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .statusBarsPadding()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navigationContent(back)
            // Both spacers are always placed, so even when navigationContent or trailing emits
            // nothing, the title keeps horizontalSpacing of inset on that side.
            Spacer(Modifier.width(horizontalSpacing))
            // weight(1f) measures the title after the fixed-width slots and gives it the leftover
            // width, so a long title is cut to one ellipsized line instead of pushing trailing off
            // the row.
            Text(
                text = title,
                style = titleStyle,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(horizontalSpacing))
            trailing()
        }
    }
}
