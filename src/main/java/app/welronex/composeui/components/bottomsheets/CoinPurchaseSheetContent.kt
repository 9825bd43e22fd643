/*
 * Renders the body of a bottom sheet for buying one coin bundle: a summary card with the
 * locale-formatted coin count, an optional bonus badge and the price, then a Google Play payment
 * row, a gradient pay button and a taxes note. The sheet's only local state is the `selected`
 * payment-method string, which starts as "play" and is handed to `onPay` when the button is
 * tapped. The bonus badge is shown only when `coinPercentage` is positive and `coinBonusId` equals
 * `coin.id`, and that same check is repeated in two places. `TaxesWithInfo` keeps its own toggle
 * state, separate from the sheet's.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.component.WelroNexScaffoldStream
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.coin.CoinBundleEntity

import java.text.NumberFormat
import java.util.Locale

/**
 * Builds the sheet from top to bottom inside `WelroNexScaffoldStream`. `coin` supplies the amount,
 * prices and id, while `coinPercentage` and `coinBonusId` decide together whether the bonus badges
 * appear; `onPay` receives the current payment-method string.
 */
@Composable
fun CoinPurchaseSheetContent(
    coin: CoinBundleEntity,
    onClose: () -> Unit,
    onPay: (String) -> Unit,coinPercentage: Int,
    coinBonusId: Int
) {
    // Data
    val coinsFormatted = remember { NumberFormat.getIntegerInstance(Locale.getDefault()) }
        .format(coin.coinAmount)
    // `ifBlank` treats both an empty and a whitespace-only discounted price as missing. For
    // example, a `discountedPrice` of "  " with a `price` of "49" shows "49", while a
    // `discountedPrice` of "39" shows "39".
    val priceText = coin.discountedPrice.ifBlank { coin.price }
    val percentLabel = "+$coinPercentage% coins"

    // `remember` keeps the choice across recompositions but not across configuration changes. In
    // this code it is only ever assigned "play", so `onPay` always receives "play".
    var selected by remember { mutableStateOf("play") }

    // `mainFont` styles the coin count and `rupeeFont` styles the price; the pay button builds its
    // own copy of the Roboto family.
    val mainFont = FontFamily(Font(R.font.ptsans_regular))
    val rupeeFont = FontFamily(Font(R.font.roboto_regular))

    WelroNexScaffoldStream {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // top spacing
            Spacer(modifier = Modifier.height(16.dp))

            // Card behind payment options
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, colorResource(R.color.compose_ui_foreground2)),
                        RoundedCornerShape(16.dp)
                    ),
                color = colorResource(R.color.compose_ui_foreground),
                tonalElevation = 2.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // `SpaceBetween` keeps the coin count at the left edge and the price column at
                    // the right edge. When the badge and its spacer are present, they take middle
                    // slots in the spacing.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The formatter is created once per composition with the device's default
                        // locale, so 12500 appears as "12,500 Coins" under an English-US locale
                        // and as "12.500 Coins" under a German one.
                        Text(
                            text = "$coinsFormatted Coins",
                            fontWeight = FontWeight.Bold,
                            fontFamily = mainFont,
                            fontSize = getSsp(20),
                            color = Color.White
                        )
                        // The bonus applies only to the bundle whose id matches. For example, with
                        // `coinPercentage` 10 and `coinBonusId` 3, a coin with id 3 shows "+10%
                        // coins", a coin with id 4 shows nothing, and a percentage of 0 hides the
                        // badge for every coin.
                        if (coinPercentage > 0 && coinBonusId == coin.id) {
                            Row(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(colorResource(R.color.compose_ui_foreground2))
                                    .padding(horizontal = 8.dp, vertical = 5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "+$coinPercentage% coins",
                                    style = subtitleTextStyle().copy(fontSize = getSsp(12),
                                        color = Color.White),
                                )
                            }
                            // Under `SpaceBetween` this spacer counts as its own child, so it
                            // receives a share of the distributed space in addition to its 6 dp.
                            Spacer(modifier = Modifier.width(6.dp))
                        }

                        // ——— Discount + Price (right) ———

                        Column(horizontalAlignment = Alignment.End) {
                            // This shows the fallback-resolved price, in bold at 22 scaled sp.
                            Text(
                                text = priceText,
                                fontWeight = FontWeight.Bold,
                                fontFamily = rupeeFont,
                                fontSize = getSsp(22),
                                color = Color.White
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // This section header repeats the same bonus condition and label as the card row, so
            // both badges appear or disappear together.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(getSdp(5)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "In-App",
                    style = subtitleTextStyle().copy(color = Color.White)
                )
                // Because the row uses `SpaceBetween`, this spacer sits in the middle and the
                // badge ends up at the right edge.
                Spacer(modifier = Modifier.width(8.dp))
                if (coinPercentage > 0 && coinBonusId == coin.id) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(colorResource(R.color.compose_ui_foreground2))
                            .padding(horizontal = 8.dp, vertical = 5.dp)
                    ) {
                        Text(
                            text = "+$coinPercentage% coins",
                            style = subtitleTextStyle().copy(color = Color.White,
                                fontSize = getSsp(12))
                        )
                    }
                }
            }

            //google play backgroud
            Spacer(modifier = Modifier.height(12.dp))

            // Tapping anywhere in the row, or on the radio button itself, selects "play". `clip`
            // runs before `clickable` so the ripple stays inside the rounded corners.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { selected = "play" }
                    .padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val ringColor = colorResource(R.color.compose_ui_button_border_color_grey)
                val ringWidth = 1.dp
                val size = 32.dp

                // The 32 dp ring is drawn as a 1 dp circular border around an 18 dp icon.
                // `Color.Unspecified` as the tint keeps the drawable's own colours.
                Box(
                    modifier = Modifier
                        .size(size)
                        .border(ringWidth, ringColor, CircleShape)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_google_play),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp),
                        tint = Color.Unspecified
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = "Play Market",
                    style = subtitleTextStyle().copy(fontSize = getSsp(14),
                        color = Color.White)
                )
                // This is the only weighted child in the row, so it takes all remaining width
                // whatever the weight value, which pushes the radio button to the right edge.
                Spacer(modifier = Modifier.weight(1.2f))

                RadioButton(
                    selected = selected == "play",
                    onClick = { selected = "play" },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color(0xFFFF5733),
                        unselectedColor = Color.Gray
                    )
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            val gradient = Brush.horizontalGradient(
                colors = listOf(Color(0xFFFF5722), Color(0xFFFF9800))
            )

            // A transparent container plus zero content padding lets the inner row's gradient fill
            // the whole button. A corner radius of 26 dp is half the 52 dp height, so both ends
            // are fully round.
            Button(
                onClick = { onPay(selected) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(26.dp)),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues()
            ) {

                // `fillMaxSize` stretches the gradient background over the button's full area
                // before the horizontal padding is applied to the label.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(brush = gradient)
                        .padding(horizontal = 20.dp)
                ) {
                    Text(
                        "Payment",
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight.Light,
                        fontSize = getSsp(20),
                        color = colorResource(R.color.compose_ui_black),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

           // The taxes note sits 12 dp below the button and manages its own expanded state.
           TaxesWithInfo()
        }
    }


}

/**
 * This is a small toggle between two captions. Tapping the text flips the state in both
 * directions, while tapping the info icon only sets it to true. Once true, the icon is removed, so
 * the only way back to "Taxes / Fees" is tapping the text.
 */
@Composable
fun TaxesWithInfo() {
    // Toggle state
    var googlePlayTaxes by remember { mutableStateOf(false) }

    // `fillMaxWidth` followed by `wrapContentWidth` makes the row only as wide as its content and
    // places it in the horizontal centre of the available width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally), // centers the row
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Main text
        Text(
            text = if (googlePlayTaxes) "Tax Determined by Google Play" else "Taxes / Fees",
            color = Color.Gray,
            fontSize = 12.sp,
            modifier = Modifier.clickable { googlePlayTaxes = !googlePlayTaxes }
        )

        // The spacer and icon leave composition together, so the expanded caption shows no
        // trailing gap.
        if (!googlePlayTaxes) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "Info",
                tint = Color.Gray,
                modifier = Modifier
                    .size(14.dp)
                    .clickable { googlePlayTaxes = true }
            )
        }
    }
}
