/*
 * Shows a modal bottom sheet listing the user's accounts, followed by a row for adding a new one.
 * The sheet appears only while isVisible is true, and it shows a loading dialog while isLoading is
 * true. Every account row and the add row share the same close routine. That routine hides the
 * sheet through its state on a coroutine and calls onDismiss only after the hide finishes.
 * MyAccountItem draws one account row, and AddAccountItem draws the add row.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.welronex.composeui.R
import app.welronex.composeui.components.LoadingDialog
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.UserMetaEntity
import app.welronex.model.local.feature.profile.UserSettingEntity
import kotlinx.coroutines.launch

/**
 * The caller owns visibility: onDismiss must set isVisible to false, or the sheet is drawn again
 * on the next recomposition. The state is remembered above the isVisible check, so it survives
 * while the sheet is hidden.
 */
@Composable
fun MyAccountsBottomSheet(
    isVisible: Boolean,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    userList: List<UserEntity>,
) {
    // Because skipPartiallyExpanded is false, the sheet can rest half open as well as fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // This scope is tied to this composable, so a hide animation running in it is cancelled if the
    // composable leaves the composition.
    val scope = rememberCoroutineScope()

    // When isVisible is false, nothing at all is emitted, including the sheet wrapper.
    if (isVisible) {
        CommonBottomSheet(
            sheetState = sheetState,
            onDismissRequest = { onDismiss() }
        ) {
            // Loading wins over data: while isLoading is true, the list is not drawn even if
            // userList already has entries.
            if (isLoading)
                LoadingDialog(description = "Please wait...")
            else {
                // An empty userList draws nothing inside the sheet, not even the title or the
                // add-account row.
                if (userList.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(5.sdp)
                    ) {
                        Text(
                            text = "My Accounts",
                            style = TextStyle(
                                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                fontSize = 20.ssp,
                                fontWeight = FontWeight(600),
                                lineHeight = 16.ssp,
                                color = Color(0xFFFDFDFD)
                            )
                        )
                        // Rows are spaced 12.sdp apart, and the list is padded vertically, which
                        // separates it from the title.
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(12.sdp),
                            modifier = Modifier
                                .padding(vertical = 15.sdp)
                        ) {
                            // Items are addressed by index into userList, with no keys. A null
                            // avatar is passed on as an empty string, and every row is given
                            // isSelected = true.
                            items(userList.size) { index ->
                                MyAccountItem(
                                    entity = userList[index],
                                    profileImage = userList[index].userSetting.avatar ?: "",
                                    isSelected = true,
                                    onClick = remember(scope, sheetState, onDismiss) {
                                        {
                                            // The dismiss callback waits until the hide coroutine
                                            // completes. The visibility check then means onDismiss
                                            // is skipped if the hide was cancelled while the sheet
                                            // was still showing.
                                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                                if (!sheetState.isVisible) onDismiss()
                                            }
                                        }
                                    }
                                )
                            }

                            item {
                                // The add row gets its own remembered copy of the close routine.
                                // Because it is keyed on the same three values, it is rebuilt only
                                // when the scope, the sheet state or onDismiss changes.
                                val onClick: () -> Unit = remember(scope, sheetState, onDismiss) {
                                    {
                                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                                            if (!sheetState.isVisible) onDismiss()
                                        }
                                    }
                                }

                                AddAccountItem(onClick)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A fixed UserEntity, filled in down to its nested meta and setting objects. It serves as the
 * default value for MyAccountItem's entity parameter, so that function can be called with no
 * arguments.
 */
val dummyUser = UserEntity(
    id = 1,
    username = "john_doe",
    password = "securepassword123",
    email = "john.doe@example.com",
    mobile = "+1234567890",
    name = "John Doe",
    gender = "Male",
    dateOfBirth = "1990-01-01",
    externalId = "ext123456",
    lastLoggedInAt = "2023-10-01T12:34:56Z",
    isActive = true,
    createdAt = "2023-01-01T00:00:00Z",
    updatedAt = "2023-10-01T12:34:56Z",
    followingCount = 2,
    userMeta = UserMetaEntity(
        deviceToken = "device_token_12345",
        country = "United States",
        isMobileVerified = true,
        isEmailVerified = true,
        isConnectWithGoogle = true,
        isConnectWithApple = false,
        latestIp = "192.168.1.1",
        isAgeVerified = false
    ),
    userSetting = UserSettingEntity(
        theme = "dark",
        avatar = "https://example.com/avatar.jpg",
        tagLine = "Always learning and growing!"
    ),
    roles = listOf("ROLE_USER", "ROLE_ADMIN"),
    isFollowing = false,
    followerCount = 0
)

/**
 * Draws one account as avatar, name and username, with a radio button at the end. The name and
 * username are read straight from the entity, while the image comes from the separate profileImage
 * string.
 */
@Composable
fun MyAccountItem(
    entity: UserEntity = dummyUser,
    profileImage: String = "",
    isSelected: Boolean = true,
    onClick: () -> Unit = {}
) {
    // clickable comes before padding, so the padded margin responds to taps as well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(5.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is clipped to a 40.sdp circle. The trailing empty lambda is passed
        // positionally as the third argument.
        WelroNexAsyncImage(
            url = profileImage,
            modifier = Modifier
                .size(40.sdp)
                .clip(CircleShape),
            {}
        )
        Spacer(modifier = Modifier.width(12.sdp))
        // weight(1f) lets the text column take all leftover width, which pins the radio button to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = entity.name,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.ssp,
                    color = Color(0xFFFDFDFD)
                )
            )
            Text(
                text = entity.username,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontSize = 10.ssp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.ssp,
                    color = Color(0xFF8A8A8A)
                )
            )
        }
        Spacer(modifier = Modifier.width(8.sdp))
        // The selected state comes only from isSelected. The button's own onClick is empty.
        RadioButton(
            selected = isSelected,
            onClick = {},
            colors = RadioButtonDefaults.colors().copy(
                selectedColor = colorResource(id = R.color.compose_ui_button_gradients_2),
                unselectedColor = Color.White
            )
        )
    }
}

/**
 * Draws the add-account row: a grey circle holding an add icon, followed by a fixed label. It has
 * the same click and padding layout as MyAccountItem.
 */
@Composable
fun AddAccountItem(
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(5.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The grey background and the icon share the same 30.sdp circular clip. Because FillBounds
        // stretches the icon to that full size, the background shows only where the drawable is
        // transparent.
        Box(
            modifier = Modifier
                .size(30.sdp)
                .clip(CircleShape)
                .background(color = Color(0xFF8A8A8A)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.ic_add_coin),
                contentDescription = null,
                modifier = Modifier
                    .size(30.sdp)
                    .clip(CircleShape),
                contentScale = ContentScale.FillBounds,
            )
        }
        Spacer(modifier = Modifier.width(12.sdp))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "Add new account",
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.ssp,
                    color = Color(0xFFFDFDFD)
                )
            )
        }
    }
}
