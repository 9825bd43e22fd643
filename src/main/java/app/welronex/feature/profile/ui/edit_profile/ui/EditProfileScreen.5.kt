package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.welronex.composeui.R

// Screen-level wrapper that places the agency code row in a scaffold with a scrollable column.
@Composable
fun EditProfileScreenWithAgencyCodeRow(
    agencyCode: String,
    onAgencyCodeChange: (String) -> Unit,
    errorMessage: String?,
    agencyName: String?,
    isLoading: Boolean,
    isConfirming: Boolean,
    onVerifyClick: () -> Unit,
    onConfirmClick: () -> Unit,
    isAgencyCodeConfirmed: Boolean,
    topBar: @Composable () -> Unit = {},
) {
    // Applying imePadding on the Scaffold lifts the whole screen, top bar included, above the
    // keyboard. It also marks the IME insets as consumed for the content below.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.compose_ui_background))
            .imePadding(),
        topBar = topBar,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding()
                .navigationBarsPadding()
        ) {
            // Arguments are passed by position, so their order must match AgencyCodeRow's
            // parameters. Several share a type (String?, Boolean, () -> Unit), so a swap would
            // still compile but wire the wrong value.
            AgencyCodeRow(
                agencyCode,
                onAgencyCodeChange,
                errorMessage,
                agencyName,
                isLoading,
                isConfirming,
                onVerifyClick,
                onConfirmClick,
                isAgencyCodeConfirmed,
            )
        }
    }
}
