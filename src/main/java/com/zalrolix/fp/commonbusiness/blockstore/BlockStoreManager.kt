package com.zalrolix.fp.commonbusiness.blockstore

import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.gson.Gson

/**
 * Keeps the auto-login info (session key, country, language, install id) in the device's Block
 * Store, so that a reinstall or a new device restored from backup can sign the user in again. The
 * info is one JSON text of [AutoLoginInfo]; each setter reads it, changes its field and writes it
 * back.
 */
object BlockStoreManager {

    /** Gets the stored auto-login JSON, or hears that there is none. */
    interface OnStoreDataGetListener {
        fun onDataGet(json: String)
        fun onFailed()
    }

    private val gson = Gson()

    private fun client(): BlockstoreClient = Blockstore.getClient(AppInfo.getApplication())

    @JvmStatic
    fun autoLoginSetSessionKey(sessionKey: String) {
        update { it.sessionkey = sessionKey }
    }

    @JvmStatic
    fun autoLoginSetCountryInfo(country: String?, language: String?) {
        update {
            it.country = country
            it.language = language
        }
    }

    @JvmStatic
    fun autoLoginSetInstallId(installId: String?) {
        update { it.installedId = installId }
    }

    @JvmStatic
    fun removeAutoLoginSessionKey() {
        update { it.sessionkey = null }
    }

    /** Deletes the whole stored auto-login info. */
    @JvmStatic
    fun delAutoLoginInfo() {
        val request = DeleteBytesRequest.Builder()
            .setKeys(listOf(BlockstoreClient.DEFAULT_BYTES_DATA_KEY))
            .build()
        client().deleteBytes(request)
            .addOnFailureListener { e -> LoggerUtil.logException("block store delete", e) }
    }

    /** Reads the stored info (a fresh one when there is none or it cannot be read), changes it, writes it. */
    private fun update(change: (AutoLoginInfo) -> Unit) {
        val client = client()
        client.retrieveBytes().addOnCompleteListener { task ->
            val bytes = if (task.isSuccessful) task.result else null
            val info = try {
                if (bytes == null || bytes.isEmpty()) null
                else gson.fromJson(String(bytes, Charsets.UTF_8), AutoLoginInfo::class.java)
            } catch (e: RuntimeException) {
                LoggerUtil.logException("block store read", e)
                null
            } ?: AutoLoginInfo()
            change(info)
            val data = StoreBytesData.Builder()
                .setBytes(gson.toJson(info).toByteArray(Charsets.UTF_8))
                .build()
            client.storeBytes(data)
                .addOnFailureListener { e -> LoggerUtil.logException("block store write", e) }
        }
    }
}
