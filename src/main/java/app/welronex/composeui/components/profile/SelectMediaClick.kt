/*
 * Click handler that stores its item in the shared selectedMedia state; a null item leaves the
 * current selection unchanged.
 */
package app.welronex.composeui.components.profile

import androidx.compose.runtime.MutableState
import app.welronex.model.local.feature.profile.MediaEntity

internal class SelectMediaClick(
    private val item: MediaEntity?,
    private val selectedMedia: MutableState<MediaEntity?>,
) : () -> Unit {
    override fun invoke() {
        if (item != null) selectedMedia.value = item
    }
}
