/*
 * Defines three composable lambdas held in mutable static fields for the incoming call card: an
 * empty body for the caller avatar's loading state, and two 24 dp icons labelled "Accept" and
 * "Decline". Because each is a plain field, any reader shares the same instance.
 */
package app.welronex.feature.calls.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object ComposableSingletonsIncomingCallCardSimpleKt {
    // Loading state of the caller avatar: nothing is drawn.
    @JvmField
    var lambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    }

    /**
     * The "Accept" string is the label accessibility services read for this icon, since the image
     * has no visible text.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.call_pick_icon),
            contentDescription = "Accept",
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Same size as the accept icon, so the two call buttons line up.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cut_call_icon),
            contentDescription = "Decline",
            modifier = Modifier.size(24.dp)
        )
    }
}
