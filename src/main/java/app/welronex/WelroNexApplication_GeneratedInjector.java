package app.welronex;

/**
 * Injects dependencies into an instance of {@link WelroNexApplication}.
 */
public interface WelroNexApplication_GeneratedInjector {
  /**
   * Fills the injected fields of the given WelroNexApplication in one call.
   */
  void injectWelroNexApplication(WelroNexApplication welroNexApplication);
}
