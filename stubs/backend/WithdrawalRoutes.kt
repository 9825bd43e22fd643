// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

import java.time.LocalDate
import java.time.temporal.IsoFields

/** Payment (payout) methods, diamond withdrawals and weekly settlements. */
internal fun Router.installWithdrawals(s: BackendState) {
    // Served both as users/... and v1/users/...; the answer carries both models' fields.
    get("users/payment-methods") { c ->
        val list = methodsOf(s, c.me().id)
        ok(list.map { methodJson(it) }, "Payment methods fetched", "meta" to paginate(list, 1, maxOf(1, list.size)).meta)
    }

    get("users/payment-methods/primary") { c ->
        val m = methodsOf(s, c.me().id).firstOrNull { it.isPrimary } ?: fail(404, "No primary payment method")
        ok(methodJson(m), "Primary payment method fetched", "meta" to singleMeta())
    }

    get("users/payment-methods/single/{methodId}") { c ->
        ok(methodJson(ownMethod(s, c, c.paramInt("methodId"))), "Payment method fetched", "meta" to singleMeta())
    }

    post("users/payment-methods/create") { c ->
        val me = c.me()
        val b = c.json
        val type = b.reqStr("type").lowercase()
        val upiId = b.str("upiId")?.trim()?.takeIf { it.isNotEmpty() }
        val account = b.str("accountNumber")?.trim()?.takeIf { it.isNotEmpty() }
        val ifsc = b.str("ifsc")?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
        when (type) {
            "upi" -> if (upiId == null || !upiId.contains("@")) fail(400, "A valid upiId is required")
            "bank" -> if (account == null || ifsc == null) fail(400, "accountNumber and ifsc are required")
            else -> fail(400, "type must be upi or bank")
        }
        val existing = methodsOf(s, me.id)
        if (existing.any { it.type == type && it.upiId == upiId && it.accountNumber == account }) fail(409, "Payment method already added")
        val primary = existing.isEmpty() || b.bool("isPrimary") == true
        if (primary) existing.forEach { it.isPrimary = false }
        val m = PaymentMethodRec(s.nextIntId(), me.id, type, upiId, account, ifsc, b.str("accountHolderName"), primary, b.str("status") ?: "active")
        s.paymentMethods[m.id] = m
        ok(methodJson(m), "Payment method added")
    }

    patch("users/payment-methods/update") { c ->
        val old = c.json.int("oldPrimaryMethodId")?.let { ownMethod(s, c, it) }
        val new = ownMethod(s, c, c.json.reqInt("newPrimaryMethodId"))
        if (new.status != "active") fail(400, "Only an active method can be primary")
        methodsOf(s, c.me().id).forEach { it.isPrimary = false }
        old?.isPrimary = false
        new.isPrimary = true
        done("Primary payment method updated")
    }

    patch("users/payment-methods/update/status") { c ->
        val m = ownMethod(s, c, c.json.reqInt("paymentMethodId"))
        val status = c.json.reqStr("status").lowercase()
        if (status !in listOf("active", "inactive")) fail(400, "status must be active or inactive")
        m.status = status
        if (status != "active" && m.isPrimary) {
            m.isPrimary = false
            methodsOf(s, c.me().id).firstOrNull { it.status == "active" }?.isPrimary = true
        }
        ok(obj("statusCode" to 200, "message" to "Status updated"), "Payment method status updated")
    }

    // The payout gateways on offer (a plain list).
    get("users/withdrawal/fetch") { plain(s.payoutGateways.toList()) }

    get("wallet/user-withdrawals/{id}") { c ->
        val me = c.me()
        if (c.paramLong("id") != me.id) fail(403, "Not your withdrawals")
        Answer(200, obj("statusCode" to 200, "message" to "Withdrawals fetched", "success" to true,
            "data" to s.withdrawals.values.filter { it.userId == me.id }.sortedByDescending { it.id }.map { withdrawalJson(it) }))
    }

    // The diamonds stay in the available balance while the request is pending (the app takes the
    // pending requests off it); they leave it when the payout is completed.
    post("wallet/user-withdrawals") { c ->
        val me = c.me()
        val diamonds = c.json.reqInt("diamondWithdrawal")
        if (diamonds <= 0) fail(400, "diamondWithdrawal must be positive")
        val gatewayId = c.json.int("gatewayId") ?: c.json.int("userPaymentInfoId") ?: fail(400, "gatewayId is required")
        val method = ownMethod(s, c, gatewayId)
        if (method.status != "active") fail(400, "Payment method is not active")
        val w = s.wallet(me.id)
        val pending = s.withdrawals.values.filter { it.userId == me.id && it.status == "pending" }.sumOf { it.diamonds }
        if (w.availableDiamondBalance - pending < diamonds) fail(400, "Insufficient diamonds")
        val wd = WithdrawalRec(s.nextIntId(), me.id, diamonds, method.id)
        s.withdrawals[wd.id] = wd
        plain(obj("id" to wd.id, "status" to wd.status, "gatewayId" to wd.gatewayId))
    }

    get("users/user-settlements") { c ->
        val me = c.me()
        Answer(200, obj("statusCode" to 200, "message" to "Settlements fetched", "success" to true,
            "data" to s.settlements.filter { it.hostId == me.id }.sortedByDescending { it.id }.map {
                obj("id" to it.id, "hostId" to it.hostId, "isoWeek" to it.isoWeek, "grossDiamonds" to it.grossDiamonds,
                    "platformFee" to it.platformFee, "netDiamonds" to it.netDiamonds, "settledAt" to it.settledAt)
            }))
    }
}

