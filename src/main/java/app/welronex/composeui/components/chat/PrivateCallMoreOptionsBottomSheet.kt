/*
 * Shows a bottom sheet with one private-call row priced from ratePerMin, and starts the call only
 * once camera and microphone permissions are held. A tap on the row runs a coroutine that checks
 * those permissions and requests any that are missing. If they are granted, it hides the sheet,
 * then reports approval, then reports dismissal. CallRateListItem draws each row: a message icon
 * and title on the left, and a coin icon with the rate pushed to the right edge.
 */
package app.welronex.composeui.components.chat

import android.Manifest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.chat.PrivateCallRate

import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun PrivateCallMoreOptionsBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    onRateSelected: (PrivateCallRate) -> Unit = {},
    onCallApproved:()->Unit,
    ratePerMin: String
) {
    // The sheet state and the coroutine scope are remembered here because hide() is a suspend call
    // and must run from a click handler inside a coroutine.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // Camera and audio are checked together, so allPermissionsGranted is true only when both are
    // granted.
    val multiPermissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
        )
    )

    // ---- DUMMY DATA ----
    val dummyCallRateItems = (1..1).toList().map {
        // The range 1..1 yields exactly one row; for example, a ratePerMin of "50" becomes the
        // rate text "50/min".
        PrivateCallRate(
            title = "Private Call",
            rate = "$ratePerMin" + "/min",
        )
    }

    // When show is false, nothing is composed at all, so the sheet state starts fresh each time
    // the sheet reappears.
    if (show) {
        CommonBottomSheet(
            modifier = Modifier.wrapContentSize(),
            show = show,
            sheetState = sheetState,
            onDismissRequest = {
                onDismiss()
            }
        ) {

            LazyColumn(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 2.sdp),
                contentPadding = PaddingValues(
                    horizontal = 2.sdp,
                    vertical = 2.sdp
                ),
                verticalArrangement = Arrangement.spacedBy(2.sdp)
            ) {

                // Each PrivateCallRate becomes one CallRateListItem, and every row shares the same
                // permission-gated click handler.
                items(dummyCallRateItems) { filter ->
                    CallRateListItem(
                        item = filter,
                        onClick = {
                            coroutineScope.launch {
                                // This flag is true only when both permissions were already held
                                // at the moment of the tap; otherwise the system permission
                                // request is launched and the flag stays false.
                                var hasPermissionsGranted = if (multiPermissionsState.allPermissionsGranted) {
                                    true // Permissions are already granted, proceed with the action
                                } else {
                                    multiPermissionsState.launchMultiplePermissionRequest()
                                    false;
                                }
                                SalsaLogger.d("CJ", "Permissions granted: $hasPermissionsGranted")
                                // The second check reads the permission state as it stands right
                                // after the request was launched, so the call proceeds only if
                                // both permissions are granted at this point.
                                if (hasPermissionsGranted || multiPermissionsState.allPermissionsGranted) {
                                    SalsaLogger.d("CJ", "Permissions granted: $hasPermissionsGranted")
                                    // The sheet is hidden before the callbacks run, so its closing
                                    // animation finishes first; onDismiss comes last so the caller
                                    // clears show only after the call has been approved.
                                    sheetState.hide()
                                    onCallApproved()
                                    onDismiss()
                                }
                            }

                        }
                    )
                }
            }
        }
    }
}

/* ----------------------------- LIST ITEM ----------------------------- */

@Composable
fun CallRateListItem(
    item: PrivateCallRate,
    onClick: () -> Unit = {},
) {

    // Clickable comes after the 24 sdp start padding, so that padded strip is not part of the
    // touch target; the whole row is 40 sdp tall.
    Row(
        modifier = Modifier
            .padding(
                start = 24.sdp
            )
            .wrapContentHeight()
            .height(40.sdp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is decorative, with a null contentDescription, so screen readers announce only
        // the title and rate text.
        Icon(
            painter = painterResource(R.drawable.ic_message),
            contentDescription = null,
            tint = Color.White
        )

        Text(
            text = item.title,
            modifier = Modifier
                .padding(start = 6.sdp),
            style = TextStyle(
                fontSize = 12.ssp,
                fontWeight = androidx.compose.ui.text.font.FontWeight(400),
                color = Color(0xFFFDFDFD),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                lineHeight = 16.ssp
            )
        )

        // The weighted spacer takes all the free width, which pushes the coin and rate group to
        // the row's end.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(16.sdp),
                tint = Color(0xFFFFC107)
            )

            // The 25 sdp end padding keeps the rate text clear of the sheet's right edge.
            Text(
                text = item.rate,
                modifier = Modifier.padding(start = 5.sdp, end = 25.sdp),
                style = TextStyle(
                    fontSize = 12.ssp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight(400),
                    color = Color(0xFFFDFDFD),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
        }



    }
}

/**
 * Draws a single row with fixed sample values, and its click does nothing.
 */
@Composable
fun PreviewCallRateListItem() {
    CallRateListItem(
        item = PrivateCallRate(
            title = "Private Call",
            rate = "1200/min",
        )
    )
}
