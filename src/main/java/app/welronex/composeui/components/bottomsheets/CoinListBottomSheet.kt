/*
 * Shows a coin bundle store in bottom sheets and runs the purchase of a chosen bundle through
 * Google Play Billing. CoinListBottomSheet hosts the list sheet and hands its content the shared
 * selectedCoin state; once that state holds a bundle, a second modal sheet opens whose pay action
 * connects a BillingClientManager, queries existing purchases and launches a billing flow for the
 * bundle's googleSku. The manager's callback notifies the caller and then reports the purchase
 * through trackCoinBundlePurchaseCompletedFromStateChat, reading whichever bundle is still
 * selected. CoinGrid shows up to three featured cards chosen by TopThreePacks above a scrolling
 * list of CoinListItem rows. Both card kinds derive a badge text and a highlighted style from the
 * bonus id and bonus percentage.
 */
package app.welronex.composeui.components.bottomsheets

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.billing.ui.googlebilling.BillingClientManager
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.UserEntity

import com.android.billingclient.api.Purchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import kotlinx.coroutines.launch

/**
 * Ten identical sample bundles, all with id 1, used by CoinGridPreview; image holds a plain string
 * rather than a resource id.
 */
val dummyCoinList = List(10) {
    CoinBundleEntity(
        id = 1,
        name = "100 Coins",
        coinAmount = 100,
        price = "60.00",
        discountedPrice = "50.00",
        appleSku = "123456",
        googleSku = "123456",
        image = "R.drawable.ic_coin"

    )
}


