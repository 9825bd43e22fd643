/*
 * Hosts a single-select gallery picker in a bottom sheet and routes the picked file by its MIME
 * type. On finish it stores the Uri in the caller's selectedUri state and closes the sheet through
 * showMediaChooserBottomSheetCustom. It then sends images as an upload event and videos as a
 * send-from-Uri event, and shows a toast for anything else.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.chat.SingleSelectGalleryPicker
import app.welronex.feature.chatdetails.ui.getMimeType
import app.welronex.feature.profile.ui.my_profile.state.MyProfileEvent

class MyProfileModalBottomSheetContent(
    private val context: Context,
    private val onEvent:(MyProfileEvent)->Unit,
    private val selectedUri: MutableState<Uri?>,
    private val showMediaChooserBottomSheetCustom: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The sheet content fills the width and 80% of the available height, anchored top-left.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            contentAlignment = Alignment.TopStart
        ) {
            SingleSelectGalleryPicker(
                onFinish = remember(context, onEvent) { { requestPart, uri ->
                    selectedUri.value = uri
                    showMediaChooserBottomSheetCustom.value = false

                    // A null MIME type becomes an empty string, which matches neither prefix and
                    // falls through to the toast branch.
                    val mimeType = context.getMimeType(uri!!).orEmpty()
                    when {
                        mimeType.startsWith("image/") -> {
                            onEvent(MyProfileEvent.UploadPhoto(requestPart))
                        }
                        mimeType.startsWith("video/") -> {
                            // The Uri is read back from selectedUri, which was set at the start of
                            // this handler.
                            onEvent(MyProfileEvent.SendMediaFromUri(context, selectedUri.value!!))
                        }
                        else -> {
                            Toast.makeText(context, "Unsupported file: $mimeType", Toast.LENGTH_SHORT).show()
                        }
                    }
                } },
                onCancel =  remember { {
                    showMediaChooserBottomSheetCustom.value = false
                } },
            )
        }
    }
}
