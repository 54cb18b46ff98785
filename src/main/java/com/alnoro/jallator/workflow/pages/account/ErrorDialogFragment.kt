package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alnoro.jallator.BaseDialogFragment
import com.zalrolix.photoart.R

/**
 * Dialog with a title, a message and one OK button. The host activity learns of the OK press
 * through ErrorDialogListener.
 */
class ErrorDialogFragment : BaseDialogFragment() {

    interface ErrorDialogListener {
        fun onErrorDismissed(dialog: DialogFragment)
    }

    var listener: ErrorDialogListener? = null

    /**
     * The host activity must implement ErrorDialogListener. Otherwise attaching throws
     * ClassCastException, so the mistake shows at attach time rather than when OK is pressed.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            listener = activity as ErrorDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ErrorDialogFragment")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var title: String? = getString(R.string.DLG_TITLE_CART_ERROR)
        val args = arguments
        // The default cart-error title applies only when no "title" key was stored. create leaves
        // the key out for a null or empty title.
        if (args != null && args.containsKey("title")) {
            title = arguments?.getString("title")
        }
        val message = arguments?.getString("message")

        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.TXT_OK) { dialog, _ ->
                    // Send the button event back to the host
                    listener?.onErrorDismissed(this@ErrorDialogFragment)
                    dialog.dismiss()
                }

        // Create the AlertDialog object and return it
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, message: String?): ErrorDialogFragment = create(title, message)

        fun create(title: String?, message: String?): ErrorDialogFragment = ErrorDialogFragment().apply {
            val args = Bundle()
            // Leaving the key out, rather than storing an empty value, is what lets onCreateDialog
            // fall back to the default title.
            if (!title.isNullOrEmpty()) {
                args.putString("title", title)
            }
            args.putString("message", message)
            arguments = args
        }
    }
}
