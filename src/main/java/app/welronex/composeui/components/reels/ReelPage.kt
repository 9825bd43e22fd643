package app.welronex.composeui.components.reels

/**
 * Declares no members, so instances carry no state.
 */
class ReelPage {

}
