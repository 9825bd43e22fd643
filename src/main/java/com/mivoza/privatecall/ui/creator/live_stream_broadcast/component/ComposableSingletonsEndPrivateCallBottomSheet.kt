/*
 * Holds one shared composable lambda that shows the localized end-call button label in the normal
 * text style, for use as the content of a row-scoped button.
 */
package com.mivoza.privatecall.ui.creator.live_stream_broadcast.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.welronex.composeui.normalTextStyle
import app.welronex.privatecall.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons_EndPrivateCallBottomSheetKt` {
    /**
     * Content of the end call button.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.feature_privatecall_end_call_button),
            style = normalTextStyle(),
        )
    }
}
