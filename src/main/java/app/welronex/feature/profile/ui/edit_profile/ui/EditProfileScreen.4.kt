package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

// Tappable row with a gender label, its value and an arrow icon.
@Composable
fun UserGenderInfoRow(label: String, value: String, onClick: () -> Unit = {}) {

    // clickable comes before padding, so the tap target and ripple also cover the 10.sdp vertical
    // padding. With the default empty onClick the row still shows a ripple but does nothing.
    Row(
        modifier = Modifier.clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(vertical = 10.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // Weights 1f and 2f split the row width between the label and the value group. A 360-wide
        // row gives the label 120 and the value with its arrow 240.
        Text(
            text = label,
            modifier = Modifier.padding(start = 12.sdp).weight(1f),
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = 14.ssp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.ssp
            )
        )

        // SpaceBetween keeps the arrow at the right edge whatever the length of the value.
        Row(
            modifier = Modifier.weight(2f).padding(end = 12.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value,
                modifier = Modifier.padding(end = 10.sdp),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "gender arrow",
                tint = Color.Gray
            )
        }
    }
}
