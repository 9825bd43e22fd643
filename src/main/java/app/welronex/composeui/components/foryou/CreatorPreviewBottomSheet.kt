package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R

/**
 * Uses a RowScope receiver so it can fill a Row-based content slot such as a button's. The icon
 * has no description because the "Chat" text beside it already labels it.
 */
private val chatLabel: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.chat_icon),
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "Chat",
        style = MaterialTheme.typography.titleMedium.copy(
            fontWeight = FontWeight.SemiBold
        )
    )
}

/**
 * This is icon-only, so "Back" is the only label accessibility services get. The white tint is
 * fixed and ignores the theme.
 */
private val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = Color.White
    )
}
