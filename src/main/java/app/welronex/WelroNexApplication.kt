/*
 * Runs once per process, after Hilt has injected the fields. onCreate initialises Firebase, the
 * Facebook SDK, the analytics tracker (given a Mixpanel instance and a Facebook event logger) and
 * Branch, then starts the Remote Config fetch on the main-thread scope. Coil gets its loader from
 * the injected Lazy.
 */
package app.welronex

import android.app.Application
import app.welronex.domain.repository.firebase.RemoteConfigRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The application: initialises the SDKs the app uses, fetches Remote Config once per process and
 * hands Coil the app's image loader.
 */
@HiltAndroidApp(Application::class)
class WelroNexApplication : Hilt_WelroNexApplication(), ImageLoaderFactory {

    @Inject
    lateinit var imageLoader: Lazy<ImageLoader>

    @Inject
    lateinit var preferencesRepository: WelroNexPreferencesRepository

    @Inject
    lateinit var protoBuff: WelroNexProtoDataStoreRepository

    @Inject
    lateinit var getStreamIOTokenUseCase: GetStreamIOTokenUseCase

    @Inject
    lateinit var fetchRemoteConfigUseCase: FetchRemoteConfigUseCase

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository

    /**
     * SupervisorJob keeps a failed child from cancelling the scope; nothing cancels the scope, so
     * it lasts as long as the process.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate, so the coroutine below can use
        // fetchRemoteConfigUseCase.
        super.onCreate()
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        AnalyticsTracker.init(
            this,
            this,
            MixpanelAPI.getInstance(this, BuildConfig.MIXPANEL_TOKEN, true),
            AppEventsLogger.newLogger(this)
        )
        Branch.getAutoInstance(this)
        applicationScope.launch {
            // Any exception from the fetch counts as false, so a failed fetch only shows up in the
            // log.
            val activated = runCatching { fetchRemoteConfigUseCase() }.getOrDefault(false)
            SalsaLogger.d("RemoteConfig", "fetchAndActivate=$activated")
        }
    }

    /**
     * dagger.Lazy builds the loader on the first get() and returns that same instance on each
     * later call.
     */
    override fun newImageLoader(): ImageLoader = imageLoader.get()
}
