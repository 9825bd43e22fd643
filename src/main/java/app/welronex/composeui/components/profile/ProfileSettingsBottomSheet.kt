/*
 * Builds the profile settings menu inside a modal bottom sheet, and a full-screen dialog that
 * hosts a Tawk live-chat page in a WebView. ProfileSettingsBottomSheet wraps
 * ProfileBottomSheetComponents, which stacks section headers and rows made by CommonOption and
 * WithdrawMoneyOption, and it routes each row click back to the caller's callbacks. For chat,
 * TawkChatBottomSheet shows a dialog whose body is TawkChatWebView. That view loads the page
 * string built by tawkHtml and shows a spinner until the page calls onChatReady on the object
 * registered as AndroidBridge. The close button, back press, lifecycle stop and main-frame load
 * errors all lead to the single onDismiss callback.
 */
package app.welronex.composeui.components.profile

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import com.example.logger.SalsaLogger
import kotlinx.coroutines.launch

/**
 * Shows the settings menu in CommonBottomSheet while visible is true and wraps every row callback
 * so that it also calls onDismiss. Most wrappers animate the sheet closed through the shared
 * sheetState before running the caller's action. The transaction-history and chat-support wrappers
 * skip the animation and call their action and onDismiss straight away. The caller is expected to
 * turn visible to false from onDismiss, which removes the sheet from composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSettingsBottomSheet(
    visible: Boolean,
    diamondCount: Double?,
    onDismiss: () -> Unit,
    onPasswordsAndSecurityClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onShareProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onBlockUserClick: () -> Unit,
    onWithdrawMoneyClick: () -> Unit,
    onWithdrawalMethodsClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAboutClick: () -> Unit,
    onAddAnotherAccountClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDefaultMsgClicked: () -> Unit,
    onTransactionHistory: () -> Unit,
    onChatSupportClick: () -> Unit
) {
    // With skipPartiallyExpanded false the sheet may rest half-expanded. This state is remembered
    // across recompositions and shared by every click wrapper, so hide() animates the same sheet
    // that CommonBottomSheet draws.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // This scope belongs to the composition, so a hide() launched here is cancelled if the sheet
    // leaves composition. invokeOnCompletion still runs in that case, with a cancellation cause.
    val scope = rememberCoroutineScope()

    // When visible is false nothing below is composed, so show is always true inside this branch.
    if (visible) {
        CommonBottomSheet(
            sheetState = sheetState,
            show = visible,
            onDismissRequest = { onDismiss() }
        ) {
            // Most actions hide the sheet first, then run the callback and dismiss once it is hidden
            ProfileBottomSheetComponents(
                diamondCount = diamondCount,
                onPasswordsAndSecurityClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion runs whether hide() finished or was cancelled. The
                        // isVisible check lets the action and dismissal run only when the sheet
                        // really ended hidden, so a hide that is interrupted drops the click.
                        if (!sheetState.isVisible) {
                            // In every hiding wrapper the caller's action runs before onDismiss.
                            onPasswordsAndSecurityClick()
                            onDismiss()
                        }
                    }
                },
                onEditProfileClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onEditProfileClick()
                            onDismiss()
                        }
                    }
                },
                onShareProfileClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onShareProfileClick()
                            onDismiss()
                        }
                    }
                },
                onNotificationsClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onNotificationsClick()
                            onDismiss()
                        }
                    }
                },
                onBlockUserClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onBlockUserClick()
                            onDismiss()
                        }
                    }
                },
                onWithdrawMoneyClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onWithdrawMoneyClick()
                            onDismiss()
                        }
                    }
                },
                onWithdrawalMethodsClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onWithdrawalMethodsClick()
                            onDismiss()
                        }
                    }
                },
                onHelpClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onHelpClick()
                            onDismiss()
                        }
                    }
                },
                onAboutClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onAboutClick()
                            onDismiss()
                        }
                    }
                },
                onAddAnotherAccountClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onAddAnotherAccountClick()
                            onDismiss()
                        }
                    }
                },
                onLogoutClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onLogoutClick()
                            onDismiss()
                        }
                    }
                },
                onDefaultMsgClicked = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onDefaultMsgClicked()
                            onDismiss()
                        }
                    }
                },
                onTransactionHistory = {
                    onTransactionHistory()
                    onDismiss()
                },
                onChatSupportClick = { onChatSupportClick(); onDismiss() })
        }
    }

}

@Composable
fun ProfileBottomSheetComponents(
    diamondCount: Double? = null,
    onPasswordsAndSecurityClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onShareProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onBlockUserClick: () -> Unit,
    onWithdrawMoneyClick: () -> Unit,
    onWithdrawalMethodsClick: () -> Unit,
    onHelpClick: () -> Unit,
    onAboutClick: () -> Unit,
    onAddAnotherAccountClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDefaultMsgClicked: () -> Unit,
    onTransactionHistory: () -> Unit,
    onChatSupportClick: () -> Unit
) {
    // The scroll position is remembered across recompositions. verticalScroll lets the list grow
    // taller than the sheet, which is needed because the column holds four sections of rows.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // All four section headers use this pattern: the subtitle style copied with a muted grey
        // color and a 10 ssp font size, indented 24 sdp to line up with the rows below.
        Text(
            text = stringResource(R.string.compose_ui_Account),
            modifier = Modifier.padding(horizontal = 24.sdp),
            style = subtitleTextStyle().copy(
                color = Color(0xFF727272), fontSize = 10.ssp
            ),
        )
        Spacer(modifier = Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_edit_profile,
            titleText = stringResource(R.string.compose_ui_edit_profile),
            onClick = { onEditProfileClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_share,
            titleText = stringResource(R.string.compose_ui_share_profile),
            onClick = { onShareProfileClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_notifications,
            titleText = stringResource(R.string.compose_ui_notifications),
            onClick = { onNotificationsClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_block_user,
            titleText = stringResource(R.string.compose_ui_blocked_users),
            onClick = { onBlockUserClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        Text(
            text = stringResource(R.string.compose_ui_creator_tools),
            modifier = Modifier.padding(horizontal = 24.sdp),
            style = subtitleTextStyle().copy(
                color = Color(0xFF727272),
                fontSize = 10.ssp
            ),
        )

        Spacer(Modifier.height(13.sdp))
        // Only a null count gives the "not available" text. A negative count such as -20.0 falls
        // into the first branch and reads "Need 1520 more".
        val needMoreDiamondsText = when {
            // toInt truncates toward zero, so 1200.7 diamonds gives "Need 300 more" (1500 - 1200).
            // Counts of 1500 or more reach the eligible message.
            diamondCount != null && diamondCount.toInt() < 1500 ->
                "Need ${1500 - diamondCount.toInt()} more to redeem money"

            // This branch has no threshold check of its own. It depends on the first branch having
            // already taken every non-null count below 1500.
            diamondCount != null -> "Congratulations! You are eligible to redeem money."
            else -> "Diamond count not available."
        }



        // Unlike the other rows, this one receives the raw diamond count, which it shows beside
        // the title.
        WithdrawMoneyOption(
            diamondCount = diamondCount,
            icon = R.drawable.ic_diamond,
            titleText = stringResource(R.string.compose_ui_withdraw_money),
            descText = needMoreDiamondsText,
            onClick = { onWithdrawMoneyClick() }
        )
        Spacer(Modifier.height(10.sdp))

        CommonOption(
            icon = R.drawable.ic_wallet,
            titleText = stringResource(R.string.compose_ui_manage_withdrawal_methods),
            onClick = { onWithdrawalMethodsClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))

        Text(
            text = stringResource(R.string.compose_ui_info_and_support),
            modifier = Modifier.padding(horizontal = 24.sdp),
            style = subtitleTextStyle().copy(
                color = Color(0xFF727272),
                fontSize = 10.ssp
            ),
        )
        Spacer(modifier = Modifier.height(13.sdp))
        CommonOption(
            icon = R.drawable.ic_help,
            titleText = stringResource(R.string.compose_ui_help),
            onClick = { onHelpClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_info,
            titleText = stringResource(R.string.compose_ui_about),
            onClick = { onAboutClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        // The parent wrapper for this row calls its action without waiting for the hide animation.
        CommonOption(
            icon = R.drawable.ic_coin,
            titleText = stringResource(R.string.compose_ui_transaction_history),
            onClick = { onTransactionHistory() }
        )

        Spacer(modifier = Modifier.height(10.sdp))
        // Like transaction history, the parent wrapper for this row calls its action and onDismiss
        // immediately.
        CommonOption(
            icon = R.drawable.ic_call_center,
            titleText = stringResource(R.string.compose_ui_chat_support),
            onClick = { onChatSupportClick() }
        )
        Spacer(modifier = Modifier.height(10.sdp))
        Text(
            text = stringResource(R.string.compose_ui_logins),
            modifier = Modifier.padding(horizontal = 24.sdp),
            style = subtitleTextStyle().copy(
                color = Color(0xFF727272),
                fontSize = 10.ssp
            ),
        )
        Spacer(Modifier.height(10.sdp))
        CommonOption(
            icon = R.drawable.ic_logout,
            titleText = stringResource(R.string.compose_ui_logout),
            onClick = { onLogoutClick() }
        )
        // The larger 24 sdp spacer leaves room below the logout row at the end of the scrolled
        // list.
        Spacer(Modifier.height(24.sdp))
    }
}
/**
 * Draws a clickable row with an icon, a title, a fixed gap and the diamond count as a truncated
 * integer. The default modifier pads 24 sdp horizontally and fills the width. Unlike CommonOption
 * it sets no minimum height and uses plain clickable with the default indication. The title uses
 * the given style at 14 ssp, and the count uses the style unchanged.
 */
