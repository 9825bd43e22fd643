/*
 * Lists the three positions a loader can take: top, bottom or center.
 */
package app.welronex.composeui.components

enum class LoaderPosition {
    TOP, BOTTOM, CENTER
}
