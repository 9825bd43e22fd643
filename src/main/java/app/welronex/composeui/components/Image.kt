package app.welronex.composeui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.size.Size

/**
 * 서버 URL 또는 드로어블 리소스(errorDrawable)를 불러오는 AsyncImage 래퍼.
 * 로딩 중엔 placeholder, 실패 시엔 drawable을 보여주며, 크기는 512×512로 최적화됩니다.
 *
 * @param url 이미지 소스 URL
 * @param modifier Compose Modifier
 * @param placeholder 로딩 중 보여줄 Composable (기본: CircularProgressIndicator)
 * @param errorDrawable 실패 시 보여줄 드로어블 리소스 ID
 * @param scale ContentScale (기본: Crop)
 */
@Composable
fun WelroNexAsyncImage(
    url: String?,
    modifier: Modifier,
    placeholder: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = 2.dp
        )
    },
    errorDrawable: Int = R.drawable.male,
    scale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    // Decoding is capped at 512×512 whatever the layout size, and the request is rebuilt on every
    // recomposition. A null url ends in the error slot.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
        .diskCachePolicy(CachePolicy.ENABLED)
        .size(Size(512, 512))
        .build()

    // The error drawable is always cropped to fill, whatever `scale` says; `scale` only applies to
    // the loaded image.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        loading = { placeholder() },
        error = {
            Image(
                painter = painterResource(id = errorDrawable),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        },
        contentScale = scale
    )
}

/**
 * 비디오 URL/파일 URI의 첫 프레임을 썸네일 이미지로 보여주는 Composable.
 * VideoFrameDecoder 기반의 커스텀 ImageLoader를 적용합니다.
 *
 * @param url 비디오 소스 URL 또는 파일 URI(.mp4)
 * @param modifier Compose Modifier
 */
@Composable
fun VideoThumbnail(
    url: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // 한 번만 만들어 재사용합니다.
    val imageLoader = remember {
        // Without keys, remember keeps the first loader for this call site, including the context
        // it captured.
        ImageLoader.Builder(context)
            .components {
                // The default loader cannot decode video, so this decoder is what turns a video
                // source into a frame.
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }

    // Reads the frame 4 ms in. With no loading or error slot, nothing is drawn until or unless it
    // succeeds.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .videoFrameMillis(4L)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build(),
        contentDescription = null,
        imageLoader = imageLoader,
        contentScale = ContentScale.Crop,
        modifier = modifier
    )
}
