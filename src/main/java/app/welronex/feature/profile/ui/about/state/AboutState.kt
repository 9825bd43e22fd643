/*
 * Holds the about screen's loading flag and its terms and privacy policy entries, each a flag
 * paired with an optional response, starting as false and null.
 */
package app.welronex.feature.profile.ui.about.state

import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse

data class AboutState(
    val isLoading: Boolean = false,
    val terms: Pair<Boolean, TermsAndPrivacyPolicyResponse?> = Pair(false, null),
    val privacyPolicy: Pair<Boolean, TermsAndPrivacyPolicyResponse?> = Pair(false, null),
)
