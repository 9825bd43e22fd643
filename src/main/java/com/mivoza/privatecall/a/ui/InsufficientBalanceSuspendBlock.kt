/*
 * Marks the stored user as low on balance by saving a copy of its first emitted state with
 * isLowBalance true.
 */
package com.mivoza.privatecall.a.ui

import kotlinx.coroutines.flow.first

class InsufficientBalanceSuspendBlock(private val model : PrivateVideoCallViewModel
)
{
    suspend fun run()
    {
        val user = model.protoBuff.getUserState().first()

        user.copy(
            isLowBalance = true
        ).also {
            model.protoBuff.saveUserState(it)
        }
    }
}
