// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

/** The fixed catalogues a fresh server starts with (countries, sign-in methods, bundles, gifts, tags, FAQs, ...). */
internal object Catalogue {
    fun seed(s: BackendState) {
        s.countries += country("India", "IN", "INR", "+91", "\uD83C\uDDEE\uD83C\uDDF3", true)
        s.countries += country("United States", "US", "USD", "+1", "\uD83C\uDDFA\uD83C\uDDF8", false)
        s.countries += country("United Kingdom", "GB", "GBP", "+44", "\uD83C\uDDEC\uD83C\uDDE7", false)
        s.countries += country("United Arab Emirates", "AE", "AED", "+971", "\uD83C\uDDE6\uD83C\uDDEA", false)
        s.countries += country("Bangladesh", "BD", "BDT", "+880", "\uD83C\uDDE7\uD83C\uDDE9", false)

        // Names as the login screen compares them (LoginMethod values).
        for (m in listOf("truecaller", "text", "whatsapp", "google", "facebook")) s.authFlows += obj("name" to m, "country" to "IN")

        s.coinBundles += CoinBundleRec(1, "Starter", "100 Coins", 100, "99", "79", "coins_100", "ios.coins_100", "A small pack of coins")
        s.coinBundles += CoinBundleRec(2, "Popular", "500 Coins", 500, "449", "399", "coins_500", "ios.coins_500", "The most bought pack")
        s.coinBundles += CoinBundleRec(3, "Value", "1200 Coins", 1200, "999", "899", "coins_1200", "ios.coins_1200", "More coins for less")
        s.coinBundles += CoinBundleRec(4, "Mega", "3000 Coins", 3000, "2499", "1999", "coins_3000", "ios.coins_3000", "The biggest pack")

        s.gifts += GiftRec(1, "Rose", s.url("static/gifts/rose.png"), 10)
        s.gifts += GiftRec(2, "Heart", s.url("static/gifts/heart.png"), 50)
        s.gifts += GiftRec(3, "Teddy", s.url("static/gifts/teddy.png"), 100)
        s.gifts += GiftRec(4, "Crown", s.url("static/gifts/crown.png"), 500)
        s.gifts += GiftRec(5, "Rocket", s.url("static/gifts/rocket.png"), 1000)

        s.streamTags += listOf("Music", "Dance", "Chat", "Gaming", "Travel", "Comedy", "Fitness", "Cooking")

        s.agencies += AgencyRec(1, "Star Agency", "star@agency.example", "STAR01", "Hosts managed by Star Agency")
        s.agencies += AgencyRec(2, "Moon Agency", "moon@agency.example", "MOON02", "Hosts managed by Moon Agency")

        s.payoutGateways += obj("id" to 1, "title" to "UPI", "logoUrl" to s.url("static/payout/upi.png"), "isEnabled" to true)
        s.payoutGateways += obj("id" to 2, "title" to "Bank Transfer", "logoUrl" to s.url("static/payout/bank.png"), "isEnabled" to true)

        val qa = listOf(
            "How do I buy coins?" to "Open your wallet, pick a coin pack and pay with the store's billing.",
            "How do I go live?" to "Tap the Go Live button, choose your tags and start the stream.",
            "What are diamonds?" to "Diamonds are what you earn when others send you gifts or call you.",
            "How do I withdraw?" to "Add a UPI id or bank account, then request a payout from your diamonds.",
            "How do I block someone?" to "Open their profile, tap the menu and choose Block.",
            "How do private calls work?" to "A call costs the creator's rate per minute in coins, charged while the call lasts.",
        )
        qa.forEachIndexed { i, (q, a) -> s.faqs += obj("id" to i + 1, "question" to q, "answer" to a, "createdAt" to s.versionCreatedAt) }
    }

    private fun country(name: String, short: String, currency: String, code: String, flag: String, default: Boolean): J =
        obj("name" to name, "shortName" to short, "currency" to currency, "countryCode" to code, "flag" to flag, "isDefault" to default)

    const val TERMS = "Terms of Service\n\nBy using the app you agree to follow the community rules, to pay for coins you buy, " +
        "and not to share content you have no rights to. Accounts that break these terms may be suspended."
    const val PRIVACY = "Privacy Policy\n\nWe keep the data needed to run your account: your profile, your purchases and your " +
        "messages. We do not sell personal data. You may ask for your account to be deleted at any time."

    /** A 1x1 PNG, served for catalogue images (gift icons, payout logos). */
    val PIXEL_PNG: ByteArray = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    )
}
