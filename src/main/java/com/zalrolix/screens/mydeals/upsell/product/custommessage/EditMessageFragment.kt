package com.zalrolix.screens.mydeals.upsell.product.custommessage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alnoro.jallator.workflow.pages.payment.ErrorDialogClickListener
import com.zalrolix.mydeaslib.databinding.MdFragmentEditMessageBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.custommessage.realscript.RealScriptFitChecker

/**
 * The custom message screen: the customer writes the card's message and sees it in real script on
 * the card preview. Before the message is taken it is checked to fit the card's real-script area; a
 * message that does not fit is refused and the last message that fitted is restored (the dialog's
 * button runs an [ErrorDialogClickListener], which puts that text back and checks it again).
 *
 * The taken message is handed to the host as the fragment result [REQUEST_KEY] ([KEY_MESSAGE]).
 */
class EditMessageFragment : Fragment() {

    @JvmField
    var messageBinding: MdFragmentEditMessageBinding? = null

    @JvmField
    var messageEditText: EditText? = null

    /** The pending fit check takes the message when it fits. */
    @JvmField
    var fitCheckFirstFlag = false

    /** The pending fit check closes the screen after taking the message. */
    @JvmField
    var fitCheckSecondFlag = false

    /** Made once, on the first check, and reused. */
    @JvmField
    var fitCheckCallback: FitCheckCallback? = null

    /** The last message that fitted the card: what a refused message falls back to. */
    private var lastFitMessage = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MdFragmentEditMessageBinding.inflate(inflater, container, false)
        messageBinding = binding
        messageEditText = binding.messageEditText
        val initial = arguments?.getString(KEY_MESSAGE).orEmpty()
        lastFitMessage = initial
        binding.messageEditText.setText(initial)
        binding.messageEditText.setSelection(initial.length)
        binding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshPreview()
            }
        })
        binding.doneButton.setOnClickListener { checkMessage(true, true) }
        refreshPreview()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messageBinding = null
        messageEditText = null
    }

    /** Shows the message being written on the card preview. */
    fun refreshPreview() {
        val binding = messageBinding ?: return
        binding.previewContainer.rsTextView.setContent(binding.messageEditText.text.toString())
    }

    /** Checks that the written message fits the card; [take] and [close] say what follows when it fits. */
    fun checkMessage(take: Boolean, close: Boolean) {
        val binding = messageBinding ?: return
        fitCheckFirstFlag = take
        fitCheckSecondFlag = close
        val callback = fitCheckCallback ?: FitCheckCallback(this, 0).also { fitCheckCallback = it }
        RealScriptFitChecker.checkContentIfOk(binding.previewContainer.rsTextView, binding.messageEditText.text.toString(), callback)
    }

    /** The answer of a fit check for [content]. */
    fun onFitChecked(content: String, isFit: Boolean) {
        if (!isAdded) {
            return
        }
        if (isFit) {
            lastFitMessage = content
            if (fitCheckFirstFlag) {
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_MESSAGE to content))
            }
            if (fitCheckSecondFlag) {
                parentFragmentManager.popBackStack()
            }
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.md_edit_message_too_long)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, ErrorDialogClickListener(this, lastFitMessage, fitCheckFirstFlag, fitCheckSecondFlag, 1))
            .show()
    }

    companion object {
        const val REQUEST_KEY = "edit_message"
        const val KEY_MESSAGE = "message"

        /** The screen opened on [message] (empty for a new message). */
        @JvmStatic
        fun newInstance(message: String?): EditMessageFragment = EditMessageFragment().apply {
            arguments = bundleOf(KEY_MESSAGE to message)
        }
    }
}
