package app.welronex;

/**
 * Injects dependencies into an instance of {@link MainActivity}.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Fills every injected field of the given MainActivity in one call.
   */
  void injectMainActivity(MainActivity mainActivity);
}
