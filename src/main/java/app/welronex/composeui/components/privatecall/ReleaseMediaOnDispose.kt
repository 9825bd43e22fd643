/*
 * Stops and releases a shared media player and tone generator when its disposable effect leaves
 * composition, reading each through a Ref holder so that later-assigned instances are seen.
 */
package app.welronex.composeui.components.privatecall

import android.media.MediaPlayer
import android.media.ToneGenerator

import androidx.compose.runtime.DisposableEffectResult

import kotlin.jvm.internal.Ref

class ReleaseMediaOnDispose(
    private val mediaPlayerRef: Ref.ObjectRef<MediaPlayer?>,
    private val toneGeneratorRef: Ref.ObjectRef<ToneGenerator?>,
) : DisposableEffectResult {
    override fun dispose() {
        // The safe calls skip null elements.
        mediaPlayerRef.element?.stop()
        mediaPlayerRef.element?.release()
        toneGeneratorRef.element?.stopTone()
        toneGeneratorRef.element?.release()
    }
}
