/*
 * Renders the Uri at an index as a grid cell, marked selected when it equals the shared state.
 */
package app.welronex.composeui.components.chat

import android.net.Uri

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun LazyGridItemScope.SelectableGridItem(
    index: Int,
    items: List<Uri>,
    selectedDelegate: MutableState<Uri?>,
) {
    val uri = items[index]
    val isSelected = uri == selectedDelegate.value
    // Keyed on uri, so the callback is rebuilt only when that Uri changes.
    val onClick = remember(uri) { selectUriAction(uri, selectedDelegate) }
    GridImageItem(uri, isSelected, onClick)
}
