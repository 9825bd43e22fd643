// Stand-in for MoEngage's campaigns-core database migration: this module keeps no database tables here, so there is nothing to copy.
package com.moengage.campaigns.core.internal.repository.local

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.database.DbAdapter

class DatabaseMigrationHandler(
    private val sdkInstance: SdkInstance,
    private val previousDbAdapter: DbAdapter,
    private val currentDbAdapter: DbAdapter,
) {
    fun migrate() {
        sdkInstance.logger.log { "CampaignsCore DatabaseMigrationHandler migrate() : no tables to migrate" }
    }
}
