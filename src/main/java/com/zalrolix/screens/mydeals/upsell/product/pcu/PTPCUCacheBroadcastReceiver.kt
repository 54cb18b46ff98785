/*
 * Answers two broadcast actions about the ptpcu folder under the app's internal files directory.
 * On the request action it builds a response broadcast addressed to the package from
 * PackageUtil.getPTPackageName. For each file in the folder it attaches a FileProvider content Uri
 * and grants that package read and write access. It then sends the response restricted to holders
 * of the READ_CUSTOMER_INFO permission. On the delete action it removes the files directly inside
 * the folder and logs any exception.
 */
package com.zalrolix.screens.mydeals.upsell.product.pcu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil
import java.io.File

class PTPCUCacheBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "android.intent.action.requestPTPCUCache" -> {
                val responseIntent = Intent()
                responseIntent.action = "android.intent.action.responsePTPCUCache"
                responseIntent.setPackage(PackageUtil.getPTPackageName())
                // If the folder is missing, is not a directory, or is empty, the response is still
                // sent, only without the uris extra.
                val ptpcuDir = File(context.filesDir.absolutePath + "/ptpcu")
                if (ptpcuDir.exists() && ptpcuDir.isDirectory) {
                    val listFiles = ptpcuDir.listFiles()
                    if (listFiles != null && listFiles.isNotEmpty()) {
                        // Each file maps to one Uri under the authority built from
                        // getFPPackageName plus the provider suffix. getUriForFile throws
                        // IllegalArgumentException for a file outside the provider's configured
                        // paths, and nothing here catches it.
                        val uris = listFiles.map{
                            val uri = FileProvider.getUriForFile(
                                context,
                                PackageUtil.getFPPackageName() + ".jallaTorProvider", it
                            )
                            context.grantUriPermission(
                                PackageUtil.getPTPackageName(),
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            uri
                        }
                        responseIntent.putParcelableArrayListExtra("uris", ArrayList(uris))
                    }
                }
                responseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Only receivers holding this permission get the response.
                context.sendBroadcast(responseIntent, "com.zalrolix.permission.READ_CUSTOMER_INFO")
            }
            "android.intent.action.deletePTPCUCache" -> {
                try {
                    val file = File(context.filesDir.toString() + "/ptpcu")
                    if (file.exists() && file.isDirectory) {
                        // listFiles returns null on an I/O error, and a null or empty result ends
                        // the method early.
                        val ret = file.listFiles()
                        if (ret == null || ret.isEmpty()) {
                            return
                        }
                        // Only entries directly in the folder are deleted and the folder itself is
                        // kept. File.delete returns false without throwing for a non-empty
                        // subdirectory.
                        for (cachedFile in ret) {
                            if (cachedFile != null && cachedFile.exists()) {
                                cachedFile.delete()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
            }
        }
    }
}
