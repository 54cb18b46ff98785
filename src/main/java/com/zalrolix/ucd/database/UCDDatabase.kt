/*
 * Declares a Room database over five entity tables at schema version 8 that exposes three DAOs,
 * and pairs it with static helpers for per-item JSON files. The files live under the app files
 * directory as ucd_files/<subdir>/<itemId>.json. Writers create the subdirectory on demand,
 * readers return an empty string when the file cannot be read, and deleteDesignFiles removes one
 * item's file from three fixed subdirectories.
 */
package com.zalrolix.ucd.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase

import com.alnoro.wrenda.commonlibrary.data.AppInfo

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

@StabilityInferred(parameters = 0)
@Database(
    entities = [UCDTemplateEntity::class, UCDConfigEntity::class, UCDOriginalTemplateEntity::class, UCDUploadPhotoEntity::class, UCDMDRealCartEntity::class],
    version = 8,
)
abstract class UCDDatabase : RoomDatabase() {
    abstract fun getCartDao(): UCDMDRealCartDao
    abstract fun getTemplateDao(): UCDTemplateDao
    abstract fun getUploadPhotoDao(): UCDUploadPhotoDao

    companion object {
        /**
         * Removes the item's JSON from the ucd_template, ucd_original_template and ucd_config
         * subdirectories in turn; a subdirectory without that file is simply passed over.
         */
        fun deleteDesignFiles(itemId: String) {
            deleteJsonFile(itemId, "ucd_template")
            deleteJsonFile(itemId, "ucd_original_template")
            deleteJsonFile(itemId, "ucd_config")
        }

        fun deleteJsonFile(itemId: String, fileDirName: String) {
            val file = File(
                "$ucdFilesDir${File.separator}$fileDirName",
                "$itemId.json"
            )
            // The existence check means a missing file leads to no delete call and no exception.
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Computed afresh on each access from the application's files directory, with ucd_files
         * appended as the last path segment.
         */
        val ucdFilesDir: String
            get() = "${AppInfo.getApplication().filesDir.absoluteFile.path}${File.separator}ucd_files"

        fun readJsonFile(itemId: String, fileDirName: String): String {
            val jsonString = ""
            try {
                val ucdConfigPath = File(ucdFilesDir, fileDirName)
                // Without the subdirectory there is nothing to read, so the empty string comes
                // back before any file is opened.
                if (!ucdConfigPath.exists()) {
                    return jsonString
                }
                val file = File(ucdConfigPath, "$itemId.json")
                val builder = StringBuilder()
                // If the subdirectory exists but the file does not, FileReader throws
                // FileNotFoundException, which is an IOException, so that case also ends in the
                // empty result below.
                FileReader(file).use { fileReader ->
                    BufferedReader(fileReader).use { bufferedReader ->
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            // Each line gets a trailing newline, so a file holding "a" with no
                            // final newline reads back as "a\n".
                            builder.append(line).append("\n")
                        }
                    }
                }
                return builder.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return jsonString
        }

        fun writeJsonFile(itemId: String, data: String, fileDirName: String) {
            try {
                val ucdConfigPath = File(ucdFilesDir, fileDirName)
                if (!ucdConfigPath.exists()) {
                    // mkdirs also creates the ucd_files parent when it is missing, so the first
                    // write for any subdirectory succeeds.
                    ucdConfigPath.mkdirs()
                }
                val file = File(ucdConfigPath, "$itemId.json")
                // FileWriter opened without an append flag truncates the file, so each call
                // replaces the item's previous JSON completely.
                FileWriter(file).use { fileWriter ->
                    BufferedWriter(fileWriter).use { it.write(data) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
