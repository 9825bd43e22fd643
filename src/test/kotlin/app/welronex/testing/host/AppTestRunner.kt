package app.welronex.testing.host

import backend.BackendServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric on the real Application, with the backend stand-in started before the Application
 * (which builds the app's Retrofit while it is created) and shared with the tests: the `backend`
 * package and this one are loaded outside the sandbox, so the tests and the runner see one server.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        BackendHost.server
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("backend")
            .doNotAcquirePackage("app.welronex.testing.host")
            .build()
}

/** The one backend stand-in of the test run (its URL is in the system property the app reads). */
object BackendHost {
    val server: BackendServer by lazy { BackendServer().start() }
}
