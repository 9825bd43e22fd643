/*
 * Builds IncomingCallViewModel instances from five use-case providers covering accepting,
 * declining, listening to call status, and setting online or busy status. The providers are stored
 * at construction and resolved only in get(), which requests each one and forwards the results to
 * newInstance(), a plain constructor call. Each get() call yields a new ViewModel, and create() is
 * a static equivalent of the constructor.
 */
package com.mivoza.privatecall.ui.receiver.incomingcall.ui;

import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase;
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase;
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class IncomingCallViewModel_Factory implements Factory<IncomingCallViewModel> {
  // Holding providers instead of values defers each lookup until get(), so the factory can exist
  // before its dependencies are resolved.
  private final Provider<AcceptCallUseCase> acceptCallUseCaseProvider;

  private final Provider<DeclineCallUseCase> declineCallUseCaseProvider;

  private final Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider;

  private final Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider;

  private final Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider;

  // Parameters arrive in the order the ViewModel constructor expects; none is checked for null, so
  // a missing provider surfaces only as a failure inside get().
  public IncomingCallViewModel_Factory(Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<DeclineCallUseCase> declineCallUseCaseProvider,
      Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider) {
    this.acceptCallUseCaseProvider = acceptCallUseCaseProvider;
    this.declineCallUseCaseProvider = declineCallUseCaseProvider;
    this.listenToCallStatusUseCaseProvider = listenToCallStatusUseCaseProvider;
    this.setUserOnlineUseCaseProvider = setUserOnlineUseCaseProvider;
    this.setUserStatusBusyUseCaseProvider = setUserStatusBusyUseCaseProvider;
  }

  @Override
  public IncomingCallViewModel get() {
    // Each call queries all five providers in argument order, even if an earlier ViewModel from
    // this factory is still alive.
    return newInstance(acceptCallUseCaseProvider.get(), declineCallUseCaseProvider.get(), listenToCallStatusUseCaseProvider.get(), setUserOnlineUseCaseProvider.get(), setUserStatusBusyUseCaseProvider.get());
  }

  public static IncomingCallViewModel_Factory create(
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<DeclineCallUseCase> declineCallUseCaseProvider,
      Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider) {
    return new IncomingCallViewModel_Factory(acceptCallUseCaseProvider, declineCallUseCaseProvider, listenToCallStatusUseCaseProvider, setUserOnlineUseCaseProvider, setUserStatusBusyUseCaseProvider);
  }

  // Lets callers that already hold the five use cases build the ViewModel without going through
  // providers.
  public static IncomingCallViewModel newInstance(AcceptCallUseCase acceptCallUseCase,
      DeclineCallUseCase declineCallUseCase,
      ListenToCallStatusUseCase listenToCallStatusUseCase,
      SetUserOnlineUseCase setUserOnlineUseCase,
      SetUserStatusBusyUseCase setUserStatusBusyUseCase) {
    return new IncomingCallViewModel(acceptCallUseCase, declineCallUseCase, listenToCallStatusUseCase, setUserOnlineUseCase, setUserStatusBusyUseCase);
  }
}
