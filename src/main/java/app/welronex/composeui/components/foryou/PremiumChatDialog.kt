/*
 * Builds a full-screen lock overlay that picks between a gift-to-unlock card and a paid unlock
 * card based on the user's coin balance. PremiumChatDialog works out two flags, hasGiftOption and
 * showCoinPrice, plus the cheapest qualifying gift, and every title, animation, benefit list and
 * button label below branches on those values. A keyed coroutine sets a remembered expiry flag
 * after a delay, and that flag only matters at zero coins. The main button calls onSendGift or
 * onBuyCoins and then onDismiss, while the background and Cancel only dismiss. BenefitRow lays out
 * each icon-and-label line.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.R
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.gift.GiftEntity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

/**
 * Full-screen premium / gift lock overlay.
 *
 *   - When `userCoins == 0` the 2-minute free-watch timer runs; once it expires (or the user
 *     has some coins but fewer than 99), the "Unlock content" buy screen shows the price.
 *   - When `userCoins >= 99`, show the gift-to-unlock screen with the cheapest gift whose
 *     price is at least 99. If no such gift exists, nothing is rendered.
 */
@Composable
fun PremiumChatDialog(
    visible: Boolean,
    giftList: List<GiftEntity>,
    userCoins: Int,
    onDismiss: () -> Unit,
    onSendGift: (GiftEntity) -> Unit,
    onBuyCoins: () -> Unit
) {
    // ── 2-minute free-watch timer (only meaningful when userCoins == 0) ──
    var freeWatchExpired by remember { mutableStateOf(false) }
    // Keyed on userCoins, so any change in balance cancels the pending delay and starts a new run.
    // Going from 0 to 5 coins stops the countdown, and returning to 0 resets the flag and restarts
    // the full 120 seconds.
    LaunchedEffect(userCoins) {
        if (userCoins == 0) {
            freeWatchExpired = false
            // 120_000 ms is the two minutes; the flag is only set if the coroutine survives that
            // long without a key change or leaving composition.
            delay(120_000L)
            freeWatchExpired = true
        }
    }

    // At 99 coins or more the gift path wins, whatever the timer says.
    val hasGiftOption = userCoins >= 99
    // Worked cases: 50 coins gives true through the range; 0 coins before expiry gives false, and
    // so do negative balances. In both false cases the buy card shows with no price.
    val showCoinPrice = (userCoins in 1..98) || (userCoins == 0 && freeWatchExpired)

    // Cheapest gift costing at least 99.
    val entity = remember(giftList) {
        // Example: prices 50, 120, 99 filter to 120 and 99, and minBy picks 99. An empty list or
        // one with no price of 99 or more yields null.
        giftList.filter { it.giftPrice >= 99 }.minByOrNull { it.giftPrice }
    }

    // Sits after the state, effect and remember calls, so they stay in composition while hidden
    // and the free-watch countdown keeps running even when the overlay is not shown.
    if (!visible) return

    // ── No gift to offer: render nothing. ──
    if (hasGiftOption && entity == null) return

    // ── Dim background ──
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0x66FF3D00),
                        Color(0xAA000000)
                    )
                )
            )
            .clickable { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        // TopCenter lines up the tops of the animation and the card. The 120dp animation shifted
        // up 60dp straddles the card edge, which is why the card uses 62dp of top padding. The
        // card's empty, indication-free click handler takes taps so they do not fall through to
        // the background's dismiss.
        Box(contentAlignment = Alignment.TopCenter) {
            // ===== Animation Above Card (gift or coin) =====
            if (hasGiftOption) {
                // Each branch loads its own raw Lottie file; the delegated composition stays null
                // until parsed, so the animation may appear a moment after the card.
                val giftRawRes = app.welronex.composeui.R.raw.gift
                val giftComposition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(giftRawRes)
                )
                LottieAnimation(
                    composition = giftComposition,
                    modifier = Modifier
                        .size(120.dp)
                        .offset(y = (-60).dp)
                        .zIndex(2f),
                    iterations = LottieConstants.IterateForever
                )
            } else {
                val coinRawRes = app.welronex.composeui.R.raw.gold_coin
                val coinComposition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(coinRawRes)
                )
                LottieAnimation(
                    composition = coinComposition,
                    modifier = Modifier
                        .size(120.dp)
                        .offset(y = (-60).dp)
                        .zIndex(2f),
                    iterations = LottieConstants.IterateForever
                )
            }

            // ===== CARD ABOVE BACKGROUND =====
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xC3121212)) // Card color
                    .padding(start = 20.dp, end = 20.dp, top = 62.dp, bottom = 24.dp)
                    .zIndex(1f) // Keeps the card below the animation
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title, subtitle, benefits and button text all switch on hasGiftOption alone,
                // while the price line below follows showCoinPrice.
                Text(
                    text = if (hasGiftOption) "Gift to unlock" else "Unlock content",
                    color = Color.White,
                    style = titleTextStyle().copy(fontSize = 16.ssp)
                )

                Spacer(Modifier.height(6.dp))

                Text(
                    text = if (hasGiftOption)
                        "Send a gift to unlock premium content and gain exclusive perks."
                    else
                        "Buy exclusive perks & watch stream at just",
                    color = Color(0xFFB0B0B0),
                    textAlign = TextAlign.Center,
                    style = subtitleTextStyle().copy(fontSize = 12.ssp)
                )

                // During the zero-coin free window the subtitle ends with "at just" and no amount
                // follows, because this block is skipped.
                if (showCoinPrice) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = "₹10",
                        color = Color(0xFFFFC107),
                        fontSize = 20.sp
                    )
                }

                Spacer(Modifier.height(16.dp))

                // Three rows per branch; the icons come from the design-system R, unlike the
                // Lottie files above.
                if (hasGiftOption) {
                    BenefitRow(
                        iconRes = R.drawable.ic_stream_icon_premium,
                        text = "Explore bold content"
                    )
                    BenefitRow(
                        iconRes = R.drawable.ic_chat_icon_premium,
                        text = "Unlock exclusive chat features"
                    )
                    BenefitRow(
                        iconRes = R.drawable.ic_full_access_icon_premium,
                        text = "Full stream access"
                    )
                } else {
                    BenefitRow(
                        iconRes = R.drawable.ic_coin_icon_premium,
                        text = "99 free coins"
                    )
                    BenefitRow(
                        iconRes = R.drawable.ic_stream_icon_premium,
                        text = "Watch hot & spicy content"
                    )
                    BenefitRow(
                        iconRes = R.drawable.ic_chat_icon_premium,
                        text = "Unlock chat"
                    )
                }

                Spacer(Modifier.height(22.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFFE0331A), Color(0xFFE45F0F))
                            )
                        )
                        .clickable {
                            // The when has no else, so at zero coins before expiry neither
                            // callback fires and the tap only dismisses.
                            when {
                                // Repeats the null check even though the early return already
                                // rules out a null entity here, letting the compiler smart-cast
                                // without an assertion.
                                hasGiftOption && entity != null -> onSendGift(entity)
                                showCoinPrice -> onBuyCoins()
                            }
                            // Runs after the chosen action, so the send or buy handler sees the
                            // overlay still visible when it is called.
                            onDismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The non-null assertion depends on the early return above: hasGiftOption with
                    // a null entity never reaches this point.
                    val btnText = if (hasGiftOption) {
                        "Send 🔥 ${entity!!.giftPrice} gift to unlock"
                    } else {
                        "Buy for ₹10"
                    }

                    Text(
                        text = btnText,
                        color = Color.White,
                        fontSize = 15.sp
                    )
                }

                Spacer(Modifier.height(14.dp))

                // Behaves like tapping the dim background, calling only onDismiss.
                Text(
                    text = "Cancel",
                    color = Color(0xFF9E9E9E),
                    modifier = Modifier.clickable { onDismiss() }
                )
            }
        }
    }
}

/**
 * Draws one benefit line: a fixed-width icon slot followed by grey label text.
 */
@Composable
private fun BenefitRow(iconRes: Int, text: String) {
    Row(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 28dp slot centres a 20dp icon, so labels start at the same x position whatever the
        // icon's shape.
        Box(
            modifier = Modifier.width(28.dp),
            contentAlignment = Alignment.Center
        ) {
            // Decorative only; the null contentDescription keeps accessibility services from
            // announcing it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
        Spacer(Modifier.width(12.dp))
        // Shares the subtitle's grey so the benefit list reads as secondary text under the title.
        Text(text, color = Color(0xFFB0B0B0), fontSize = 14.sp)
    }
}