@Composable
fun WithdrawMoneyOption(
    modifier: Modifier = Modifier
        .padding(horizontal = 24.sdp)
        .fillMaxWidth(),
    diamondCount: Double?,
    icon: Int,
    titleText: String,
    descText: String,
    style: TextStyle = subtitleTextStyle(),
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.sdp, Alignment.Start)
    ) {
            // Color.Unspecified draws the drawable in its own colors instead of tinting it with
            // the content color. A null contentDescription gives accessibility services no label
            // for the icon, so the title text carries the meaning.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.sdp),
                tint= Color.Unspecified
            )
        Text(
            text = titleText,
            style = style.copy(fontSize = 14.ssp)
        )
        // spacedBy(6.sdp) adds 6 sdp on each side of this 20 sdp spacer, so the count starts 6 +
        // 20 + 6 = 32 sdp after the title.
        Spacer(Modifier.width(20.sdp))
        // A null count renders as empty text.
        // Fractions are truncated, so 1499.9 shows 1499.
        Text(
            text = diamondCount?.toInt()?.toString() ?: "",
            style = style,
        )
    }
}

/**
 * Draws one menu row, an icon followed by a title, that calls onClick when tapped. In the default
 * modifier, heightIn comes before the vertical padding, so the 48 dp minimum includes that
 * padding. combinedClickable is appended after the padding, so the ripple and the touch area cover
 * the padded content rather than the full row. A caller that passes its own modifier replaces all
 * of these defaults.
 */
