/*
 * Draws the block-user sheet with the username held in shared state; cancel and block both just
 * hide the sheet by setting its flag to false.
 */
package com.welronex.guest.activity.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Both states belong to the caller; this class reads the name and writes only the visibility flag.
 */
internal class BlockUserSheetContent(
    private val blockUserName: MutableState<String>,
    private val showBlockSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // BLOCK USER SHEET
        BlockUserSheet(
            username = blockUserName.value,
            onCancel = { showBlockSheet.value = false },
            onBlock = { showBlockSheet.value = false }
        )
    }
}
