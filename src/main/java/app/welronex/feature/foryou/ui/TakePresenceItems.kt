/*
 * Turns a presence update into at most current live-user items. It logs the count and every user,
 * then keeps only users whose useReceiverBalance equals false, in their original order.
 */
package app.welronex.feature.foryou.ui

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.remote.firebase.PresenceUser
import com.example.logger.SalsaLogger

suspend fun List<PresenceUser>.takePresenceItems(current: Int): List<UserLiveItem> {
    SalsaLogger.d("PresenceVM", "Received presence update. Count=${this.size}")

    forEach {
        SalsaLogger.d("PresenceVM", "Presence user -> id=${it.id}, name=${it.name}, spent=${it.spent}, avatar=${it.avatar}, useReceiverBalance=${it.useReceiverBalance}")
    }

    return filter { it.useReceiverBalance == false }
        .map {
            UserLiveItem(
                id = it.id,
                name = it.name,
                spent = it.spent,
                avatar = it.avatar,
                balance = it.balance
            )
        }
        .take(current)
}
