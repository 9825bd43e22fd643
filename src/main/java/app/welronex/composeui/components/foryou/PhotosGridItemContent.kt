/*
 * Draws one grid cell by reading the item at the given index as an image URL and loading it into a
 * square, padded image with rounded corners. Each call looks up its item in the list captured at
 * construction.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp

class PhotosGridItemContent(private val items: List<Any>) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The cast throws ClassCastException if the list holds anything other than a String at
        // this index.
        val imageUrl = items[index] as String

        // Padding comes before clip, so the rounded corners apply to the inset image and not to
        // the full square cell.
        WelroNexAsyncImage(
            imageUrl,
            modifier = Modifier
                .aspectRatio(1f)
                .padding(4.sdp)
                .clip(RoundedCornerShape(5.sdp))
        )
    }
}
