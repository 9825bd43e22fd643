// Stand-in for Firebase Remote Config (not served here): fetch settings (kept; nothing is fetched).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(internal val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
