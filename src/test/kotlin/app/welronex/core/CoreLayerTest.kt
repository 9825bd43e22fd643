/*
 * Robolectric tests of the core storage and network layers, run against a real application
 * context. The FreshInstall rule wraps each test. Two tests write to AppPreferencesProtoDataStore
 * and read back, the first through a second store instance. The third sends a request through an
 * OkHttp client built with only AuthInterceptor, while the test helper reports the device as
 * offline.
 */
package app.welronex.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.welronex.core.datastore.AppPreferencesProtoDataStore
import app.welronex.core.network.AuthInterceptor
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.UserMetaEntity
import app.welronex.model.local.feature.profile.UserSettingEntity
import app.welronex.testing.FreshInstall
import app.welronex.testing.setOnline
import org.junit.Rule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreLayerTest {
    @get:Rule
    val fresh = FreshInstall()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun protoStoreKeepsTheSavedUserForANewStoreInstance() = runBlocking {
        val user = UserEntity(
            id = 42, username = "asha", mobile = null, name = "Asha", isActive = true, updatedAt = "now",
            followerCount = 3, followingCount = 5, roles = listOf("user"), ratePerMin = 30, allowToSeeOnlineUsers = true,
            useReceiverBalance = true, freeCallReceiversIds = listOf(7L), creatorFreeCallCounts = mapOf(9L to 2),
            userMeta = UserMetaEntity(null, "India", true, false, true, false, null, false),
            userSetting = UserSettingEntity("dark", "https://img/a.png", "hi"),
        )
        // Saved through one instance and read through a new one, so the check covers reading back
        // through a separate instance.
        AppPreferencesProtoDataStore(context).saveUserState(user)

        val read = AppPreferencesProtoDataStore(context).getUserState().first()
        // createdAt is copied from what was read, so the comparison ignores that field and checks
        // every other one.
        assertEquals(user.copy(createdAt = read.createdAt), read)
    }

    @Test
    fun aFakeLivePositionAndTheUsersExternalIdBothSurviveAUserSave() = runBlocking {
        val store = AppPreferencesProtoDataStore(context)
        // Written before the user save, so the assert below shows that saving a user leaves this
        // position in place.
        store.saveFakeLivePosition("42_stream", 9_000)
        store.saveUserState(
            UserEntity(
                id = 42, username = "asha", mobile = null, name = "Asha", externalId = "ext-42", isActive = true,
                updatedAt = "now", followerCount = 0, followingCount = 0, roles = listOf("user"),
                userMeta = UserMetaEntity(null, null, false, false, false, false, null, false),
                userSetting = UserSettingEntity(null, null, null),
            )
        )

        assertEquals(9_000L, store.getFakeLivePosition("42_stream"))
        assertEquals("ext-42", store.getUserState().first().externalId)
    }

    @Test
    fun authInterceptorAnswersA503WithoutSendingWhenOffline() {
        context.setOnline(false)
        // The interceptor gets a fixed token flow, so the result cannot come from a missing token.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(context, flowOf("token"))).build()

        // No server listens on this port: only the interceptor can answer.
        val response = client.newCall(Request.Builder().url("http://127.0.0.1:9/v1/users/1").build()).execute()

        assertEquals(503, response.code)
    }
}
