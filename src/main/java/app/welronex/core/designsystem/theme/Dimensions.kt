package app.welronex.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Scalable sizes: an `sdp`/`ssp` value is laid out for a 360 dp wide screen and grows or shrinks
 * in proportion to the current screen width.
 */
private const val BASE_SCREEN_WIDTH_DP = 360f

@Composable
private fun scale(value: Float): Float =
    value * LocalConfiguration.current.screenWidthDp / BASE_SCREEN_WIDTH_DP

val Int.sdp: Dp
    @Composable get() = scale(toFloat()).dp

val Double.sdp: Dp
    @Composable get() = scale(toFloat()).dp

val Int.ssp: TextUnit
    @Composable get() = scale(toFloat()).sp

/** Function form of [sdp]; callers name the value `dp`, `sdp` or `size`. */
@Composable
fun getSdp(dp: Int = 0, sdp: Int = dp, size: Int = sdp): Dp = size.sdp

@Composable
@JvmName("getSdpOf")
fun Int.getSdp(): Dp = sdp

/** Function form of [ssp]; callers name the value `sem`. */
@Composable
@JvmName("getSspFunction")
fun getSsp(sem: Int): TextUnit = sem.ssp

@Composable
@JvmName("getSspOf")
fun Int.getSsp(): TextUnit = ssp
