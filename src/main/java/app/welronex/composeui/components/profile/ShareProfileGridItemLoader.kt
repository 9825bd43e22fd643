package app.welronex.composeui.components.profile

import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader

/** Loader cell at the end of the share grid while friends load. */
@Composable
fun ShareProfileGridItemLoader() = BottomLoader()
