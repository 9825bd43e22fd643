/*
 * Dagger factory for MatchViewModel, which takes no dependencies. get builds a new instance on
 * each call, while create always returns one shared factory.
 */
package app.welronex.feature.match;

import dagger.internal.Factory;

public final class MatchViewModel_Factory implements Factory<MatchViewModel> {
  @Override
  public MatchViewModel get() {
    return newInstance();
  }

  public static MatchViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MatchViewModel newInstance() {
    return new MatchViewModel();
  }

  private static final class InstanceHolder {
    private static final MatchViewModel_Factory INSTANCE = new MatchViewModel_Factory();
  }
}
