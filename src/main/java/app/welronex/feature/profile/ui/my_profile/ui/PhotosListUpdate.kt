/*
 * State reducer that replaces photosList with a flow wrapping the current one, so each page gets
 * the resource's media item as a header.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.feature.profile.MediaEntity

internal class PhotosListUpdate(
        private val resource: Resource<MediaEntity>
    ): (MyProfileState) -> MyProfileState {
        override fun invoke(state: MyProfileState): MyProfileState {
            // Each application nests another wrapper around the existing flow.
            return state.copy(
                photosList = PhotoListHeaderFlow(state.photosList, resource)
            )
        }
    }
