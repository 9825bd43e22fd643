package app.welronex.feature.chat.ui.chatsearch.ui;

import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ChatSearchViewModel from its single use case provider; every get() call returns a new
 * view model.
 */
public final class ChatSearchViewModel_Factory implements Factory<ChatSearchViewModel> {
  private final Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider;

  public ChatSearchViewModel_Factory(
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider) {
    this.getPrivateChatListUseCaseProvider = getPrivateChatListUseCaseProvider;
  }

  @Override
  public ChatSearchViewModel get() {
    // The use case is resolved here rather than in the constructor, so each view model gets what
    // the binding yields at that moment.
    return newInstance(getPrivateChatListUseCaseProvider.get());
  }

  public static ChatSearchViewModel_Factory create(
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider) {
    return new ChatSearchViewModel_Factory(getPrivateChatListUseCaseProvider);
  }

  public static ChatSearchViewModel newInstance(
      GetPrivateChatListUseCase getPrivateChatListUseCase) {
    return new ChatSearchViewModel(getPrivateChatListUseCase);
  }
}
