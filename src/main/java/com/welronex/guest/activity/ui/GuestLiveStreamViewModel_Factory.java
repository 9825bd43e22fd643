/*
 * Builds GuestLiveStreamViewModel instances for Dagger from five dependencies. An instance holds
 * one provider per dependency. On each get it asks every provider for a value and passes the
 * results to newInstance, which calls the view model constructor. create is the static way to wrap
 * the providers, and newInstance can be called alone when all five dependencies are already in
 * hand.
 */
package com.welronex.guest.activity.ui;

import app.welronex.domain.repository.firebase.StreamFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.stream.GetGuestStreamUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestLiveStreamViewModel_Factory implements Factory<GuestLiveStreamViewModel> {
    /**
     * Fields follow the constructor's parameter order, and each of the five types appears only
     * once, so a misordered argument list fails to compile instead of silently swapping
     * dependencies.
     */
    private final Provider<GetGuestStreamUseCase> getStreamUseCaseProvider;
    private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;
    private final Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider;
    private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;
    private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;

    public GuestLiveStreamViewModel_Factory(Provider<GetGuestStreamUseCase> provider, Provider<WelroNexProtoDataStoreRepository> provider2, Provider<StreamFirebaseRepository> provider3, Provider<GetGiftsUseCase> provider4, Provider<WelroNexPreferencesRepository> provider5) {
        this.getStreamUseCaseProvider = provider;
        this.protoBuffProvider = provider2;
        this.streamFirebaseRepositoryProvider = provider3;
        this.getGiftsUseCaseProvider = provider4;
        this.preferencesRepositoryProvider = provider5;
    }

    @Override // javax.inject.Provider
    public GuestLiveStreamViewModel get() {
        // Java evaluates the provider calls left to right before the constructor runs, so a
        // throwing provider aborts the call with no view model built; every successful call
        // returns a new view model.
        return newInstance(this.getStreamUseCaseProvider.get(), this.protoBuffProvider.get(), this.streamFirebaseRepositoryProvider.get(), this.getGiftsUseCaseProvider.get(), this.preferencesRepositoryProvider.get());
    }

    public static GuestLiveStreamViewModel_Factory create(Provider<GetGuestStreamUseCase> provider, Provider<WelroNexProtoDataStoreRepository> provider2, Provider<StreamFirebaseRepository> provider3, Provider<GetGiftsUseCase> provider4, Provider<WelroNexPreferencesRepository> provider5) {
        return new GuestLiveStreamViewModel_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static GuestLiveStreamViewModel newInstance(GetGuestStreamUseCase getGuestStreamUseCase, WelroNexProtoDataStoreRepository welroNexProtoDataStoreRepository, StreamFirebaseRepository streamFirebaseRepository, GetGiftsUseCase getGiftsUseCase, WelroNexPreferencesRepository welroNexPreferencesRepository) {
        return new GuestLiveStreamViewModel(getGuestStreamUseCase, welroNexProtoDataStoreRepository, streamFirebaseRepository, getGiftsUseCase, welroNexPreferencesRepository);
    }
}
