/*
 * Declares the single method that fills an IncomingPrivateCallActivity's injected members.
 */
package com.mivoza.privatecall.ui.receiver.incomingcall.ui;

public interface IncomingPrivateCallActivity_GeneratedInjector {
  void injectIncomingPrivateCallActivity(
      IncomingPrivateCallActivity incomingPrivateCallActivity);
}
