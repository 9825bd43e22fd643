/*
 * Draws one lazy-row item for the app at index and passes taps to the caller's callbacks.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.AppsListLazyRowEntry(
    index: Int,
    appsList: List<AppInfo>,
    onAppSelect: (AppInfo) -> Unit,
    onCopyLinkSelect: () -> Unit
) {
    // index must lie within appsList, or the lookup throws.
    AppsListLazyRowItem(
        info = appsList[index],
        onAppSelect = {
                          onAppSelect(appsList[index])
        },
        onCopyLinkSelect = onCopyLinkSelect
    )
}
