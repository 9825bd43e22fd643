/*
 * Provides Compose loading visuals: plain and positioned spinners, a full-screen loading page, a
 * blocking loading dialog, a stream-loading screen with a pulsing avatar over a blurred backdrop,
 * and a grid placeholder. Sizes come from getSdp and colors from resources. Only LoadingStream
 * holds state, an infinite animation whose value drives recomposition of its pulse.
 */
package app.welronex.composeui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

/**
 * Draws a bare spinner in the gradients_2 color with no surrounding layout, so the caller decides
 * where it sits.
 */
@Composable
fun LoaderIndicator(size: Dp = getSdp(16)) {
    CircularProgressIndicator(
        modifier = Modifier.size(size),
        color = colorResource(R.color.compose_ui_button_gradients_2)
    )
}

@Composable
fun Loader(
    size: Dp = getSdp(32),
    position: LoaderPosition = LoaderPosition.CENTER
) {
    // The Box fills only the width and wraps the spinner's height, so the spinner is always
    // centered horizontally and the position only picks the vertical alignment within the height
    // the parent gives.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = when (position) {
            LoaderPosition.TOP -> Alignment.TopCenter
            LoaderPosition.BOTTOM -> Alignment.BottomCenter
            LoaderPosition.CENTER -> Alignment.Center
        }
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = colorResource(R.color.compose_ui_button_gradients_1)
        )
    }
}

@Composable
fun BottomLoader() {
    // Uses the default 32 sdp size and only changes the alignment to bottom.
    Loader(
        position = LoaderPosition.BOTTOM
    )
}

@Composable
fun TopLoader() {
    // Uses the default 32 sdp size and only changes the alignment to top.
    Loader(
        position = LoaderPosition.TOP
    )
}

@Composable
fun LoadingContainer(description: String? = null) {
    // Fills the whole available space with the background color, covering anything drawn beneath
    // it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(getSdp(10)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(getSdp(50)),
                color = colorResource(R.color.compose_ui_button_gradients_2)
            )
            Spacer(modifier = Modifier.height(getSdp(10)))
            // A null description becomes an empty string, so the Text is still laid out below the
            // spacer.
            Text(
                text = description ?: "", style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun LoadingDialog(description: String? = null) {
    // The dismiss callback does nothing, and back press and outside clicks are both turned off, so
    // the user cannot close it. The dialog goes away only when the caller stops composing
    // LoadingDialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(getSdp(50)),
                color = colorResource(R.color.compose_ui_button_gradients_2)
            )
            Spacer(modifier = Modifier.height(getSdp(10)))
            // Falls back to "Please wait..." when no description is passed.
            Text(
                text = description ?: "Please wait...",
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun LoadingStream(
    profileUrl: String? = null,
    blurImageUrl: String? = null,
    isSmall: Boolean = false
) {
    val infiniteTransition = rememberInfiniteTransition()
    // The scale eases from 1 to 1.3 over 1500 ms and then back, repeating forever. Reading value
    // here makes the composable recompose on every frame.
    val animatedScale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500),
            repeatMode = RepeatMode.Reverse
        )
    ).value

    // The same width sets both the avatar size and the base size of the pulse circle.
    val width = if (isSmall) getSdp(50) else getSdp(100)

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A non-empty URL gives a blurred remote backdrop; a null or empty one falls back to the
        // bundled drawable, blurred the same way.
        if (!blurImageUrl.isNullOrEmpty()) {
            WelroNexAsyncImage(
                url = blurImageUrl,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(getSdp(16)),
                placeholder = {},
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.male),
                contentDescription = "Background Image",
                modifier = Modifier
                    .fillMaxSize()
                    .blur(getSdp(16)),
                contentScale = ContentScale.Crop,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center

        ) {
            // Pulsing circle behind the profile image
            Canvas(modifier = Modifier
                .size((width * animatedScale))
                .alpha((2 - animatedScale))) {
                // The circle's diameter is width times the scale and its alpha is 2 minus the
                // scale. For example, with width 100 the circle is 100 wide and fully opaque at
                // scale 1, and 130 wide at alpha 0.7 at scale 1.3, so it fades as it grows.
                drawCircle(
                    color = Color.Gray,
                    radius = size.minDimension / 2,
                )
            }
            // Drawn after the Canvas so it sits on top of the pulse, clipped to a circle at the
            // unscaled width; CircleShimmer shows while it loads.
            WelroNexAsyncImage(
                url = profileUrl,
                modifier = Modifier
                    .size(width)
                    .clip(CircleShape),
                placeholder = {
                    CircleShimmer(width)
                },
            )
        }

    }

}

@Composable
fun SearchScreenShimmerPlaceholder() {
    // Three fixed columns with 15 items give five rows; each item's content lambda is empty.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
    ) {
        items(15) { }
    }
}
