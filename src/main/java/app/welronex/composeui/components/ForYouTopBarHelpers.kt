package app.welronex.composeui.components

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Coin section: padding5 from the parent's start, centred vertically. */
internal fun ForYouTopBarCoinConstraint(padding5: Dp) = ForYouTopBarStartConstraints(padding5)

/** Search icon: padding5 from the parent's end, centred vertically. */
internal fun ForYouTopBarSearchConstraint(padding5: Dp) = ForYouTopBarEndConstraints(padding5)

/** Online/offline label: padding2 before the switch, centred on it. */
internal fun ForYouTopBarStatusConstraint(switchRef: ConstrainedLayoutReference, padding2: Dp) =
    ForYouTopBarToggleTextConstraints(switchRef, padding2)

/** Online switch: padding5 before the search icon, centred vertically. */
internal fun ForYouTopBarSwitchConstraint(searchRef: ConstrainedLayoutReference, padding5: Dp) =
    ForYouTopBarLiveButtonConstraints(searchRef, padding5)

/** Switch change: a long-press haptic, then onOnlineToggle with the new value. */
internal fun ForYouTopBarToggleChange(haptic: HapticFeedback, onOnlineToggle: (Boolean) -> Unit) =
    ForYouTopBarOnlineToggle(haptic, onOnlineToggle)
