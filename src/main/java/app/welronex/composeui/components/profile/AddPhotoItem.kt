/*
 * Renders the add-photo tile as a lazy-grid item: the class holds a fixed height, width and click
 * callback, and Content, called inside a grid item scope, hands them to AddPhotoBox.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class AddPhotoItem(
    private val height: Dp,
    private val width: Dp,
    private val onAddClick: () -> Unit,
) {
    @Composable
    fun LazyGridItemScope.Content() {
        AddPhotoBox(
            modifier = Modifier
                .height(height)
                .width(width),
            onClick = onAddClick
        )
    }
}
