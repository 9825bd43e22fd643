package app.welronex.core.common.viewmodel

import android.os.Bundle

/**
 * Base type for UI events.
 *
 * This represents a unidirectional data flow from the ViewModel to the UI (Activity or Composable).
 * Events are used to trigger one-time actions in the UI, such as navigation, showing a toast, or
 * launching another Activity.
 */
sealed interface UiEvent {

    /**
     * Represents a one-time navigation action within a Jetpack Compose graph.
     * @param route The route to navigate to.
     * @param data The optional data (argument) to pass to the destination route.
     * @param key A unique key for the NavBackStackEntry that will contain the passed data.
     */
    data class Navigate(val route: String, val data: Any? = null, val key: String? = null) : UiEvent

    /**
     * Represents a navigation action to a root composable route (from an Activity) within an existing Jetpack Compose graph.
     * @param route The route to navigate to.
     * @param data The optional data (argument) to pass to the destination route.
     * @param key A unique key for the NavBackStackEntry that will contain the passed data.
     */
    data class NavigateFromActivity(val route: String, val data: Any? = null, val key: String? = null) : UiEvent

    /**
     * Represents a navigation action to a route that also removes the current back stack.
     * @param route The route to navigate to.
     * @param data The optional data (argument) to pass to the destination route.
     * @param key A unique key for the NavBackStackEntry that will contain the passed data.
     */
    data class NavigateAndRemoveBackStack(val route: String, val data: Any? = null, val key: String? = null) : UiEvent

    /**
     * Represents an event to navigate back.
     */
    data object NavigateBack : UiEvent

    /**
     * Represents an event to show a toast message.
     * @param message The message to be displayed.
     */
    data class ShowToast(val message: String) : UiEvent

    /**
     * Represents an event to show a Snackbar message.
     * @param message The message to be displayed.
     */
    data class ShowSnackBar(val message: String) : UiEvent

    /**
     * Represents an event to launch a new Activity.
     * @param activityClass The class of the activity to be launched.
     * @param extras A `Bundle` containing any extra data to be passed to the new activity.
     */
    data class LaunchActivity(val activityClass: Class<*>, val extras: Bundle) : UiEvent

    /**
     * Represents an event to display a loading indicator.
     * @param message The optional message to display alongside the loading indicator.
     */
    data class ShowLoading(val message: String? = null) : UiEvent

    /**
     * Represents an event to signal a successful action. This can be used to trigger a specific UI response.
     */
    data object Success : UiEvent
}
