/*
 * Declares the single method that fills PrivateVideoCallerActivity's injected members.
 */
package com.mivoza.privatecall.ui.caller.ui;

public interface PrivateVideoCallerActivity_GeneratedInjector {
  void injectPrivateVideoCallerActivity(PrivateVideoCallerActivity privateVideoCallerActivity);
}
