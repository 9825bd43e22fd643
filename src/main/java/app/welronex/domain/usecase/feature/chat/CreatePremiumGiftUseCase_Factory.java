/*
 * Supplies CreatePremiumGiftUseCase objects to Dagger. get resolves the chat repository provider
 * and passes the result through newInstance to the constructor.
 */
package app.welronex.domain.usecase.feature.chat;

import app.welronex.domain.repository.feature.chat.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePremiumGiftUseCase_Factory implements Factory<CreatePremiumGiftUseCase> {
  private final Provider<ChatRepository> repositoryProvider;

  public CreatePremiumGiftUseCase_Factory(Provider<ChatRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreatePremiumGiftUseCase get() {
    // Resolves the provider anew on every call and returns a new use case. No instance is retained
    // by the factory.
    return newInstance(repositoryProvider.get());
  }

  public static CreatePremiumGiftUseCase_Factory create(
      Provider<ChatRepository> repositoryProvider) {
    return new CreatePremiumGiftUseCase_Factory(repositoryProvider);
  }

  // Direct construction path that skips the provider, usable with any ChatRepository.
  public static CreatePremiumGiftUseCase newInstance(ChatRepository repository) {
    return new CreatePremiumGiftUseCase(repository);
  }
}
