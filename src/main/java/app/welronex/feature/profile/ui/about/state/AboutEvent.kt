/*
 * Defines the events the about screen can send; the only one asks to go back.
 */
package app.welronex.feature.profile.ui.about.state

sealed interface AboutEvent {
    data object NavigateBack : AboutEvent
}
