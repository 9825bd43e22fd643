/*
 * Lays out an audio call as one centered column: a circular avatar, a gap, then a name. Both come
 * from whichever member of the call is not the current user. Because the member list is watched
 * live, the avatar and name change when members join or leave.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.core.designsystem.theme.sdp

import io.getstream.video.android.core.Call

/**
 * An audio-only call has no video to show, so the other member's avatar and name fill the screen.
 */
@Composable
fun ActiveAudioCallContent(call: Call, currentUserId: String) {
    // Collected with the lifecycle, so member changes recompose this screen only while it is at
    // least started. Each new list reruns the lookup below.
    val members by call.state.members.collectAsStateWithLifecycle()
    // The first member who is not this user; null while the members hold only this user.
    val other = remember(members, currentUserId) {
        // When there are several other members, only the first in list order is shown.
        members.firstOrNull { it.user.id != currentUserId }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The url is null while no other member is present, and it is handed to WelroNexAsyncImage
        // as it is. The 120.sdp square is clipped to a circle.
        WelroNexAsyncImage(
            url = other?.user?.image,
            modifier = Modifier
                .size(120.sdp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.height(16.sdp))
        // orEmpty gives a blank title, not the text "null", when there is no other member or the
        // member has no name.
        Text(
            text = other?.user?.name.orEmpty(),
            style = titleTextStyle(fontSize = getSsp(18))
        )
    }
}
