/*
 * Supplies the main-immediate CoroutineDispatcher from DispatcherModule as a Dagger Factory. Both
 * get() and the static provideMainImmediateDispatcher() go through the same module call.
 */
package app.welronex.core.common.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DispatcherModule_ProvideMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainImmediateDispatcher();
  }

  public static DispatcherModule_ProvideMainImmediateDispatcherFactory create() {
    // The instance holds no state, so every caller gets the one instance built when InstanceHolder
    // is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainImmediateDispatcher() {
    // If the module method returns null, Preconditions throws here instead of letting the null
    // reach an injection site.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideMainImmediateDispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatcherModule_ProvideMainImmediateDispatcherFactory INSTANCE = new DispatcherModule_ProvideMainImmediateDispatcherFactory();
  }
}
