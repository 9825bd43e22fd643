/*
 * Works out which runtime permissions the app needs, which are still missing, and how to explain
 * them to the user. Denials are counted per permission in a private SharedPreferences file. From
 * the second recorded denial onward, a permission counts as needing the system settings screen
 * rather than another request. Counts rise only through incrementDenialCount and are never reset
 * here, so the settings path depends on callers recording each denial.
 */
package app.welronex.core.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionHelper {
    private const val PREFS_NAME = "permission_prefs"
    private const val KEY_DENIAL_PREFIX = "denial_count_"

    // Get all required permissions based on Android version
    fun getRequiredPermissions(): Array<String> {
        return buildList {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.RECORD_AUDIO)

            // Notification permission needs a runtime request only from API 33 (TIRAMISU) on, so
            // older devices are never asked for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }.toTypedArray()
    }

    // Check which permissions are not granted
    fun getDeniedPermissions(activity: Activity): Array<String> {
        // Keeps the order of getRequiredPermissions, and the result is empty once everything is
        // granted.
        return getRequiredPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
    }

    // Check if all permissions are granted
    fun areAllPermissionsGranted(activity: Activity): Boolean {
        return getDeniedPermissions(activity).isEmpty()
    }

    // Get the SharedPreferences holding denial counts
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // Increment denial count for a permission
    fun incrementDenialCount(context: Context, permission: String) {
        val prefs = getPrefs(context)
        // The key joins the prefix and the full permission name, for example
        // denial_count_android.permission.CAMERA; a missing key reads as 0.
        val currentCount = prefs.getInt(KEY_DENIAL_PREFIX + permission, 0)
        // apply writes to disk later, but the in-memory value changes at once, so an immediate
        // getDenialCount already sees the new count.
        prefs.edit().putInt(KEY_DENIAL_PREFIX + permission, currentCount + 1).apply()
    }

    // Get denial count for a permission
    fun getDenialCount(context: Context, permission: String): Int {
        return getPrefs(context).getInt(KEY_DENIAL_PREFIX + permission, 0)
    }

    // Check if we should show settings dialog (denied twice or more)
    fun shouldShowSettingsDialog(context: Context, permission: String): Boolean {
        // Example: counts 0 and 1 give false, and 2 or more give true.
        return getDenialCount(context, permission) >= 2
    }

    // Open app settings
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details screen; NEW_TASK lets a non-Activity
            // context start it.
            data = Uri.fromParts("package", context.packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    // Build rationale message for user
    fun buildRationaleMessage(context: Context, deniedPermissions: Array<String>): String {
        val permissionNames = mutableListOf<String>()

        // Only camera, microphone and notification permissions add a line; any other permission is
        // skipped silently.
        deniedPermissions.forEach { permission ->
            when (permission) {
                Manifest.permission.CAMERA ->
                    permissionNames.add("• Camera access is needed for video calls and live streaming.")

                Manifest.permission.RECORD_AUDIO ->
                    permissionNames.add("• Microphone access is needed for voice and video calls.")

                Manifest.permission.POST_NOTIFICATIONS ->
                    permissionNames.add("• Notification access is needed to keep you updated on messages and calls.")
            }
        }

        // If no known permission matched, the result is an empty string, not a heading with no
        // items.
        return if (permissionNames.isNotEmpty()) {
            "This app needs the following permissions to work properly:\n\n" +
                    permissionNames.joinToString("\n")
        } else {
            ""
        }
    }

    // Get permissions that need rationale
    fun getPermissionsNeedingRationale(
        activity: Activity,
        deniedPermissions: Array<String>
    ): Array<String> {
        // Android returns true here after a denial where the user has not chosen to stop being
        // asked.
        return deniedPermissions.filter { permission ->
            activity.shouldShowRequestPermissionRationale(permission)
        }.toTypedArray()
    }

    // Get permissions that need settings
    fun getPermissionsNeedingSettings(
        context: Context,
        deniedPermissions: Array<String>
    ): Array<String> {
        // Selects permissions denied at least twice, going by the stored count rather than the
        // system's state.
        return deniedPermissions.filter { permission ->
            shouldShowSettingsDialog(context, permission)
        }.toTypedArray()
    }
}
