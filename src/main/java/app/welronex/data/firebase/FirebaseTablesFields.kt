/*
 * Names a field inside the call stats records as a shared constant.
 */
package app.welronex.data.firebase

object FirebaseTablesFields {
    const val PRIVATE_CALL_STATS_COIN_SPENT = "coinSpent"
}
