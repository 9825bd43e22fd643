/*
 * Two entry kinds, COPY_LINK and APP, stored in AppInfo.type.
 */
package app.welronex.composeui.components.profile

enum class AppType {
    COPY_LINK,
    APP
}
