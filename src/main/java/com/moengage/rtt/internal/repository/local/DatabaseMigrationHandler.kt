package com.moengage.rtt.internal.repository.local

import android.content.Context
import android.database.Cursor
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.storage.database.DbAdapter
import com.moengage.core.internal.storage.database.contract.PROJECTION_DEVICE_TRIGGERS

/**
 * This class is responsible for migrating the data from unencrypted rtt database to the encrypted
 * database. It only copies the campaigns; each campaign is inserted directly into the database.
 */
internal class DatabaseMigrationHandler(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    private val encryptedSdkInstance: SdkInstance,
    private val unencryptedDbAdapter: DbAdapter,
    private val encryptedDbAdapter: DbAdapter,
) {

    private val tag = "RTT_4.2.2_DatabaseMigrationHelper"

    /**
     * Rows are read with the unencrypted instance's helper and written with the encrypted one's,
     * so each side marshals with its own instance.
     */
    private val unEncryptedMarshallingHelper = MarshallingHelper(context, unencryptedSdkInstance)
    private val encryptedMarshallingHelper = MarshallingHelper(context, encryptedSdkInstance)

    /**
     * Migrates data from the unencrypted rtt database to the encrypted database.
     */
    internal fun migrate() {
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log { "$tag migrate() : will migrate data" }

            cursor = unencryptedDbAdapter.query(
                "DEVICE_TRIGGERS",
                QueryParams(PROJECTION_DEVICE_TRIGGERS, null)
            )

            // A null cursor or an empty table inserts nothing and still logs completion.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A row that can't be parsed is skipped; later rows are still copied.
                    val triggerCampaign =
                        unEncryptedMarshallingHelper.campaignFromCursor(cursor) ?: continue
                    encryptedDbAdapter.insert(
                        "DEVICE_TRIGGERS",
                        encryptedMarshallingHelper.getContentValues(triggerCampaign)
                    )
                } while (cursor.moveToNext())
            }

            encryptedSdkInstance.logger.log { "$tag migrate() : migration completed" }
        } catch (t: Throwable) {
            encryptedSdkInstance.logger.log(LogLevel.ERROR, t) { "$tag migrate() : " }
        } finally {
            // Closed here so the cursor is released on early return and on errors.
            cursor?.close()
        }
    }
}
