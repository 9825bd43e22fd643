package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel

import com.mivoza.privatecall.a.state.PrivateVideoCallState

fun PrivateVideoCallViewModel.clearInitState(model: BaseViewModel) {
    val state = model.state.value as PrivateVideoCallState
    // Only these four fields are reset; every other state field keeps its value.
    commit { copy(
        isError = null,
        progress = null,
        button = null,
        userAvatar = null)
    }
}
