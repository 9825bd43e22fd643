@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Back button: at the parent's start, centred vertically. */
internal fun NotificationSettingsBackConstraint() = NotificationLeadingConstraints

internal fun NotificationSettingsBackClick(onBackClick: () -> Unit) = NotificationBackClickHandler(onBackClick)

/** Back icon (drawable backIcon tinted with colour iconTint). */
@Composable
internal fun NotificationSettingsBackIcon(backIcon: Int, iconTint: Int) = NotificationBackIconContent(backIcon, iconTint)()

/** Title: right after the back button, centred on it. */
internal fun NotificationSettingsTitleConstraint(backRef: ConstrainedLayoutReference) = NotificationBackIconConstraints(backRef)

/** Save button: at the parent's end, centred vertically. */
internal fun NotificationSettingsSaveConstraint() = NotificationTrailingConstraints

internal fun NotificationSettingsSaveClick(onSaveClick: () -> Unit) = NotificationSaveClickHandler(onSaveClick)

/** Publishes each composition's constraints: the first set seeds start and end, later ones go to the channel. */
internal fun NotificationSettingsSync(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = NotificationSettingsSnapshotSender(scope, start, end, channel)
