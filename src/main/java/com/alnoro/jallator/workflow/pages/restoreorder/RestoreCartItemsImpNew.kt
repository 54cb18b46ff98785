/*
 * Clears the current cart's restored items: it asks the server to start the cart over, deletes the
 * cart's item files on disk and empties the in-memory cart. A reentrant lock keeps runs one at a
 * time, and the volatile flags let other threads see whether a restore was blocked or skipped. It
 * raises the shared task manager's cancelled flag before taking the lock, so load tasks that poll
 * it stop at their next check. The cart type is switched to NormalPrint while this runs and put
 * back at the end.
 */
package com.alnoro.jallator.workflow.pages.restoreorder

import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager
import java.io.File
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.locks.ReentrantLock

class RestoreCartItemsImpNew : IRestoreCartItems {

    @Volatile
    var isRestoring: Boolean = false
    @Volatile
    var restoreSkipped: Boolean = false
    @Volatile
    var isRestoreBlocked: Boolean = false
    var restorePool: ForkJoinPool? = null
    val restoreLock = ReentrantLock()
    val taskManager = ForkJoinTaskManager()

    fun restoreCartItems() {
        // The caller's cart type is kept so the finally block can restore it.
        val curType = Cart.CartManager.getCurrentCartType()
        Cart.CartManager.setCurrentCartType(Cart.CartType.NormalPrint)
        taskManager.isCancelled = true
        restoreLock.lock()
        try {
            // A blocked run deletes nothing but records restoreSkipped; the finally block still
            // empties the in-memory cart and unlocks.
            if (isRestoreBlocked) {
                restoreSkipped = true
                return
            }
            restoreSkipped = false
            IRestoreCartItems.postStartOver(Cart.getInstance().cartGuid)
            PersistData.instance().putBoolean("square_photo_has_prompt", false)

            // Item files sit in a folder named by the cart GUID under the item path, e.g.
            // <itemPath>/<guid>/<itemId>.
            var itemFolderPath: String =
                PurpleRainApp.lastInstance.getItemFilePath() + "/" + Cart.getInstance()
                    .cartGuid

            val cartItemFolder = File(itemFolderPath)
            if (cartItemFolder.exists() && cartItemFolder.isDirectory) {

                // Only plain files are listed, so subfolders are left in place.
                val itemFiles =
                    cartItemFolder.list { dir, name -> File(dir, name).isFile }

                for (itemId in itemFiles) {
                    try {
                        // A failed delete is only logged, so one stuck file does not stop the
                        // loop.
                        val del: Boolean = File("$cartItemFolder/$itemId").delete()
                        if (!del) {
                            MyLog.error("Item delete failed by : $itemId")
                        }
                    } catch (e: Exception) {
                        MyLog.error("Item delete failed by : $itemId")
                    }
                }
            }

        } catch (e: Exception) {
            // On any other failure the whole item path is wiped, including other carts' folders,
            // not just this cart's.
            MyLog.error(e.toString())
            IRestoreCartItems.deleteRecursively(
                File(
                    PurpleRainApp.lastInstance.getItemFilePath()
                )
            )
        } finally {
            // Runs on every path, blocked and failed included, so the cart always ends empty,
            // listeners are told, and the lock taken above is released exactly once.
            Cart.clearCopyOrderFlag()
            Cart.getInstance().clearCart()
            Cart.getInstance().notifyCartChanged()
            ResotreOrderManager.setCheckoutClicked(false)
            restoreLock.unlock()
            isRestoring = false
            // Restored last, after the cart has been cleared under NormalPrint.
            Cart.CartManager.setCurrentCartType(curType)
        }
    }


}
