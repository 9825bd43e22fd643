/*
 * Renders one host card in a lazy list and wires its audio and video buttons to permission checks
 * before a private call is started through the view model. Each call reads the item by index and
 * the current user from the shared screen state, so the card recomposes when that state changes.
 * Audio needs only the microphone, while video needs both camera and microphone, requested one at
 * a time.
 */
package com.mivoza.privatecall.dedicated.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.local.feature.profile.UserEntity

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
internal class DedicatedCallItemContent(
    private val items: List<UserLiveItem>,
    private val micPermissionState: PermissionState,
    private val viewModel: DedicatedCallViewModel,
    private val cameraPermissionState: PermissionState,
    private val stateDelegate: State<DedicatedCallState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws.
        val lastItem = items[index]
        val currentUser: UserEntity? = stateDelegate.value.currentUser
        // This is true when there is no current user or useReceiverBalance is false or null, so
        // only an explicit true disables video.
        val canAffordVideo = currentUser?.useReceiverBalance != true
        val onAudioClick = {
            // Audio: only require microphone permission
            if (!micPermissionState.status.isGranted) {
                // Granting here starts nothing, because the call waits for another tap.
                micPermissionState.launchPermissionRequest()
            } else {
                // Passing false selects an audio-only call, while the video path passes true.
                viewModel.startPrivateCall(lastItem, false)
            }
            Unit
        }
        val onVideoClick = {
            // Video: require both microphone and camera permissions
            val cam = cameraPermissionState.status.isGranted
            val mic = micPermissionState.status.isGranted

            if (cam && mic) {
                viewModel.startPrivateCall(lastItem, true)
            }

            // Request each missing permission
            else {
                // Camera first, then microphone
                if (!cam) {
                    // Only one request fires per click when both permissions are missing; no
                    // call starts until a later tap finds both granted.
                    cameraPermissionState.launchPermissionRequest()
                } else if (!mic) {
                    micPermissionState.launchPermissionRequest()
                }
            }
        }
        ConnectoStyleHostCard(
            user = lastItem,
            canAffordVideo = canAffordVideo,
            onAudioClick = onAudioClick,
            onVideoClick = onVideoClick,
        )
    }
}
