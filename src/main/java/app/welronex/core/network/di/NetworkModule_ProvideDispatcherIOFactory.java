/*
 * Supplies the IO CoroutineDispatcher from NetworkModule.INSTANCE. It needs no providers, so one
 * shared factory instance serves every create() call.
 */
package app.welronex.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NetworkModule_ProvideDispatcherIOFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcherIO();
  }

  public static NetworkModule_ProvideDispatcherIOFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDispatcherIO() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDispatcherIO());
  }

  /**
   * The holder class delays building the single factory until create() first reads INSTANCE. JVM
   * class initialisation makes that build happen once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideDispatcherIOFactory INSTANCE = new NetworkModule_ProvideDispatcherIOFactory();
  }
}
