/*
 * Holds two shared helpers for restoring cart items, reached through the interface's companion
 * object rather than through an instance: one posts a start-over request for a cart and only logs
 * the outcome, the other removes a file or a whole folder tree from disk.
 */
package com.alnoro.jallator.workflow.pages.restoreorder

import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.tools.Log
import org.json.JSONObject
import java.io.File

interface IRestoreCartItems {

    companion object {

        /**
         * The callback only logs, so callers get no failure signal and carry on regardless.
         */
        fun postStartOver(cartId: String) {
            val api = JallaTorAPI.getsInstance()
            val callback = object : JallaTorAPI.APICallBack() {
                override fun onError(json: JSONObject) {
                    Log.d("postStartOver", "FAILED")
                }

                override fun onSuccess(json: JSONObject) {
                    Log.d("postStartOver", "SUCCESS")
                }
            }

            val url = JallaTorAPI.getMethodNameQueryMap(Preference.urlCartStartOver())
            val postParams = HashMap<String, String>()
            JallaTorAPI.addSessionKeyIfHave(postParams)
            postParams["cart_id"] = cartId

            JallaTorAPI.post(callback, url, postParams)
        }

        // Deletes a file, or a folder together with everything inside it
        fun deleteRecursively(file: File) {
            if (file.isFile) {
                file.delete()
                return
            }
            if (file.isDirectory) {
                val subs = file.listFiles()
                // listFiles gives null when the folder can't be read; null and empty both go
                // straight to deleting the folder itself.
                if (subs == null || subs.isEmpty()) {
                    file.delete()
                    return
                }
                // Children go first, depth-first, because a folder can only be deleted once it is
                // empty.
                for (f in subs) {
                    deleteRecursively(f)
                }
                file.delete()
            }
        }
    }


}
