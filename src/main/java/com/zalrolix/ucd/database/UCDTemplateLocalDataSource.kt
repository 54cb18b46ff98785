package com.zalrolix.ucd.database

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UCDTemplateLocalDataSource {
    private val templateDao: UCDTemplateDao
    private val uploadPhotoDao: UCDUploadPhotoDao
    private val realCartDao: UCDMDRealCartDao

    /**
     * Single-lane view of the IO pool: work sent here runs one block at a time, so reads and
     * writes through it never interleave. Calls that use Dispatchers.IO directly are not part of
     * that lane and can overlap with it.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Runs once, on first access to this object. Migrations chain from version 1 to 8, so a schema
     * bump needs its migration added to this list.
     */
    init {
        val dataBase = Room.databaseBuilder(
            AppInfo.getApplication(),
            UCDDatabase::class.java, "ucd_database"
        ).addMigrations(
            UCD_DB_MIGRATION_1_2,
            UCD_DB_MIGRATION_2_3,
            UCD_DB_MIGRATION_3_4,
            UCD_DB_MIGRATION_4_5,
            UCD_DB_MIGRATION_5_6,
            UCD_DB_MIGRATION_6_7,
            UCD_DB_MIGRATION_7_8
        ).build()
        templateDao = dataBase.getTemplateDao()
        uploadPhotoDao = dataBase.getUploadPhotoDao()
        realCartDao = dataBase.getCartDao()
    }

    /**
     * 查询最新的 itemId
     */
    suspend fun getLatestItemId(itemId: String, designId: String): String = withContext(dispatcher) {
        templateDao.getDesignIdForItem(itemId, designId)
    }

    suspend fun queryTemplateData(itemId: String) = withContext(dispatcher) {
        queryTemplateDataFor(itemId)
    }

    /**
     * 查询该 itemId 是否在购物车中
     */
    suspend fun isInCart(itemId: String?): Boolean {
        // Null or empty ids return false without switching dispatchers.
        if (itemId.isNullOrEmpty()) return false
        return withContext(dispatcher) { isItemInCart(itemId) }
    }

    /**
     * 查询所有处于进行中状态的编辑项
     */
    suspend fun queryAllInProgressItem(itemType: String) = withContext(dispatcher) {
        queryInProgressItems(itemType)
    }

    /**
     * 查询进行中的已编辑完整数据
     */
    suspend fun queryAllInProgressEditedFullData(
        offset: Int,
        pageSize: Int,
        itemType: Int,
        designType: String,
        itemIds: List<*>,
        syncResourceDirectly: Boolean
    ) = withContext(Dispatchers.IO) {
        queryAllInProgressEditedFullDataItems(
            offset,
            pageSize,
            itemType,
            designType,
            itemIds,
            syncResourceDirectly
        )
    }


    suspend fun getOriginalTemplate(id: String): UCDTemplate? = withContext(dispatcher) {
        val orTemplateJson = UCDDatabase.readJsonFile(id, "ucd_original_template")
        UCDTemplate.fromJson(orTemplateJson)
    }

    suspend fun getRealCartItemById(itemId: String): UCDMDRealCartEntity? = withContext(Dispatchers.IO) {
        realCartDao.getCartItemById(itemId)
    }

    suspend fun insertOrReplaceTemplateAndConfig(
        itemId: String,
        template: UCDTemplate?,
        config: UCDConfigurations?,
        checkOriginTemplate: Boolean
    ): Long {
        // -1 means nothing was written because the template or config was missing.
        if (template == null || config == null) return -1
        return withContext(dispatcher) {
            insertOrReplaceTemplateAndConfigItem(config, template, itemId, checkOriginTemplate)
        }
    }

    suspend fun insertOrReplaceRealCart(
        cartItemId: String?,
        designId: String?,
        itemId: String?,
        source: String?
    ): Long {
        // Only designId and itemId are required; cartItemId and source may be null.
        if (designId == null || itemId == null) return -1
        return withContext(Dispatchers.IO) {
            insertOrReplaceRealCartItem(cartItemId, designId, itemId, source)
        }
    }

    suspend fun removeInCartLocalProject() = withContext(dispatcher) {
        removeInCartLocalProjectData()
    }

    suspend fun addTemplateToCart(itemId: String) {
        withContext(dispatcher) {
            templateDao.deleteTemplate(itemId)
        }
    }

    suspend fun deleteInProgressFullData(id: String): Boolean {
        return withContext(dispatcher) {
            // Design files are removed before the DAO call, so they are gone whatever that call
            // returns.
            UCDDatabase.deleteDesignFiles(id)
            val template = templateDao.hasTemplate(id)
            template
        }
    }

    suspend fun deleteLocalEditData(id: String): Int {
        return withContext(dispatcher) {
            UCDDatabase.deleteDesignFiles(id)
            templateDao.countTemplatesByItemId(id)
            val config = templateDao.countConfigsByItemId(id)
            config
        }
    }

    suspend fun clearAllUCDData(): Result<Unit> {
        return withContext(dispatcher) {
            // DAO failures come back as a failed Result rather than being thrown.
            runCatching<Unit> {
                uploadPhotoDao.deleteAll()
                realCartDao.deleteAll()
                templateDao.countAllRows()
                // The inner result is discarded, so a failed directory delete does not fail the
                // returned Result. Rows are cleared before files.
                runCatching {
                    val dir = File(UCDDatabase.ucdFilesDir)
                    if (dir.exists()) dir.deleteRecursively()
                }
            }
        }
    }

    suspend fun saveConfig(config: UCDConfigurations?): Int {
        // -1 marks a null config; no write is attempted.
        if (config == null) return -1
        return withContext(dispatcher) {
            saveConfigData(config)
        }
    }

    suspend fun updateConfig(itemId: String, configUpdater: (Any?) -> Any?) {
        withContext(Dispatchers.IO) {
            updateConfigData(itemId, configUpdater)
        }
    }

    suspend fun updateTemplate(template: UCDTemplate?): Int {
        if (template == null) return -1
        return withContext(dispatcher) {
            updateTemplateData(template)
        }
    }

    suspend fun updateTemplateAndConfig(template: UCDTemplate?, config: UCDConfigurations?): Int {
        if (template == null || config == null) return -1
        return withContext(dispatcher) {
            updateTemplateAndConfigData(template, config)
        }
    }

    suspend fun isAllUploadComplete(items: ArrayList<*>) = withContext(dispatcher) {
        checkAllUploadComplete(items)
    }
}
