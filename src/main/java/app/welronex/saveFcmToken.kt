/*
 * Stores the given FCM token through the activity's preference repository.
 */
package app.welronex

internal suspend fun MainActivity.saveFcmToken(token: String) {

    preferenceRepository.saveFcmToken(token)
}
