package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

/**
 * Only this preview sets showBackground, so the other previews render without a background fill.
 */
@Preview(showBackground = true)
@Composable
fun ExploreTopBarPreview() {
    ExploreTopBar()
}

@Preview
@Composable
fun CommonTopBarPreview() {
    CommonTopBar(
        title = "THIS IS A TITLE"
    )
}

@Preview
@Composable
fun CoinSectionPreview() {
    // Arguments are passed by position, so any change to CoinSectionTopBar's parameter order can
    // break this preview or silently swap values.
    CoinSectionTopBar(
        Modifier,
        0,
        {}
    )
}

@Preview
@Composable
fun SearchTopBarPreview() {
    SearchTopBar()
}

@Preview
@Composable
fun ForYouTopBarPreview() {
    ForYouTopBar()
}

@Preview
@Composable
fun ChatTopBarPreview() {
    ChatTopBar()
}

@Preview
@Composable
fun ChatDetailsTopBarPreview() {
    ChatDetailsTopBar()
}

@Preview
@Composable
fun BlockedUsersTopBarPreview() {
    BlockedUsersTopBar(title = "Blocked users")
}

@Preview
@Composable
fun HelpTopBarPreview() {
    HelpTopBar(title = "Help")
}

@Preview
@Composable
fun NotificationSettingsBarPreview() {
    NotificationSettingsTopBar(title = "Manage notifications")
}
