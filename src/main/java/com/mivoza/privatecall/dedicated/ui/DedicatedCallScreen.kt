/*
 * Builds the Call tab from DedicatedCallViewModel's state flow and sends user actions back to it.
 * One-shot view-model events are collected into two remembered local values, the paywall's
 * visibility and its rate, which drive PaywallBottomSheet. The coin sheet's visibility comes from
 * view-model state instead. A lifecycle observer rereads the wallet, and a derived end-of-list
 * flag asks for more hosts once the last row is laid out and no load is running.
 */
package com.mivoza.privatecall.dedicated.ui

import android.Manifest
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController

import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.core.designsystem.theme.sdp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.mivoza.privatecall.a.ui.component.PaywallBottomSheet

/**
 * The Call tab: online hosts to dial by audio or video. A balance below the host's rate opens the
 * paywall, whose recharge button opens the coin list. The list grows by one page when its end
 * comes into view, and the wallet is read again whenever the screen resumes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DedicatedCallScreen(navController: NavController) {
    val viewModel: DedicatedCallViewModel = hiltViewModel()
    // The State object itself goes to DedicatedCallItemContent, while state is this composition's
    // snapshot of its value.
    val stateDelegate = viewModel.state.collectAsState()
    val state = stateDelegate.value
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Both permission states are only remembered here and passed to the row content. This screen
    // never requests them itself.
    val micPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    // These are local UI state, not view-model state. Only the event collector and the paywall's
    // buttons write them.
    val showPaywall = remember { mutableStateOf(false) }
    val paywallRate = remember { mutableIntStateOf(0) }
    // Keyed on viewModel, so collection starts once per view-model instance and is cancelled when
    // the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect(DedicatedCallEventCollector(context, paywallRate, showPaywall))
    }

    // Keying on lifecycleOwner registers the observer again if the owner changes. Adding it to an
    // already resumed lifecycle also delivers ON_RESUME, so the wallet is read when the screen
    // first appears.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.getWalletInfo()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }

    val listState = rememberLazyListState()
    // Asks for the next page once the last loaded host is visible.
    val reachedEnd by remember {
        derivedStateOf {
            // The value is -1 when nothing is laid out, so an empty list never counts as the end.
            // Example: with 20 hosts and rows 14 to 19 visible, lastVisible is 19, which equals 20
            // - 1, so the flag is true.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= 0 && lastVisible == listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Restarting on isLoading as well means that when a page finishes while the last row is still
    // visible, the next page is requested at once. While a load runs, nothing is asked.
    LaunchedEffect(reachedEnd, state.isLoading) {
        if (reachedEnd && !state.isLoading) viewModel.loadMoreOnlineUsers()
    }

    WelroNexScaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.sdp, vertical = 8.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = HomeSections.CALL.title,
                    style = titleTextStyle(fontSize = getSsp(20)),
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { navController.navigate(HomeSections.EXPLORE.route) }) {
                    ComposableSingletonsDedicatedCallScreenKt.lambda_1()
                }
            }
        },
        bottomBar = {
            WelroNexAppBottomBar(
                currentRoute = HomeSections.CALL.route,
                onNavigate = { route ->
                    navController.navigate(route) { launchSingleTop = true }
                },
                receiverBalanceEnabled = state.currentUser?.useReceiverBalance == true
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            val users = state.onlineUsers
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // Shimmers appear only on the first load. Later page loads keep the rows already
                // shown.
                if (state.isLoading && users.isEmpty()) {
                    items(count = SHIMMER_ITEM_COUNT, itemContent = ComposableSingletonsDedicatedCallScreenKt.lambda_2)
                } else {
                    val itemContent = DedicatedCallItemContent(
                        users,
                        micPermissionState,
                        viewModel,
                        cameraPermissionState,
                        stateDelegate
                    )
                    // Each row's key is its host's id as a string.
                    items(
                        count = users.size,
                        key = ItemKeyFunction({ it.id.toString() }, users),
                        contentType = ItemContentTypeFunction(NoItemKey, users)
                    ) { index ->
                        itemContent(this, index)
                    }
                }
            }
        }
    }

    // Recharge closes the paywall before opening the coin list, so the two sheets are not shown
    // together. Cancel only closes the paywall.
    PaywallBottomSheet(
        visible = showPaywall.value,
        ratePerMin = paywallRate.intValue,
        onRechargeClick = {
            showPaywall.value = false
            viewModel.onOpenCoinBottomSheet()
        },
        onEndCallClick = { showPaywall.value = false },
        title = "Not enough coins",
        description = "Recharge now to call this host.",
        dismissButtonText = "Cancel"
    )

    // Unlike the paywall, this sheet's visibility comes from view-model state. Dismissal and a
    // successful purchase are reported back to the view model.
    CoinListBottomSheet(
        isVisible = state.showCoinBottomSheet,
        showTitle = state.isCoinListLoading,
        onDismiss = viewModel::onDismissCoinBottomSheet,
        coinList = state.coinList,
        currentUser = state.currentUser,
        coinBonusId = state.coinBonusId,
        coinBonusPercentage = state.coinBonusPercentage,
        screenName = "Dedicated Call Screen",
        coinAmount = state.walletInfo?.coinBalance,
        protobufUserId = state.protobufUserId,
        onPurchaseSuccess = viewModel::onPaymentSuccess
    )
}

/** Placeholder cards shown while the first host list loads. */
private const val SHIMMER_ITEM_COUNT = 6
