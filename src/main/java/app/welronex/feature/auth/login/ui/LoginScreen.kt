/*
 * Builds the login screen: it asks for the list of enabled sign-in methods, works out which
 * optional buttons to show, and lays the buttons over a video background. Every user action goes
 * out through the single onEvent callback as a LoginEvent, and the state that owns the results
 * comes back in as LoginState. Google sign-in runs in several steps. A click starts the Google
 * intent through an activity-result launcher. The callback turns the returned account into a
 * Firebase credential, signs in to Firebase, fetches a fresh Firebase ID token and hands it back
 * as an event. Facebook goes through PriraDorUtils, and the legal links open in an external
 * viewer.
 */
package app.welronex.feature.auth.login.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.welronex.feature.auth.R
import app.welronex.composeui.components.ButtonWithBorder
import app.welronex.composeui.components.CircleLoginButton
import app.welronex.composeui.components.LoginButton
import app.welronex.composeui.components.auth.VideoBackground
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.feature.auth.login.state.LoginMethod
import app.welronex.feature.auth.login.state.LoginState
import app.welronex.feature.auth.utils.PriraDorUtils
import app.welronex.feature.auth.utils.TrueCallerUtils
import com.example.logger.SalsaLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.json.JSONObject

/**
 * Top-level screen entry. It fetches the method list once, and only while the state says the list
 * is not loaded yet. It then wraps the content in the app scaffold so the content receives the
 * scaffold's padding.
 */
@Composable
fun LoginScreen(
    state: LoginState,
    onEvent: (LoginEvent) -> Unit
) {
    // Keyed on the loaded flag, so the effect runs again only when that flag changes. It sends
    // GetAuthMethodsList only while the flag is false, so a loaded list never triggers another
    // request.
    LaunchedEffect(state.authMethodsList.first) {
        if (!state.authMethodsList.first) {
            onEvent(LoginEvent.GetAuthMethodsList)
        }
    }
    WelroNexScaffold(content = { contentPadding ->
        LoginScreenContent(
            onEvent = onEvent,
            state = state,
            contentPadding = contentPadding
        )
    })
}

/**
 * Holds the visibility flags, the Google launcher and the whole layout. The flags are local
 * remembered state. They are filled in by the effect below, and reading them here causes a
 * recomposition that shows or hides the buttons.
 */