/**
 * Shows the list sheet while isVisible is true, and a purchase sheet on top of it while a bundle
 * is selected. Both sheets share one coroutine scope for hide animations. The purchase sheet's
 * lifetime is tied to selectedCoin: the sheet is composed while the value is non-null, and it is
 * cleared once the sheet has finished hiding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoinListBottomSheet(
    isVisible: Boolean,
    showTitle : Boolean,
    onCoinSelect: (CoinBundleEntity) -> Unit = {},
    onDismiss: () -> Unit,
    coinList: List<CoinBundleEntity>?,
    currentUser: UserEntity?,
    coinBonusId: Int,
    coinBonusPercentage: Int,
    screenName: String,
    coinAmount: Int?,
    protobufUserId: String?,
    onPurchaseSuccess: () -> Unit
) {
    // Returning before any remember call means the sheet states, selectedCoin and the billing
    // manager leave the composition while hidden, so each reopening starts with no selection and a
    // new manager.
    if (!isVisible) return

    SalsaLogger.d("coinBonusPercentage", "$coinBonusPercentage ,,,  $coinBonusId")
    val context = LocalContext.current
    // Precondition: the composition's context must itself be an Activity, otherwise this cast
    // throws; both the billing manager and launchBillingFlow take it.
    val activity = context as Activity
    val listState = rememberLazyListState()

    // Drives the purchase sheet only; its isVisible flag feeds the LaunchedEffect and the back
    // handler below.
    val coinSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    // Passed to CommonBottomSheet for the outer list sheet.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    val scope = rememberCoroutineScope()

    val sheetColor = Color(0x03121212)

    // Single source of truth for the chosen bundle, read by the purchase sheet guard, cleared by
    // the LaunchedEffect and handed to the list content as selectedCoinDelegate.
    val selectedCoin = remember { mutableStateOf<CoinBundleEntity?>(null) }

    // Create billing manager with purchase callback
    val billingClientManager = remember(activity) {
        // Acts only on the first purchase delivered; a null or empty list triggers neither the
        // success callback nor tracking, and the result argument is not consulted.
        BillingClientManager(activity) { result, purchases ->
            purchases?.firstOrNull()?.let { purchase ->
                val accountID = purchase.accountIdentifiers?.obfuscatedAccountId

                SalsaLogger.d("PurchaseCallBack", "accountID: $accountID")
                
                // Runs before tracking, and tracking uses selectedCoin.value at this moment, which
                // is null if the purchase sheet was hidden and cleared before billing returned.
                onPurchaseSuccess()
                // Track purchase with screenName
                trackCoinBundlePurchaseCompletedFromStateChat(purchase, screenName, currentUser, coinAmount, selectedCoin.value  )

            }
        }
    }


    // Also runs once on first composition with the sheet hidden, which only resets an already-null
    // value. Example: close tapped, hide() animates, isVisible turns false, the selection becomes
    // null, and the ModalBottomSheet below leaves the composition.
    LaunchedEffect(coinSheetState.isVisible) {
        if (!coinSheetState.isVisible) {
            selectedCoin.value = null
        }
    }

    // Back first closes the purchase sheet if it is showing; only a second press, with that sheet
    // gone, dismisses the whole store.
    BackHandler(enabled = true) {
        if (coinSheetState.isVisible) {
            scope.launch {
                coinSheetState.hide()
            }
        } else {
            onDismiss()
        }
    }

    if (isVisible){
        CommonBottomSheet(
            sheetState = sheetState,
            onDismissRequest = onDismiss
        ) {

            // A null coinList becomes an empty list. The content receives coinSheetState and the
            // selectedCoin state, the same objects that control the purchase sheet, and the
            // returned value is invoked with this sheet's receiver.
            CoinListBottomSheetContent(
                lightBlack = sheetColor,
                coinAmount = coinAmount,
                isLoading = showTitle,
                coinList = coinList.orEmpty(),
                onCoinSelect = onCoinSelect,
                scope = scope,
                sheetState = coinSheetState,
                onDismiss = onDismiss,
                coinBonusId = coinBonusId,
                coinBonusPercentage = coinBonusPercentage,
                selectedCoinDelegate = selectedCoin
            )(this)
        }
    }

    // Dismissing by swipe or outside tap only starts hide(); the selection is removed afterwards
    // by the LaunchedEffect, which takes this sheet out of the composition.
    if (selectedCoin.value != null) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    coinSheetState.hide()
                }
            },
            sheetState = coinSheetState,
            tonalElevation = 8.dp,
            dragHandle = { },
        ) {
            // Each pay tap starts a billing connection and waits for onConnected. It then queries
            // existing purchases and launches the billing flow for this bundle's googleSku,
            // passing the user id as text and an empty string when protobufUserId is null. If
            // currentUser is null, the user id passed is the string "null".
            selectedCoin.value?.let { coin ->
                CoinPurchaseSheetContent(
                    coin = coin,
                    onClose = {
                        scope.launch {
                            coinSheetState.hide()
                        }
                    },
                    onPay = { payMethod ->
                        Log.d("Billing", "✅ On Pay Clicked")
                        billingClientManager.startConnection(onConnected = {
                            billingClientManager.queryPurchases { purchases ->
                                val filteredPurchases = purchases.filter { it.products.contains("${coin.googleSku}") }
                                // Only purchases whose products contain this bundle's SKU are
                                // inspected. A pending one launches the flow right away.
                                for (purchase in filteredPurchases) {
                                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                        billingClientManager.launchBillingFlow(
                                            activity = activity,
                                            productId = "${coin.googleSku}",
                                            userID = currentUser?.id.toString(),
                                            protobufUserId = protobufUserId ?: ""
                                        )
                                        // Leaves the query callback, so the unconditional launch
                                        // below does not run a second time; exactly one flow is
                                        // launched per query result.
                                        return@queryPurchases
                                    }
                                }
                                // Reached when no matching purchase is pending, including when the
                                // query returns none.
                                billingClientManager.launchBillingFlow(
                                    activity = activity,
                                    productId = "${coin.googleSku}",
                                    userID = currentUser?.id.toString(),
                                    protobufUserId = protobufUserId ?: ""
                                )
                            }
                        })

                    },
                    coinPercentage = coinBonusPercentage,
                    coinBonusId = coinBonusId
                )
            } ?: run {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "No coin selected", color = Color.Gray)
                }
            }
        }
    }
}



/**
 * Lays out the featured row, a "More Bundle" heading, then a LazyColumn of every bundle in
 * coinList, so featured bundles appear again in the list. Example: ten bundles give three cards
 * and ten rows.
 */
@Composable
fun CoinGrid(
    onCoinSelect: (CoinBundleEntity) -> Unit = { },
    coinList: List<CoinBundleEntity>,
    coinBonusId: Int,
    coinBonusPercentage: Int
) {

    val configuration = LocalConfiguration.current
    val totalPadding = getSdp(2) * 2
    val cellWidth = (getSdp(configuration.screenWidthDp) - totalPadding) / 3
    Column {

        TopThreePacks(
            coinList = coinList,
            coinBonusId = coinBonusId,
            coinBonusPercentage = coinBonusPercentage,
            onCoinSelect = onCoinSelect
        )

        Spacer(Modifier.height(getSdp(12)))

        Text(
            text = "More Bundle",
            color = Color.White,
            style = subtitleTextStyle().copy(fontSize = getSsp(16))
        )
        
        Spacer(Modifier.height(getSdp(5)))

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getSdp(1), vertical = getSdp(4)),
            verticalArrangement = Arrangement.spacedBy (getSdp(4))
        ) {
            // Items are built by position with no stable key, so reordering coinList rebinds rows
            // by index.
            items(coinList.size) { index ->
                CoinListItem(
                    item = coinList[index],
                    onCoinSelect = onCoinSelect,
                    coinBonusId = coinBonusId,
                    coinBonusPercentage = coinBonusPercentage
                )
            }
        }
    }
}