@Composable
fun CommonOption(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
        .padding(horizontal = 24.sdp, vertical = 6.sdp),
    icon: Int,
    titleText: String,
    style: TextStyle = subtitleTextStyle(),
    onClick: () -> Unit = {},
) {
    // The interaction source is remembered so that press state survives recomposition. The
    // indication comes from LocalIndication, so the ripple follows the surrounding theme. Only
    // onClick is given, so combinedClickable acts as a plain click.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current

    Row(
        modifier = modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = { onClick() }
        ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.sdp, Alignment.Start)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.sdp),
            tint= Color.Unspecified
        )

        Text(
            text = titleText,
            style = style.copy(fontSize = 14.ssp)
        )
    }
}

/**
 * Renders only the inner menu, without the sheet, with a no-op lambda for every callback so it can
 * be shown in the IDE preview.
 */
@Composable
@Preview(showBackground = false, showSystemUi = false)
fun ProfileSettingsBottomSheetPreview() {
    // diamondCount is left at its null default, so the preview shows the "not available" text and
    // no count.
    ProfileBottomSheetComponents(
        onPasswordsAndSecurityClick = {},
        onEditProfileClick = {},
        onShareProfileClick = {},
        onNotificationsClick = {},
        onBlockUserClick = {},
        onWithdrawMoneyClick = {},
        onWithdrawalMethodsClick = {},
        onDefaultMsgClicked = {},
        onHelpClick = {},
        onAboutClick = {},
        onAddAnotherAccountClick = {},
        onLogoutClick = {},
        onTransactionHistory = {},
        onChatSupportClick = {}
    )
}


