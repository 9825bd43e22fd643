package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.designsystem.theme.sdp

import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.feature.ui.MessagesListItemContent
import com.mivoza.privatecall.feature.ui.MessagesListItemKey
import com.mivoza.privatecall.feature.ui.MessagesListItemType

/**
 * The in-call chat. Items are keyed by position, and system messages are shown or hidden for this
 * side of the call by [MessagesListItemContent]. A long press on another user's message reports
 * that user's id and name to [onEvent].
 */
@Composable
internal fun MessagesList(
    modifier: Modifier,
    state: LazyListState,
    messages: List<LiveStreamMessageItemData>,
    currentUserId: Long?,
    onEvent: (Long?, String) -> Unit,
    videoCallState: PrivateVideoCallState
) {
    val hideSystemMessage = remember { mutableStateOf(false) }
    val itemContent = MessagesListItemContent(messages, videoCallState, currentUserId, onEvent, hideSystemMessage)
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(top = 24.sdp),
        verticalArrangement = Arrangement.Bottom
    ) {
        items(
            count = messages.size,
            key = MessagesListItemKey({ index, _ -> index }, messages),
            contentType = MessagesListItemType(messages)
        ) { index ->
            itemContent(this, index)
        }
    }
}
