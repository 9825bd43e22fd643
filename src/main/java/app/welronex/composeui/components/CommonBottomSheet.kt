/*
 * Wraps Material3 ModalBottomSheet with a configurable rounded shape and a container colour chosen
 * by resource id. The caller owns sheetState and decides what dismissing means.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R

/**
 * ModalBottomSheet and SheetState are experimental Material3 APIs, so an opt-in is required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonBottomSheet(
    sheetState: SheetState,
    cornerRadius: Dp = 12.dp,
    containerColorRes: Int = R.color.compose_ui_foreground,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // RoundedCornerShape(cornerRadius) rounds all four corners, not just the top two.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(cornerRadius),
        containerColor = colorResource(containerColorRes),
        content = content
    )
}
