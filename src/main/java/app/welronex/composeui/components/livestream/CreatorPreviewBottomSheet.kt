package app.welronex.composeui.components.livestream

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.model.local.feature.profile.UserEntity

import coil.compose.rememberAsyncImagePainter

// Define colors we'll reuse
private val AccentStart = Color(0xFFE0331A)
/**
 * These accent colors are used only for the Follow button's gradient outline.
 */
private val AccentEnd   = Color(0xFFE45F0F)
/**
 * SheetBg is used both as the sheet's container color and as the body's background, so the two
 * never show a seam.
 */
private val SheetBg     = Color(0xFF0F0F10)
private val TextPrimary = Color(0xFFFFFFFF)
/**
 * An alpha of 0xCC is about 80% opacity, which dims this white for secondary text.
 */
private val TextSecondary = Color(0xCCFFFFFF)
private val ChatYellow = Color(0xFFF4A300)

/**
 * Nothing is composed while isOpen is false, so the sheet state is dropped on close and created
 * fresh on each open. The caller must set isOpen to false in onDismiss, because the sheet keeps no
 * open flag of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorPreviewBottomSheet(
    user: UserEntity,            // Snapshot of a user's profile data (id, username, etc.)
    isOpen : Boolean = false,
    onDismiss : ()->Unit = {},
    name: String,
    avatarUrl: String?,
    diamonds : String = "100",
    followers : String = "12K",
    onFollowClick: (UserEntity) -> Unit = {},
    onChatClick: () -> Unit = {},
) {
    // Hide the sheet instantly if it's not open
    if (!isOpen) return
    //  get a handle that lets us expand/collapse the sheet in code if needed
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // size of avatar + how much of  border around it
    val avatarSize = 72.dp
    // The rim is drawn over the image inside the 72dp circle, so it covers the image's outer 3dp
    // and does not add to the avatar's size. The avatar is shifted up by half its size, 36dp. The
    // name then starts 36 + 56 = 92dp below the top of the box, which is 56dp below the avatar's
    // lower edge.
    val avatarBorder = 3.dp
    // main sheet container from Material3, a bottom sheet that slides up, holds all of our UI
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = SheetBg,
        tonalElevation = 0.dp,
        scrimColor = Color.Black.copy(alpha = 0.55f),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // top-level box (to layer everything) measures the full screen area the sheet can occupy.
        // needed because the avatar is floating on top of the content, so regular column wouldn't allow that
        Box(
            modifier = Modifier
                .navigationBarsPadding()    // keeps button away from the gesture bar
                .imePadding()               // pushes us up if keyboard appears
        ) {
            // main card that holds the scrollable body
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(SheetBg)  // dark background for the sheet
                    .padding(start = 10.dp, top = avatarSize / 2, end = 10.dp, bottom = 10.dp)  // top padding reserves space for the floating avatar, 10 dp gives a light outer margin around the sheet
                    // without top padding = avatar will overlap and cover content
                    .verticalScroll(rememberScrollState())  // scrolls if content is too tall
            ) {
                // column of info (name, stats, follow button, chat button)
                // layout the header info, content in one vertical column
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp, top = 56.dp, bottom = 18.dp), // top pad leaves room under the avatar
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // username big bold text
                    Text(
                        text = name,
                        color = TextPrimary,
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold)
                    )

                    Spacer(Modifier.height(8.dp))

                    // row: diamonds • followers  |  also spread items horizontally
                    val iconSize = 16.dp

                    Row(
                        modifier = Modifier, // padding already applied on parent
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // small gradient coin/gem dot
                        Box(
                            modifier = Modifier
                                .size(iconSize)
                                .clip(CircleShape)
                                .background(
                                    Brush.radialGradient(
                                        colors = listOf(Color(0xFF7DD3FC), Color(0xFF38BDF8)),
                                        radius = 18f // subtle glow
                                    )
                                )
                        )

                        Spacer(Modifier.width(6.dp))
                        // The leading space adds to the 6dp spacer, which widens the gap after the
                        // icon.
                        Text(" $diamonds", color = TextSecondary)
                        Text("  •  ", color = TextSecondary)
                        // followers is shown exactly as the caller formats it, for example "12K"
                        // becomes "12K Followers".
                        Text("$followers Followers", color = TextSecondary)
                        // The weighted spacer takes all the leftover width and pushes the Follow
                        // button to the end edge. This works because the parent column gives the
                        // row a bounded width.
                        Spacer(Modifier.weight(1f))

                        // + Follow button
                        GradientOutlineButton(
                            text = "+ Follow",
                            onClick = { onFollowClick(user) }
                        )

                    }

                    Spacer(Modifier.height(16.dp)) // space between row and button

                    // chat button fills width, tinted yellow
                    Button(
                        onClick = onChatClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ChatYellow,
                            contentColor = Color.White
                        )
                    ) {
                        Text("Chat")
                    }

                    // extra breathing space below the button
                    Spacer(Modifier.height(8.dp))

                    // one more space to ensure gap above the lower divider
                    Spacer(Modifier.height(16.dp))

                }
            }

            // layout the whole sheet, put things on top of each other.
            // avatar circle that floats over the top

            // Avatar overlapping the sheet top
            // draw the avatar image, centered horizontally, floating above by half its height
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)       // horizontally center, pin to the top edge of the sheet box
                    .offset(y = -(avatarSize / 2))    // move it up by half of the avatar, overlapping the sheet and text block by padding = avatarSize / 2
                    .zIndex(10f)                      // make sure it’s drawn above the column that contains username, stats, buttons
                    .size(avatarSize)                 // gives the circle a fixed outer size
                    .shadow(elevation = 10.dp, shape = CircleShape, clip = false)
                    .clip(CircleShape)                // cuts the content into a circle
                    .border(avatarBorder, Color.White.copy(alpha = 0.85f), CircleShape)       // draws the white rim directly at the edge
                    .background(Color.DarkGray)       // a placeholder background under the bitmap/border
                    .graphicsLayer { clip = false } // a default layer wouldn’t clip children, so set clip = false explicitly
                    ,
                 contentAlignment = Alignment.Center, // ensure the image inside the ring is nicely centered

                ){
                // A null avatarUrl is passed as an empty string, so the image call always gets a
                // non-null value, and the dark gray background stays visible behind it.
                WelroNexAsyncImage(
                        avatarUrl ?: "",
                        Modifier
                            .fillMaxSize() // fill the inner box
                            .clip(CircleShape), // clip the avatar image to circle

                    )

                }
        }
    }
}


@Composable
private fun GradientOutlineButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 20.dp,
) {
    // The same shape is used for clipping and for the border, so the outline follows the clipped
    // corners exactly.
    val shape = RoundedCornerShape(cornerRadius)

    // The order of these modifiers matters. Clipping before clickable keeps the ripple inside the
    // rounded corners. Padding comes last, so it sits inside both the outline and the tap area,
    // which makes the touch target bigger than the text.
    Box(
        modifier = modifier
            .clip(shape)                               // shape has rounded corners
            .clickable(onClick = onClick)
            .border(
                width = 1.5.dp,                      // thin gradient outline
                brush = Brush.horizontalGradient(
                    listOf(AccentStart, AccentEnd)
                ),
                shape = shape
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color(0xFFFFE0CC),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}


// usually have this inside a scrollable parent (posts list), heightIn(max = 400.dp) prevents it from taking infinite height
@Composable
fun PhotosGrid(
    photos: List<String>,
    modifier: Modifier = Modifier
) {
    // heightIn(max = 400.dp) gives the grid a bounded height. A lazy grid that gets an unbounded
    // height from a vertically scrolling parent throws at measure time. Each cell is square and
    // one third of the grid's width. For example, a 360dp-wide grid has 120dp cells, so three rows
    // take 360dp and the grid scrolls inside its 400dp once a fourth row is needed.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.heightIn(max = 400.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // No key is given, so cells are identified by position, and duplicate URLs in photos are
        // allowed. An empty list gives an empty grid.
        items(
            items = photos
        ) { photo ->
            Image(
                painter = rememberAsyncImagePainter(photo),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
        }
    }
}
