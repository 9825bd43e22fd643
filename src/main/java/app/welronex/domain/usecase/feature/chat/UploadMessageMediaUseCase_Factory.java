/*
 * Provides UploadMessageMediaUseCase instances to Dagger. get resolves the chat repository
 * provider and forwards the result through newInstance to the use case constructor.
 */
package app.welronex.domain.usecase.feature.chat;

import app.welronex.domain.repository.feature.chat.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UploadMessageMediaUseCase_Factory implements Factory<UploadMessageMediaUseCase> {
  private final Provider<ChatRepository> repositoryProvider;

  public UploadMessageMediaUseCase_Factory(Provider<ChatRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadMessageMediaUseCase get() {
    // Each call produces a separate use case, resolving the repository provider again at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static UploadMessageMediaUseCase_Factory create(
      Provider<ChatRepository> repositoryProvider) {
    return new UploadMessageMediaUseCase_Factory(repositoryProvider);
  }

  // Direct construction with an existing ChatRepository, bypassing the provider.
  public static UploadMessageMediaUseCase newInstance(ChatRepository repository) {
    return new UploadMessageMediaUseCase(repository);
  }
}