// Escapes a value for use inside a quoted JavaScript string literal in the chat page
private fun String.escapeForJs(): String = this
    .replace("\\", "\\\\")
    .replace("\"", "\\\"")
    .replace("'", "\\'")
    .replace("<", "\\u003C")
    .replace("\n", "\\n")
    .replace("\r", "\\r")

/**
 * Returns a complete HTML page as a string. The first script sets the Tawk visitor name and email.
 * The second script pushes a history entry again on every popstate, so back navigation stays on
 * the page, and it cancels, in the capture phase, any click whose target is inside an anchor. The
 * same script sets an onLoad handler that hides the launcher bubble, maximizes the chat and calls
 * AndroidBridge.onChatReady if that object exists. The third script appends the widget loader
 * built from the property and widget ids.
 */
private fun tawkHtml(
    propertyId: String,
    widgetId: String,
    userId: String?,
    userEmail: String?,
): String {

    SalsaLogger.d(
        "TawkHtml",
        "tawkHtml called | propertyId=$propertyId widgetId=$widgetId rawUserId=$userId"
    )

    // A null or blank id is rejected, and so is the literal text null in any letter case: for
    // example, "NULL" lowercases to "null" and is replaced. The replacement is "guest_" plus the
    // current epoch milliseconds, so every rejected call gets a new id. Only accepted ids pass
    // through escapeForJs; the guest id holds only letters, an underscore and digits.
    val safeUserId: String = userId
        ?.takeIf { it.isNotBlank() && it.lowercase() != "null" }
        ?.escapeForJs()
        ?: run {
            val guestId = "guest_${System.currentTimeMillis()}"
            SalsaLogger.w(
                "TawkHtml",
                "Invalid userId received, generating guestId=$guestId"
            )
            guestId
        }

    SalsaLogger.d("TawkHtml", "Resolved safeUserId=$safeUserId")

    // The email is escaped only when it is non-null.
    val safeUserEmail = userEmail?.escapeForJs()

    val html = """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0"/>
            <style>
                html, body {
                    margin: 0;
                    padding: 0;
                    height: 100%;
                    width: 100%;
                    background: transparent;
                    overflow: hidden;
                }
                * {
                    -webkit-user-select: none;
                    -webkit-touch-callout: none;
                }
            </style>
        </head>
        <body>

            <script type="text/javascript">
                var Tawk_API = Tawk_API || {};
                var Tawk_LoadStart = new Date();

                Tawk_API.visitor = {
                    name: "User_Id $safeUserId",
                    email: "$safeUserEmail"
                };
            </script>

            <script type="text/javascript">
                history.pushState(null, null, location.href);
                window.addEventListener('popstate', function () {
                    history.pushState(null, null, location.href);
                });

                document.addEventListener('click', function (e) {
                    var el = e.target;
                    while (el && el.tagName !== 'A') {
                        el = el.parentElement;
                    }
                    if (el && el.tagName === 'A') {
                        e.preventDefault();
                        return false;
                    }
                }, true);

                Tawk_API.onLoad = function () {
                    Tawk_API.hideWidget();
                    Tawk_API.maximize();

                    if (window.AndroidBridge) {
                        window.AndroidBridge.onChatReady();
                    }
                };
            </script>

            <script type="text/javascript">
                (function(){
                    var s1 = document.createElement("script");
                    s1.async = true;
                    s1.src = "https://embed.tawk.to/$propertyId/$widgetId";
                    s1.charset = "UTF-8";
                    s1.setAttribute("crossorigin", "*");
                    document.body.appendChild(s1);
                })();
            </script>

        </body>
        </html>
    """.trimIndent()

    // Only the page length is logged, not its content.
    SalsaLogger.d(
        "TawkHtml",
        "HTML generated successfully | length=${html.length}"
    )

    return html
}



/**
 * Shows the chat full-screen in a Dialog; usePlatformDefaultWidth is false, so the dialog is not
 * limited to the platform's default width. Taps outside are ignored, and the back press, the close
 * icon, the host stopping and a failed main-frame load all call onDismiss. The body is a header
 * row, a divider and TawkChatWebView, which fills the rest of the height.
 */
