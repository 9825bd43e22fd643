/*
 * Starts an OAuth authorization-code request through the Truecaller SDK with PKCE, and separately
 * checks whether a listed app is installed. initTrueCaller initializes TcSdk with the caller's
 * callback. If the OAuth flow is usable, it sets a random state, the scopes and a challenge from a
 * fresh verifier, then asks for an authorization code from the activity. Failures before that
 * request go to onFailure with DefaultError instead of throwing. isAppInstalled shares no state
 * with the OAuth flow.
 */
package app.welronex.feature.auth.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.truecaller.android.sdk.oAuth.CodeVerifierUtil
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthError
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions
import java.math.BigInteger
import java.security.SecureRandom

object TrueCallerUtils {

    /**
     * Replaced on every initTrueCaller call that gets past the usability check, so it must be read
     * for the returned code before the next call. Empty until then.
     */
    var codeVerifier : String = ""

    fun initTrueCaller(
        ctx: Context,
        activity: FragmentActivity,
        tcOAuthCallback: TcOAuthCallback
    ) {

        val tcSdkOptions = TcSdkOptions.Builder(ctx, tcOAuthCallback)
            .buttonColor(Color.parseColor("#FF5722"))
            .buttonTextColor(Color.parseColor("#FFFFFF"))
            .loginTextPrefix(0)
            .ctaText(1)
            .buttonShapeOptions(128)
            .footerType(2)
            .consentTitleOption(0)
            .sdkOptions(32)
            .build()

        // Must run before any TcSdk.getInstance() call, which isUsable and every setter below rely
        // on.
        TcSdk.init(tcSdkOptions)

        // If this check fails, no state, scopes or challenge are set.
        if (!isUsable()) {
            Log.e("TruecallerDebug", "OAuth Flow NOT usable")
            Log.e("TruecallerDebug", "PackageName: ${ctx.packageName}")
            Log.e("TruecallerDebug", "SHA1 correct and user logged in?")
            tcOAuthCallback.onFailure(TcOAuthError.DefaultError)
            return
        }

        // You can use any generated cryptographically secure random string instead of BigInteger
        val state = BigInteger(130, SecureRandom()).toString(32)
        // 130 random bits in base 32 give at most 26 characters, passed as the OAuth state value.
        TcSdk.getInstance().setOAuthState(state)

        val scopes = arrayOf("profile", "phone", "openid", "email")
        TcSdk.getInstance().setOAuthScopes(scopes)

        // Generate PKCE codeverifier and codeChallenge
        codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier()
        // A null challenge ends the flow through onFailure before any authorization request is
        // sent.
        val codeChallenge = CodeVerifierUtil.getCodeChallenge(codeVerifier)

        if (codeChallenge != null)
            TcSdk.getInstance().setCodeChallenge(codeChallenge)
        else {
            print("Code challenge is Null. Can’t proceed further")
            tcOAuthCallback.onFailure(TcOAuthError.DefaultError)
            return
        }

        // The result arrives later at the callback given to TcSdkOptions, not here.
        TcSdk.getInstance().getAuthorizationCode(activity)
    }

    private fun isUsable() = TcSdk.getInstance().isOAuthFlowUsable

    fun isAppInstalled(
        context: Context,
        ap: AppPackage,
    ): Boolean {
        val packageManager = context.packageManager
        // getPackageInfo throws NameNotFoundException for an absent package, so reaching true
        // means it is installed. Other exceptions propagate.
        return try {
            packageManager.getPackageInfo(
                ap.packageName,
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * isAppInstalled looks up each entry's packageName.
     */
    enum class AppPackage(val packageName: String) {
        TRUE_CALLER(packageName = "com.truecaller"),
        WHATSAPP(packageName = "com.whatsapp")
    }
}
