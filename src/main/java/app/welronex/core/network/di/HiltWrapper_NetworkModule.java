/*
 * Dagger module whose only job is to pull in NetworkModule through its includes list.
 */
package app.welronex.core.network.di;

@dagger.Module(
    includes = {
        NetworkModule.class,
    }
)
public final class HiltWrapper_NetworkModule {
}
