/*
 * A phone-number entry row: a country dropdown on the left and a text field filling the rest,
 * inside a rounded box with a white border. The selected country lives in local state. A
 * LaunchedEffect sets it again whenever the country list or the phone number changes, and a pick
 * from the dropdown also sets it. The text field is controlled: it shows the caller's
 * phoneNumber.number, and each edit goes out through onPhoneNumberChanged with the selected
 * country's short name and code, so the typed text only appears once the caller passes back an
 * updated PhoneNumber.
 */
package app.welronex.composeui.components.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.welronex.composeui.R
import app.welronex.core.common.utils.limitPhoneNumberLength
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.local.feature.auth.PhoneNumber
import unnamed.CountryDropdown

@Composable
fun PhoneNumberInput(
    modifier: Modifier,
    countryList: List<CountryEntity>?,
    phoneNumber: PhoneNumber?,
    onCountrySelected: (CountryEntity) -> Unit,
    onPhoneNumberChanged: (String?,String?,String) -> Unit,
) {
    // Starts as null, so the dropdown gets no selection on the first composition until the effect
    // below has run.
    val selectedCountry = remember { mutableStateOf<CountryEntity?>(null) }

    // Country of the given number, else the default one, else India, else the first one
    LaunchedEffect(countryList,phoneNumber) {
        // The result is null when countryList is null or empty. A dropdown pick holds only until
        // countryList or phoneNumber changes; then this lookup runs again, so a pick survives only
        // if the caller's PhoneNumber carries the matching countryCode.
        selectedCountry.value =
            countryList?.find { it.countryCode == phoneNumber?.countryCode }
                ?: countryList?.find { it.isDefault }
                        ?: countryList?.find { it.shortName == "IN" }
                        ?: countryList?.firstOrNull()

    }


    // The box is 45.sdp tall, with the background and the 1.sdp white border sharing the same
    // 8.sdp rounded shape.
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .height(45.sdp)
            .background(brush = Brush.linearGradient(
                listOf(Color.Transparent, Color.Transparent)
            ), shape = RoundedCornerShape(8.sdp))


            .border(
                width = 1.sdp,
                color = Color.White,
                shape = RoundedCornerShape(8.sdp)
            )
    ) {
        // These two references tie the dropdown and the text field together so the field can be
        // placed against the dropdown's end edge.
        val (countryDropdown, textField) = createRefs()

        // Linking both top and bottom to the parent centres the dropdown vertically at the start
        // edge.
        CountryDropdown(
            selectedCountry = selectedCountry.value,
            countryList = countryList,
            onCountrySelected = { country ->
                selectedCountry.value = country
                onCountrySelected(country)
            },
            modifier = Modifier.constrainAs(countryDropdown) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            )

        // A null phoneNumber or number shows an empty field, which brings up the placeholder.
        TextField(
            value = phoneNumber?.number?: "",
            onValueChange = {
                    onPhoneNumberChanged(
                        selectedCountry.value?.shortName ,
                        selectedCountry.value?.countryCode ,
                        it.limitPhoneNumberLength(selectedCountry.value?.shortName)
                    )

            },
            textStyle = TextStyle(
                color = Color(
                    0xFFFFFFFF
                ),
                fontSize = 14.ssp,
                fontWeight = FontWeight(
                    400
                ),

                fontFamily = FontFamily(Font(
                    R.font.roboto_regular)),

                ),

            placeholder = {
                Text(
                    text = "phone number",
                    color = Color(
                        0xFFFFFFFF
                    ),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight(
                        400
                    ),

                    fontFamily = FontFamily(Font(
                        R.font.roboto_regular)),

                    )
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Phone
            ),
            singleLine = true,
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
            ),

            modifier = Modifier.constrainAs(textField){
                // With fillToConstraints, the field's width is whatever space is left between the
                // dropdown's end and the parent's end.
                start.linkTo(countryDropdown.end)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width= Dimension.fillToConstraints
            }.padding(0.dp)
        )
    }
}

@Preview
@Composable
fun PhoneNumberInputPreview() {
    // The sample codes are chosen so that none matches the sample phone number's code.
    val countries = listOf(
        CountryEntity("United States", "US", "USD", "+88", "https://example.com/us.png", false),
        CountryEntity("Bangladesh", "BD", "BDT", "+99", "https://example.com/bd.png", true),
        CountryEntity("India", "IN", "INR", "+77", "https://example.com/in.png", false)
    )
    // "+880" matches none of "+88", "+99" or "+77", so the effect falls through to the default
    // entry, and Bangladesh is preselected.
    val phoneNumber = PhoneNumber("BD", "+880", "1712345678")
    PhoneNumberInput(
        modifier = Modifier,
        countryList = countries,
        phoneNumber = phoneNumber,
        onCountrySelected = {},
        onPhoneNumberChanged = { _, _, _ -> }
    )
}
