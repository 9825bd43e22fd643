/*
 * Holds two fixed composable lambdas for the dedicated call screen: a search icon and a loading
 * placeholder for list items.
 */
package com.mivoza.privatecall.dedicated.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R

internal object ComposableSingletonsDedicatedCallScreenKt {

    /**
     * Loads the search drawable and draws it at 32dp, tinted white.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search",
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }

    // Placeholder item shown while the host list is loading
    val lambda_2: @Composable LazyItemScope.(Int) -> Unit = {
        ShimmerHostCard()
    }
}
