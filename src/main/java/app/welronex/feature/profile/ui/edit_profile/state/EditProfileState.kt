/*
 * Holds the edit-profile screen's state as one immutable value: profile data, photo-upload
 * progress, agency-code entry and confirmation, and the private-call rate picker with its default
 * coin options.
 */
package app.welronex.feature.profile.ui.edit_profile.state

import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.model.local.feature.profile.UserEntity

/**
 * Every field has a default, so EditProfileState() alone is a valid starting state, and as a data
 * class it is changed through copy. isVerifyingAgency is a nullable Boolean, so null is a third
 * state apart from true and false.
 */
data class EditProfileState(

    val currentUser: UserEntity? = null,
    val isUploadingPhoto: Boolean = false,
    val user: Pair<Boolean, UserEntity?> = Pair(false, null),
    val uploadedAvatar: String? = null,

    val agencyCodeError: String? = null,
    val agencyName: String? = null,

    val isVerifyingAgency: Boolean? = null,
    val isLoading: Boolean = false,

    val agencyCode: String = "",
    val isAgencyCodeConfirmed: Boolean = false,
    val isConfirmingAgencyCode: Boolean = false,
    val freezeAgencyCodeInputData: Boolean = false,
    // UI States
    val showPrivateCallRateDialog: Boolean = false,
    val privateCallCoinOptions: List<PrivateCallCoinOption> = listOf(
        PrivateCallCoinOption(100),
        PrivateCallCoinOption(120),
        PrivateCallCoinOption(200),
        PrivateCallCoinOption(500),
        PrivateCallCoinOption(2000),
        PrivateCallCoinOption(1100)
    ),
    val selectedPrivateCallRate: PrivateCallCoinOption? = null,
    val finalSelectedPrice: Int? = null
)
