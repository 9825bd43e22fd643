/*
 * Draws a horizontal strip of three tappable tiles for a profile screen: a coin-balance tile, a
 * withdrawal tile and a narrow menu tile. The composable keeps no state of its own. The balance
 * comes in as a parameter, and each tile only forwards its tap to the matching callback, so the
 * caller decides what recharge, edit and menu do. Every tile is 64 sdp tall so the row lines up,
 * and the two wide tiles share the same clip, gradient and padding layout.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.welronex.composeui.R
import app.welronex.composeui.normalTextStyle
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Callers must pass all three callbacks, while coins and message have defaults, so a preview can
 * be called with lambdas alone. The balance is shown through toString, so it appears as plain
 * digits with no grouping; for example, 5000 becomes "5000".
 */
@Composable
fun CoinsAndAutoMessageSection(
    coins: Int? = 5000,
    message: String = "Hi, I have some...",
    onRechargeClick: () -> Unit,
    onEditClick: () -> Unit,
    onMenuClick: () -> Unit
) {

    // The width adds up to 115 + 115 + 40 sdp of tiles, plus two 10 sdp gaps, plus 8 sdp padding
    // on each side, which is 306 sdp in all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.sdp),
        horizontalArrangement = Arrangement.spacedBy(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Modifier order matters here. Clip comes before background and clickable, so both the
        // gradient and the touch ripple are cut to the 12 sdp rounded corners. Padding comes last,
        // so the whole tile, padding included, is the tap target. The 0x80 alpha byte in each ARGB
        // color makes the gradient about half transparent.
        Box(
            modifier = Modifier
                .width(115.sdp)
                .height(64.sdp)
                .clip(RoundedCornerShape(12.sdp))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0x80E0331A),
                            Color(0x80E45F0F)
                        )
                    )
                )
                .clickable { onRechargeClick() }
                .padding(horizontal = 10.sdp, vertical = 5.sdp)
        ) {

            // The content gets 64 sdp minus 5 sdp of top and bottom padding, which is 54 sdp. That
            // space is shared by the header row, the 15 sdp spacer and the balance row.
            Column() {

                //COIN TEXT
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copies the shared subtitle style so that only color, size and weight change
                    // and everything else in that style is kept.
                    Text(
                        text = "Coins",
                        style = subtitleTextStyle().copy(
                            color = Color.White,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // With no style argument, this text takes the ambient text style and overrides
                    // only color and size. The 0.8 alpha dims the hint against the label.
                    Text(
                        text = "Recharge >",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 8.ssp
                    )
                }

                Spacer(modifier = Modifier.height(15.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Color.Unspecified turns off tinting, so the drawable keeps its own colors
                    // instead of taking the current content color.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_new_coin_icon),
                        contentDescription = "Coin icon",
                        modifier = Modifier.size(12.sdp),
                        tint = Color.Unspecified
                    )
                    Spacer(
                        modifier = Modifier.width(5.sdp)
                    )
                    // The text is rebuilt from coins on each recomposition, so a new balance
                    // passed in by the caller shows up at once.
                    Text(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        text = coins.toString(),
                        style = normalTextStyle().copy(
                            color = Color.White,
                            fontSize = 12.ssp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }

        // Uses the same size, corners and padding as the coin tile so the two match, with alpha
        // 0x83 colors. A tap here goes to onEditClick.
        Box(
            modifier = Modifier
                .width(115.sdp)
                .height(64.sdp)
                .clip(RoundedCornerShape(12.sdp))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0x834F60E2),
                            Color(0x8330CBD0)
                        )
                    )
                )
                .clickable { onEditClick() }
                .padding(horizontal = 10.sdp, vertical = 5.sdp)

        ) {
            Column() {

                //WITHDRAWAL TEXT
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Withdrawal",
                        style = subtitleTextStyle().copy(
                            color = Color.White,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // Unlike the coin tile's hint, this one builds on normalTextStyle. Its font
                    // can therefore differ from "Recharge >" even though color and size match.
                    Text(
                        text = "Manage >",
                        style = normalTextStyle().copy(
                            color = Color.White.copy(alpha = 0.8f),
                            fontSize = 8.ssp
                        )
                    )
                }

                // This spacer is 20 sdp against 15 in the coin tile, so the icon row sits lower
                // than the balance row beside it.
                Spacer(modifier = Modifier.height(20.sdp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_add),
                        contentDescription = "Coin icon",
                        modifier = Modifier.size(12.sdp),
                        tint = Color.Unspecified
                    )
                    Spacer(
                        modifier = Modifier.width(5.sdp)
                    )
                    Text(
                        text = "Add Method",
                        color = Color.White,
                        fontSize = 12.ssp,
                        fontWeight = FontWeight.Bold
                    )
                }

            }

        }

        // The narrow menu tile has no padding, and contentAlignment centers the bar stack in the
        // 40 by 64 sdp box. Clip precedes clickable here too, so the ripple follows the rounded
        // corners.
        Box(
            modifier = Modifier
                .height(64.sdp)
                .width(40.sdp)
                .clip(RoundedCornerShape(12.sdp))
                .background(Color(0xFF2A2A2A))
                .clickable { onMenuClick() },
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(3.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Three 14 by 2 sdp bars with 3 sdp gaps make a stack 12 sdp tall (3 × 2 + 2 × 3),
                // which the parent box centers.
                repeat(3) {
                    // Passing the shape to background rounds each bar's ends by 1 sdp without a
                    // separate clip.
                    Box(
                        modifier = Modifier
                            .width(14.sdp)
                            .height(2.sdp)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(1.sdp)
                            )
                    )
                }
            }
        }

    }
}
