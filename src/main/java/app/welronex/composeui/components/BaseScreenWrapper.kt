/*
 * Wraps a screen's composable content in a full-screen Box and reacts to the UiEvent stream of a
 * BaseViewModel. A single LaunchedEffect collects that stream and turns each event into a
 * snackbar, a loading flag, a NavController call or an activity start. Two pieces of Compose
 * state, the loading flag and the connectivity status, decide which overlays are drawn above the
 * content. Events go one way, from the view model's flow into this composable; the wrapper never
 * sends anything back to the view model. A preview at the end shows the wrapper with a view model
 * that emits no events.
 */
package app.welronex.composeui.components

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.welronex.composeui.components.common.NoInternetScreen
import app.welronex.core.common.utils.ConnectionStatus
import app.welronex.core.common.utils.NetworkConnectivityObserver
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.designsystem.theme.getSdp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Default savedStateHandle key for navigation data when an event carries no key of its own; a
 * destination reading the data must use the same key.
 */
const val BUNDLE_ARG_KEY = "bundle_arg_key"

/**
 * A wrapper composable that hosts a screen's content together with a Snackbar, a loading
 * overlay and a "no internet" overlay.
 *
 * It collects the [UiEvent]s of the given view model and handles snackbars, loading state,
 * navigation and activity launches. Tapping anywhere clears the current focus.
 *
 * @param navController The [NavController] used for navigation events.
 * @param viewModel The view model whose UI events are handled.
 * @param onRetry Called when the user retries on the "no internet" screen.
 * @param content The content to be displayed inside the wrapper.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun <State, ScreenEvent> BaseScreenWrapper(
    navController: NavController,
    viewModel: BaseViewModel<State, ScreenEvent>,
    onRetry: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    val focusManager = LocalFocusManager.current

    // Uses the application context so the observer does not hold the screen's context. Starting
    // from Connected keeps the no-internet overlay hidden until the observer reports otherwise.
    val networkConnectivityObserver =
        remember { NetworkConnectivityObserver(context.applicationContext) }
    val networkConnectionStatus by networkConnectivityObserver.connectionStatus.collectAsState(
        initial = ConnectionStatus.Connected,
    )
    // Every event other than ShowLoading resets this flag, so a navigation or a message always
    // ends the loading overlay.
    var isShowLoading by remember { mutableStateOf(false) }
    var loadingMessage: String? by remember { mutableStateOf(null) }

    // Centralized handling of UiEvents from the ViewModel
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collection starts once when the wrapper enters composition and is not
        // restarted if a different viewModel is passed later.
        viewModel.uiEvent.collect { event ->
            when (event) {
                is UiEvent.ShowToast -> {
                    // A toast request is shown through the same snackbar host as a snackbar
                    // request.
                    isShowLoading = false
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine; awaiting it here would hold back every later event until then.
                    coroutineScope.launch { snackBarHostState.showSnackbar(event.message) }
                }
                is UiEvent.ShowSnackBar -> {
                    isShowLoading = false
                    coroutineScope.launch { snackBarHostState.showSnackbar(event.message) }
                }
                is UiEvent.ShowLoading -> {
                    isShowLoading = true
                    // The message is kept after loading ends and is replaced by the next
                    // ShowLoading event.
                    loadingMessage = event.message
                }
                is UiEvent.Success -> isShowLoading = false
                is UiEvent.Navigate -> {
                    isShowLoading = false
                    try {
                        if (event.data != null) {
                            navController.navigate(event.route)
                            // After navigate, the current entry is the destination, so the data is
                            // stored where the new screen can read it. If no current entry or
                            // handle exists, the elvis branch calls navigate for the route a
                            // second time.
                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                event.key ?: BUNDLE_ARG_KEY,
                                event.data,
                            ) ?: navController.navigate(event.route)
                        } else {
                            navController.navigate(event.route)
                        }
                    } catch (e: Exception) {
                        // The exception is printed and not rethrown, so the collector keeps
                        // running and later events are still handled.
                        e.printStackTrace()
                    }
                }

                is UiEvent.NavigateBack -> {
                    isShowLoading = false
                    try {
                        navController.popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is UiEvent.NavigateAndRemoveBackStack -> {
                    isShowLoading = false
                    try {
                        if (event.data != null) {
                            // popUpTo without inclusive removes every entry above the start
                            // destination before pushing the route. launchSingleTop prevents a
                            // second copy of the route on top, and restoreState brings back any
                            // state saved for it.
                            navController.navigate(event.route) {
                                this.launchSingleTop = true
                                this.restoreState = true
                                popUpTo(navController.graph.startDestinationId)
                            }
                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                event.key ?: BUNDLE_ARG_KEY,
                                event.data,
                            ) ?: navController.navigate(event.route) {
                                this.launchSingleTop = true
                                this.restoreState = true
                                popUpTo(navController.graph.startDestinationId)
                            }
                        } else {
                            navController.navigate(event.route) {
                                this.launchSingleTop = true
                                this.restoreState = true
                                popUpTo(navController.graph.startDestinationId)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                is UiEvent.LaunchActivity -> {
                    isShowLoading = false
                    val intent = Intent(context, event.activityClass).apply {
                        putExtras(event.extras)
                    }
                    // Unlike the navigation branches, this call is not wrapped in try/catch, so a
                    // failure to start the activity propagates out of the effect.
                    context.startActivity(intent)
                }
                is UiEvent.NavigateFromActivity -> {
                    isShowLoading = false
                    try {
                        // Handled exactly like Navigate: push the route, then attach the data to
                        // the new entry under the event's key or the default key.
                        if (event.data != null) {
                            navController.navigate(event.route)
                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                event.key ?: BUNDLE_ARG_KEY,
                                event.data,
                            ) ?: navController.navigate(event.route)
                        } else {
                            navController.navigate(event.route)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // A tap anywhere in the wrapper clears focus, which also closes the soft keyboard for a
    // focused text field.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    },
                )
            },
    ) {
        Spacer(modifier = Modifier.height(getSdp(15)))
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            content()
        }

        // Snackbars sit at the bottom, lifted above the navigation bar and the keyboard when it is
        // open.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                .padding(bottom = getSdp(16)),
        )
        // Children drawn later in the Box appear on top, so the loading overlay covers the content
        // and the snackbar.
        if (isShowLoading) {
            LoadingContainer(loadingMessage)
        }

        // Drawn last, so it covers everything else while disconnected. Retrying does nothing when
        // onRetry is null.
        if (networkConnectionStatus == ConnectionStatus.Disconnected) {
            NoInternetScreen(onRetry = {
                onRetry?.let { it() }
            })
        }
    }
}

@WelroNexThemePreview
@Composable
fun BaseScreenWrapperPreview() {
    BaseScreenWrapper(
        navController = rememberNavController(),
        viewModel = object : BaseViewModel<Unit, Unit>() {
            override val uiEvent: Flow<UiEvent> = emptyFlow()

            override fun defaultState() {
                TODO("Not yet implemented")
            }
            override fun onEvent(event: Unit) {
                TODO("Not yet implemented")
            }
        },
        content = {
        },
    )
}
