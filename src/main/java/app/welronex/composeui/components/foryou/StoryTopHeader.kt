/*
 * Lays out the top row of a story screen from left to right: back button, creator avatar, name
 * with the story's age, and an optional report menu. It keeps no state and only calls back through
 * onBack and onReportClick.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.WelroNexAsyncImage

/**
 * Story header under the progress bar: back, the creator's avatar and name with the story's age
 * (postedAt hours), and, on others' stories, the menu that opens the report sheet.
 */
@Composable
fun StoryTopHeader(
    avatar: String,
    creatorName: String,
    postedAt: Int,
    isOwner: Boolean,
    onBack: () -> Unit,
    onReportClick: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
        }
        WelroNexAsyncImage(avatar, Modifier.size(36.dp).clip(CircleShape))
        Spacer(Modifier.width(8.dp))
        // weight(1f) fills the space between the avatar and the menu, so the menu stays at the
        // end. A long name is cut to one line.
        Column(modifier = Modifier.weight(1f)) {
            Text(creatorName, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            // postedAt is shown as given with an "h" suffix, so 5 gives "5h". No conversion
            // happens here.
            Text("${postedAt}h", color = Color(0xCCFFFFFF), fontSize = 12.sp)
        }
        // Owners get no menu, so they can't report their own story, and the text column takes the
        // freed space.
        if (!isOwner) {
            IconButton(onClick = onReportClick) {
                Icon(Icons.Default.MoreVert, contentDescription = "Report", tint = Color.White)
            }
        }
    }
}
