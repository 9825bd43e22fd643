/*
 * Shows a bottom sheet for sharing a profile string. It offers a searchable three-column grid of
 * paged friends and, below it, a horizontal row of share targets built from installed apps that
 * accept a plain-text send intent, with a copy-link entry first. Picking a friend passes the
 * entity to the caller, animates the sheet shut, then calls onDismiss. Picking an app sends data
 * straight to that app's activity, and copy link puts data on the clipboard; both of these call
 * onDismiss at once. Search filters only friends whose pages are already loaded, matching on
 * username.
 */
package app.welronex.composeui.components.profile

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.CommonSearchField
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

@Composable
fun ShareProfileBottomSheet(
    isVisible: Boolean,
    data: String,
    friendsList: Flow<PagingData<FollowerFollowingEntity>>,
    onFriendSelect: (FollowerFollowingEntity) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // The friend path uses this state to animate the sheet closed before it dismisses.
    val modal = rememberModalBottomSheetState()
    val coroutine = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    // get apps
    val apps = remember {
        // With no keys, the package query runs once, on first composition, while this composable
        // stays composed. A later change to data does not rebuild the list, though the shared text
        // always uses the current data.
        getMessagingAndSocialApps(context, data)
    }

    // When isVisible is false the sheet content leaves composition, so the search query below
    // starts empty each time the sheet opens again.
    if (isVisible)
        CommonBottomSheet(
            show = isVisible,
            sheetState = modal,
            onDismissRequest = onDismiss
        ) {
            // Holds the search text that the grid filters on; it is owned by the sheet content,
            // not by the caller.
            var query by remember {
                mutableStateOf("")
            }


            Column(modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 8.sdp, vertical = 8.sdp)) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {

                    CommonSearchField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        useCustomBackground = true,
                        backgroundColor = colorResource(id = R.color.compose_ui_background),
                        onValueChange = { text ->
                            query = text
                        },
                        placeholder = stringResource(id = R.string.compose_ui_search)
                    )

                }
                Spacer(modifier = Modifier.height(10.sdp))
                ShareProfileGrid(
                    modifier = Modifier.weight(.5f),
                    itemList = friendsList,
                    onFriendSelect = { userData ->
                        onFriendSelect(userData)
                        coroutine.launch { modal.hide() }.invokeOnCompletion {
                            if (!modal.isVisible) onDismiss()
                        }

                    },
                    query = query
                )

                // Draw the horizontal separator
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.sdp),
                    thickness = 1.dp,
                    color = Color(0xFF8A8A8A)
                )


                // Unlike the friend path, this path and copy link call onDismiss without first
                // animating the sheet state closed.
                AppsListLazyRow(list = apps, onAppSelect = { appInfo ->
                    sendDataToApp(context, appInfo.resolveInfo, data)
                    onDismiss()
                }, onCopyLinkSelect = {
                    clipboard.setText(AnnotatedString(data))
                    onDismiss()
                })

            }

        }
}


