/*
 * Dispatches one of several unrelated jobs from a single Runnable, chosen by the integer kind,
 * with both inputs passed as untyped values that each branch casts and mostly dereferences with
 * !!. The branches route a signup screen onward after login, possibly through an invite dialog
 * first, restore a saved cart from per-item files on disk, resume a coroutine continuation in
 * place, report a fragment strict-mode violation by rethrowing it, set a bitmap on an image view,
 * or post an event to a bus. No state is kept between runs; each branch touches only its two
 * arguments and shared singletons such as the cart and the app instance.
 */
package app.tasks

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.strictmode.Violation
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.utilities.networking.OverlayDismissHandler
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.login.SignupFragment
import com.alnoro.jallator.workflow.pages.restoreorder.RestoreCartItemsImpNew
import com.alnoro.jallator.workflow.pages.restoreorder.RestoreCartItemsTask
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.database.FBYJsonParser
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.event.MainBus
import com.zalrolix.photoart.R
import java.io.File
import java.util.Vector
import java.util.concurrent.ForkJoinPool
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.json.JSONObject

/**
 * Runs one of several small tasks, chosen by [kind], on the two given arguments.
 */
class MultiTaskRunnable(
  val kind: Int,
  val first: Any?, val second: Any?
) : Runnable {

  /**
   * Each branch casts first and second to the types it expects. A kind paired with arguments of
   * another type throws ClassCastException. The kinds that replayed a library's own code are kept,
   * out of the build, in MultiTaskRunnableLibraryCases.kt.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  override fun run() {
    when (kind) {
      1 -> {
        val json = first as JSONObject?
        val fragment = second as SignupFragment?
        if (json != null && TextUtils.isEmpty(json.optString("ref_invite_code")) == false) {
          val title = json.optString("invite_code_title")
          val message = json.optString("invite_code_message")
          // A title or message that is missing from the JSON reads as empty, so the dialog is
          // skipped and the user is sent on directly.
          if (TextUtils.isEmpty(title) == true || TextUtils.isEmpty(message) == true) {
            if (fragment!!.activity != null) {
              SignInActivity.jumpAfterLogin(fragment.requireActivity())
            }
            return
          }
          // A fragment no longer attached to an activity ends the branch silently, because
          // requireActivity would throw.
          if (fragment!!.activity == null) {
            return
          }
          val activity = fragment.requireActivity()
          val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
              .setOnDismissListener(OverlayDismissHandler(fragment, 4))
              .setPositiveButton(fragment.resources.getString(R.string.TXT_OK)) { dialog, _ -> dialog.dismiss() }
          builder.create().show()
          return
        } else if (fragment!!.activity != null) {
          SignInActivity.jumpAfterLogin(fragment.requireActivity())
        }
        return
      }

      2 -> {
        val that = (first) as RestoreCartItemsImpNew?
        val result = (second) as Ref.BooleanRef?
        try {
          Cart.getInstance().loadCartState()
          if (Cart.isCopyOrderStored()) {
            MarketCollectTracker
                .saveCartChange(Cart.getInstance().cartGuid,
                    MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_COPYORDER)
            // A stored copy-order takes priority: its change is recorded against the current cart
            // guid and restoring starts at once, skipping the disk scan below.
            that!!.restoreCartItems()
          } else {
            // The blocked flag stays set for the whole disk restore and is cleared both on normal
            // exit and in the catch block.
            that!!.isRestoreBlocked = true
            val guid = Cart.getInstance().cartGuid
            val basePath = PurpleRainApp.lastInstance.getItemFilePath()
            val cartPath = "$basePath/$guid"
            val cart = Cart.getInstance()
            // Clear the cached info of the current cart type
            when (Cart.CartManager.currentType.ordinal) {
              1 -> Cart.CartManager.secondPrePrintInfo = null
              2 -> Cart.CartManager.thirdPrePrintInfo = null
              else -> Cart.CartManager.defaultPrePrintInfo = null
            }
            Cart.rememberSwitchValue = Account.rememberSwitchValue
            cart.priceTotal = -1.0
            val path = File(cartPath)
            if (path.exists() && path.isDirectory()) {
              // Only regular files count as saved items; subdirectories in the cart folder are
              // ignored.
              val files: Array<String> = path.list { dir, name -> File(dir, name).isFile }
              val size = files.size
              if (size > 0) {
                // Capacity matches the file count, so three saved item files give a Vector with
                // capacity 3.
                Cart.getInstance().cartItemIds = Vector(size)
                that.restorePool = ForkJoinPool()
                that.taskManager.isCancelled = false
                try {
                  if (that.restorePool != null) {
                    // invoke blocks this thread until the restore task over all files completes.
                    that.restorePool!!
                        .invoke(RestoreCartItemsTask(path, files, that.taskManager))
                  }
                } finally {
                  // The pool is shut down even if the restore task throws, so its worker threads
                  // do not linger.
                  if (that.restorePool != null) {
                    that.restorePool!!.shutdown()
                  }
                }
                val frameCart = Cart.getInstance()
                try {
                  frameCart.loadPhotoFrames(FBYJsonParser.getJSONFormFile(
                      Cart.getPhotoFramesCachePath(frameCart.photoFramesCacheName)))
                } catch (e: Exception) {
                  MyLog.sendExceptionToGA(e)
                }
                // Restoring is reported only if the parallel task actually added items to the
                // cart.
                that.isRestoring = Cart.getInstance().getItems().size > 0
                Log.i("ResotreOrderManager", "hasSavedCart " + that.isRestoring)
                // A restore requested while blocked is replayed now and its flag cleared;
                // otherwise the restored cart is uploaded.
                if (that.restoreSkipped) {
                  that.restoreCartItems()
                  that.restoreSkipped = false
                } else {
                  ImageUploadHelper.uploadAppCart(PurpleRainApp.lastInstance)
                }
              } else {
                // An empty cart folder marks the cart as created by the running app version and
                // persists that version.
                Cart.getInstance().appVersionCreated = AppInfo.getVersionName()
                PersistData.instance()
                    .putString("app_version_cart_created", Cart.getInstance()
                        .appVersionCreated)
              }
              result!!.element = true
            } else {
              // With no cart folder, success means the folder could be created.
              result!!.element = path.mkdirs()
            }
            that.isRestoreBlocked = false
          }
        } catch (e: Exception) {
          that?.isRestoreBlocked = false
          MyLog.error(e.toString())
        }
        return
      }

      4 -> {
        @Suppress("UNCHECKED_CAST")
        val continuation = first as CancellableContinuation<Unit>?
        val dispatcher = second as CoroutineDispatcher?
        with(continuation!!) { dispatcher!!.resumeUndispatched(Unit) }
        return
      }

      5 -> {
        val tag = first as String?
        val exception = second as Violation?
        android.util.Log.e(
            "FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${tag!!}", exception)
        // Rethrowing turns the logged violation into a crash on the calling thread.
        throw exception!!
      }

      6 -> {
        val bitmap = first as Bitmap?
        val imageView = (second) as ImageView?
        imageView?.setImageBitmap(bitmap)
        return
      }

      else -> {
        (first as MainBus?)!!.post(second)
        return
      }
    }
  }
}
