/*
 * Declares the single hook through which PrivateVideoCallActivity receives its injected members.
 */
package com.mivoza.privatecall.a.ui;

public interface PrivateVideoCallActivity_GeneratedInjector {
  void injectPrivateVideoCallActivity(PrivateVideoCallActivity privateCallActivity);
}
