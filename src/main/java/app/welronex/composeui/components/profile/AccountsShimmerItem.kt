package app.welronex.composeui.components.profile

import androidx.compose.runtime.Composable

/** Placeholder row of the blocked-accounts list while it loads. */
@Composable
fun AccountsShimmerItem(animationRequest: Boolean) = BlockedAccountsItem(isLoading = animationRequest)
