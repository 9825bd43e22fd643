/*
 * Renders one withdrawal request as a card. The status enum decides the label, color and icon in
 * one when, and it also decides which detail lines appear. PENDING shows the reference and sent
 * date only, APPROVED adds the decision date, and REJECTED adds the decision date and the reason.
 * isActive changes nothing but the outline color, white or transparent.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.feature.withdrawal.R
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalRequest
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalStatus

/**
 * One withdrawal request: title and date, the diamonds and rupees involved, its status, and the
 * reference and dates. A rejected request also shows its reason. An active card is outlined.
 */
@Composable
fun WithdrawalRequestCard(
    request: WithdrawalRequest,
    isActive: Boolean
) {
    val shape = RoundedCornerShape(12.dp)
    // The when is used as a value, so it must cover every WithdrawalStatus; a new constant will
    // not compile until it gets a branch. The Triple is destructured in order. For example,
    // REJECTED gives "Rejected", red and the cross icon.
    val (statusText, statusColor, statusIcon) = when (request.status) {
        WithdrawalStatus.APPROVED -> Triple("Approved", Color(0xFF4CAF50), R.drawable.feature_withdrawal_ic_check_green)
        WithdrawalStatus.REJECTED -> Triple("Rejected", Color(0xFFF44336), R.drawable.feature_withdrawal_ic_cross)
        WithdrawalStatus.PENDING -> Triple("Pending", Color(0xFFFFC107), R.drawable.feature_withdrawal_ic_note)
    }

    // Clip, background and border all use the same shape, so the outline follows the rounded
    // corners. The border only draws and takes no layout space, so changing isActive repaints the
    // card without moving its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(0xFF1E1E1E))
            .border(1.dp, if (isActive) Color.White else Color.Transparent, shape)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted column takes the leftover width, so the status icon and label sit at
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(request.title, color = Color.White, fontSize = 15.sp)
                Text(request.date, color = Color.Gray, fontSize = 12.sp)
            }
            Icon(
                painter = painterResource(statusIcon),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(statusText, color = statusColor, fontSize = 13.sp)
        }

        Spacer(Modifier.height(12.dp))

        // Diamonds print with plain toString. Rupees get a ₹ prefix through the string template,
        // so 250 shows as "₹250".
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_diamond_icon),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(request.diamonds.toString(), color = Color.White, fontSize = 14.sp)
            Spacer(Modifier.width(16.dp))
            Text("₹${request.rupees}", color = Color.White, fontSize = 14.sp)
        }

        Spacer(Modifier.height(12.dp))

        DetailLine("Reference ID", request.referenceId)
        DetailLine("Request sent", request.requestSentDate)
        // Any status other than PENDING shows the decision date, which means both APPROVED and
        // REJECTED.
        if (request.status != WithdrawalStatus.PENDING) {
            DetailLine("Decision date", request.decisionDate)
        }
        // The reason appears only for REJECTED and always comes after the decision date.
        if (request.status == WithdrawalStatus.REJECTED) {
            DetailLine("Reason", request.rejectionReason)
        }
    }
}

/**
 * In the Row, the value is not weighted, so it is measured first. The weighted label then gets
 * whatever width is left, and a very long value squeezes the label.
 */
@Composable
private fun DetailLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, color = Color.Gray, fontSize = 12.sp, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontSize = 12.sp)
    }
}
