/*
 * Renders an incoming-call card as a rounded dark box that layers, back to front, a cropped avatar
 * image, a bottom gradient, the caller's name with a location and rate row, and two circular
 * accept and decline buttons pinned near the bottom-right corner. The avatar model is chosen once
 * per URL and handed to Coil's subcomposing image loader, which shows a spinner while loading.
 * Both button helpers wrap a clickable circular Surface and pass the given content color down to
 * the icon through LocalContentColor, so the caller sets the icon tint rather than the theme.
 */
package app.welronex.feature.calls.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

/**
 * Side length of each button's bounding Box; the visible circle is whatever size the Surface
 * takes, centered inside it.
 */
internal val ButtonSize = 72.dp
/**
 * Both buttons get the same offset, so shifting the pair outward keeps their spacing. With the
 * layout's 20dp end and 30dp bottom padding, a 16dp shift leaves the accept box 4dp from the right
 * edge and 14dp from the bottom.
 */
internal val AcceptOffsetX = 16.dp
internal val AcceptOffsetY = 16.dp

@Composable
fun IncomingCallCard(
    name: String,
    country: String,
    ratePerMin: String,
    avatarUrl: String,
    flag: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before background, so the dark fill and every child drawn after it, including
    // the avatar, are cut to the 28dp corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(28.dp))
            .background(Color(0xFF101214))
    ) {
        val context = LocalContext.current
        // Blank URL shows the bundled placeholder instead of a network request
        val model: Any = remember(avatarUrl) {
            // Keyed on avatarUrl, so the request is rebuilt only when the URL changes, not on
            // every recomposition. isBlank also treats a whitespace-only URL as missing. The Any
            // type lets one value hold either a drawable id or a request.
            if (avatarUrl.isBlank())
                R.drawable.female
            else
                ImageRequest.Builder(context)
                    .data(avatarUrl)
                    .crossfade(true)
                    .error(R.drawable.ic_person)
                    .fallback(R.drawable.ic_person)
                    .build()
        }

        // Drawn first so the gradient, texts and buttons paint over it; Crop fills the whole card
        // and trims the overflow.
        SubcomposeAsyncImage(
            model = model,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            loading = {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The spinner covers only the loading state; a failed request shows the error
                    // drawable set on the request instead.
                    CircularProgressIndicator(color = Color.White)
                }
            },
            contentScale = androidx.compose.ui.layout.ContentScale.Crop
        )

        // Bottom gradient overlay
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(200.dp)
                .background(
                    Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.35f to Color.Black.copy(alpha = .25f),
                        1.0f to Color.Black.copy(alpha = .85f)
                    )
                )
        )

        // Texts
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // One line with an ellipsis keeps a long name from wrapping upward over the image.
            Text(
                text = name,
                color = Color.White,
                style = subtitleTextStyle().copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(8.dp))
            MetaRow(country, ratePerMin)
        }

        /* ---------- Buttons: same size ---------- */
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 20.dp, bottom = 30.dp)
        ) {
            // Two references let the decline box be placed relative to the accept box instead of
            // the parent.
            val (accept, decline) = createRefs()
            // Accept is pinned to the bottom-right of the padded layout. Its offset is applied
            // after the constraints, so it moves the drawn box without changing where decline
            // attaches.
            Box(
                modifier = Modifier
                    .constrainAs(accept) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .offset(x = AcceptOffsetX, y = AcceptOffsetY)
                    .size(ButtonSize),
                contentAlignment = Alignment.Center
            ) {
                LargeCircleIconButton(
                    onClick = onAccept,
                    background = Color(0xFF26A414),
                    contentColor = Color.White
                ) {
                    Icon(imageVector = Icons.Default.Call, contentDescription = null)
                }
            }

            Box(
                modifier = Modifier
                    .constrainAs(decline) {
                        // Decline attaches to accept's unshifted start and then takes the same
                        // 16dp offset, so the two 72dp boxes sit edge to edge on one bottom line.
                        end.linkTo(accept.start)
                        bottom.linkTo(accept.bottom)
                    }
                    .offset(x = AcceptOffsetX, y = AcceptOffsetY)
                    .size(ButtonSize),
                contentAlignment = Alignment.Center
            ) {
                SmallCircleIconButton(
                    onClick = onDecline,
                    background = Color(0xD5FAFAFA),
                    contentColor = Color(0xFFE53935)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/* ----- Meta row with location + price ----- */

@Composable
private fun MetaRow(country: String, ratePerMin: String) {
    // Keeps the 8sp text vertically centered against the taller 16dp icons.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color(0xFFFAFAFA)
        )
        Spacer(Modifier.width(4.dp))
        // The leading space adds to the 4dp spacer before it, which widens the gap after the icon.
        Text(
            text = " $country",
            color = Color.White.copy(alpha = .9f),
            style = subtitleTextStyle().copy(fontSize = 8.sp)
        )
        Spacer(Modifier.width(16.dp))
        Image(
            painterResource(R.drawable.ic_new_coin_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        // Appends a fixed " / min" suffix, so ratePerMin carries only the amount, as with the
        // preview's "50".
        Text(
            text = " ${ratePerMin} / min",
            color = Color.White.copy(alpha = .9f),
            style = subtitleTextStyle().copy(fontSize = 8.sp)
        )
    }
}

/* ----- Circle helpers with shadow (small and large) ----- */

@Composable
internal fun SmallCircleIconButton(
    onClick: () -> Unit,
    background: Color,
    contentColor: Color,
    icon: @Composable () -> Unit
) {
    // Passing onClick to the Surface makes the whole circle clickable, and the Surface also
    // supplies the shape, the fill and an 8dp shadow.
    Surface(
        onClick = onClick,
        shape = CircleShape,
        color = background,
        shadowElevation = 8.dp
    ) {
        // An Icon with no explicit tint picks up this provided contentColor.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            icon()
        }
    }
}

@Composable
internal fun LargeCircleIconButton(
    onClick: () -> Unit,
    background: Color,
    contentColor: Color,
    icon: @Composable () -> Unit
) {
    // Matches SmallCircleIconButton except for its 12dp shadow. Neither helper sets a size, so
    // both depend on their icon and the surrounding Box.
    Surface(
        onClick = onClick,
        shape = CircleShape,
        color = background,
        shadowElevation = 12.dp
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            icon()
        }
    }
}

/* ----- Preview ----- */

@Preview(
    showBackground = true,
    backgroundColor = 0xFF080A0F,
    widthDp = 380,
    heightDp = 720
)
@Composable
private fun IncomingCardPreview() {
    // The fillMaxSize modifier stretches the card over the preview's 380 by 720 dp area.
    IncomingCallCard(
        name = "Name of creator",
        country = "India",
        ratePerMin = "50",
        avatarUrl = "https://picsum.photos/640/960?random=42",
        flag= true,
        onAccept = {},
        onDecline = {},
        modifier = Modifier.fillMaxSize()
    )
}
