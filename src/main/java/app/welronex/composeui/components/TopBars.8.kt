package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout

import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Composable top bar for the Help screen.
 *
 * Displays a back button, an optional title and a call-center action.
 *
 * @param backIcon drawable resource for the back icon.
 * @param callCenterIcon drawable resource for the call-center icon.
 * @param onBackClick invoked when the back button is pressed.
 * @param onCallCenterClick invoked when the call-center button is pressed.
 * @param height height of the bar.
 * @param iconTint color resource used to tint the icons.
 * @param title optional text displayed next to the back button.
 * @param titleStyle text style for the title.
 * @param hasBackground whether the bar has a background color.
 */
@Composable
fun HelpTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    @DrawableRes callCenterIcon: Int = R.drawable.ic_call_center,
    onBackClick: () -> Unit = {},
    onCallCenterClick: () -> Unit = {},
    height: Dp = 36.sdp,
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    hasBackground: Boolean = false
) {

    // Without a background the bar is transparent, so whatever is drawn behind it shows through.
    val background = if (hasBackground)
        colorResource(R.color.compose_ui_background)
    else Color.Transparent
    val startPadding = 8.sdp
    val endPadding = 10.sdp

    // Padding comes before background, so the 10.sdp top and bottom and the side insets stay
    // outside the colored area. Height is applied last, so it sizes the inner box only. With the
    // defaults the bar takes 36.sdp + 10.sdp + 10.sdp = 56.sdp in total.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = startPadding, top = 10.sdp, end = endPadding, bottom = 10.sdp)
        .background(color = background)
        .height(height)
    ConstraintLayout(modifier = modifier) {
        val (backRef, titleRef, callCenterRef) = createRefs()
        IconButton(
            onClick = { onBackClick() },
            modifier = Modifier.constrainAs(backRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Icon(
                painter = painterResource(backIcon),
                tint = colorResource(iconTint),
                contentDescription = null)
        }
        // With a null title no Text is composed, and titleRef is left without constraints.
        title?.let {
            Text(
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(backRef.end)
                    top.linkTo(backRef.top)
                    bottom.linkTo(backRef.bottom)
                    // The title is vertically aligned with the back button and centered across the
                    // whole bar, not just the space after the button.
                    centerHorizontallyTo(parent)
                },
                text = title,
                style = titleStyle
            )
        }
        // This button is pinned to the end edge and centered vertically, mirroring the back
        // button.
        IconButton(
            onClick = { onCallCenterClick() },
            modifier = Modifier.constrainAs(callCenterRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Icon(
                painter = painterResource(callCenterIcon),
                tint = colorResource(iconTint),
                contentDescription = null
            )
        }
    }
}

/**
 * Header with a back button and two lines of text.
 */
@Composable
fun CreateEasyPPKA(
    @ColorRes backgroundColor: Int = R.color.compose_ui_black,
    @ColorRes textColor: Int = R.color.compose_ui_white,
    @DrawableRes backButtonImage: Int = R.drawable.ic_back,
    topText: String = "Lorem ipsum",
    topTextFontWeight: FontWeight = FontWeight.Medium,
    topTextTextStyle: TextStyle = MaterialTheme.typography.headlineLarge,
    bottomText: String = "Lorem ipsum",
    bottomTextFontWeight: FontWeight = FontWeight.Medium,
    bottomTextTextStyle: TextStyle = MaterialTheme.typography.headlineSmall,
    onBackClick: (() -> Unit)? = null
) {
    // The context is read during composition because the status bar height is looked up from it.
    val context = LocalContext.current

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = colorResource(id = backgroundColor)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = with(LocalDensity.current) {
                        // The status bar height is converted with the current density as a pixel
                        // count. This pushes the content below the status bar while the Surface
                        // color still fills the area behind it.
                        context.getStatusBarHeight().toDp()
                    }
                )
                .padding(
                    bottom = 36.sdp
                )
                .padding(
                    start = 8.sdp,
                    end = 8.sdp
                )
        ) {
            val (helpPPKA, arrowImage, logoImage) = createRefs()

            Box(modifier = Modifier
                .fillMaxWidth()
                .constrainAs(helpPPKA) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.CenterStart) {
                Image(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable { onBackClick?.invoke() },
                    painter = painterResource(id = backButtonImage),
                    contentDescription = "back arrow")
            }

            // Both texts are pinned to the parent top and pushed down by 50.sdp of top padding,
            // which places them below the back-arrow row. The top text sits at the start and the
            // bottom text sits at the end.
            Text(
                text = topText,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 4.sdp, top = 50.sdp)
                    .constrainAs(logoImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                color = colorResource(id = textColor),
                fontWeight = topTextFontWeight,
                style = topTextTextStyle
            )
            Text(
                text = bottomText,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(arrowImage) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 6.sdp, top = 50.sdp),
                color = colorResource(id = textColor),
                fontWeight = bottomTextFontWeight,
                style = bottomTextTextStyle,
            )
        }
    }
}

/**
 * Preview of [CreateEasyPPKA] with its default parameters.
 */
@Preview
@Composable
fun EzloPPKAPreview() {
    CreateEasyPPKA()
}