// Up to three featured packs: the bonus pack, then popular packs, then the rest
@Composable
fun TopThreePacks(
    coinList: List<CoinBundleEntity>,
    coinBonusId: Int,
    coinBonusPercentage: Int,
    onCoinSelect: (CoinBundleEntity) -> Unit,
    cardAspectRatio: Float = 0.72f, // lower = taller (e.g. 0.66f), higher = shorter
    cardSpacing: Dp = getSdp(12)
) {
    // The selection is recalculated only when the list or either bonus value changes.
    val orderedPacks = remember(coinList, coinBonusId, coinBonusPercentage) {
        // A bundle is pinned first only when its id matches and the bonus is exactly 100; a 50
        // percent bonus does not pin it.
        val best = coinList.firstOrNull { it.id == coinBonusId && coinBonusPercentage == 100 }

        val selected = mutableListOf<CoinBundleEntity>().apply {
            best?.let(::add)
        }

        // Add up to two popular items.
        val popular = coinList.filter {
            // A null label never counts, the match ignores case, and the pinned bundle is excluded
            // so it is not added twice.
            it != best && it.label?.equals("Popular", ignoreCase = true) == true
        }
            .take(2)

        selected += popular

        // If more spots are still free, fill using the remaining list.
        if (selected.size < 3) {
            // Filtering is by id, so any entry that shares an id with an already chosen one is
            // skipped. Example: A(1), B(2,Popular), C(3), D(4,Popular), E(5,Popular) with bonus id
            // 3 at 100 gives C, B, D; at 50 it gives B, D, then A as the filler.
            val remaining = coinList.filterNot { item ->
                selected.any { it.id == item.id }
            }
            selected += remaining.take(3 - selected.size)
        }

        selected.take(3)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(cardSpacing)
    ) {
        // Every card has weight 1, so the cards split the row width equally; with only two packs,
        // each takes half.
        orderedPacks.forEach { entity ->
            val itemModifier = Modifier
                .weight(1f)
                .aspectRatio(cardAspectRatio)

            CoinGridItem(
                modifier = itemModifier,
                item = entity,
                onCoinSelect = onCoinSelect,
                coinBonusId = coinBonusId,
                coinBonusPercentage = coinBonusPercentage
            )
        }
    }
}

/**
 * Shows the badge "N% Extra" whenever the id matches and the percentage is above zero, and
 * otherwise the bundle label or nothing. The highlighted colors need the percentage at 100 or
 * more, so a 50 percent bonus bundle gets the badge but the normal colors. A tap passes the bundle
 * to onCoinSelect.
 */
