/*
 * Aliases the explore top bar's search-field constraints and wraps its query-change and tap
 * handlers under helper names.
 */
package app.welronex.composeui.components

import androidx.compose.runtime.MutableState

/** Search field: spans the parent, centred vertically. */
internal val ExploreTopBarSearchFieldModifier = ExploreSearchFieldConstraints

internal fun ExploreTopBarSearchChange(searchText: MutableState<String>) = ExploreTopBarQueryChanged(searchText)

internal fun ExploreTopBarSearchClick(onTap: () -> Unit) = ExploreTopBarOnTap(onTap)
