/*
 * Same as HelpLoadingItem1: shows the loading dialog within a lazy list item.
 */
package app.welronex.feature.profile.ui.help.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.LoadingDialog

@Composable
fun LazyItemScope.HelpLoadingItem2() {
    LoadingDialog()
}
