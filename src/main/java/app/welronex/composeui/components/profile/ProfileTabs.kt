package app.welronex.composeui.components.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.compose.LazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.RoundedWithImageGradientButton
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.profile.MediaEntity

import com.example.logger.SalsaLogger

/**
 * A Composable that represents the Profile Tabs UI with two options: "All Posts" and "Photos".
 * Only the content of the selected tab (initially "All Posts") is shown.
 *
 * @param modifier Optional modifier for customization.
 * @param photosList List of photos to display in the grid.
 * @param onDelete Lambda to handle photo deletion.
 * @param onAddClick Lambda to handle Add button click.
 */

@Composable
fun ProfileTabs(
    modifier: Modifier = Modifier,
    photosList: LazyPagingItems<MediaEntity>,
    reelsList: LazyPagingItems<MediaEntity>,
    onDelete: (String) -> Unit,
    onAddClick: () -> Unit = {},
    onSendGiftClick: () -> Unit = {},
    isLoading: Boolean = false,
    isOwnProfile: Boolean = false
) {
    SalsaLogger.d("aasa",isLoading.toString())
    // Rebuilt on every recomposition. A tab's position in this list is the value compared against
    // selectedIndex.
    val tabs = listOf(
        ProfileTabsInfo(
            titleRes = R.string.compose_ui_all_posts,
            iconRes = R.drawable.ic_person
        ),
        ProfileTabsInfo(
            titleRes = R.string.compose_ui_photos,
            iconRes = R.drawable.ic_photos
        )
    )
    // Starts at 0, the All Posts branch. Remembered so the selection survives recomposition.
    var selectedIndex by remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top, // Align to top
        horizontalAlignment = Alignment.Start // Align to start
    ) {

        // Content based on selected tab
        when (selectedIndex) {
            // isLoading is passed down so the content can choose between the grid and the empty
            // state.
            0 -> AllPostTabContent(
                photosList = photosList,
                reelsList  = reelsList,
                onDelete = onDelete,
                onAddClick = onAddClick,
                onSendGiftClick = onSendGiftClick,
                isLoading=isLoading,
                isOwnProfile = isOwnProfile
            )
        }
    }
}

/**
 * Composable function to display photos and reels together in a grid format,
 * or an empty-state section when there is no media and nothing is loading.
 *
 * @param photosList Paged list of photos.
 * @param reelsList Paged list of reels.
 * @param onDelete Lambda to handle media deletion.
 */
@Composable
fun AllPostTabContent(
    photosList: LazyPagingItems<MediaEntity>,
    reelsList: LazyPagingItems<MediaEntity>,
    onDelete: (String) -> Unit,
    onAddClick: () -> Unit,
    onSendGiftClick: () -> Unit,
    isLoading: Boolean = false,
    isOwnProfile: Boolean = false
) {
    Spacer(modifier = Modifier.height(getSdp(2)))

    // Combine both lists into one
    val combinedList = (0 until photosList.itemCount).map { photosList[it] } +
            (0 until reelsList.itemCount).map { reelsList[it] }

    // The empty state needs both lists empty and no load in progress. While a load runs, the grid
    // is shown instead, so "No media" does not flash before the first page arrives.
    if (combinedList.isEmpty() && isLoading.not()) {
        NoMediaSection( onSendGiftClick=onSendGiftClick)
    } else {
        // Display combined grid
        PhotoAndReelsThumbnailGrid(
            mediaList = combinedList.filterNotNull(),
            onAddClick = onAddClick, // Pass Add button callback
            onDelete = onDelete,     // Pass delete callback
            isOwnProfile = isOwnProfile,
        )
    }
}

/**
 * Empty-profile placeholder with a centered message and a Send Gift button, which only forwards
 * the click to onSendGiftClick.
 */
@Composable
fun NoMediaSection(
    modifier: Modifier = Modifier,
    onSendGiftClick: () -> Unit,
) {
    // Background comes before both paddings, so the color fills the whole area, including the 24
    // horizontal and 30 bottom insets.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.compose_ui_background))
            .padding(horizontal = getSdp(24))
            .padding(bottom = getSdp(30)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "No media",
            color = Color.White,
            fontSize = getSsp(16),
            fontFamily = FontFamily(Font(R.font.ptsans_regular)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(getSdp(10)))
        Text(
            text = "The user has not added any media to their profile as yet.",
            color = Color(0xFFB0B0B0),
            fontSize = getSsp(12),
            fontFamily = FontFamily(Font(R.font.ptsans_regular)),
            textAlign = TextAlign.Center,
            lineHeight = getSsp(16)
        )
        Spacer(modifier = Modifier.height(getSdp(8)))
        Text(
            text = "Nudge them to request a picture",
            color = Color(0xFFB0B0B0),
            fontSize = getSsp(12),
            fontFamily = FontFamily(Font(R.font.ptsans_regular)),
            textAlign = TextAlign.Center,
            lineHeight = getSsp(16)
        )
        Spacer(modifier = Modifier.height(getSdp(40)))
        // Fills the width left inside the 24 horizontal padding. Height is scaled through getSdp
        // like the other sizes.
        RoundedWithImageGradientButton(
            modifier = Modifier.fillMaxWidth().height(getSdp(45)),
            text = "Send Gift",
            onClick = onSendGiftClick
        )
    }
}

/**
 * Composable function to display content for the "Photos" tab in a grid format.
 *
 * @param photosList Paged list of photos.
 * @param onDelete Lambda to handle photo deletion.
 */
@Composable
fun PhotosTabContent(
    photosList: LazyPagingItems<MediaEntity>,
    onDelete: (String) -> Unit,
    isLoading:Boolean=false
) {
    Spacer(modifier = Modifier.height(getSdp(2)))
    // Hands the paged list straight to the grid, so the grid loads lazily and does not copy the
    // items into a list first.
    PhotoThumbnailGrid(photosList, onDelete = onDelete)
}

@Composable
fun ProfileTabsPreview() {
    val dummyPhotos = (0 until 10).map { index ->
        MediaEntity(
            id = index.toString(),
            userId = 1,
            mediaType = "image",
            mediaUrl = "https://example.com/image$index.jpg",
            createdAt = "2024-02-03T12:00:00Z",
            updatedAt = "2024-02-03T12:30:00Z"
        )
    }
}
