/*
 * Shows the withdrawal history. It collects the view model's state flow itself instead of taking
 * state as a parameter, so every emitted state recomposes it. Back goes straight to the
 * onBackPressed callback. The body chooses between a spinner, a grey message and a lazy list of
 * history entries, based on isLoading and whether history is empty.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.feature.withdrawal.R

/**
 * The user's withdrawal requests, newest as the server sends them. The list comes from the view
 * model, which loads it once the signed-in user is known.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawalHistoryScreen(
    viewModel: WithdrawalHistoryViewModel,
    onBackPressed: () -> Unit
) {
    // collectAsState turns the flow into Compose state, and the delegate reads its current value.
    // history is taken from that value on every recomposition.
    val state by viewModel.state.collectAsState()
    val history = state.history

    Scaffold(
        containerColor = Color.Black,
        topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(R.string.feature_withdrawal_withdrawal_history_label), color = Color.White, fontSize = 18.sp)
                },
                navigationIcon = { BackIconLambda(onBackPressed)() },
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
            // Order matters. isLoading with an empty history shows the spinner. An empty history
            // that is not loading shows errorMessage, or "No withdrawal requests yet" when it is
            // null. Any entries show the list, even during a reload or when errorMessage is set.
            when {
                state.isLoading && history.isEmpty() -> CircularProgressIndicator(color = Color.White)
                history.isEmpty() -> Text(
                    text = state.errorMessage ?: "No withdrawal requests yet",
                    color = Color.Gray,
                    fontSize = 14.sp
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // count is history.size, so the content lambda gets indexes 0 until
                    // history.size. The key and contentType are built from history, and
                    // ItemKeyLambda is also given the { it.id } selector.
                    items(
                        count = history.size,
                        key = ItemKeyLambda({ it.id }, history),
                        contentType = ItemContentTypeLambda(NullItemKey, history)
                    ) { index ->
                        ItemContentLambda(history)(this, index)
                    }
                }
            }
        }
    }
}
