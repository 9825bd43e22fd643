/*
 * Shows the settlement history inside a Material 3 Scaffold. The black top app bar's back icon
 * sends SettlementHistoryEvent.OnBackPressed. The body picks one of three views from state: a
 * spinner, a grey message, or a lazy list of SettlementItem cards. Entries that are already loaded
 * keep showing while isLoading is true, so a reload does not blank an existing list.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.feature.withdrawal.R
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.SettlementHistoryEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.SettlementHistoryState
import app.welronex.model.remote.feature.withdrawal.response.SettlementEntry

/**
 * The user's weekly settlements, each with its date and net diamonds. Back goes out as
 * OnBackPressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettlementHistoryScreen(
    state: SettlementHistoryState,
    onEvent: (SettlementHistoryEvent) -> Unit
) {
    // The top bar's navigationIcon calls BackIconLambda with the back handler and invokes the
    // result at once. The only thing this screen decides there is that back becomes OnBackPressed.
    Scaffold(
        containerColor = Color.Black,
        topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(R.string.feature_withdrawal_settlement_history_label), color = Color.White, fontSize = 18.sp)
                },
                navigationIcon = { BackIconLambda { onEvent(SettlementHistoryEvent.OnBackPressed) }() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black,
                    navigationIconContentColor = Color.White
                )
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.Center
        ) {
            // The first matching branch wins. isLoading true with no entries gives the spinner.
            // isLoading false, no entries and errorMessage "Timeout" shows "Timeout"; with a null
            // errorMessage it shows "No settlements yet". isLoading true with three entries shows
            // the list and no spinner. An errorMessage is never shown while there are entries.
            when {
                state.isLoading && state.settlements.isEmpty() -> CircularProgressIndicator(color = Color.White)
                state.settlements.isEmpty() -> Text(
                    text = state.errorMessage ?: "No settlements yet",
                    color = Color.Gray,
                    fontSize = 14.sp
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // No key is given, so items are tracked by position; inserting at the top
                    // shifts every item's identity.
                    items(state.settlements) { entry -> SettlementItem(entry) }
                }
            }
        }
    }
}

/**
 * One settlement as a card that is not clickable. The title and date are stacked on the left; the
 * diamond icon and net amount sit at the end.
 */
@Composable
private fun SettlementItem(entry: SettlementEntry) {
    // Clip comes before background so the dark fill gets the 12dp rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1E1E1E))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column takes the leftover width, pushing the diamond icon and amount to the
        // end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(entry.title, color = Color.White, fontSize = 15.sp)
            Text(entry.date, color = Color.Gray, fontSize = 12.sp)
        }
        Icon(
            painter = painterResource(R.drawable.ic_diamond_icon),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        // The amount is printed with plain toString and no grouping, so 1500 shows as "1500".
        Text(entry.diamondAmount.toString(), color = Color.White, fontSize = 14.sp)
    }
}
