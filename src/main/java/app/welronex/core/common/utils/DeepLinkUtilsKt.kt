@file:JvmName("DeepLinkUtilsKt")

package app.welronex.core.common.utils

fun String.ensureUrlScheme(): String {
    return if (!this.startsWith("http://") && !this.startsWith("https://")) {
        "https://$this"
    } else {
        this
    }
}
