package app.welronex.feature.auth.otp.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Autoboxing true yields the cached Boolean.TRUE, so a call allocates nothing.
  @Override
  public Boolean get() {
    return provide();
  }

  public static OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OTPVerificationViewModel_HiltModules.KeyModule.provide();
  }

  // The holder creates one shared instance on the first create() call, and JVM class
  // initialization makes this thread-safe.
  private static final class InstanceHolder {
    private static final OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
