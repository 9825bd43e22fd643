// Stand-in for the Stream Video SDK's CallType (the call type names).
package io.getstream.video.android.core.call

sealed class CallType(val name: String) {
    data object Default : CallType("default")
    data object Livestream : CallType("livestream")
}
