/*
 * Declares a billing screen composable that currently renders nothing.
 */
package app.welronex.feature.billing.ui.googlebilling

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BillingScreen(modifier: Modifier = Modifier) {

}
