/*
 * Declares the single method that fills a PrivateVideoCallReceiverActivity's injected members.
 */
package com.mivoza.privatecall.ui.receiver.videocall.ui;

public interface PrivateVideoCallReceiverActivity_GeneratedInjector {
  void injectPrivateVideoCallReceiverActivity(
      PrivateVideoCallReceiverActivity privateVideoCallReceiverActivity);
}
