/*
 * Builds GetOrCreateChatUseCase instances for Dagger from a single chat repository provider.
 * create stores the provider, and get resolves it and calls newInstance.
 */
package app.welronex.domain.usecase.feature.chat;

import app.welronex.domain.repository.feature.chat.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetOrCreateChatUseCase_Factory implements Factory<GetOrCreateChatUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetOrCreateChatUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetOrCreateChatUseCase get() {
    // A new use case is returned on each call. The repository comes from the provider at call
    // time, not at factory creation.
    return newInstance(chatRepositoryProvider.get());
  }

  public static GetOrCreateChatUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new GetOrCreateChatUseCase_Factory(chatRepositoryProvider);
  }

  // Lets callers supply a ChatRepository directly, for example a test double.
  public static GetOrCreateChatUseCase newInstance(ChatRepository chatRepository) {
    return new GetOrCreateChatUseCase(chatRepository);
  }
}
