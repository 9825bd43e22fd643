/*
 * Builds a country picker and a follow-options menu with Jetpack Compose. CountryDropdown shows
 * the selected country through CountryDisplay next to a down arrow. A tap sets a local expanded
 * flag, which shows CountryListBottomSheet. Picking a country reports it upward through
 * onCountrySelected and closes the sheet, while dismissing only closes it. The chosen country is
 * held by the caller, so the display changes only when the caller passes back a new
 * selectedCountry. FollowingOptionDropdownMenu keeps no state: the caller owns expanded, and each
 * item runs its own callback and then onDismissRequest.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.bottomsheets.CountryListBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.auth.CountryEntity

@Composable
fun CountryDropdown(
    selectedCountry: CountryEntity?,
    countryList: List<CountryEntity>?,
    onCountrySelected: (CountryEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered for this composition and starts false; both the selection callback and onDismiss
    // reset it, so the sheet closes on either path.
    var expanded by remember { mutableStateOf(false) }

    // The clickable modifier covers the whole layout, so a tap on the flag, the code or the arrow
    // all open the sheet.
    ConstraintLayout(
        modifier = modifier
            .clickable { expanded = true }
    ) {
        // Here flag refers to the whole CountryDisplay block, not only the image inside it.
        val (flag, dropdownIcon) = createRefs()

        CountryDisplay(
            country = selectedCountry,
            modifier = Modifier.constrainAs(flag) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

        val spacing = 5.sdp
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.constrainAs(dropdownIcon) {
                // The arrow sits 5.sdp after the end of the CountryDisplay block and is centred on
                // it vertically.
                start.linkTo(flag.end, margin = spacing)
                top.linkTo(flag.top)
                bottom.linkTo(flag.bottom)
            }
        )

        // The sheet is always composed, and expanded only toggles its visible flag. The caller is
        // told of the choice before expanded is cleared, and this composable never stores the
        // country itself. A null countryList becomes an empty list, so the sheet always receives a
        // list.
        CountryListBottomSheet(
            onCountrySelect = { country ->
                onCountrySelected(country)
                expanded = false
            },
            visible = expanded,
            onDismiss = { expanded = false },
            countryList = countryList ?: emptyList()
        )
    }
}

@Composable
fun CountryDisplay(
    country: CountryEntity?,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        val (flag, countryCode) = createRefs()

        val spacing = 5.sdp
        val startSpacing = 8.sdp
        // A null country passes a null url to the image, along with an empty placeholder lambda.
        WelroNexAsyncImage(
            url = country?.flag,
            modifier = Modifier
                .size(24.sdp)
                .clip(CircleShape)
                .constrainAs(flag) {
                    // The 8.sdp start inset, the 24.sdp image and the 5.sdp gap place the code
                    // text 8 + 24 + 5 = 37.sdp from the layout's start edge.
                    start.linkTo(parent.start, margin = startSpacing)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            placeholder = {}
        )

        // A null country gives an empty string, so the Text still lays out beside the flag. The
        // colour 0xFFFFFFFF is opaque white, matching the arrow's tint.
        Text(
            text = country?.countryCode ?: "",
            style = TextStyle(
                fontSize = 14.ssp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                color = Color(0xFFFFFFFF),
                lineHeight = 16.ssp,
            ),
            modifier = Modifier
                .constrainAs(countryCode) {
                    // The text is centred vertically on the 24.sdp image, not on the parent.
                    start.linkTo(flag.end, margin = spacing)
                    top.linkTo(flag.top)
                    bottom.linkTo(flag.bottom)
                }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CountryDropdownPreview() {
    val countries = listOf(
        CountryEntity(
            name = "United States",
            shortName = "US",
            currency = "USD",
            countryCode = "+880",
            flag = "https://example.com/us.png",
            isDefault = false
        ), CountryEntity(
            name = "Bangladesh",
            shortName = "BD",
            currency = "BDT",
            countryCode = "+99",
            flag = "https://example.com/bd.png",
            isDefault = true
        ), CountryEntity(
            name = "India",
            shortName = "IN",
            currency = "INR",
            countryCode = "+77",
            flag = "https://example.com/in.png",
            isDefault = false
        )
    )

    // The selection is kept in state so that choosing from the sheet updates the shown country. It
    // starts at the first sample entry.
    val selectedCountry = remember { mutableStateOf(countries.first()) }

    CountryDropdown(
        selectedCountry = selectedCountry.value,
        countryList = countries,
        onCountrySelected = { selectedCountry.value = it },
    )
}

@Preview(showBackground = true)
@Composable
fun CountryDisplayPreview() {
    val countries = listOf(
        CountryEntity(
            name = "United States",
            shortName = "US",
            currency = "USD",
            countryCode = "+880",
            flag = "https://example.com/us.png",
            isDefault = false
        ), CountryEntity(
            name = "Bangladesh",
            shortName = "BD",
            currency = "BDT",
            countryCode = "+99",
            flag = "https://example.com/bd.png",
            isDefault = true
        ), CountryEntity(
            name = "India",
            shortName = "IN",
            currency = "INR",
            countryCode = "+77",
            flag = "https://example.com/in.png",
            isDefault = false
        )
    )

    val selectedCountry = remember { mutableStateOf(countries.first()) }
    CountryDisplay(
        selectedCountry.value,
    )
}

/**
 * The caller holds expanded, so the menu closes only when onDismissRequest changes that state
 * upstream.
 */
@Composable
fun FollowingOptionDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onUnfollowClick: () -> Unit,
    onViewProfileClick: () -> Unit,
    onMuteClick: () -> Unit
) {
    // The background colour comes from a resource. wrapContentSize aligns the menu content
    // top-centre within the space it is given.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .background(colorResource(R.color.compose_ui_foreground2))
            .wrapContentSize(Alignment.TopCenter)
    ) {
        // Each item calls its action first and onDismissRequest second, so the caller handles the
        // action before it is asked to close the menu.
        DropdownMenuItem(
            text = { Text(text = "Unfollow") },
            onClick = {
                onUnfollowClick()
                onDismissRequest()
            }
        )

        DropdownMenuItem(
            text = { Text(text = "View profile") },
            onClick = {
                onViewProfileClick()
                onDismissRequest()
            }
        )

        DropdownMenuItem(
            text = { Text(text = "Mute") },
            onClick = {
                onMuteClick()
                onDismissRequest()
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun FollowingOptionDropdownMenuPreview() {
    // expanded is true so the preview shows the menu open, and the empty callbacks make taps do
    // nothing.
    FollowingOptionDropdownMenu(
        expanded = true,
        onDismissRequest = {},
        onUnfollowClick = {},
        onViewProfileClick = {},
        onMuteClick = {}
    )
}
