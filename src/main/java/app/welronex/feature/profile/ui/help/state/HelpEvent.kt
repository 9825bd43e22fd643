/*
 * Actions the help screen sends to its view model.
 */
package app.welronex.feature.profile.ui.help.state

sealed interface HelpEvent {

    data object NavigateBack : HelpEvent

    data object GetFAQs : HelpEvent
}
