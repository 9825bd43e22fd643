/*
 * Adapts a span function that also needs the item into the (scope, index) span lambda that a lazy
 * grid expects, looking the item up in items by index.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.welronex.model.local.feature.profile.MediaEntity

internal class ItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Int, MediaEntity?) -> GridItemSpan,
    private val items: List<MediaEntity?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p0: LazyGridItemSpanScope, p1: Int): GridItemSpan {
        return span(p0, p1, items[p1])
    }
}