@Composable
fun CoinGridItem(
    modifier: Modifier = Modifier,
    item: CoinBundleEntity,
    onCoinSelect: (CoinBundleEntity) -> Unit,
    coinBonusId: Int,
    coinBonusPercentage: Int,
) {
    val gridItem = remember(item) { item }
    val badgeLabel = remember(gridItem, coinBonusId, coinBonusPercentage) {
        when {
            gridItem.id == coinBonusId && coinBonusPercentage > 0 -> "$coinBonusPercentage% Extra"
            else -> gridItem.label ?: ""
        }
    }

    val isBestValue = remember(gridItem, coinBonusId) {
        gridItem.id == coinBonusId && coinBonusPercentage >= 100
    }

    val ptSansFont = FontFamily(Font(R.font.ptsans_regular))
    val robotoFont = FontFamily(Font(R.font.roboto_regular))

    val finalModifier = modifier
        .shadow(
            elevation = getSdp(0),
            shape = RoundedCornerShape(getSdp(10)),
        )
        .clip(RoundedCornerShape(getSdp(10)))
        .background(
            brush = if (isBestValue) {
                Brush.verticalGradient(
                    listOf(Color(0xFF6A3B78), Color(0xFF5A2E63))
                )
            } else {
                Brush.verticalGradient(
                    listOf(Color(0xFF262626), Color(0xFF1F1F1F))
                )
            }
        )
        .clickable { onCoinSelect(gridItem) }

    Box(modifier = finalModifier) {

        // An empty label draws no badge at all.
        if (badgeLabel.isNotEmpty()) {

            val badgeShape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp,
                bottomEnd = 10.dp
            )

            // Composed before the content Column, so the Column draws over it; the Box places it
            // at its top start corner.
            Box(
                modifier = Modifier
                    .offset(x = 0.dp, y = 0.dp)
                    .wrapContentWidth()
                    .height(22.dp)
                    .clip(badgeShape)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF4F60E2),
                                Color(0xFF30CBD0)
                            )
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = badgeLabel,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poetsenone_regular))
                    )
                )
            }
        }


        // SpaceBetween together with the weighted inner Column pushes the price strip to the
        // bottom edge of the card, whatever height the aspect ratio gives.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(getSdp(6)))

            // Takes all height left after the top spacer and the fixed 32-sdp price strip.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = getSdp(0), vertical = getSdp(10)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = gridItem.coinAmount.toString(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(20),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = ptSansFont
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(Modifier.height(getSdp(5)))

                Icon(
                    painter = painterResource(id = R.drawable.ic_new_coin),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(getSdp(30))
                )
            }

            // Only its bottom corners are rounded, using the card's 10-sdp radius, so it fits the
            // clipped card bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(32))
                    .clip(
                        RoundedCornerShape(
                            bottomStart = getSdp(10),
                            bottomEnd = getSdp(10)
                        )
                    )
                    .background(
                        brush = if (isBestValue) {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFDA22FF), Color(0xFF9733EE))
                            )
                        } else {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFFF7A18), Color(0xFFFF512F))
                            )
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // A fixed currency symbol in a separate font, followed by the discounted
                    // price; the undiscounted price is not shown on the card.
                    Text(
                        text = "\u20B9",
                        modifier = Modifier.padding(end = getSdp(4)),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = robotoFont,
                        maxLines = 1
                    )
                    Text(
                        text = gridItem.discountedPrice.toString(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ptSansFont,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}


/**
 * Row version of CoinGridItem with the same badge and highlight rules. The ripple is off by
 * default because the indication is null unless isRippleEnabled is true, and each row remembers
 * its own interaction source.
 */
@Composable
fun CoinListItem(
    modifier: Modifier = Modifier,
    item: CoinBundleEntity,
    onCoinSelect: (CoinBundleEntity) -> Unit,
    coinBonusId: Int,
    coinBonusPercentage: Int,
    isRippleEnabled: Boolean = false
) {

    val listItem = remember(item) { item }
    val badgeLabel = remember(listItem, coinBonusId, coinBonusPercentage) {
        when {
            listItem.id == coinBonusId && coinBonusPercentage > 0 -> "$coinBonusPercentage% Extra"
            else -> listItem.label ?: ""
        }


    }
    val isBestValue = remember(listItem, coinBonusId) {
        listItem.id == coinBonusId && coinBonusPercentage >= 100
    }

    // The padding comes before clip and background, so it stays outside the colored area and acts
    // as spacing between rows.
    val finalModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 5.dp, vertical = 4.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(
            brush = if (isBestValue) {
                Brush.horizontalGradient(
                    listOf(Color(0x97E443CC), Color(0xB57832E4))
                )
            } else {
                Brush.horizontalGradient(
                    listOf(Color(0xFF1B1B1B), Color(0xFF242424))
                )
            }
        )
        .shadow(
            elevation = 0.dp,
            shape = RoundedCornerShape(14.dp),
            clip = false
        )
        .clickable(
            interactionSource = remember { MutableInteractionSource() },

            indication = if (isRippleEnabled) LocalIndication.current else null
        ) { onCoinSelect(listItem) }

    Box(modifier = finalModifier) {

        if (badgeLabel.isNotEmpty()) {

            val badgeShape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp,
                bottomEnd = 10.dp
            )

            Box(
                modifier = Modifier
                    .offset(x = 0.dp, y = 0.dp)
                    .wrapContentWidth()
                    .height(22.dp)
                    .clip(badgeShape)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF4F60E2),
                                Color(0xFF30CBD0)
                            )
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = badgeLabel,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poetsenone_regular))
                    )
                )
            }
        }

        // MAIN ROW CONTENT
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_new_coin),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(Modifier.width(10.dp))
                Column {
                    Text(
                        text = listItem.coinAmount.toString(),
                        style = subtitleTextStyle().copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold,
                            color = Color.White
                        )
                    )
                }
            }


            // A fixed 85-sdp pill, so prices of different lengths line up across rows.
            Box(
                modifier = Modifier
                    .width(getSdp(85))
                    .clip(RoundedCornerShape(50))
                    .background(
                        brush = if (isBestValue) {
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF7832E4),
                                    Color(0xFFE443CC)
                                )
                            )
                        } else {
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFE0331A),
                                    Color(0xFFE45F0F)
                                )
                            )
                        }
                    )
                    .padding(vertical = 6.dp, horizontal = 0.dp),
                contentAlignment = Alignment.Center
            ) {

                // One Text with two spans lets the currency symbol and the price use different
                // fonts and weights without a nested Row.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        ) { append("\u20B9") }

                        withStyle(
                            SpanStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.ptsans_regular))
                            )
                        ) {
                            append(listItem.discountedPrice.toString())
                        }
                    }
                )
            }
        }
    }
}

