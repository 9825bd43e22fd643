package com.moengage.campaigns.core.internal

import android.content.Context
import com.moengage.campaigns.core.internal.observers.CampaignsCoreStateObserver
import com.moengage.campaigns.core.internal.repository.local.DatabaseMigrationHandler
import com.moengage.campaigns.core.internal.ulink.UniversalLinkClickHandler
import com.moengage.core.internal.campaignscore.CampaignsCoreHandler
import com.moengage.core.internal.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.meta.IntentMetaData
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.storage.database.DbAdapter

/**
 * This class provides the implementation for campaignsCoreHandler.
 */
class CampaignsCoreHandlerImpl : CampaignsCoreHandler {

    private val tag = MODULE_TAG + "CampaignsCoreHandlerImpl"

    /**
     * The version here matches the one embedded in MODULE_TAG, so update both together. A new list
     * is built on every read.
     */
    override val moduleInfo: List<ModuleInfo>
        get() = listOf(ModuleInfo("campaigns-core", "1.3.1", true))

    /**
     * Migrates data from previous database version to current database version
     *
     * @param sdkInstance current SDK instance for the module
     * @param previousDbAdapter database adapter for previous database.
     * @param currentDbAdapter current database adapter for the module.
     */
    override fun migrateDatabase(
        sdkInstance: SdkInstance,
        previousDbAdapter: DbAdapter,
        currentDbAdapter: DbAdapter
    ) {
        // A new migration handler is created for each call, so no state carries over between
        // migrations.
        DatabaseMigrationHandler(sdkInstance, previousDbAdapter, currentDbAdapter).migrate()
    }

    /**
     * Initialize CampaignsCore module and register its state observers.
     *
     * @param context app context
     * @param sdkInstance current SDK instance for the module
     */
    override fun initialize(context: Context, sdkInstance: SdkInstance) {
        // Any failure is logged and swallowed so it never reaches the caller. Observers registered
        // before the failure stay registered.
        try {
            // state observers are registered only for the default instance.
            if (sdkInstance.instanceMeta.isDefaultInstance) {
                // One observer instance serves all three notifications because it implements each
                // observer interface.
                val stateObserver = CampaignsCoreStateObserver(context, sdkInstance)
                Notifier.addUserStateObserver(sdkInstance, stateObserver)
                Notifier.addAppStateObserver(sdkInstance, stateObserver)
                Notifier.addSdkTrackingStateObserver(sdkInstance, stateObserver)
            }
        } catch (e: Throwable) {
            // log level 1 is the error level
            sdkInstance.logger.log(1, e) { "$tag initialize(): " }
        }
    }

    /**
     * Forwards the intent to the universal link click handler.
     */
    override fun handleIntent(context: Context, sdkInstance: SdkInstance, intentMetaData: IntentMetaData){
        // Unlike initialize(), exceptions raised here are not caught and reach the caller.
        UniversalLinkClickHandler.getInstance(sdkInstance).handleIntent(context, intentMetaData)
    }
}
