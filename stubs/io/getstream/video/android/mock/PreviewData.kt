// Stand-in for the Stream Video SDK's preview data: a call for composable previews.
package io.getstream.video.android.mock

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.StreamVideo

val previewCall: Call by lazy { StreamVideo.preview().call("default", "preview") }
