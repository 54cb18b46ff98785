/*
 * Builds a shared table, held in the static field localizedStrings, that maps view resource ids or
 * fixed integer keys to localized text. The table is filled the first time getInstance is called.
 * Every string is resolved through Localize during that one call, so the table keeps the text of
 * the locale that was current at that moment.
 */
package com.alnoro.jallator.ada;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.photoart.R;

import java.util.HashMap;

public class ADAManager {
    /**
     * Stays empty until getInstance runs, because entries are added only inside its first-call
     * branch, so readers should call getInstance before looking up a key.
     */
    public static final HashMap localizedStrings = new HashMap();
    public static ADAManager instance = null;

    public static ADAManager getInstance() {
        if (instance == null) {
            ADAManager manager = new ADAManager();
            // Add supported payment methods string to our localized string data
            localizedStrings.put(R.id.shopping_cart_title_visa, Localize.getString(R.string.TXT_SUPPORT_PAYMENT_METHODS));
            localizedStrings.put(500001, Localize.getString(R.string.TXT_PLEASE_SELECT_COUNTRY));
            localizedStrings.put(500002, Localize.getString(R.string.TXT_PLEASE_SELECT_LANGUAGE));
            localizedStrings.put(R.id.welcome_product_info, Localize.getString(R.string.TXT_WHERE_GET_FREE));
            localizedStrings.put(R.id.welcome_action_bar_branding, Localize.getString(R.string.TXT_FREE_PRINTS_MESSAGE));
            localizedStrings.put(R.id.welcome_drawer_button, Localize.getString(R.string.TXT_MENU_BUTTON));
            localizedStrings.put(R.id.image_close, Localize.getString(R.string.TXT_CLOSE_PROMO_OVERLAY));
            localizedStrings.put(500003, Localize.getString(R.string.TXT_EMAIL_NOTIFICATION));
            localizedStrings.put(R.id.btnCreditCardPay, Localize.getString(R.string.strPay));
            localizedStrings.put(R.id.root_layout, Localize.getString(R.string.TXT_TAP_TO_GET_START));
            localizedStrings.put(R.id.iv_invite_question, Localize.getString(R.string.TXT_INVITE_CODE_HELP));
            localizedStrings.put(500004, Localize.getString(R.string.TXT_IMAGE_GRAY_2_COLOR));
            localizedStrings.put(500005, Localize.getString(R.string.TXT_IMAGE_COLOR_2_GRAY));
            localizedStrings.put(50006, Localize.getString(R.string.TXT_QUANTITY_INCREASED));
            localizedStrings.put(50007, Localize.getString(R.string.TXT_QUANTITY_DECREASED));
            // Set only after every entry is in place, so each later call skips the filling block
            // and no key is put a second time.
            instance = manager;
        }
        return instance;
    }
}
