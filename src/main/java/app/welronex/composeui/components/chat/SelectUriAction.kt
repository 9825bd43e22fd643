/*
 * Builds a click callback that stores the given Uri as the selection.
 */
package app.welronex.composeui.components.chat

import android.net.Uri

import androidx.compose.runtime.MutableState

internal fun selectUriAction(uri: Uri, selected: MutableState<Uri?>): () -> Unit = { selected.value = uri }
