package app.welronex.testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.welronex.data.db.GuestPreferenceManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Each test starts as a fresh install on a machine that is online: the app's DataStores outlive a
 * test inside Robolectric's sandbox, so they are emptied with the app's own clear calls.
 */
class FreshInstall : ExternalResource() {
    val context: Context = ApplicationProvider.getApplicationContext()

    override fun before() = runBlocking {
        val graph = AppGraph(context)
        graph.preferences.clearAllPreferences()
        graph.protoStore.clearAllData()
        GuestPreferenceManager(context).setGuestUser(false)
        FirebaseAuth.getInstance().signOut()
        context.setOnline(true)
    }
}
