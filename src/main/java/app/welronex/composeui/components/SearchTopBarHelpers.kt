@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Pieces of the search top bar content (SearchTopBarConstraintContent).

/** Back icon: at the parent's start, centred vertically. */
internal val SearchTopBarBackIconConstraints = SearchLeadingConstraints

internal fun SearchTopBarBackClick(onBackClick: () -> Unit) = SearchBackClickHandler(onBackClick)

/** Search field: after the back icon when shown, else from the parent's start, to the parent's end. */
internal fun SearchTopBarFieldConstraints(showBackIcon: Boolean, refBackIcon: ConstrainedLayoutReference) =
    SearchFieldConstraints(showBackIcon, refBackIcon)

/** Typing: stores the text, then reports it. */
internal fun SearchTopBarTextChange(onTextChange: (String) -> Unit, text: MutableState<String>) = SearchTextChangeHandler(text, onTextChange)

internal fun SearchTopBarTap(onTap: () -> Unit) = SearchTapHandler(onTap)

/** Clear: empties the text and reports the empty text. */
internal fun SearchTopBarClear(onTextChange: (String) -> Unit, text: MutableState<String>) = SearchClearHandler(text, onTextChange)

/** Search action: submits the stored text. */
internal fun SearchTopBarSubmit(onSearchAction: (String) -> Unit, text: MutableState<String>) = SearchSubmitHandler(text, onSearchAction)

/** Publishes each composition's constraints: the first set seeds start and end, later ones go to the channel. */
internal fun SearchTopBarSideEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = SearchTopBarSnapshotSender(scope, start, end, channel)
