package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

// Read-only agency code row: a label, the code in a rounded box, and a note on how to remove it.
@Composable
fun FrozenAgencyCodeRow(agencyCode: String, extra: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.compose_ui_background))
            .padding(vertical = 10.sdp)
    ) {
        Text(
            "Have an agency code?",
            modifier = Modifier.padding(start = 12.sdp, bottom = 6.sdp),
            color = Color.White,
            fontSize = 12.ssp,
            fontFamily = FontFamily(Font(R.font.roboto_regular))
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1f and 2f split the row's width after padding one to two. For example, 300
            // units gives the label 100 and the code box 200.
            Text(
                text = "Code",
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            // Clipping comes before the background so the fill follows the rounded corners.
            // Padding comes after it, so it insets the text inside the box without shrinking the
            // box. The height is fixed at 40.dp and the clip also covers the child text, so a code
            // that wraps past that height is cut off.
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF2E2E2E))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The code is plain Text, not a text field, so it cannot be edited here. An empty
                // code still leaves the full 40.dp box, just blank.
                Text(
                    text = agencyCode,
                    color = Color.Gray,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            }
        }
        Text(
            "This is not visible to others. You can contact the agency if you need to remove the code.",
            modifier = Modifier.padding(start = 12.sdp, top = 12.dp),
            color = Color(0xFF9E9E9E),
            fontSize = 9.ssp,
            fontFamily = FontFamily(Font(R.font.roboto_regular))
        )
    }
}
