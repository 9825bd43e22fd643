/*
 * Draws one tappable row for a withdrawal payment method: the entity's drawable as an icon, a gap,
 * then its name in white text. The whole row is the click target and hands the entity back through
 * the callback.
 */
package app.welronex.composeui.components.withdrawal

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.withdrawal.PaymentMethodsEntity

/**
 * Holds one sample entry, the same values the preview builds inline.
 */
val dummyPaymentMethodsList: List<PaymentMethodsEntity> = listOf(
    PaymentMethodsEntity(1L, "Add credit or debit card", R.drawable.ic_debit_credit_card)
)

@Composable
fun PaymentMethodsItem(item: PaymentMethodsEntity, onClick: (PaymentMethodsEntity) -> Unit) {

    // Sizes go through getSdp and getSsp rather than literal dp or sp values.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(getSdp(30))
        .clickable {
            // Passes the item itself, so the caller knows which method was tapped without tracking
            // an index.
            onClick.invoke(item)
        }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription makes accessibility services skip the icon and rely on the
        // name text.
        Image(painter = painterResource(item.drawable),
            contentDescription = null, modifier = Modifier
                .height(getSdp(24))
                .width(getSdp(28)))
        Spacer(modifier = Modifier.width(getSdp(10)))
        // weight(1f) lets the text take all width left after the icon and spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = item.name, style = TextStyle(
                fontSize = 14.getSsp(),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                color = Color(0xFFFFFFFF),
                lineHeight = 16.getSsp()
            ))
        }

    }
}

@Composable
@Preview
fun PreviewPaymentMethodsItem() {
    // The trailing lambda is an empty onClick, so tapping in the preview does nothing.
    PaymentMethodsItem(PaymentMethodsEntity(1L, "Add credit or debit card", R.drawable.ic_debit_credit_card)) {
    }
}
