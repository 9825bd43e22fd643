/*
 * Shows the premium photo screen for the chosen image and maps its callbacks to chat events,
 * hiding the screen on back and after either send.
 */
package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.welronex.composeui.components.chat.SendPremiumPhotoScreen
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState
import com.example.logger.SalsaLogger

@Composable
internal fun SendPremiumPhotoContent(
    state: ChatDetailsState,
    onEvent: (ChatDetailsEvent) -> Unit,
    context: Context,
    selectedImageUri: MutableState<Uri?>,
    showPremiumPhotoScreen: MutableState<Boolean>,
) {
    // Requires selectedImageUri to be non-null because of !!; a null gift list becomes empty, the
    // gift send ignores its first argument and logs cost, and the plain send uses the selected
    // image when given a null uri.
    SendPremiumPhotoScreen(
        uri = selectedImageUri.value!!,
        giftList = state.giftList.second ?: emptyList(),
        onBackClick = { showPremiumPhotoScreen.value = false },
        onSendClickWithGift = { _, cost, gift ->
            SalsaLogger.d("cost", cost.toString())
            onEvent(
                ChatDetailsEvent.SendMediaOnServerPremium(context, selectedImageUri.value!!, gift)
            )
            showPremiumPhotoScreen.value = false
        },
        onSendWithoutGift = { uri ->
            onEvent(
                ChatDetailsEvent.SendMediaFromUri(context, uri ?: selectedImageUri.value!!)
            )
            showPremiumPhotoScreen.value = false
        }
    )
}
