/*
 * Callback object that starts a private call with the receiver when invoked.
 */
package app.welronex.feature.livestream.ui

class CreatorProfileWalletAction(
    private val viewModel: LiveStreamViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.startPrivateCallWithReceiver()
    }
}
