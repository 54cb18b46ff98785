/*
 * Collects an IBAN and an account holder name for a SEPA payment and returns them to the calling
 * activity as a result. The layout's button and the toolbar's submit action both call
 * submitSepaPayment. That method either shows a tip dialog when a field is blank, or packs a
 * SepaInputData under the "sepa_data" extra with RESULT_OK and finishes. The lifecycle overrides
 * wrap the base class calls in start and stop trace calls. The toolbar found by id serves as both
 * the support action bar and the base class's toolbar.
 */
package com.zalrolix.pay.braintreepayments.sepa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zalrolix.fplib.FBYActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.pay.databinding.PayActivitySepaPaymentBinding
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils

class SEPAPaymentActivity: FBYActivity() {
    override fun getmToolbar(): Toolbar? {
        return findViewById(R.id.toolbar);
    }

    override fun getChatParams(): LiveChatParams {
        val title = getString(R.string.title_activity_payment);
        return LiveChatParams("Payment", title);
    }

    override fun release() {
    }

    /**
     * Set in onCreate before any click can reach submitSepaPayment, which reads both text fields
     * through it.
     */
    private lateinit var binding: PayActivitySepaPaymentBinding;

    companion object {
        /**
         * Used as the order value of the submit menu item added in onCreateOptionsMenu.
         */
        const val DEFAULT_FLAG = 0;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = PayActivitySepaPaymentBinding.inflate(layoutInflater);
        setContentView(binding.root);
        setSupportActionBar(findViewById(R.id.toolbar));
        supportActionBar?.setDisplayShowTitleEnabled(false);

        binding.btnSubmit.setOnClickListener { submitSepaPayment() };

        stopOnCreateTrace();
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ChatUtils.addChatMenu(menu);
        // The submit item is added in code after the chat item and is always shown as an action,
        // so it stays visible in the toolbar.
        val m: MenuItem = menu.add(Menu.NONE, R.id.action_submit,DEFAULT_FLAG, R.string.TXT_PAYMENT_SUBMIT);
        m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if( item.itemId == android.R.id.home) {
            onBackPressedV2();

        }else if( item.itemId == 10001){
            // Live chat menu item
            if (ChatUtils.chatProvider != null) {
                LiveChatManager.showHelpBottomSheet(this, chatParams);
            }

        }else if( item.itemId == R.id.action_submit) {
            submitSepaPayment();
        }

        // Returns true for every item, including unmatched ones, so the menu event is always
        // treated as consumed.
        return true;
    }

    public fun submitSepaPayment() {

        // Trimming first means a field of only spaces counts as empty: "  " becomes "" and shows
        // the dialog instead of returning a result.
        if( binding.etIban.text.trim().isEmpty()
            || binding.etName.text.trim().isEmpty() ){

            val dlg: AlertDialog.Builder = AlertDialog.Builder( this);
            dlg.setPositiveButton( R.string.TXT_OK ) { dialog, _ -> dialog.dismiss() };
            dlg.setMessage( R.string.TXT_PAY_ACCOUNT_TIPS_INFO );
            val alertDialog = dlg.create();
            alertDialog.show();

        }else{
            // Values are trimmed again so the returned data carries no surrounding whitespace,
            // e.g. " abc " becomes "abc".
            val accountNumberText = binding.etIban.text.trim().toString();
            val nameText = binding.etName.text.trim().toString();

            val data = SepaInputData( accountNumberText, nameText);

            val intent = Intent()
            // Callers read the result under the key "sepa_data", and SepaInputData is Parcelable
            // so it can travel in the Bundle.
            val bundle = bundleOf("sepa_data" to data);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public override fun onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    public override fun onResume() {
        startOnResumeTrace();
        super.onResume();
        stopOnResumeTrace();
    }
}
