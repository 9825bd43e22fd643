/*
 * Renders one saved card as a clickable row, with a brand icon on the left and a type-and-digits
 * label beside it. The card number drives the row. It is classified into a CardType, and that type
 * picks the drawable. Both lookups are remembered, so recomposition skips them until their key
 * changes. A tap anywhere on the row hands the same CardsEntity back through onClick.
 */
package app.welronex.composeui.components.withdrawal

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import app.welronex.model.local.feature.withdrawal.CardType
import app.welronex.model.local.feature.withdrawal.CardsEntity
import app.welronex.model.local.feature.withdrawal.getCardType
import app.welronex.model.local.feature.withdrawal.getLastFourDigits

/**
 * This is a top-level mutable list holding one sample card, with the same values that the preview
 * builds.
 */
val dummyCreditCardsList = mutableListOf(
    CardsEntity(1,"4111111111111111", "Jane Doe","12/26")
)

@Composable
fun CreditDebitCardItem(item:CardsEntity,onClick:(item:CardsEntity) -> Unit) {

    // Keyed on the card number, so the type is worked out again if a different item arrives here.
    val cardType = remember(item.cardNumber) {
        item.cardNumber.getCardType()
    }

    // This is keyed on cardType rather than the number, so two cards of the same type reuse the
    // chosen drawable.
    val cardResource = remember(cardType) {
        when(cardType) {
            CardType.VISA -> R.drawable.visa
            CardType.MASTERCARD -> R.drawable.mastercard
            CardType.MAESTRO -> R.drawable.maestro
            CardType.AMERICAN_EXPRESS -> R.drawable.american_express
            CardType.DISCOVER -> R.drawable.discover
            // JCB gets the generic card icon, the same as any type not listed.
            CardType.JCB -> R.drawable.ic_debit_credit_card
            CardType.DINNERS_CLUB -> R.drawable.dinners_club
            else -> R.drawable.ic_debit_credit_card
        }
    }

    // The click target is the whole row, not just the icon or the label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(getSdp(30))
            .clickable(onClick = {
                onClick(item)
            }),
        verticalAlignment = Alignment.CenterVertically
    ){
        // There is no content description, because the label beside the icon already names the
        // card type.
        Image(
            painter = painterResource(cardResource),
            contentDescription = null,
            modifier = Modifier
                .height(getSdp(30))
                .width(getSdp(34))
        )
        Spacer(modifier = Modifier.width(getSdp(10)))
        // The weight makes the label column fill whatever width is left after the 34-unit icon and
        // the 10-unit spacer.
        Column(modifier = Modifier.weight(1F)) {
            val lastDigit = item.cardNumber.getLastFourDigits()
            // This joins the card type's string form and the result of getLastFourDigits with a
            // hyphen.
            val title = "$cardType-$lastDigit"
            Text(
                text = title,
                style = TextStyle(
                    fontSize = getSsp(14),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = getSsp(16),
                    color = Color(0xFFFFFFFF),
                    fontWeight = FontWeight(400),
                )
            )
        }
    }
}

/**
 * The preview uses a fixed Visa-style number and a click handler that does nothing.
 */
@Preview
@Composable
fun PreviewCreditDebitCardItem(){
    val item = CardsEntity(1,"4111111111111111", "Jane Doe","12/26")
    CreditDebitCardItem(item = item, onClick = {})
}
