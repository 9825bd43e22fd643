/*
 * Creates UnlockPremiumGiftUseCase objects for Dagger. The only dependency is a chat repository
 * provider, which get resolves before delegating to newInstance, the sole constructor call in this
 * class.
 */
package app.welronex.domain.usecase.feature.chat;

import app.welronex.domain.repository.feature.chat.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnlockPremiumGiftUseCase_Factory implements Factory<UnlockPremiumGiftUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public UnlockPremiumGiftUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public UnlockPremiumGiftUseCase get() {
    // Asks the provider for a repository on every call and wraps it in a fresh use case. The
    // factory itself holds nothing besides the provider.
    return newInstance(chatRepositoryProvider.get());
  }

  public static UnlockPremiumGiftUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new UnlockPremiumGiftUseCase_Factory(chatRepositoryProvider);
  }

  // Builds the use case from a ready ChatRepository without any provider involved.
  public static UnlockPremiumGiftUseCase newInstance(ChatRepository chatRepository) {
    return new UnlockPremiumGiftUseCase(chatRepository);
  }
}
