package app.welronex.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The home tabs. The current tab ([currentRoute]) shows its selected icon; tapping a tab hands its
 * route to [onNavigate]. The Call tab, for the users who pay for their calls, appears only while
 * [receiverBalanceEnabled] (the user's useReceiverBalance) is false, not for a creator nor before
 * the user has loaded (the callers hand true then); the Moments tab only while
 * BottomBarVisibilityProvider.showReel is set; the Chat tab carries a dot while [hasUnread] is true.
 *
 * The screens spell the same parameters differently: forYouRoute, currentDestination and
 * currentTabRoute stand for currentRoute; onItemClick, onNavigateToDestination and
 * onBottomTabClick for onNavigate; hasUnreadNotifications for hasUnread; isUserEnoughBalance,
 * useReceiverBalance and isReceiverBalanceVisible for receiverBalanceEnabled.
 */
@Composable
fun WelroNexAppBottomBar(
    modifier: Modifier = Modifier,
    destinations: List<HomeSections> = HomeSections.entries,
    currentRoute: String? = null,
    onNavigate: ((String) -> Unit)? = null,
    hasUnread: Boolean = false,
    receiverBalanceEnabled: Boolean? = null,
    forYouRoute: String? = null,
    currentDestination: String? = null,
    currentTabRoute: String? = null,
    onItemClick: ((String) -> Unit)? = null,
    onNavigateToDestination: ((String) -> Unit)? = null,
    onBottomTabClick: ((String) -> Unit)? = null,
    hasUnreadNotifications: Boolean = false,
    isUserEnoughBalance: Boolean? = null,
    useReceiverBalance: Boolean? = null,
    isReceiverBalanceVisible: Boolean? = null,
) {
    val selectedRoute = currentRoute ?: forYouRoute ?: currentDestination ?: currentTabRoute
    val onTabClick = onNavigate ?: onItemClick ?: onNavigateToDestination ?: onBottomTabClick
    val showUnread = hasUnread || hasUnreadNotifications
    val showCall = (receiverBalanceEnabled ?: isUserEnoughBalance ?: useReceiverBalance
        ?: isReceiverBalanceVisible) == false
    val showReel = BottomBarVisibilityProvider.showReel

    NavigationBar(modifier = modifier, containerColor = Color.Black) {
        destinations
            .filter { section ->
                when (section) {
                    HomeSections.CALL -> showCall
                    HomeSections.REEL -> showReel
                    else -> true
                }
            }
            .forEach { section ->
                val selected = section.route == selectedRoute
                NavigationBarItem(
                    selected = selected,
                    onClick = { onTabClick?.invoke(section.route) },
                    icon = {
                        Box {
                            Icon(
                                painter = painterResource(
                                    if (selected) section.selectedIcon else section.unSelectedIcon
                                ),
                                contentDescription = section.title,
                                tint = Color.Unspecified,
                            )
                            if (section == HomeSections.CHAT && showUnread) {
                                Box(
                                    Modifier
                                        .align(Alignment.TopEnd)
                                        .size(8.dp)
                                        .background(Color.Red, CircleShape)
                                )
                            }
                        }
                    },
                    label = { Text(section.title) },
                    colors = NavigationBarItemDefaults.colors(
                        selectedTextColor = Color.White,
                        unselectedTextColor = Color.Gray,
                        indicatorColor = Color.Transparent,
                    ),
                )
            }
    }
}
