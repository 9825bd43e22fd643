/*
 * Drives the login screen of the real MainActivity. It checks which choices remote config shows
 * and how each sign-in ends. Google, Facebook and Truecaller answers are produced by the test
 * (through Firebase or the backend host) and fed straight into LoginViewModel events.
 * assertSignedInAs then checks the home route, the stored user id and the logged-in flag against
 * the user the backend created.
 */
package app.welronex.jobs.auth

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.feature.auth.login.state.LoginMethod
import app.welronex.feature.auth.login.ui.LoginViewModel
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.iconButton
import app.welronex.testing.screenViewModel
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.remoteconfig.RemoteConfigServer
import io.getstream.video.android.core.StreamVideo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The login screen: its choices, and the Google, Facebook and Truecaller sign-ins. */
@RunWith(AppTestRunner::class)
class LoginTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Published flags persist across tests, so they are cleared after each test.
     */
    @After
    fun unpublish() = RemoteConfigServer.clear()

    /**
     * Counts the round icon buttons now on screen, the way the tests tell which login choices are
     * shown.
     */
    private fun iconButtons() = compose.onAllNodes(iconButton).fetchSemanticsNodes().size

    /**
     * The Google button is the sign that the login screen has drawn.
     */
    private fun loginScreen(block: (ActivityScenario<MainActivity>) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Continue with Google")
            block(it)
        }

    /** After the app's login, the home shows and the session is the server's user. */
    private fun assertSignedInAs(scenario: ActivityScenario<MainActivity>, user: () -> Long) {
        compose.waitForText("For You", 20_000)
        // The lookup runs only after the home screen shows, because the backend record it reads
        // exists only once the login has gone through.
        val userId = user()
        scenario.onActivity { assertEquals("for_you", it.currentRoute) }
        // The stored user state is written asynchronously, so the test polls for the server's id
        // for up to 10 seconds.
        compose.waitUntil(10_000) { runBlocking { AppGraph(context).protoStore.getUserState().first().id } == userId }
        assertEquals(true, runBlocking { AppGraph(context).preferences.isLoggedIn().first() })
    }

    @Test
    fun theLoginScreenOffersGoogleGuestPhoneAndFacebookAndPhoneOpensThePhoneScreen() = loginScreen {
        compose.waitForText("Login as Guest")
        // Phone (flag) and Facebook (GET auth-flows) are the round icon buttons.
        compose.waitUntil { iconButtons() == 2 }
        // The first icon button is the phone choice.
        compose.onAllNodes(iconButton).onFirst().performClick()
        compose.waitForText("Continue with Phone")
    }

    @Test
    fun theLoginChoicesFollowTheRemoteConfigFlags() {
        // Both flags are published before the launch so the screen reads them at start.
        RemoteConfigServer.publish("show_guest_login", false)
        RemoteConfigServer.publish("show_phone_login", false)
        loginScreen {
            // With phone hidden and guest off, one icon button remains.
            compose.waitUntil { iconButtons() == 1 } // Facebook only
            assertTrue(compose.onAllNodes(hasText("Login as Guest")).fetchSemanticsNodes().isEmpty())
        }
        // Only guest is turned back on; phone stays off, so there is still one icon button.
        RemoteConfigServer.publish("show_guest_login", true)
        loginScreen {
            compose.waitForText("Login as Guest")
            compose.waitUntil { iconButtons() == 1 }
        }
    }

    @Test
    fun googleSignInThatCannotCompleteLeavesTheLoginScreenUsable() = loginScreen { scenario ->
        compose.tapText("Continue with Google")
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            assertNotNull("the Google sign-in SDK is started", started)
            // Feeds a cancel back to the screen, as if the user had backed out of the Google SDK.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        }
        // A second tap must start the SDK again while the app stays on the login route.
        compose.tapText("Continue with Google")
        scenario.onActivity {
            assertNotNull(shadowOf(it).nextStartedActivityForResult)
            assertEquals("login", it.currentRoute)
        }
    }

    @Test
    fun googlesAnswerSignsTheUserInThroughTheServerAndStartsTheVideoClient() = loginScreen { scenario ->
        compose.tapText("Continue with Google")
        scenario.onActivity { assertNotNull(shadowOf(it).nextStartedActivityForResult) }
        // The SDK's answer, as the screen's callback turns it into a Firebase ID token.
        val user = runBlocking {
            // The nanoTime subject makes each run a new Google account, so the backend creates a
            // new user.
            val credential = GoogleAuthProvider.getCredential(googleIdToken("g-${System.nanoTime()}"), null)
            FirebaseAuth.getInstance().signInWithCredential(credential).await().user!!
        }
        // getIdToken(true) forces a fresh token from Firebase.
        val idToken = runBlocking { user.getIdToken(true).await().token!! }
        // The event is sent straight to the view model, standing in for the SDK callback.
        scenario.onActivity { it.screenViewModel<LoginViewModel>().onEvent(LoginEvent.PerformGoogleFirebaseLogin(idToken, it)) }
        assertSignedInAs(scenario) { server.withState { s -> s.userByFirebaseUid(user.uid)!!.id } }
        val userId = server.withState { s -> s.userByFirebaseUid(user.uid)!!.id }
        // The client's userId is a string, so the server's numeric id is compared as a string.
        compose.waitUntil(10_000) { StreamVideo.instanceOrNull()?.userId == userId.toString() }
        // The client asks its token provider when it connects, as it does for a call.
        assertNull(runBlocking { StreamVideo.instance().connect() })
        // For a signed-in user the recorded token value is the user id as a string; for a guest it
        // is prefixed instead.
        assertTrue(server.withState { s -> s.videoTokens.values.contains(userId.toString()) })
    }

    @Test
    fun facebookSignInThatCannotCompleteLeavesTheLoginScreenUsable() = loginScreen { scenario ->
        compose.waitUntil { iconButtons() == 2 }
        // The second icon button is Facebook.
        compose.onAllNodes(iconButton)[1].performClick()
        // After the click settles, the route must still be login and the guest choice must still
        // work.
        compose.waitForIdle()
        scenario.onActivity { assertEquals("login", it.currentRoute) }
        compose.tapText("Login as Guest")
        compose.waitForText("For You", 20_000)
    }

    @Test
    fun facebooksAnswerSignsTheUserInThroughPrirador() = loginScreen { scenario ->
        compose.waitUntil { iconButtons() == 2 }
        compose.onAllNodes(iconButton)[1].performClick()
        // Four random digits make a fresh number for each run, for example +919876501234.
        val phone = "+91987650${(1000..9999).random()}"
        // The backend issues the token that the Prirador flow would hand back for this phone
        // number.
        val token = server.issuePriradorToken(phone)
        scenario.onActivity { it.screenViewModel<LoginViewModel>().onEvent(LoginEvent.PerformPriraDorLoginWithMobile(token, it)) }
        assertSignedInAs(scenario) { server.withState { s -> s.userByPhone(phone)!!.id } }
    }

    @Test
    fun truecallersCodeIsExchangedForItsTokenAndSignsTheUserIn() = loginScreen { scenario ->
        val phone = "+91912340${(1000..9999).random()}"
        // The verifier is unique per run. The backend ties the code to it, so the exchange only
        // succeeds if the app sends the same verifier.
        val verifier = "verifier-${System.nanoTime()}"
        val code = server.issueTruecallerCode(phone, "Tara", verifier)
        scenario.onActivity {
            val vm = it.screenViewModel<LoginViewModel>()
            // The login method is set before the token fetch, in the order the screen's Truecaller
            // path sends them.
            vm.onEvent(LoginEvent.SetLoginMethod(LoginMethod.TRUE_CALLER))
            vm.onEvent(LoginEvent.FetchTrueCallerUserToken("client-id", code, verifier))
        }
        assertSignedInAs(scenario) { server.withState { s -> s.userByPhone(phone)!!.id } }
    }

    /**
     * Builds a JWT-shaped string: a base64url header and payload without padding, joined by dots,
     * with a fixed placeholder signature. The subject also forms the email.
     */
    private fun googleIdToken(subject: String): String {
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        fun part(json: String) = enc.encodeToString(json.toByteArray())
        return part("""{"alg":"RS256"}""") + "." + part("""{"sub":"$subject","email":"$subject@mail.example","name":"Gita"}""") + ".sig"
    }
}
