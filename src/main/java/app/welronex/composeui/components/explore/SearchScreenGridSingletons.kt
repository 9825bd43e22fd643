package app.welronex.composeui.components.explore

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader

// Loader shown as the last grid item while the next page is appended.
internal val searchScreenGridLambda1: @Composable LazyGridItemScope.() -> Unit = {
    BottomLoader()
}
