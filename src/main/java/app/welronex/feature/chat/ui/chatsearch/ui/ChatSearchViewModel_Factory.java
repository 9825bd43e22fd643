package app.welronex.feature.chat.ui.chatsearch.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ChatSearchViewModel from its use case and preference store providers; every get() call
 * returns a new view model.
 */
public final class ChatSearchViewModel_Factory implements Factory<ChatSearchViewModel> {
  private final Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  public ChatSearchViewModel_Factory(
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    this.getPrivateChatListUseCaseProvider = getPrivateChatListUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
  }

  @Override
  public ChatSearchViewModel get() {
    // The dependencies are resolved here rather than in the constructor, so each view model gets
    // what the bindings yield at that moment.
    return newInstance(getPrivateChatListUseCaseProvider.get(), protoBuffProvider.get());
  }

  public static ChatSearchViewModel_Factory create(
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    return new ChatSearchViewModel_Factory(getPrivateChatListUseCaseProvider, protoBuffProvider);
  }

  public static ChatSearchViewModel newInstance(
      GetPrivateChatListUseCase getPrivateChatListUseCase,
      WelroNexProtoDataStoreRepository protoBuff) {
    return new ChatSearchViewModel(getPrivateChatListUseCase, protoBuff);
  }
}
