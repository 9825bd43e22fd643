/*
 * Builds an About page: a scaffold whose top bar sends a back event, over a column of rows showing
 * the installed app version and four web links. AboutScreen hosts AboutScreenContent and hands it
 * the scaffold's inner padding so the rows sit below the bar. Each link row becomes clickable and
 * opens its address in a viewer app through an ACTION_VIEW intent started from the composition's
 * context. CommonInfoRow draws every row as a light title over a grey value.
 */
package app.welronex.feature.profile.ui.about.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonTopBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.profile.ui.about.state.AboutEvent
import app.welronex.feature.profile.ui.about.state.AboutState

/**
 * The back arrow is the only place this function calls onEvent itself; state and onEvent are also
 * passed on to the content.
 */
@Composable
fun AboutScreen(
    state: AboutState,
    onEvent: (AboutEvent) -> Unit
) {
    WelroNexScaffold(
        topBar = {
            CommonTopBar(
                title = "About",
                onBackClick = { onEvent(AboutEvent.NavigateBack) }
            )
        }) { innerPadding ->
        AboutScreenContent(state, onEvent,innerPadding)
    }
}

/**
 * innerPadding defaults to no padding, so the content can render without a scaffold, as the
 * preview does.
 */
@Composable
fun AboutScreenContent(
    state: AboutState,
    onEvent: (AboutEvent) -> Unit, innerPadding: PaddingValues = PaddingValues(),
) {
    val context = LocalContext.current
    // Prepends https:// when the link has no http(s) scheme
    fun fixUrl(url: String): String = when {
        url.startsWith("http://") || url.startsWith("https://") -> url
        else -> "https://$url"
    }

    val termsUrl = "https://app-site.example/terms-conditions/"
    val privacyUrl = "https://app-site.example/privacy-policy/"
    val deleteAccountUrl = fixUrl("https://app-site.example/request-account-delete/")
    val faqUrl = fixUrl("https://app-site.example/faq")
    // Flag 0 asks for no extra package details. A null versionName and a missing package both show
    // "0.0.0".
    val appVersionName = try {
        context.packageManager
            .getPackageInfo(context.packageName, 0).versionName ?: "0.0.0"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "0.0.0"
    }

    // Padding comes before the background, so the colour fills only the area inside the scaffold's
    // insets.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(colorResource(id = R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        CommonInfoRow("Version", appVersionName)
        Spacer(modifier = Modifier.height(10.sdp))
        val termsLink = fixUrl(termsUrl)
        CommonInfoRow(
            title = "Terms of use",
            value = termsUrl,
            modifier = Modifier.clickable(enabled = termsUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsLink)))
            }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        val privacyLink = fixUrl(privacyUrl)
        CommonInfoRow(
            title = "Privacy policy",
            value = privacyUrl,
            modifier = Modifier.clickable(enabled = privacyUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink)))
            }
        )
        Spacer(modifier = Modifier.height(10.sdp))

        // Unlike terms and privacy, the delete and FAQ rows show the already-fixed address, and
        // their clicks open that same string.
        CommonInfoRow(
            title = "Delete account",
            value = deleteAccountUrl,
            modifier = Modifier.clickable(enabled = deleteAccountUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deleteAccountUrl)))
            }
        )
        Spacer(modifier = Modifier.height(10.sdp))

        CommonInfoRow(
            title = "Faq",
            value = faqUrl,
            modifier = Modifier.clickable(enabled = faqUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl)))
            }
        )

    }
}


/**
 * The defaults let the row be called with no arguments.
 */
@Composable
fun CommonInfoRow(title: String = "Version",
                  value: String = "1.1.1", modifier: Modifier = Modifier) {
    // The caller's modifier goes first, so a clickable passed in covers the whole full-width row,
    // vertical padding included.
    Row(modifier = modifier
        .fillMaxWidth()
        .padding(vertical = 10.sdp),
        verticalAlignment = Alignment.CenterVertically) {

        // weight(1f) gives the text column all of the row's remaining width.
        Column(modifier = Modifier.weight(1f).padding(start = 12.sdp)) {
            Text(
                text = title,
                style = TextStyle(
                    color = Color(0xfffdfdfd),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
            Text(
                text = value,
                style = TextStyle(
                    color = Color(0xff8a8a8a),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
        }
    }

}

/**
 * Each preview renders the same content at a different size, density or font scale, without the
 * scaffold or top bar.
 */
@Preview(name = "Phone", device = Devices.PIXEL_9_PRO)
@Preview(name = "Today Spec", device = "spec:width=640dp,height=360dp,dpi=480,orientation=landscape", fontScale = 1.0f)
@Preview(name = "foldable", showSystemUi = true, device = "id:pixel_fold", fontScale = 0.5f)
@Preview(name = "Tab", device = Devices.PIXEL_TABLET)
@Preview(name = "personal-assistant", device = "spec:width=320dp,height=455dp,dpi=320", fontScale = 0.5f)
@Preview(name = "pad", device = "spec:width=800dp,height=1280dp,dpi=320", fontScale = 0.5f)
@Preview(device = "spec:width=984dp,height=1260dp,dpi=160")
@Preview(device = "spec:width=240dp,height=260dp,dpi=240")
@Preview(device = "spec:width=240dp,height=260dp,dpi=240")
@Composable
fun AboutScreenPreview() {
    WelroNexAppTheme(){
        // An empty AboutState and a no-op event handler are enough here, because the content reads
        // neither of them to draw its rows.
        AboutScreenContent(
             AboutState(

            ),
        {})
    }
}
