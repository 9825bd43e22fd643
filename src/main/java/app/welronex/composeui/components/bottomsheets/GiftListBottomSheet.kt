/*
 * Shows a modal bottom sheet for choosing a gift. It has a header built by giftConstraintContent
 * from onAddCoinClick and walletInfo, and below it either a loader or a six-column grid of gift
 * tiles with an image and a price. The show flag drives the sheet through a LaunchedEffect that
 * animates the shared sheet state. Tapping a tile first hides the sheet, and only after that hide
 * finishes with the sheet no longer visible are onDismiss and then onGiftSelect called. Two
 * previews render a single tile and a grid of dummy gifts.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.livestream.getDummyGiftList
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.wallet.WalletEntity
import com.example.logger.SalsaLogger
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@ExperimentalComposeUiApi
@Composable
fun GiftListBottomSheet(
    show: Boolean,
    isLoading: Boolean,
    onGiftSelect: (GiftEntity) -> Unit = {},
    onDismiss: () -> Unit,
    onAddCoinClick: () -> Unit,
    giftList: List<GiftEntity>?,
    walletInfo: WalletEntity?,
) {
    // With skipPartiallyExpanded set to false, Material3 lets the sheet rest half-open before it
    // is dragged to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    // Keyed on show, so the effect restarts whenever the flag flips; show() and hide() suspend
    // until their animation ends or is cancelled.
    LaunchedEffect(show) {
        if (show) sheetState.show() else sheetState.hide()
    }
    // Hides the sheet first, then dismisses and reports the selected gift
    fun hideGiftSheet(selectedSticker: GiftEntity) {
        // invokeOnCompletion fires whether the hide finished or was cancelled, so the isVisible
        // check drops the callbacks when the sheet is still on screen; onDismiss runs before
        // onGiftSelect.
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onDismiss()
                onGiftSelect(selectedSticker)
            }
        }
    }
    // CommonBottomSheet is composed only while show is true, so setting show to false removes the
    // sheet from composition.
    if (show) {
        // A swipe or outside tap reaches onDismiss directly, without going through hideGiftSheet,
        // so no gift is reported on that path.
        CommonBottomSheet(
            sheetState = sheetState,
            onDismissRequest = { onDismiss() },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSdp(10))
            ) {

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = getSdp(8)),
                    content = { giftConstraintContent(onAddCoinClick, walletInfo) }
                )
                Spacer(modifier = Modifier.height(getSdp(10)))

                // Loading wins over the list; when not loading and giftList is null or empty,
                // nothing is drawn below the header and spacer.
                if (isLoading) {
                    BottomLoader()
                } else {
                    if (!giftList.isNullOrEmpty()) {
                        // Each tile tap goes through hideGiftSheet rather than straight to the
                        // caller's onGiftSelect, which keeps the hide-then-report order.
                        GiftGrid(
                            onGiftSelect = { selectedSticker ->
                                hideGiftSheet(selectedSticker)
                            },
                            modifier = Modifier.padding(getSdp(10)),
                            giftList = giftList
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun GiftGrid(
    modifier: Modifier,
    onGiftSelect: (GiftEntity) -> Unit = {},
    giftList: List<GiftEntity>
) {

    // Number of fixed grid columns, used by GridCells.Fixed below.
    val itemCount = 6
    val maxWidth = LocalConfiguration.current.screenWidthDp
    val itemSize = (getSdp(maxWidth) - getSdp(2) * (itemCount - 1)) / itemCount

    // Each of the six columns gets an equal share of the width left after five 10-sdp gaps, and
    // rows are also 10 sdp apart; the grid scrolls lazily when there are more gifts than fit.
    LazyVerticalGrid(
        columns = GridCells.Fixed(itemCount),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(getSdp(10)),
        horizontalArrangement = Arrangement.spacedBy(getSdp(10))
    ) {
        // Use the items method to specify the number of items
        items(
            count = giftList.size, // Total number of items
            itemContent = { index ->
                GiftGridItem(
                    entity = giftList[index],
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .background(Color.Transparent),
                    onGiftSelect = onGiftSelect,
                )
            }
        )
    }
}


@Composable
fun GiftGridItem(modifier: Modifier, entity: GiftEntity, onGiftSelect: (GiftEntity) -> Unit) {
    val giftData = remember(entity) { entity }

    Column(
        modifier = modifier
            .clickable {
                SalsaLogger.d("TAG", "LiveStreamScreenContent: here in line no 221 ")
                // The tapped tile passes its own entity up; inside the sheet this lands in
                // hideGiftSheet.
                onGiftSelect(
                    giftData
                )
            },// Handle click event
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Loads giftImage at 30 sdp, with the sticker_1 drawable shown both while loading and when
        // loading fails.
        WelroNexAsyncImage(
            url = giftData.giftImage, modifier = Modifier.size(getSdp(30)),
            placeholder = {
                Image(
                    painter = painterResource(id = R.drawable.sticker_1),
                    contentDescription = null
                )
            },
            errorDrawable = R.drawable.sticker_1
        )

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Color.Unspecified keeps the coin drawable's own colors instead of tinting it with
            // the content color.
            Icon(
                painter = painterResource(id = R.drawable.ic_new_coin_icon),
                contentDescription = "Coin",
                modifier = Modifier
                    .size(getSdp(6)),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(getSdp(3)))
            // The price is shown as its plain toString form; the fixed 16-sdp height matches the
            // 16-ssp line height so one line fits.
            Text(
                text = giftData.giftPrice.toString(),
                modifier = Modifier
                    .height(getSdp(16))
                    .wrapContentWidth(),
                style = TextStyle(
                    fontSize = getSsp(12),
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFDFDFD),
                    lineHeight = getSsp(16),
                )
            )
        }
    }
}

/**
 * Renders one tile from a hand-built GiftEntity with an empty selection handler.
 */
@Preview
@Composable
fun PreviewStickerGridItem() {
    // You can preview one item of the grid here if needed
    GiftGridItem(
        modifier = Modifier,
        entity = GiftEntity(1, "Test", "", 200)
    ) { // Handle selected sticker
    }
}

/**
 * Renders the full grid with getDummyGiftList and 20 sdp padding, outside any bottom sheet.
 */
@Preview
@Composable()
fun StickerGridPreview() {
    GiftGrid(
        onGiftSelect = {},
        modifier = Modifier.padding(getSdp(20)),
        giftList = getDummyGiftList()
    )
}