@Composable
fun TawkChatBottomSheet(
    propertyId: String,
    widgetId: String = "YOUR_TAWK_WIDGET_ID",// your widget id
    userId: String,
    userEmail: String,
    onDismiss: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {

        // Both this handler and dismissOnBackPress lead to the same onDismiss callback.
        BackHandler(onBack = { onDismiss() })

        // Keyed on the lifecycle owner, so a new owner gets a fresh observer. Removing the
        // observer on dispose stops onDismiss from firing after the dialog has left composition.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    onDismiss() // Close the chat when the app is stopped
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        // windowInsetsPadding pads the column by the keyboard height and consumes those insets for
        // its children, so the imePadding inside TawkChatWebView adds no further space here.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.ime)
        ) {
            // A fixed 56 dp header holds the close button and the title, centered vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = "Close")
                }
                Text(
                    text = "Support",
                    style = MaterialTheme.typography.titleMedium,
                    color = Color.White
                )
            }
            Divider()
            // A close request from the WebView, raised on a main-frame load error or through the
            // bridge's onClose, maps to the same onDismiss.
            TawkChatWebView(
                propertyId = propertyId,
                widgetId = widgetId,
                userId = userId,
                userEmail = userEmail,
                onCloseRequested = { onDismiss() }
            )
        }
    }
}

/**
 * Hosts the chat page in a WebView with a dimmed spinner on top until the page reports that it is
 * ready. The loading flag starts true and is cleared by the bridge's onChatReady callback or by a
 * main-frame error, which also requests a close. The WebView is built by a remembered factory and
 * destroyed when AndroidView releases it.
 */
@Composable
fun TawkChatWebView(
    propertyId: String,
    widgetId: String,
    userId: String?,
    userEmail: String?, onCloseRequested: () -> Unit
) {
    // Written from the bridge and WebViewClient callbacks and read by the overlay below. Because
    // it is Compose state, changing it recomposes the overlay away.
    val isLoading = remember { mutableStateOf(true) }


    // The factory lambda is rebuilt whenever any of these five keys changes. It captures those
    // values, plus isLoading, for the WebView it creates.
    val factory = remember(
        propertyId,
        widgetId,
        userId,
        userEmail,
        onCloseRequested
    )
    {
        { context: Context ->
            WebView(context).apply {

                // Transparent WebView background
                setBackgroundColor(android.graphics.Color.TRANSPARENT)

                // JavaScript must be on for the inline scripts and the widget loader to run. DOM
                // storage gives the page localStorage and sessionStorage.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // A wide viewport together with overview mode makes the page honor its viewport
                // meta tag and fit the view width; zoom is then fully disabled.
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.setSupportZoom(false)
                settings.builtInZoomControls = false
                settings.displayZoomControls = false

                // Bridge: first attach JS interface to capture Tawk onLoad
                addJavascriptInterface(
                    TawkJsBridge(
                        onChatReady = { isLoading.value = false },
                        onClose = { onCloseRequested() }
                    ),
                    "AndroidBridge"
                )



                // The client and the JavaScript bridge are both attached before
                // loadDataWithBaseURL, because a bridge added with addJavascriptInterface becomes
                // visible to pages only from the next load.
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        // Only errors for the main frame close the chat. Failed subresources, such
                        // as a script or an image, are ignored, and the spinner is cleared before
                        // the close request.
                        if (request?.isForMainFrame == true) {
                            isLoading.value = false
                            onCloseRequested()
                        }
                    }
                }

                // Load in-memory HTML (no network HTML). The Tawk widget will load from tawk.to.
                loadDataWithBaseURL(
                    "https://tawk.to",                // base for relative resources
                    tawkHtml(propertyId, widgetId, userId, userEmail),
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }

    // The Box stacks the overlay on top of the WebView, and imePadding keeps the content above the
    // keyboard when the insets have not already been consumed.
    Box(modifier = Modifier
        .fillMaxSize()
        .imePadding()) {
        // onRelease calls destroy() when the view leaves composition, which frees the WebView's
        // resources.
        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.destroy() }
        )

        // The overlay covers the WebView with 35 percent black and a centered spinner for as long
        // as isLoading is true.
        if (isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(strokeWidth = 3.dp)
            }
        }
    }
}
