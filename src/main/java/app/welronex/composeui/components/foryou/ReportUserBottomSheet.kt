package app.welronex.composeui.components.foryou

import androidx.compose.runtime.Composable
import app.welronex.composeui.components.livestream.LiveStreamReportUserBottomSheet

/**
 * Report sheet for a story's creator; the chosen reason goes to onReportSubmit. It is the same
 * sheet the live stream uses.
 */
@Composable
fun ReportUserBottomSheet(isVisible: Boolean, onDismiss: () -> Unit, onReportSubmit: (String) -> Unit) {
    LiveStreamReportUserBottomSheet(isVisible = isVisible, onDismiss = onDismiss, onReportUser = onReportSubmit)
}
