/*
 * Creates MessageRequestViewModel, which takes no dependencies, so one shared factory is enough
 * while each get() still builds a new view model.
 */
package app.welronex.feature.chat.ui.messagerequest.ui;

import dagger.internal.Factory;

public final class MessageRequestViewModel_Factory implements Factory<MessageRequestViewModel> {
  @Override
  public MessageRequestViewModel get() {
    return newInstance();
  }

  public static MessageRequestViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageRequestViewModel newInstance() {
    return new MessageRequestViewModel();
  }

  /**
   * This holder is loaded on first create(), and class initialization makes that lazy setup
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final MessageRequestViewModel_Factory INSTANCE = new MessageRequestViewModel_Factory();
  }
}
