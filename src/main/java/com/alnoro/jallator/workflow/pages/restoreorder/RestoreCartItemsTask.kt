/*
 * Loads cart items from JSON files in parallel on a fork/join pool. A list longer than 50 names is
 * split in half into two subtasks that are forked and joined, and a batch of 50 or fewer is read
 * file by file and added to the shared cart. The task manager's cancelled flag is checked before
 * splitting and before each file, so setting it stops new work without cutting off a file already
 * being added.
 */
package com.alnoro.jallator.workflow.pages.restoreorder

import com.alnoro.jallator.Cart
import com.alnoro.jallator.tools.MyLog
import com.alnoro.wrenda.commonlibrary.database.FBYJsonParser
import org.json.JSONObject
import java.io.File
import java.util.concurrent.RecursiveAction

class RestoreCartItemsTask(
    val cartItemFolder: File,
    val itemFiles: Array<String>,
    val taskManager: ForkJoinTaskManager
) : RecursiveAction() {

    /**
     * Split threshold: e.g. 120 names split into 60 and 60, then each into 30 and 30, which load
     * directly.
     */
    val batchSize: Int = 50

    override fun compute() {
        if (taskManager.isCancelled) return
        // copyOfRange's end is exclusive, so [0, n/2) and [n/2, n) cover each name once; an odd n
        // gives the extra name to the second half.
        if (itemFiles.size > batchSize) {
            val taskA = RestoreCartItemsTask(
                cartItemFolder,
                itemFiles.copyOfRange(0, itemFiles.size / 2),
                taskManager
            )
            val taskB = RestoreCartItemsTask(
                cartItemFolder,
                itemFiles.copyOfRange(itemFiles.size / 2, itemFiles.size),
                taskManager
            )

            taskA.fork()
            taskB.fork()

            // The joins hold this task open until both halves have finished.
            taskA.join()
            taskB.join()
            return
        }

        try {
            for (itemId in itemFiles) {
                if (taskManager.isCancelled) return
                // The per-file catch keeps one unreadable or malformed file from aborting the rest
                // of the batch.
                try {
                    val json: JSONObject? =
                        FBYJsonParser.getJSONFormFile(cartItemFolder.toString() + "/" + itemId)
                    // A false return only logs the item id, and loading moves on to the next file.
                    if (!Cart.getInstance().addItemFromJson(json)) {
                        MyLog.error("Item load failed by : $itemId")
                    }
                } catch (e: Exception) {
                    MyLog.sendExceptionToGA(e)
                }
            }
        } catch (e: Exception) {
            MyLog.sendExceptionToGA(e)
        }
    }
}
