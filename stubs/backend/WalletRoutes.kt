// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

/** Wallets, coin bundles and coin purchases. A purchase credits coins only through [markPaid], never on the client's word. */
internal fun Router.installWallet(s: BackendState) {
    get("coin-bundle/new") { ok(s.coinBundles.map { bundleJson(it) }, "Coin bundles fetched", "bonus_id" to s.bonusId, "bonus_percentage" to s.bonusPercentage) }

    get("coin-bundle/{id}") { c ->
        val b = s.coinBundles.firstOrNull { it.id == c.paramInt("id") } ?: fail(404, "Coin bundle not found")
        ok(bundleJson(b), "Coin bundle fetched", "bonus_id" to s.bonusId, "bonus_percentage" to s.bonusPercentage)
    }

    // Reads the wallet, any signed-in user's (a profile shows what its user earned); a user without
    // one gets data null (the app then creates it with POST, the owner's own).
    get("wallet/{userId}") { c ->
        c.me()
        ok(s.wallets[c.paramLong("userId")]?.let { s.walletJson(it) }, "Wallet fetched")
    }

    post("wallet/{userId}") { c ->
        val id = ownId(c)
        ok(s.walletJson(s.wallet(id)), "Wallet created")
    }

    post("wallet/purchase") { c ->
        val me = c.me()
        val userId = c.json.long("userId") ?: me.id
        if (userId != me.id) fail(403, "Not your wallet")
        val bundle = s.coinBundles.firstOrNull { it.id == c.json.reqInt("coinBundleId") } ?: fail(404, "Coin bundle not found")
        val gatewayId = c.json.int("gatewayId") ?: 2
        // Coins come from the bundle and the running bonus, not from the client's coinsCredited.
        val coins = bundle.coinAmount + bundle.coinAmount * s.bonusPercentage / 100
        val p = PurchaseRec(
            id = s.nextIntId(), userId = me.id, coinBundleId = bundle.id, coins = coins, gatewayId = gatewayId,
            purchaseAmount = bundle.discountedPrice.toFloatOrNull() ?: 0f,
            paymentMethod = if (gatewayId == 1) "razorpay" else "google_play",
        )
        s.wallet(me.id)
        s.purchases[p.id] = p
        ok(purchaseJson(p), "Purchase created")
    }

    // The client reports its gateway transaction and what it believes the status is; neither credits coins.
    patch("wallet/purchase/{purchaseId}") { c ->
        val me = c.me()
        val p = s.purchases[c.paramInt("purchaseId")] ?: fail(404, "Purchase not found")
        if (p.userId != me.id) fail(403, "Not your purchase")
        c.json.anyStr("gatewayTransactionId", "paymentGatewayTransactionId", "razorpayPaymentId")?.let { p.gatewayTransactionId = it }
        c.json.anyStr("razorpayOrderId", "orderId")?.let { p.orderId = it }
        p.clientStatus = c.json.str("status")
        p.updatedAt = nowIso()
        ok(s.walletJson(s.wallet(me.id)), if (p.status == "success") "Purchase completed" else "Purchase awaiting payment confirmation")
    }

    get("wallet/purchases/{userId}") { c ->
        val id = ownId(c)
        Answer(200, obj("statusCode" to 200, "message" to "Purchases fetched", "success" to true,
            "data" to s.purchases.values.filter { it.userId == id }.sortedByDescending { it.id }.map { walletPurchaseJson(it) }))
    }

    post("wallet/razorpay-order/create") { c ->
        val me = c.me()
        val userId = c.json.long("userId") ?: me.id
        if (userId != me.id) fail(403, "Not your wallet")
        val bundle = s.coinBundles.firstOrNull { it.id == c.json.reqInt("skuId") } ?: fail(404, "Coin bundle not found")
        val currency = c.json.str("currency") ?: "INR"
        val amount = ((bundle.discountedPrice.toDoubleOrNull() ?: 0.0) * 100).toInt()
        val orderId = "order_" + s.token("").take(14)
        val order = obj("orderId" to orderId, "amount" to amount, "currency" to currency, "status" to "created", "userId" to me.id, "skuId" to bundle.id)
        s.razorpayOrders[orderId] = order
        plain(obj("orderId" to orderId, "amount" to amount, "currency" to currency, "status" to "created"))
    }
}

/** The server's own rule: a purchase becomes paid (and its coins credited) once; true if it was pending. */
internal fun markPaid(s: BackendState, p: PurchaseRec): Boolean {
    if (p.status == "success") return false
    p.status = "success"
    p.updatedAt = nowIso()
    s.creditCoins(p.userId, p.coins.toLong())
    return true
}

private fun ownId(c: Call): Long {
    val id = c.paramLong("userId")
    if (id != c.me().id) fail(403, "Not your wallet")
    return id
}

private fun bundleJson(b: CoinBundleRec): J = obj(
    "id" to b.id, "name" to b.name, "label" to b.label, "coinAmount" to b.coinAmount, "price" to b.price,
    "discountedPrice" to b.discountedPrice, "googleSku" to b.googleSku, "appleSku" to b.appleSku,
    "image" to null, "description" to b.description,
)

private fun purchaseJson(p: PurchaseRec): J = obj(
    "id" to p.id, "coinBundleId" to p.coinBundleId, "userId" to p.userId, "coinsCredited" to p.coins,
    "gatewayTransactionId" to (p.gatewayTransactionId ?: ""), "status" to p.status, "purchaseAmount" to p.purchaseAmount,
    "paymentMethod" to p.paymentMethod, "gatewayId" to p.gatewayId, "createdAt" to p.createdAt, "updatedAt" to p.updatedAt,
)

private fun walletPurchaseJson(p: PurchaseRec): J = obj(
    "id" to p.id, "userId" to p.userId, "coinBundleId" to p.coinBundleId, "coinsCredited" to p.coins,
    "gatewayTransactionId" to p.gatewayTransactionId, "orderId" to p.orderId, "status" to p.status,
    "gatewayId" to p.gatewayId, "createdAt" to p.createdAt, "updatedAt" to p.updatedAt,
)
