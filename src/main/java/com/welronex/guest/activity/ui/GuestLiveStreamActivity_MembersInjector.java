/*
 * Fills three fields of a GuestLiveStreamActivity with values from Dagger providers. A caller
 * either builds an instance through create and calls injectMembers, which pulls one value from
 * each provider and passes it to the matching static setter, or calls those static setters
 * directly with values it already holds. The setters write straight to the activity's fields, so
 * those fields must be reachable from this package.
 */
package com.welronex.guest.activity.ui;

import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase;
import app.welronex.feature.auth.utils.StreamInitUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestLiveStreamActivity_MembersInjector implements MembersInjector<GuestLiveStreamActivity> {
    /**
     * Each provider is asked for a value on every injectMembers call, so whether activities share
     * an instance depends on that provider's own scoping.
     */
    private final Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider;
    private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;
    private final Provider<StreamInitUtil> streamInitUtilProvider;

    public GuestLiveStreamActivity_MembersInjector(Provider<GetGuestStreamIOTokenUseCase> provider, Provider<WelroNexPreferencesRepository> provider2, Provider<StreamInitUtil> provider3) {
        this.getGuestStreamIOTokenUseCaseProvider = provider;
        this.preferenceRepositoryProvider = provider2;
        this.streamInitUtilProvider = provider3;
    }

    public static MembersInjector<GuestLiveStreamActivity> create(Provider<GetGuestStreamIOTokenUseCase> provider, Provider<WelroNexPreferencesRepository> provider2, Provider<StreamInitUtil> provider3) {
        return new GuestLiveStreamActivity_MembersInjector(provider, provider2, provider3);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GuestLiveStreamActivity guestLiveStreamActivity) {
        // Values are fetched and assigned one at a time; if a provider throws, the fields set
        // earlier keep their new values and the later ones are left as they were.
        injectGetGuestStreamIOTokenUseCase(guestLiveStreamActivity, this.getGuestStreamIOTokenUseCaseProvider.get());
        injectPreferenceRepository(guestLiveStreamActivity, this.preferenceRepositoryProvider.get());
        injectStreamInitUtil(guestLiveStreamActivity, this.streamInitUtilProvider.get());
    }

    /**
     * The static setters do no null check, so a null argument is stored as is.
     */
    public static void injectGetGuestStreamIOTokenUseCase(GuestLiveStreamActivity guestLiveStreamActivity, GetGuestStreamIOTokenUseCase getGuestStreamIOTokenUseCase) {
        guestLiveStreamActivity.getGuestStreamIOTokenUseCase = getGuestStreamIOTokenUseCase;
    }

    public static void injectPreferenceRepository(GuestLiveStreamActivity guestLiveStreamActivity, WelroNexPreferencesRepository welroNexPreferencesRepository) {
        guestLiveStreamActivity.preferenceRepository = welroNexPreferencesRepository;
    }

    public static void injectStreamInitUtil(GuestLiveStreamActivity guestLiveStreamActivity, StreamInitUtil streamInitUtil) {
        guestLiveStreamActivity.streamInitUtil = streamInitUtil;
    }
}
