/*
 * Shows the shared loading dialog from inside a lazy list item scope.
 */
package app.welronex.feature.profile.ui.help.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.LoadingDialog

@Composable
fun LazyItemScope.HelpLoadingItem1() {
    LoadingDialog()
}
