/*
 * Shows a user's coin purchase history, either in a modal bottom sheet or in a full-screen dialog.
 * Both wrappers host the same screen composable and pass their dismiss callback to it as the back
 * action. The screen keeps only purchases whose status is "success", ignoring case, to compute the
 * header count and the summary total, but it lists every purchase whatever its status. Each row
 * colours its status pill by status and formats the timestamp into the device's local time zone.
 * The caller controls visibility through the visible flag, and nothing is composed while it is
 * false.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.profile.WalletPurchaseEntity

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun EarnedDiamondsBottomSheet(
    visible: Boolean,
    walletPurchases: List<WalletPurchaseEntity>,
    onDismiss: () -> Unit
) {
    // Returning early removes the sheet from composition, so sheetState is created again each time
    // the sheet becomes visible.
    if (!visible) return

    // Setting skipPartiallyExpanded to true makes the sheet open straight to full expansion
    // instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The empty dragHandle lambda replaces the default handle with nothing. The caller is expected
    // to clear visible inside onDismiss so that the early return removes the sheet after a swipe
    // or a scrim tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(R.color.compose_ui_background),
        dragHandle = {
        }
    ) {
        // Capping the height at 95% of the space available to the sheet content leaves a strip of
        // the screen behind it visible.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f)
        ) {
            EarnedDiamondsScreen(
                walletPurchases = walletPurchases,
                onBack = onDismiss
            )
        }
    }
}


@Composable
fun EarnedDiamondsFullScreenDialog(
    visible: Boolean,
    walletPurchases: List<WalletPurchaseEntity>,
    onDismiss: () -> Unit
) {
    // Same visibility rule as the sheet: while hidden, the Dialog is not composed at all.
    if (!visible) return

    // With usePlatformDefaultWidth false, the Column can fill the whole window width. Because
    // outside clicks are ignored, only a back press or the back icon reaches onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.compose_ui_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            EarnedDiamondsScreen(
                walletPurchases = walletPurchases,
                onBack = onDismiss
            )
        }
    }
}


@Composable
fun EarnedDiamondsScreen(
    walletPurchases: List<WalletPurchaseEntity>,
    onBack: () -> Unit
) {
    // The comparison ignores case. For example, statuses success, pending and SUCCESS with 100, 50
    // and 200 coins leave two entries here, which gives a total of 300 and the header "2
    // purchases", while the list below still shows three rows.
    val successPurchases = walletPurchases.filter { it.status.equals("success", true) }
    val totalCoins = successPurchases.sumOf { it.coinsCredited }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Header ──
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back icon has no content description. Its click calls onBack, which both
            // wrappers map to their onDismiss.
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable { onBack() }
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "Coin Purchase history",
                modifier = Modifier.weight(1f),
                style = subtitleTextStyle().copy(
                    color = Color.White,
                    fontSize = getSsp(18),
                    fontWeight = FontWeight.Bold
                )
            )
            // This counts only successful purchases, so it can be lower than the number of rows in
            // the list.
            Text(
                text = "${successPurchases.size} purchases",
                style = subtitleTextStyle().copy(
                    color = Color(0xFF9E9E9E),
                    fontSize = getSsp(12)
                )
            )
        }

        // ── Summary Card ──
        WalletSummaryCard(totalCoins)

        Spacer(modifier = Modifier.height(14.dp))

        // ── List ──
        if (walletPurchases.isEmpty()) {
            // Emptiness is checked on the unfiltered list. A history holding only pending or
            // failed entries therefore shows those rows while the card reads 0.
            EmptyWalletView()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keying items by id keeps each row's identity stable when the list changes.
                // LazyColumn rejects duplicate keys, so ids must be unique within walletPurchases.
                items(
                    walletPurchases,
                    key = { it.id }
                ) { item ->
                    WalletPurchaseItem(item)
                }
            }
        }
    }
}

@Composable
fun WalletSummaryCard(totalCoins: Int) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF1F1F1F),
        tonalElevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(18.dp)) {
            Text(
                text = "TOTAL COINS",
                color = Color(0xFF9E9E9E),
                fontSize = getSsp(11)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The total is shown as a raw integer, with no grouping separators.
            Text(
                text = "$totalCoins",
                color = colorResource(R.color.compose_ui_button_gradients_2),
                fontSize = getSsp(26),
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun WalletPurchaseItem(item: WalletPurchaseEntity) {
    // Kotlin's lowercase() is locale-independent, so the match below behaves the same on every
    // device.
    val status = item.status.lowercase()

    // The first colour is used for the pill text and the second for its background. Any status
    // other than success or pending, including an empty one, gets the red pair.
    val (dotColor, pillColor) = when (status) {
        "success" -> Color(0xFF4CAF50) to Color(0xFF1B3A25)
        "pending" -> Color(0xFFFFC107) to Color(0xFF3A2F15)
        else      -> Color(0xFFF44336) to Color(0xFF3A1B1B)
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF1C1C1C),
        tonalElevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFF3A2C12), RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_new_coin_icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Coins + Date
            Column(modifier = Modifier.weight(1f)) {
                // The leading plus sign is shown whatever the purchase status, so failed entries
                // also read as credited amounts.
                Text(
                    text = "+${item.coinsCredited} coins",
                    color = Color.White,
                    fontSize = getSsp(14),
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = formatWalletDate(item.createdAt),
                    color = Color(0xFF9E9E9E),
                    fontSize = getSsp(11)
                )
            }

            // Status pill
            Surface(
                color = pillColor,
                shape = RoundedCornerShape(20.dp)
            ) {
                // The pill shows the original status in upper case. An unrecognised status such as
                // "refunded" therefore appears as REFUNDED in the red colours.
                Text(
                    text = item.status.uppercase(),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = dotColor,
                    fontSize = getSsp(11),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

@Composable
fun EmptyWalletView() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "No transactions yet",
            color = Color.Gray,
            fontSize = getSsp(14)
        )
    }
}

/**
 * Converts an ISO-8601 instant string into a 12-hour local date-time for display. The month
 * abbreviation follows the default locale, and the hour includes an AM/PM marker.
 */
fun formatWalletDate(isoDate: String): String {
    return try {
        // Instant.parse needs a UTC offset or a trailing Z. A plain local date-time without one
        // throws, and that row then shows an empty date.
        val instant = Instant.parse(isoDate)
        // The system default zone is applied at format time, so the same stored instant shows a
        // different clock time on devices set to different zones.
        DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a")
            .withZone(ZoneId.systemDefault())
            .format(instant)
    } catch (e: Exception) {
        ""
    }
}
