/*
 * Builds, without Hilt, the app's network, storage and wallet singletons by calling the module
 * provider functions directly, each in dependency order. Every property is created once, when the
 * graph is constructed. One OkHttp client backs both Retrofit instances, and the preferences,
 * token refresh API and proto store are shared between the repositories. CoinPurchaseTest uses the
 * graph to read and write the proto store's user state.
 */
package app.welronex.testing

import android.content.Context
import app.welronex.core.datastore.di.PreferencesModule
import app.welronex.core.network.di.NetworkModule
import app.welronex.data.di.common.AuthInterceptorModule
import app.welronex.data.di.common.GiftModule
import app.welronex.data.di.common.OkHttpModule
import app.welronex.data.di.common.WalletModule
import app.welronex.data.di.datastore.DataStoreModule
import app.welronex.data.di.feature.profile.UserProfileModule
import app.welronex.data.di.token.TokenRefreshModule
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import retrofit2.Retrofit

/**
 * The app's singleton graph for the network and wallet parts, built through the same Hilt module
 * functions the app's component calls, so a test goes through the app's own stack.
 */
class AppGraph(val context: Context) {
    val preferences: WelroNexPreferencesRepository =
        DataStoreModule.provideWelroNexPreferencesRepository(PreferencesModule.provideAppPreferences(context))
    val protoStore = DataStoreModule.provideWelroNexProtoDataStoreRepository(
        PreferencesModule.providePreferencesProtoDataStore(context)
    )
    /**
     * The base client with its logging interceptor is wrapped once, and that single client serves
     * both Retrofit instances below.
     */
    private val okHttp = OkHttpModule.provideWelroNexOkHttpClient(
        NetworkModule.provideBaseOkHttpClient(NetworkModule.provideHttpLoggingInterceptor())
    )
    /**
     * authRetrofit is built from the client alone, while retrofit also takes the auth interceptor.
     * The token refresh API is created from authRetrofit.
     */
    val authRetrofit: Retrofit = NetworkModule.provideWelroNexRetrofit(okHttp)
    val retrofit: Retrofit = NetworkModule.provideStreamRetrofit(
        okHttp, AuthInterceptorModule.provideAuthInterceptor(context, preferences)
    )
    /**
     * The same token refresh API and preferences are passed into each repository built below.
     */
    val tokenRefreshApi = TokenRefreshModule.provideTokenRefreshApi(authRetrofit)
    val walletRepository =
        WalletModule.provideWalletRepository(WalletModule.provideWalletApi(retrofit), preferences, tokenRefreshApi)
    /**
     * The profile repository is the only one here that also takes the proto store.
     */
    val userProfileRepository = UserProfileModule.provideForYouRepository(
        UserProfileModule.provideForYouApi(retrofit), preferences, protoStore, tokenRefreshApi
    )
    val getWalletInfo = WalletModule.provideGetWalletInfoUseCase(walletRepository)
    val sendGifts = GiftModule.provideSendGiftUseCase(
        GiftModule.provideGiftRepository(GiftModule.provideCoinBundleApi(retrofit), preferences, tokenRefreshApi)
    )
}
