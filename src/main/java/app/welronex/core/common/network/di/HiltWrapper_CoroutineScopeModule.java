/*
 * Dagger module with no bindings of its own; it only includes CoroutineScopeModule.
 */
package app.welronex.core.common.network.di;

import dagger.Module;

@Module(
    includes = {
        CoroutineScopeModule.class
    }
)
public final class HiltWrapper_CoroutineScopeModule {
}
