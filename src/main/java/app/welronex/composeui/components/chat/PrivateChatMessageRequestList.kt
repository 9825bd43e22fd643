/*
 * Defines two content lambdas for the message-request list: a lazy-list item that shows an
 * empty-state notice, and a white 24 sdp delete icon.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import app.welronex.core.designsystem.theme.sdp
import app.welronex.composeui.R

/**
 * Composable singleton lambdas for the PrivateChatMessageRequestList composable functions.
 */
internal val PrivateChatMessageRequestListLambda1: @Composable LazyItemScope.() ->Unit = {
    val getRecentChat: List<Nothing> = emptyList()
    if (getRecentChat.isEmpty()) {
        // Shows the notice when the list is empty. The \n in the subtitle splits it over two
        // lines.
        PrivateChatNoRecentMessages(
            title = "No message requests",
            subTitle = "You don’t have any\nmessage requests."
        )
    }
}

internal val PrivateChatMessageRequestListLambda2: @Composable () ->Unit ={
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = "Delete",
        modifier = Modifier.size(24.sdp),
        tint = Color.White
    )
}
