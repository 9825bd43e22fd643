/*
 * Shared string constants: default user-facing error messages and a bundle argument key.
 */
package app.welronex.model

object Constants {
    const val DEFAULT_ERROR_MESSAGE = "Oops, something went wrong. Please try again"
    const val DEFAULT_ERROR_INTERNET_MESSAGE = "Check your internet connection"
    const val BUNDLE_ARG_KEY = "bundle_arg_key"
}
