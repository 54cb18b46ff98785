/*
 * Adds an item to the cart for a fragment and suspends until the outcome is known, logging the
 * user in first when the FPAManager workflow is not completed. addItemToCartOrLogin parks its
 * continuation in resumeContinuation, then either adds right away or starts the login flow and
 * waits for the fragment's view to return to STARTED. The paused and pendingLogin flags, set by
 * onPause/onResume and the login branch, decide when that return counts. A successful add calls
 * gotoShippingAddress before resuming with true.
 */
package com.zalrolix.fpa

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.AfterAddItemParams
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucdcontract.BaseToolbarFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

abstract class FPABaseLoginFragment : BaseToolbarFragment() {

    var pendingLogin = false
    var paused = false
    /**
     * Shared between the launch branches and lifecycle passes; cleared after each resume, and the
     * safe calls keep a cleared one from being resumed again.
     */
    private var resumeContinuation: Continuation<Boolean>? = null

    /**
     * 结果返回逻辑：
     * 1. 已登录，加购成功/失败
     * 2. 未登录，点击登陆，登陆成功后加购成功
     * 3. 未登录，点击登陆，用户退出登陆，加购失败
     */
    suspend fun addItemToCartOrLogin(itemId: String? = null): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            resumeContinuation = continuation

            lifecycleScope.launch {
                if (FPAManager.workflow?.isCompleted() == true) {
                    val res = FPAUcdRepository.addItemToCart(cartItemId = itemId)
                    if (res?.item_id.isNullOrEmpty()) {
                        // An empty or missing item_id counts as failure, so the caller gets an
                        // FPAApiException carrying the response message.
                        resumeContinuation?.resumeWithException(FPAApiException(res?.message))
                    } else {
                        gotoShippingAddress(res, itemId)
                        resumeContinuation?.resume(true)
                    }
                    resumeContinuation = null
                } else {
                    FPAManager.workflow?.canShowFlow(requireActivity())
                    // Marks that the next return to the foreground should finish this request.
                    pendingLogin = true

                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Runs on every STARTED entry, including the one right away. paused is
                        // cleared only later in onResume, so it is still true when returning from
                        // the login screen but false on that first pass.
                        if (!paused || !pendingLogin) {
                            return@repeatOnLifecycle
                        }
                        pendingLogin = false
                        // The user came back without finishing login, so the caller gets false
                        // rather than an error.
                        if (FPAManager.workflow?.isCompleted() != true) {
                            resumeContinuation?.resume(false)
                            resumeContinuation = null
                            return@repeatOnLifecycle
                        }
                        val res = FPAUcdRepository.addItemToCart(cartItemId = itemId)
                        if (res?.item_id.isNullOrEmpty()) {
                            resumeContinuation?.resumeWithException(FPAApiException(res?.message))
                        } else {
                            gotoShippingAddress(res, itemId)
                            resumeContinuation?.resume(true)
                        }
                        resumeContinuation = null
                    }
                }
            }
        }
    }

    private fun gotoShippingAddress(res: AddToCartResponse? = null, itemId: String? = null) {
        //去fpa收货地址
        val opt = UCDTemplateRepository.getConfigurations()
        val params = AfterAddItemParams(
            isSendFriend = opt?.flags?.isSendToFriend == true,
            isFromProductPage = false,
            cartId = itemId
        )
        FPAManager.afterAddItemToCart(
            requireActivity(),
            gatewayResponse = res,
            params = params
        )
    }

    override fun onPause() {
        super.onPause()
        // Read by the login wait in addItemToCartOrLogin to tell a return from another screen.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