/**
 * Renders one sample card with bonus id 0 and percentage 0, so no bonus badge or highlight
 * applies.
 */
@Composable
fun PreviewCoinGridItem() {
    val entity = CoinBundleEntity(
        id = 1,
        name = "100 Coins",
        coinAmount = 100,
        price = "60.00",
        discountedPrice = "50.00",
        appleSku = "123456",
        googleSku = "123456",
        image = "R.drawable.ic_coin"

    )
    CoinGridItem(
        modifier = Modifier,
        item = entity,
        onCoinSelect = { },
        coinBonusId = 0,
        coinBonusPercentage = 0
    )
}

/**
 * Because the id filter in TopThreePacks runs before anything is added, sample entries without a
 * Popular label still yield three cards, all sharing id 1.
 */
@Preview
@Composable
fun CoinGridPreview() {
    CoinGrid(
        onCoinSelect = { },
        coinList = dummyCoinList,
        coinBonusId = 0,
        coinBonusPercentage = 0
    )
}

/**
 * Tracks a completed coin bundle purchase for analytics.
 */
fun trackCoinBundlePurchaseCompletedFromStateChat(
    purchase: Purchase,
    screenName: String,
    currentUser: UserEntity?,
    coinAmount: Int?,
    onCoinSelect: CoinBundleEntity?
) {
    // Every step is inside the try, so a failure while reading the purchase or sending the event
    // is only logged and never reaches the billing callback.
    try {
        // orderId may be null, for example for a pending purchase, so a fixed placeholder is sent
        // instead.
        val transactionId = purchase.orderId ?: "unknown_txn_id"
        val firstProductId = purchase.products.firstOrNull()
        // Only the first product is looked up, and either SKU may match it in the cached bundle
        // list; with no product or no match, the id becomes a placeholder.
        val bundleId = firstProductId?.let { productId ->
            CoinBundleCache.coinList.find { it.googleSku == productId || it.appleSku == productId }?.id?.toString()
        } ?: "unknown_bundle"

        UserSession.currentUser

        // coinAmount is taken as the balance before the purchase. Example: 250 before plus a
        // 100-coin bundle reports 350 after; with no selected bundle, both sides stay 250.
        val originalBalance = coinAmount ?: 0
        val coinBundleAmount = onCoinSelect?.coinAmount?.toFloat() ?: 0.0f
        val coinBalance = originalBalance.toFloat()
        val totalBalance = coinBalance + coinBundleAmount

        // Prices are strings parsed with toFloatOrNull, so "60.00" becomes 60.0 and text that does
        // not parse falls back to the default.
        val originalPrice = onCoinSelect?.price?.toFloatOrNull() ?: 0.0f
        // Falls back to the original price when the discounted price is missing or does not parse.
        val finalPrice = onCoinSelect?.discountedPrice?.toFloatOrNull() ?: originalPrice
        // Same parse as finalPrice but defaults to 0 instead. Example: price "60.00" and
        // discountedPrice "50.00" send bundleAmount 60, transactionAmount 50 and discountPercent
        // 50.
        val finalPriceAfterExchange = onCoinSelect?.discountedPrice?.toFloatOrNull() ?: 0.0f

        AnalyticsTracker.trackCoinBundlePurchaseCompleted(
            userId = currentUser?.id?.toString() ?: "unknown_user",
            userName = currentUser?.name ?: "unknown_user",
            bundleId = bundleId,
            bundleAmount = originalPrice,
            coins = coinBundleAmount,
            transactionAmount = finalPrice,
            discountPercent = finalPriceAfterExchange,
            transactionId = transactionId,
            firstPurchase = true,
            coinBalanceBefore = coinBalance,
            coinBalanceAfter = totalBalance,
            sourceScreen = screenName
        )

    } catch (e: Exception) {
        // Logs the message together with the exception, so the stack trace is kept.
        SalsaLogger.e("Analytics", "Failed to track coin purchase analytics: ${e.message}", e)
    }
}
