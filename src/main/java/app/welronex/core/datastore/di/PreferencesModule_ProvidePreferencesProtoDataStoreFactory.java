/*
 * Supplies the preferences proto data store to Dagger. get() pulls a Context from its provider and
 * passes it to PreferencesModule.INSTANCE, and a null result is rejected instead of returned.
 */
package app.welronex.core.datastore.di;

import android.content.Context;

import app.welronex.core.datastore.AppPreferencesProtoDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePreferencesProtoDataStoreFactory implements Factory<AppPreferencesProtoDataStore> {
  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvidePreferencesProtoDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * A Context is requested from the provider on every call and no result is kept here, so any
   * reuse of the store depends on the provider and the module, not on this factory.
   */
  @Override
  public AppPreferencesProtoDataStore get() {
    return providePreferencesProtoDataStore(contextProvider.get());
  }

  public static PreferencesModule_ProvidePreferencesProtoDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvidePreferencesProtoDataStoreFactory(contextProvider);
  }

  public static AppPreferencesProtoDataStore providePreferencesProtoDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferencesProtoDataStore(context));
  }
}
