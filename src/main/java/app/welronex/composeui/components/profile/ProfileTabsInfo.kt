/*
 * Pairs a tab's title string resource with its icon drawable resource.
 */
package app.welronex.composeui.components.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProfileTabsInfo(@param:StringRes val titleRes: Int, @param:DrawableRes val iconRes: Int)