/** The platform's share of a host's weekly diamonds. */
internal const val PLATFORM_FEE_RATE = 0.2

/** Settles a host's diamonds earned since its last settlement into one weekly entry; null if nothing to settle. */
internal fun settle(s: BackendState, hostId: Long): SettlementRec? {
    val gross = s.unsettledDiamonds.remove(hostId) ?: return null
    if (gross <= 0.0) return null
    val today = LocalDate.now()
    val week = "%d-W%02d".format(today.get(IsoFields.WEEK_BASED_YEAR), today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
    val fee = gross * PLATFORM_FEE_RATE
    val rec = SettlementRec(s.nextIntId(), hostId, week, gross, fee, gross - fee)
    s.settlements += rec
    return rec
}

/** Moves a withdrawal on (completed or declined); a completed one takes its diamonds off the available balance. */
internal fun applyWithdrawalDecision(s: BackendState, wd: WithdrawalRec, status: String, reason: String?) {
    if (wd.status != "pending") fail(409, "Withdrawal is already ${wd.status}")
    wd.status = status
    wd.reason = reason
    wd.updatedAt = nowIso()
    if (status == "completed") {
        wd.referenceId = "UTR" + s.token("").take(12).uppercase()
        val w = s.wallet(wd.userId)
        w.availableDiamondBalance -= wd.diamonds
        w.diamondBalanceUpdatedAt = nowIso(); w.updatedAt = w.diamondBalanceUpdatedAt!!
    }
}

private fun methodsOf(s: BackendState, userId: Long): List<PaymentMethodRec> = s.paymentMethods.values.filter { it.userId == userId }

private fun ownMethod(s: BackendState, c: Call, id: Int): PaymentMethodRec {
    val m = s.paymentMethods[id] ?: fail(404, "Payment method not found")
    if (m.userId != c.me().id) fail(404, "Payment method not found")
    return m
}

private fun singleMeta(): J = obj("total" to 1, "page" to 1, "lastPage" to 1, "hasNextPage" to false)

private fun methodJson(m: PaymentMethodRec): J = obj(
    "id" to m.id, "type" to m.type, "userId" to m.userId, "upiId" to m.upiId, "accountNumber" to m.accountNumber,
    "ifsc" to m.ifsc, "bankName" to m.ifsc?.take(4)?.let { "$it Bank" }, "bankLogo" to null,
    "isPrimary" to m.isPrimary, "status" to m.status, "accountHolderName" to m.accountHolderName,
)

private fun withdrawalJson(w: WithdrawalRec): J = obj(
    "id" to w.id, "userId" to w.userId, "diamondWithdrawal" to w.diamonds, "status" to w.status,
    "referenceId" to w.referenceId, "reason" to w.reason, "createdAt" to w.createdAt, "updatedAt" to w.updatedAt, "gatewayId" to w.gatewayId,
)
