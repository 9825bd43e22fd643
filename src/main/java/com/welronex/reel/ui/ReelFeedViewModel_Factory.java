/*
 * Builds ReelFeedViewModel instances for Dagger from fourteen dependencies covering reels, likes,
 * profiles, follows, gifts, coin bundles, wallet, notifications and private chat. An instance
 * keeps one provider per dependency. On each get it pulls a value from every provider and passes
 * all of them to newInstance, which calls the view model constructor. create wraps the providers
 * without further work, and newInstance can be called directly when all fourteen values are
 * already available.
 */
package com.welronex.reel.ui;

import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;
import app.welronex.domain.usecase.feature.reel.GetUsersReelsUseCase;
import app.welronex.domain.usecase.feature.reel.LikeReelUseCase;
import app.welronex.domain.usecase.feature.reel.UnlikeReelUseCase;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.gift.SendGiftsUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReelFeedViewModel_Factory implements Factory<ReelFeedViewModel> {
    /**
     * Fields follow the constructor's parameter order, and all fourteen types are distinct, so a
     * misordered argument fails to compile instead of swapping two dependencies.
     */
    private final Provider<GetUsersReelsUseCase> getUserReelsUseCaseProvider;
    private final Provider<LikeReelUseCase> getLikeReelUseCaseProvider;
    private final Provider<UnlikeReelUseCase> unlikeReelUseCaseProvider;
    /**
     * Supplies the fourth constructor argument, the proto data store repository.
     */
    private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;
    private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;
    private final Provider<FollowUserUseCase> followUserUseCaseProvider;
    private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;
    private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;
    private final Provider<SendGiftsUseCase> sendGiftsUseCaseProvider;
    private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;
    private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;
    private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;
    private final Provider<SendNotificationUseCase> sendNotificationUseCaseProvider;
    private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;

    /**
     * The constructor only stores the providers and fetches nothing, so building the factory
     * creates no use case or repository.
     */
    public ReelFeedViewModel_Factory(Provider<GetUsersReelsUseCase> provider, Provider<LikeReelUseCase> provider2, Provider<UnlikeReelUseCase> provider3, Provider<WelroNexProtoDataStoreRepository> provider4, Provider<GetUserProfileByUserIdUseCase> provider5, Provider<FollowUserUseCase> provider6, Provider<UnFollowUserUseCase> provider7, Provider<GetGiftsUseCase> provider8, Provider<SendGiftsUseCase> provider9, Provider<GetCoinBundlesUseCase> provider10, Provider<GetWalletInfoUseCase> provider11, Provider<GetFollowingListUseCase> provider12, Provider<SendNotificationUseCase> provider13, Provider<PrivateChatFirebaseRepository> provider14) {
        this.getUserReelsUseCaseProvider = provider;
        this.getLikeReelUseCaseProvider = provider2;
        this.unlikeReelUseCaseProvider = provider3;
        this.protoBuffProvider = provider4;
        this.getUserProfileByUserIdUseCaseProvider = provider5;
        this.followUserUseCaseProvider = provider6;
        this.unFollowUserUseCaseProvider = provider7;
        this.getGiftsUseCaseProvider = provider8;
        this.sendGiftsUseCaseProvider = provider9;
        this.getCoinBundlesUseCaseProvider = provider10;
        this.getWalletInfoUseCaseProvider = provider11;
        this.getFollowingListUseCaseProvider = provider12;
        this.sendNotificationUseCaseProvider = provider13;
        this.privateChatFirebaseRepositoryProvider = provider14;
    }

    @Override // javax.inject.Provider
    public ReelFeedViewModel get() {
        // All fourteen providers are queried left to right before the constructor runs. A provider
        // that throws aborts the call, and nothing is built. Each successful call returns a new
        // view model, and whether two view models share a use case depends on that provider's
        // scoping.
        return newInstance(this.getUserReelsUseCaseProvider.get(), this.getLikeReelUseCaseProvider.get(), this.unlikeReelUseCaseProvider.get(), this.protoBuffProvider.get(), this.getUserProfileByUserIdUseCaseProvider.get(), this.followUserUseCaseProvider.get(), this.unFollowUserUseCaseProvider.get(), this.getGiftsUseCaseProvider.get(), this.sendGiftsUseCaseProvider.get(), this.getCoinBundlesUseCaseProvider.get(), this.getWalletInfoUseCaseProvider.get(), this.getFollowingListUseCaseProvider.get(), this.sendNotificationUseCaseProvider.get(), this.privateChatFirebaseRepositoryProvider.get());
    }

    /**
     * Adds no checks, so a null provider shows up only as a failure when get is later called.
     */
    public static ReelFeedViewModel_Factory create(Provider<GetUsersReelsUseCase> provider, Provider<LikeReelUseCase> provider2, Provider<UnlikeReelUseCase> provider3, Provider<WelroNexProtoDataStoreRepository> provider4, Provider<GetUserProfileByUserIdUseCase> provider5, Provider<FollowUserUseCase> provider6, Provider<UnFollowUserUseCase> provider7, Provider<GetGiftsUseCase> provider8, Provider<SendGiftsUseCase> provider9, Provider<GetCoinBundlesUseCase> provider10, Provider<GetWalletInfoUseCase> provider11, Provider<GetFollowingListUseCase> provider12, Provider<SendNotificationUseCase> provider13, Provider<PrivateChatFirebaseRepository> provider14) {
        return new ReelFeedViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14);
    }

    /**
     * Constructs the view model without going through any provider; callers must supply every
     * argument themselves.
     */
    public static ReelFeedViewModel newInstance(GetUsersReelsUseCase getUsersReelsUseCase, LikeReelUseCase likeReelUseCase, UnlikeReelUseCase unlikeReelUseCase, WelroNexProtoDataStoreRepository welroNexProtoDataStoreRepository, GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase, FollowUserUseCase followUserUseCase, UnFollowUserUseCase unFollowUserUseCase, GetGiftsUseCase getGiftsUseCase, SendGiftsUseCase sendGiftsUseCase, GetCoinBundlesUseCase getCoinBundlesUseCase, GetWalletInfoUseCase getWalletInfoUseCase, GetFollowingListUseCase getFollowingListUseCase, SendNotificationUseCase sendNotificationUseCase, PrivateChatFirebaseRepository privateChatFirebaseRepository) {
        return new ReelFeedViewModel(getUsersReelsUseCase, likeReelUseCase, unlikeReelUseCase, welroNexProtoDataStoreRepository, getUserProfileByUserIdUseCase, followUserUseCase, unFollowUserUseCase, getGiftsUseCase, sendGiftsUseCase, getCoinBundlesUseCase, getWalletInfoUseCase, getFollowingListUseCase, sendNotificationUseCase, privateChatFirebaseRepository);
    }
}