@Composable
private fun LoginScreenContent(
    onEvent: (LoginEvent) -> Unit,
    state: LoginState,
    contentPadding: PaddingValues
) {
    val context = LocalContext.current
    val showWhatsAppButton = remember { mutableStateOf(false) }
    val showTrueCallerButton = remember { mutableStateOf(false) }
    val showPhoneButton = remember { mutableStateOf(false) }
    val showGoogleButton = remember { mutableStateOf(false) }
    val showFacebookButton = remember { mutableStateOf(false) }
    val showSocialButtons = remember { mutableStateOf(false) }
    // Both install checks run again on every recomposition, and their values feed the button
    // priority rules below.
    val isTrueCallerInstalled =
        TrueCallerUtils.isAppInstalled(context, TrueCallerUtils.AppPackage.TRUE_CALLER)
    val isWhatsAppInstalled =
        TrueCallerUtils.isAppInstalled(context, TrueCallerUtils.AppPackage.WHATSAPP)

    if (state.authMethodsList.first) {
        // Keyed on Unit, so it runs once, when this branch first enters composition after the list
        // is marked loaded. It reads the list that is present at that moment.
        LaunchedEffect(Unit) {
            val methodsList = state.authMethodsList.second

            // A TRUE_CALLER button needs the method in the list and the app installed. A null list
            // gives false, because `null == true` is false.
            showTrueCallerButton.value =
                methodsList
                    ?.any { it.name == LoginMethod.TRUE_CALLER.value } == true
                        && isTrueCallerInstalled

            // This must run after the TRUE_CALLER assignment because it reads that flag. WhatsApp
            // shows only when it is listed, installed and TRUE_CALLER is not shown. Example: the
            // list holds WHATSAPP and PHONE, TRUE_CALLER is not installed and WhatsApp is
            // installed, which gives TRUE_CALLER false and WhatsApp true.
            showWhatsAppButton.value =
                (methodsList
                    ?.any { it.name == LoginMethod.WHATSAPP.value } == true)
                        && isWhatsAppInstalled
                        && !showTrueCallerButton.value

            // Phone comes last in the priority chain. In the example above it is false, because
            // WhatsApp won even though PHONE is in the list.
            showPhoneButton.value =
                (methodsList
                    ?.any { it.name == LoginMethod.PHONE.value } == true)
                        && !showTrueCallerButton.value
                        && !showWhatsAppButton.value

            // Google and Facebook depend only on being in the list, with no install check or
            // priority rule.
            showGoogleButton.value =
                methodsList
                    ?.any { it.name == LoginMethod.GOOGLE.value } == true
            showFacebookButton.value =
                methodsList
                    ?.any { it.name == LoginMethod.FACEBOOK.value } == true
        }
    }

    // Google Sign-In setup
    val activity = context as FragmentActivity
    val scope = rememberCoroutineScope()
    // Receives the result of the intent launched by startGoogleLogin. A failed or cancelled pick
    // surfaces as an ApiException from getResult and is handled in the catch branches.
    val googleLoginLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            SalsaLogger.d(source = "GoogleLogin", message = "ActivityResult received: $result")
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                val account = task.getResult(ApiException::class.java)
                SalsaLogger.d(
                    source = "GoogleLogin",
                    message = "Google account received: email=${account.email}, id=${account.id}"
                )
                // The loader is shown only once a Google account exists. The Firebase failure and
                // token failure branches below send HideLoader to undo it.
                onEvent(LoginEvent.ShowLoader)
                // Only the Google ID token is passed. The null second argument means no access
                // token is supplied.
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                SalsaLogger.d(source = "GoogleLogin", message = "GoogleAuthProvider credential created")
                // Sign in to Firebase Auth
                FirebaseAuth.getInstance().signInWithCredential(credential)
                    .addOnCompleteListener(activity) { firebaseTask ->
                        if (firebaseTask.isSuccessful) {
                            SalsaLogger.d(source = "GoogleLogin", message = "FirebaseAuth signInWithCredential SUCCESS")
                            val user = FirebaseAuth.getInstance().currentUser
                            SalsaLogger.d(source = "GoogleLogin", message = "Firebase currentUser: uid=${user?.uid}, email=${user?.email}")
                            val firebaseTokenTask =
                                user?.getIdToken(true)
                            firebaseTokenTask
                                ?.addOnSuccessListener { tokenResult ->
                                    val firebaseToken = tokenResult.token ?: ""
                                    SalsaLogger.d(
                                        source = "GoogleLogin",
                                        message = "Firebase ID Token retrieved"
                                    )
                                    // The Firebase token and the context go to the event handler,
                                    // which performs the app's own login with them.
                                    onEvent(LoginEvent.PerformGoogleFirebaseLogin(firebaseToken, context))
                                }?.addOnFailureListener { e ->
                                    SalsaLogger.e(
                                        source = "GoogleLogin",
                                        message = "Failed to get Firebase ID Token",
                                        throwable = e
                                    )
                                    onEvent(LoginEvent.HideLoader)
                                }
                        } else {
                            SalsaLogger.e(
                                source = "GoogleLogin",
                                message = "Firebase login failed ${firebaseTask.exception} "
                            )
                            onEvent(LoginEvent.HideLoader)
                        }
                    }
            } catch (e: ApiException) {
                // Status codes are mapped as the log messages state. Only the network case (7)
                // shows an error to the user. The configuration, cancel and in-progress cases are
                // only logged, so the screen stays as it was.
                when (e.statusCode) {
                    10 -> SalsaLogger.e(
                        "GoogleLogin",
                        "Developer error in Google sign-in configuration",
                        e
                    )

                    12501 -> SalsaLogger.d("GoogleLogin", "User cancelled Google sign-in")
                    12502 -> SalsaLogger.d("GoogleLogin", "Google sign-in already in progress")
                    7 -> {
                        SalsaLogger.e("GoogleLogin", "Network error during Google sign-in", e)
                        onEvent(LoginEvent.ShowError("Network error. Please check your connection."))
                    }

                    else -> SalsaLogger.e(
                        "GoogleLogin",
                        "Google sign in failed with code: ${e.statusCode}",
                        e
                    )
                }
            } catch (e: Exception) {
                // Any other exception in the callback is only logged. No loader change or error
                // event is sent.
                SalsaLogger.e("GoogleLogin", "Unexpected error in Google login", e)
            }
        }

    // Values captured by the login click handlers
    val isTruecallerEnabled = showTrueCallerButton.value
    // These are read during composition, so each recomposition gives the click lambdas the flags
    // as they stand at that moment for the tracking events.
    val isWhatsAppEnabled = showWhatsAppButton.value

    // Children of this Box are stacked in order: the video, then the gradient overlay on top of
    // it, then the content column on top of both.
    Box(
        Modifier
            .fillMaxSize()
            .padding(getSdp(1)),
        contentAlignment = Alignment.TopStart
    ) {
        // Video background + gradient overlay
        VideoBackground(app.welronex.composeui.R.raw.auth_bg_video)
        // A semi-transparent vertical gradient over the video keeps the white text readable.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x7AE0331A), // slightly stronger near top
                            Color(0x60E45F0F), // lighter toward bottom
                        )
                    )
                )
        )
        // SpaceBetween spreads the logo block, the button block, the divider, the social row and
        // the legal text across the full height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getSdp(24), vertical = getSdp(24)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            /* ---------- Top: Logo + title ---------- */
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.app_logo_splash),
                    contentDescription = "App logo",
                    modifier = Modifier
                        .size(getSdp(72))
                        .clip(RoundedCornerShape(16.dp))
                )
                Spacer(Modifier.size(getSdp(8)))
                Text(
                    text = "Salsa",
                    color = Color.White,
                    style = titleTextStyle().copy(fontSize = 34.sp)
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(getSdp(8)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The click handler first sets the method, then fires the tracking event, then
                // launches Google sign-in. The result is handled by googleLoginLauncher above.
                LoginButton(
                    icon = painterResource(id = R.drawable.google),
                    text = "Continue with Google",
                ) {
                    SalsaLogger.d(
                        "GoogleLogin",
                        "Google button clicked"
                    )
                    onEvent(LoginEvent.SetLoginMethod(LoginMethod.GOOGLE))
                    SalsaLogger.d(
                        "GoogleLogin",
                        "Login method set to GOOGLE"
                    )
                    onEvent(
                        LoginEvent.TrackLoginStarted(
                            loginMethod = LoginMethod.GOOGLE,
                            isTruecallerEnabled = isTruecallerEnabled,
                            isWhatsAppEnabled = isWhatsAppEnabled
                        )
                    )
                    SalsaLogger.d(
                        "GoogleLogin",
                        "Login tracking event fired for GOOGLE"
                    )
                    startGoogleLogin(context = activity, launcher = googleLoginLauncher)
                }
                // Guest Login Button
                if (state.showGuestLogin) {
                    ButtonWithBorder(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = getSdp(8)),
                        text = "Login as Guest",
                        corner = getSdp(28),
                        gradientColor = listOf(),
                        borderColor = R.color.compose_ui_button_gradients_2,
                        onClick = {
                            onEvent(LoginEvent.SetLoginMethod(LoginMethod.GUEST))
                            onEvent(LoginEvent.PerformGuestFirebaseLogin(context))
                        }
                    )
                }
            }
            // A divider row made of two 1dp lines with equal weight around the label, so both
            // sides get the same width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = getSdp(8)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The left line fades from transparent at its outer edge to white at its centre,
                // which mirrors the right line.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0.0f to Color.Transparent,
                                    0.5f to Color.White,
                                    1.0f to Color.White
                                )
                            )
                        )
                )

                Text(
                    text = "  More ways to log in  ",
                    color = Color.White,
                    fontSize = 12.sp
                )

                // Right line: White - Transparent
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0.0f to Color.White,
                                    0.5f to Color.White,
                                    1.0f to Color.Transparent
                                )
                            )
                        )
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = getSdp(25)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {

                // Phone visibility comes from state.showPhoneLogin. After tracking, it navigates
                // to the next screen instead of signing in here.
                if (state.showPhoneLogin) {
                    val phoneImage = painterResource(id = R.drawable.ic_white_phone)
                    CircleLoginButton(
                        phoneImage, backgroundColor = Color(0x75FCFCFC),
                        modifier = Modifier.padding(start = getSdp(8))
                    ) {
                        onEvent(LoginEvent.SetLoginMethod(LoginMethod.PHONE))
                        onEvent(
                            LoginEvent.TrackLoginStarted(
                                loginMethod = LoginMethod.PHONE,
                                isTruecallerEnabled = isTruecallerEnabled,
                                isWhatsAppEnabled = isWhatsAppEnabled
                            )
                        )
                        onEvent(LoginEvent.NavigateToNextScreen)
                    }
                }

                // The spacer is always placed, even when one or both circle buttons are hidden.
                Spacer(
                    modifier = Modifier
                        .width(getSdp(15))
                )

                // Facebook visibility comes from the flag computed from the method list in the
                // effect above.
                if (showFacebookButton.value) {
                    val fbImage = painterResource(id = R.drawable.white_fb_icon)
                    CircleLoginButton(fbImage, backgroundColor = Color(0x5EFCFCFC)) {
                        onEvent(LoginEvent.SetLoginMethod(LoginMethod.FACEBOOK))
                        onEvent(
                            LoginEvent.TrackLoginStarted(
                                loginMethod = LoginMethod.FACEBOOK,
                                isTruecallerEnabled = isTruecallerEnabled,
                                isWhatsAppEnabled = isWhatsAppEnabled
                            )
                        )
                        // Only a result with status 200 and response type "ONETAP" goes on. Its
                        // response is read as JSON and its "token" field is sent for login. Any
                        // other result is dropped with no event.
                        PriraDorUtils.priraDorFaceBookLogin { result ->
                            if (result.statusCode == 200 && result.responseType == "ONETAP") {
                                val data = result.response.toString()
                                val extractedToken = JSONObject(data).getString("token")
                                onEvent(LoginEvent.PerformPriraDorLoginWithMobile(extractedToken, context))
                            }
                        }
                    }
                }
            }

            /* ---------- Bottom: Terms + policy links ---------- */
            val legalText = buildAnnotatedString {
                append("By logging in, you confirm you're 18 years old and agree to our ")

                pushStringAnnotation("TERMS", annotation = "https://app-legal.example/terms-conditions/")
                withStyle(SpanStyle(color = Color(0xFFFCFCFC), textDecoration = TextDecoration.Underline)) {
                    append("Terms of Use")
                }
                pop()

                append(" and ")

                pushStringAnnotation("PRIVACY", annotation = "https://app-legal.example/privacy-policy/")
                withStyle(SpanStyle(color = Color(0xFFFAFBFC), textDecoration = TextDecoration.Underline)) {
                    append("Privacy Policy")
                }
                pop()

                append(".")
            }

            val defaultTextStyle = subtitleTextStyle()
            val textStyle = defaultTextStyle.copy(
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )

            // offset is the index of the tapped character. getStringAnnotations with the same
            // start and end returns only annotations that cover that index, so a tap outside both
            // links matches neither tag and does nothing.
            ClickableText(
                text = legalText,
                modifier = Modifier.padding(horizontal = getSdp(15)),
                style = textStyle,
                onClick = { offset ->
                    legalText.getStringAnnotations("TERMS", offset, offset)
                        .firstOrNull()?.let {
                            try {
                                // startActivity throws when no app can handle ACTION_VIEW for the
                                // URL. The catch logs this instead of crashing.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
                            } catch (e: Exception) {
                                SalsaLogger.e("LoginScreen", "No browser found to open URL", e)
                            }
                        }

                    legalText.getStringAnnotations("PRIVACY", offset, offset)
                        .firstOrNull()?.let {
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
                            } catch (e: Exception) {
                                SalsaLogger.e("LoginScreen", "No browser found to open URL", e)
                            }
                        }
                }
            )
        }
    }
}

/**
 * Renders LoginScreen inside the app theme with a default LoginState and an onEvent that ignores
 * every event.
 */
@Composable
private fun LoginScreenPreview() {
    WelroNexAppTheme {
        LoginScreen(
            state = LoginState(),
            onEvent = {}
        )
    }
}

/**
 * Starts the Google Sign-In flow by launching the sign-in intent through [launcher],
 * requesting an ID token and the user's email.
 */
fun startGoogleLogin(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: FragmentActivity
) {
    SalsaLogger.d("GoogleLogin", "Starting Google Sign-In flow")
    // The ID token is requested for this web client ID. The launcher callback later turns that
    // token into a GoogleAuthProvider credential.
    val webClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail().build()
    SalsaLogger.d("GoogleLogin", "GoogleSignInOptions built with requestIdToken + requestEmail")

    // The client is built with the activity and these options. Its sign-in intent is launched
    // through the caller's launcher, so the result comes back to the callback registered in
    // LoginScreenContent.
    val googleSignInClient = GoogleSignIn.getClient(context, gso)
    SalsaLogger.d("GoogleLogin", "GoogleSignInClient created, launching intent...")
    val signInIntent = googleSignInClient.signInIntent
    launcher.launch(signInIntent)
}
