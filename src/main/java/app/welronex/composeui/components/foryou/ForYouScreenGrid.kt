package app.welronex.composeui.components.foryou

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader

/**
 * The LazyGridItemScope receiver makes these grid item content. The two loaders are identical but
 * separate instances.
 */
private val forYouGridBottomLoader1: @Composable LazyGridItemScope.() -> Unit = {
    BottomLoader()
}

private val forYouGridBottomLoader2: @Composable LazyGridItemScope.() -> Unit = {
    BottomLoader()
}

/** Footer once the stream grid has reached its end. */
@Composable
fun LazyGridItemScope.ForYouScreenGridBottom() = forYouGridBottomLoader1()

/** Footer once the suggested-users part of the grid has reached its end. */
@Composable
fun LazyGridItemScope.ForYouScreenGridSuggestedBottom() = forYouGridBottomLoader2()