@Composable
fun ShareProfileGrid(
    modifier: Modifier = Modifier,
    itemList: Flow<PagingData<FollowerFollowingEntity>>,
    onFriendSelect: (FollowerFollowingEntity) -> Unit = {},
    query: String = ""
) {

    // Converts the screen width to the same sdp unit used for the other sizes in this grid.
    val screenWidth = LocalConfiguration.current.screenWidthDp.sdp

    val horizontalPadding = 2.sdp
    val itemSpacing = horizontalPadding * 2

    // Example: on a 360-wide screen, the width is (360.sdp − 4.sdp) / 3.
    val itemWidth = (screenWidth - itemSpacing) / 3

    // Height-to-width ratio of a grid item
    val aspectRatio = 0.7785714f


    val users = itemList.collectAsLazyPagingItems()
    // Only pages already loaded are searched, and null placeholders are dropped. The grid reads
    // filteredData rather than users[index], so more pages are requested by reading the last loaded
    // item when the end of the grid is shown or while a search is active.
    val allData = users.itemSnapshotList.items.filterNotNull()

    // Keyed on itemCount, so while the query is not blank each appended page changes the count and
    // reads the new last item again. The search keeps paging until the source has nothing more to
    // append.
    LaunchedEffect(query, users.itemCount) {
        if (query.isNotBlank() && users.itemCount > 0) users[users.itemCount - 1]
    }

    // Filtered list based on search query
    val filteredData = remember(query, allData) {
        if (query.isBlank()) allData
        else {
            allData.filter {
                // Entries with a null username never match a non-blank query.
                it.username?.contains(query, ignoreCase = true) == true
            }.sortedBy { // Show results that start with query first
                // false sorts before true and the sort is stable. For query "an", "anna" (prefix)
                // comes before "joan" even if "joan" loaded first, and each group keeps its loaded
                // order.
                !(it.username?.startsWith(query, ignoreCase = true) ?: false)
            }
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.padding(top = 8.sdp, bottom = 8.sdp),
        verticalArrangement = Arrangement.spacedBy(5.sdp),
        horizontalArrangement = Arrangement.spacedBy(5.sdp)
    ) {
        // The cell count comes from the filtered list. With a blank query, composing the last cell
        // reads the last paging item, and that read is what requests the next page.
        items(filteredData.size) { index ->
            if (index == filteredData.lastIndex && users.itemCount > 0) users[users.itemCount - 1]
            ShareProfileGridItem(
                modifier = Modifier
                    .width(itemWidth)
                    .height(itemWidth * aspectRatio),
                filteredData[index],
                onFriendSelect = onFriendSelect
            )
        }

        // A single loader cell is added during the first load or during an append. Error states
        // add nothing, so a failed load just shows whatever items are present.
        when (users.loadState.refresh) {
            is LoadState.Loading -> {
                item { ShareProfileGridItemLoader() }
            }

            else -> {
                if (users.loadState.append is LoadState.Loading) {
                    item { ShareProfileGridItemLoader() }
                }
            }
        }


    }
}


@Composable
fun ShareProfileGridItem(
    modifier: Modifier,
    entity: FollowerFollowingEntity?,
    onFriendSelect: (FollowerFollowingEntity) -> Unit
) {
    Column(
        modifier = modifier.clickable {
            // With a null entity the click does nothing.
            entity?.let { onFriendSelect(it) }
        }.padding(8.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        WelroNexAsyncImage(
            url = entity?.avatar, modifier = Modifier
                .size(50.sdp)
                .clip(CircleShape)
        )

        Spacer(Modifier.height(5.sdp))
        // A missing username shows as empty text, so the cell keeps its layout.
        Text(
            entity?.username ?: "", style = TextStyle(
                fontSize = 10.ssp,
                fontWeight = FontWeight(400),
                color = Color(0xFFFDFDFD),
                textAlign = TextAlign.Center,
                lineHeight = 16.ssp,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
            )
        )
        Spacer(Modifier.height(5.sdp))

    }
}

@Composable
fun AppsListLazyRow(
    list: List<AppInfo> = mutableListOf(),
    onAppSelect: (AppInfo) -> Unit,
    onCopyLinkSelect: () -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(2.sdp),
        horizontalArrangement = Arrangement.spacedBy(2.sdp)
    ) {
        // Items are addressed by index with no keys, so each cell is tied to its position in the
        // list.
        items(list.size) { index ->
            val appInfo = list[index]
            AppsListLazyRowItem(info = appInfo, onAppSelect = onAppSelect, onCopyLinkSelect = {
                onCopyLinkSelect()
            })
        }
    }

}

@Composable
fun AppsListLazyRowItem(
    info: AppInfo,
    onAppSelect: (AppInfo) -> Unit,
    onCopyLinkSelect: () -> Unit
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .clickable {
                // Every type other than APP, including COPY_LINK, takes the copy-link path.
                if (info.type == AppType.APP)
                    onAppSelect(info)
                else onCopyLinkSelect()

            }
            .size(55.sdp)
            .padding(2.sdp),
        contentAlignment = Alignment.Center
    ) {

        // Copy link has no resolveInfo, so it draws a bundled icon on the background colour
        // instead.
        if (info.type == AppType.COPY_LINK) {
            Box(
                modifier = Modifier
                    .size(50.sdp)
                    .clip(CircleShape)
                    .background(color = colorResource(id = R.color.compose_ui_background)),
                contentAlignment = Alignment.Center
            )
            {

                Image(
                    painter = painterResource(id = R.drawable.ic_copy_link),
                    contentDescription = null,
                    modifier = Modifier.size(24.sdp),
                    contentScale = ContentScale.Crop
                )

            }
        } else {
            // The icon is loaded again from the package manager on each recomposition rather than
            // taken from appIcon. A null resolveInfo gives a null model.
            val appLogo = info.resolveInfo?.loadIcon(context.packageManager)?.toBitmap()
            val painter = rememberAsyncImagePainter(model = appLogo)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(50.sdp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}

fun getMessagingAndSocialApps(context: Context, profileURL: String): List<AppInfo> {
    val messagingAndSocialApps = mutableListOf<AppInfo>()
    // Package names are matched exactly. Entries whose package is not in this set can still pass
    // through the label checks below.
    val socialApps = setOf(
        "com.whatsapp",          // WhatsApp
        "com.facebook.katana",   // Facebook
        "com.facebook.orca",     // Messenger
        "com.instagram.android", // Instagram
        "com.twitter.android",   // Twitter
        "com.snapchat.android",  // Snapchat
        "org.telegram.messenger",// Telegram
        "com.viber.voip",        // Viber
        "com.skype.raider"       // Skype
    )


    val intent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, profileURL)
        type = "text/plain"
    }
    val packageManager: PackageManager = context.packageManager
    // MATCH_DEFAULT_ONLY keeps only activities that can handle the intent as a default
    // (CATEGORY_DEFAULT) target. The results come back in package-manager order, and that order is
    // kept in the row.
    val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    for (resolveInfo in activities) {
        val packageName = resolveInfo.activityInfo.packageName
        val appLabel = resolveInfo.loadLabel(packageManager).toString()
        // An app is kept if either its package is listed or its label contains one of these words,
        // ignoring case. "signal" is checked only by label. Example: an app labelled "Telegram X"
        // under another package still matches through "telegram".
        if (socialApps.contains(packageName) ||
            appLabel.contains("whatsapp", ignoreCase = true) ||
            appLabel.contains("katana", ignoreCase = true) ||
            appLabel.contains("orca", ignoreCase = true) ||
            appLabel.contains("instagram", ignoreCase = true) ||
            appLabel.contains("twitter", ignoreCase = true) ||
            appLabel.contains("snapchat", ignoreCase = true) ||
            appLabel.contains("telegram", ignoreCase = true) ||
            appLabel.contains("signal", ignoreCase = true) ||
            appLabel.contains("viber", ignoreCase = true) ||
            appLabel.contains("skype", ignoreCase = true)
        ) {

            var draw: Bitmap? = null
            try {
                // If the icon fails to load, appIcon stays null and the entry is still added.
                draw = resolveInfo.loadIcon(packageManager).toBitmap()
            } catch (_: Exception) {
            }
            // Logs every matching activity at error level.
            Log.e("resolveInfo", resolveInfo.toString())
            messagingAndSocialApps.add(
                AppInfo(
                    appLabel,
                    AppType.APP,
                    packageName,
                    appIcon = draw,
                    resolveInfo = resolveInfo
                )
            )
        }
    }
    // Copy link is always first, followed by the matched apps. With no matches, the row holds only
    // copy link.
    val apps = mutableListOf<AppInfo>(AppInfo(appName = "Copy Link", type = AppType.COPY_LINK))
    apps.addAll(messagingAndSocialApps)
    return apps
}

fun sendDataToApp(context: Context, resolveInfo: ResolveInfo?, data: String) {

    // A null resolveInfo does nothing and shows no message.
    if (resolveInfo != null) {
        val packageName = resolveInfo.activityInfo.packageName
        val className = resolveInfo.activityInfo.name

        val intent = Intent().apply {
            // The explicit component sends to the exact activity the user picked, with no system
            // chooser in between.
            setClassName(packageName, className)
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, data)
            // NEW_TASK lets the activity be started from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any exception from the launch is caught and shown as a short toast, so a failed send
        // does not crash the sheet. The caller still calls onDismiss afterwards.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Failed to send data", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}

@Preview
@Composable
fun PreviewShareProfileGridItem() {
    ShareProfileGridItem(
        Modifier,
        entity = FollowerFollowingEntity(22, "username", false, null),
        onFriendSelect = {}
    )
}

@Preview
@Composable
fun ShareProfileGridPreview() {
    // An empty flow produces no pages, so the preview shows only what the grid draws with no
    // items.
    ShareProfileGrid(
        itemList = emptyFlow(),
        onFriendSelect = {}
    )
}

@Preview
@Composable
fun PreviewAppsListLazyRow() {
    // Relies on the empty default list, so the preview shows an empty row.
    AppsListLazyRow(
        onAppSelect = {},
        onCopyLinkSelect = {}
    )
}

@Preview
@Composable
fun PreviewAppsListLazyRowItem() {
    // Although the name says whatsapp, the type is COPY_LINK, so the preview draws the copy-link
    // icon.
    AppsListLazyRowItem(info = AppInfo("whatsapp", AppType.COPY_LINK), {}, {})
}
