package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel

import com.mivoza.privatecall.a.state.PrivateVideoCallState

fun PrivateVideoCallViewModel.clearInitState(model: BaseViewModel<*, *>) {
    val state = model.state.value as PrivateVideoCallState
    // The call state has no other init fields, so this marks the call as done once, as the
    // member clearInitState() does.
    clearInitState()
}
