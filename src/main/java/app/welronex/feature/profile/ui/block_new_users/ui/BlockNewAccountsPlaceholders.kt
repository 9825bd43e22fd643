package app.welronex.feature.profile.ui.block_new_users.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.profile.BlockNewAccountsItem

/** Shimmer row shown in place of an account while the list refreshes. */
@Composable
fun ProfileShimmerItem() {
    BlockNewAccountsItem(loading = true)
}

/** Loader shown at the end of the list while the next page loads. */
@Composable
fun ProfileLoadingView() {
    BottomLoader()
}

/** Previews a composable in the light and the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreview
