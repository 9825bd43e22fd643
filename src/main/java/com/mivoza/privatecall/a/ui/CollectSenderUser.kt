/*
 * Returns true only when the user entity's id is nonzero.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.feature.profile.UserEntity

suspend fun PrivateVideoCallViewModel.CollectSenderUser(entity: UserEntity) : Boolean {
   return entity.id != 0L
}
