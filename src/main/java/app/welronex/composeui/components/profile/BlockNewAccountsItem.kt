/*
 * Draws one row of an account list: an avatar, a username and an action button, or a shimmering
 * placeholder with the same layout while data is not ready. A single branch picks the layout.
 * Callers pass loading = true or a null item to get the placeholder, and a non-null item with
 * loading = false to get the real row. The button passes the item it shows back through onClick.
 * The placeholder reuses the avatar size, the gap, and the button height and corner radius, so the
 * swap keeps the layout close.
 */
package app.welronex.composeui.components.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.welronex.composeui.R
import app.welronex.composeui.smallerLightTextStyle
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.remote.feature.profile.response.FriendsListItem

/**
 * Every parameter has a default, so a call with no arguments renders the placeholder, because item
 * is null.
 */
@Composable
fun BlockNewAccountsItem (
    item: FriendsListItem? = null,
    onClick: (FriendsListItem) -> Unit = {},
    loading: Boolean = false,
){
    // This is built on every composition, even when the loaded branch is shown. The three
    // placeholder shapes share this one brush, so they shimmer together.
    val shimmerBrush = ShimmerUtils.createShimmerBrush()
    Row (
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Both conditions are needed: a non-null item with loading = true still shows the
        // placeholder. Inside this branch, item is smart-cast to non-null.
        if(!loading && item != null) {
            // The placeholder lambda shows the bundled drawable while the avatar URL loads. The
            // clip makes both the image and that drawable circular.
            WelroNexAsyncImage(
                url = item.avatar,
                modifier = Modifier
                    .size(28.sdp)
                    .clip(CircleShape),
                placeholder = {
                    Image(
                        painter = painterResource(R.drawable.ic_humster),
                        contentDescription = null
                    )
                }
            )
            Spacer(modifier = Modifier.width(10.sdp))
            // weight(1f) gives the username all the width left after the avatar, the gap and the
            // button, which pushes the button to the row's end.
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(
                    text = item.username,
                    style = subtitleTextStyle()
                )
            }
            // With wrapContentWidth, animateContentSize animates the button's width whenever the
            // width of its label changes.
            Button(
                onClick = { onClick(item) },
                modifier = Modifier
                    .height(25.sdp)
                    .wrapContentWidth()
                    .animateContentSize(),
                shape = RoundedCornerShape(8.sdp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.compose_ui_foreground2)
                ),
                contentPadding = PaddingValues(5.sdp)
            ) {
                // The label is capped at one line with an ellipsis, so a long label cannot make
                // the 25.sdp button taller.
                Text(
                    text = stringResource(R.string.compose_ui_send),
                    maxLines = 1,
                    style = smallerLightTextStyle(),
                    overflow = TextOverflow.Ellipsis,
                    color = colorResource(id = R.color.compose_ui_foreground)
                )
            }
        } else{
            // This inner row adds 8.sdp of padding on every side, which the loaded branch does not
            // have. The placeholder row is therefore 16.sdp taller than the loaded row, and its
            // shapes sit inset.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // loading avatar
                Spacer(
                    modifier = Modifier
                        .size(28.sdp)
                        .clip(CircleShape)
                        .background(shimmerBrush)
                )
                Spacer(modifier = Modifier.width(10.sdp))
                // The text bar inside fills 0.6 of this weighted column, so a column 200.sdp wide
                // shows a bar 120.sdp wide.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // loading text
                    Spacer(
                        modifier = Modifier
                            .height(16.sdp)
                            .fillMaxWidth(0.6f)
                            .background(shimmerBrush)
                    )
                }
                // loading button
                Spacer(
                    modifier = Modifier
                        .height(25.sdp)
                        .width(60.sdp)
                        .clip(RoundedCornerShape(8.sdp))
                        .background(shimmerBrush)
                )
            }
        }
    }
}
