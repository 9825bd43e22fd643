/*
 * Shows a chosen photo full screen with a back button, a horizontal row of priced emoji options
 * and a send button. Two remembered state values, the chosen emoji-and-price pair and its list
 * position, are always changed together by the row's click handler. The send button reads only the
 * pair and passes its parts to the caller, so what is sent depends entirely on the last tap in the
 * row.
 */
package app.welronex.composeui.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Callers receive navigation through onBackClick and the selection through onSendClick; the photo
 * bitmap itself is only displayed and is not passed back.
 */
@Composable
fun SendPremiumPhotoScreen(
    photo: ImageBitmap,
    onBackClick: () -> Unit,
    onSendClick: (String?, Int) -> Unit
) {
    // Several entries are identical pairs, such as "🔥" to 260, so an entry cannot be told apart by
    // its value and selection has to use its index. The list is built again on every
    // recomposition.
    val allEmojis = listOf(
        "🔥" to 50, "🌈" to 260, "💟" to 260, "🔥" to 260, "🔥" to 260,
        "🔥" to 260, "🔥" to 260, "🔥" to 260
    )
    // Holds the chosen emoji and its coin price, or null when nothing is chosen. Plain remember
    // keeps it across recompositions only, so it starts empty again whenever this composable
    // re-enters composition.
    var photoState by remember { mutableStateOf<Pair<String, Int>?>(null) }
    // -1 stands for no selection because list indices start at 0 and never equal it. It must stay
    // consistent with photoState: null pairs with -1, and a pair with that pair's index.
    var selectedIndex by remember { mutableStateOf(-1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)

    ) {
        // The image is given weight(1f), so it takes whatever height the back bar, caption, emoji
        // row and button leave over. A taller selected circle therefore shrinks the image.
        Column {
            Box(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                IconButton(onClick = onBackClick) {
                    BackArrow(modifier = Modifier.size(20.dp))
                }
            }
            // Selected photo
            Image(
                bitmap = photo,
                contentDescription = "Selected Image",
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Text(
                "Send photo as premium message",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = Color.LightGray,
                style = MaterialTheme.typography.bodySmall
            )
            // Emoji Picker
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each pair is destructured into emoji and coins, and the index is what every
                // selectedIndex comparison below checks.
                itemsIndexed(allEmojis) { index, (emoji, coins) ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.clickable {
                            // Selection is matched by list position. Tapping the selected entry
                            // again clears the selection; tapping another entry switches to it.
                            if (selectedIndex == index) {
                                // Both values are cleared together so that send falls back to null
                                // and 0.
                                photoState = null
                                selectedIndex = -1
                            } else {
                                // For example, tapping index 1 stores "🌈" to 260 and selectedIndex
                                // 1.
                                photoState = emoji to coins
                                selectedIndex = index
                            }
                        }
                    ) {
                        // Only the selected entry is drawn as selected. The
                        // circle grows from 48 to 78.5 dp, so the row's height changes while
                        // something is selected.
                        Box(
                            modifier = Modifier
                                .size(if (selectedIndex == index) 78.5.dp else 48.dp)
                                .clip(CircleShape)
                                .background(
                                    if (selectedIndex == index)
                                        Brush.horizontalGradient(listOf(Color(0xFF704BDE), Color(0xFFFF8C18)))
                                    else
                                        Brush.horizontalGradient(listOf(Color.Gray, Color.Gray)),
                                )
                                .border(
                                    width = if (selectedIndex == index) 3.dp else 0.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The glyph grows from 31 to 54 sp with matching line height, and
                            // unselected glyphs are drawn in white at 48% alpha.
                            Text(
                                emoji,
                                fontSize = if (selectedIndex == index) 54.sp else 31.sp,
                                lineHeight = if (selectedIndex == index) 54.sp else 31.sp,
                                color = if (selectedIndex == index) Color.White else Color.White.copy(.48f),
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // Shows the price with a "c" suffix, e.g. 260 becomes "260c".
                        Text(
                            text = "${coins}c",
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            // Send Button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(54.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color(0xFFF857A6), Color(0xFFFF5858))
                        )
                    )
                    .clickable { onSendClick(photoState?.first, photoState?.second ?: 0) },
                contentAlignment = Alignment.Center
            ) {
                // Tapping this button calls onSendClick with the stored emoji and price. With
                // nothing selected it sends (null, 0), and after tapping index 1 it sends ("🌈",
                // 260).
                Text("Send photo", color = Color.White)
            }
        }
    }
}
