/*
 * Defines the closed set of actions a reel feed can receive, each as one case of a sealed
 * interface, so that a `when` over them can be exhaustive without an else branch.
 */
package com.welronex.reel.state

import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.reel.ReelEntity

sealed interface ReelFeedEvent {
    data class OnReelVisible(val media: ReelEntity) : ReelFeedEvent
    data object ScreenResumed : ReelFeedEvent
    /**
     * Refresh and ClearError are plain objects rather than data objects, so their toString prints
     * the default class name and hash instead of the bare name.
     */
    object Refresh : ReelFeedEvent
    object ClearError : ReelFeedEvent
    /**
     * Media events identify items by a String mediaId, while follow and chat events use a Long
     * userId.
     */
    data class UpdatePlaybackPosition(val mediaId: String, val position: Long) : ReelFeedEvent
    data class LikeReel(val mediaId: String) : ReelFeedEvent
    data class UnLikeReel(val mediaId: String) : ReelFeedEvent
    data class FollowReelUser(val userId: Long) : ReelFeedEvent
    data class UnFollowReelUser(val userId: Long) : ReelFeedEvent
    data class SetReelChatReceiver(val userId: Long, val userName: String, val avatarUrl: String) : ReelFeedEvent
    data class OnSendMessage(val message: String) : ReelFeedEvent
    data object UpdateShowCoinList: ReelFeedEvent
    data object GetCoinBundles: ReelFeedEvent
    data object GetWalletInfo: ReelFeedEvent
    data object GetGiftList: ReelFeedEvent
    data object GetFollowingList: ReelFeedEvent
    data class SendGift(val gift: GiftEntity): ReelFeedEvent
    data class ShareProfileToFriends(val chatInfo: ChatInfo) : ReelFeedEvent
    data class NavigateToOtherBottomTab(val route: String) : ReelFeedEvent
    data class ReportUser(val rsn: String) : ReelFeedEvent
}
