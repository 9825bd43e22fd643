package app.welronex.composeui.components.search

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R

/** The default avatar, shown for a user without a profile photo. */
@Composable
fun DefaultAvatar(modifier: Modifier = Modifier) {
    Image(painter = painterResource(R.drawable.male), contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}
