package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.repository.AccountRepository;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

/**
 * Reacts to the card page load, which is started once layout has given a size.
 */
class MDPersonalizeFragment$4$1 implements CardView.PageLoadingListener {
    public final MDPersonalizeFragment$4 fragmentHolder;

    public MDPersonalizeFragment$4$1(MDPersonalizeFragment$4 mDPersonalizeFragment$4) {
        this.fragmentHolder = mDPersonalizeFragment$4;
    }

    /**
     * The spinner hides and the card shows again. The die-cut buttons disabled at load start stay
     * disabled.
     */
    @Override
    public void onPageLoadFailed() {
        this.fragmentHolder.progressBar.setVisibility(8);
        this.fragmentHolder.container.setVisibility(0);
    }

    @Override
    public void onPageLoaded(CardView cardView) {
        this.fragmentHolder.progressBar.setVisibility(8);
        this.fragmentHolder.container.setVisibility(0);
        MDPersonalizeFragment mDPersonalizeFragment = this.fragmentHolder.fragment;
        // A detached fragment stops here, after the spinner is already hidden.
        if (mDPersonalizeFragment.getActivity() == null) {
            return;
        }
        // Text-only cards get no photo tap or replace-photo listeners.
        if (!mDPersonalizeFragment.cardView.isTextOnly()) {
            MDPersonalizeFragment$4$1$1 photoClickListener = new MDPersonalizeFragment$4$1$1(this);
            if (cardView.photoLayer != null) {
                View photoView = cardView.photoView;
                if (photoView != null) {
                    photoView.setOnClickListener(photoClickListener);
                }
            }
            mDPersonalizeFragment.cardView.setReplacePhotoListener(new MDPersonalizeFragment$4$1$2(this));
        }
        CardView fragmentCardView = mDPersonalizeFragment.cardView;
        if (fragmentCardView != null) {
            MDPersonalizeFragment$5 captionClickListener = new MDPersonalizeFragment$5(mDPersonalizeFragment);
            View captionArea = fragmentCardView.captionArea;
            if (captionArea != null) {
                captionArea.setOnClickListener(captionClickListener);
            }
        }
        MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(mDPersonalizeFragment.templateId);
        // A caption image is built only when the cart holds none for this template.
        if (cartItem == null || cartItem.getTextImage() == null) {
            // Default caption size is 337 x 50 dp. The caption view's layout size replaces it when
            // the view exists.
            int dipToPixels = DeviceUtil.dipToPixels(AppInfo.getApplication(), 337.0f);
            int dipToPixels2 = DeviceUtil.dipToPixels(AppInfo.getApplication(), 50.0f);
            if (!(mDPersonalizeFragment.cardView == null || mDPersonalizeFragment.cardView.getCaptionView() == null)) {
                dipToPixels = mDPersonalizeFragment.cardView.getCaptionView().getLayoutParams().width;
                dipToPixels2 = mDPersonalizeFragment.cardView.getCaptionView().getLayoutParams().height;
            }
            MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(mDPersonalizeFragment.templateId);
            String str;
            int fontSize;
            int fontColor;
            // Caption text already saved in the cart is used before the template caption.
            if (cartItem != null && cartItem.getText() != null) {
                str = cartItem.getText();
                fontSize = cartItem.getFontSize();
                fontColor = cartItem.getFontColor();
            } else if (!(holidayCardTemplate == null || holidayCardTemplate.getHolidayCardTemplateCaptionSlot() == null || holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption == null)) {
                str = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption;
                String accountLastName = AccountRepository.getInstance().getAccountLastName();
                if (accountLastName == null) {
                    accountLastName = "";
                }
                // Fill the caption's last-name placeholder, keeping the placeholder's letter case
                String pluralLastName;
                if (str != null) {
                    // The template caption stores line breaks as a literal backslash-n, which
                    // becomes a real newline here.
                    str = str.replace("\\n", "\n");
                    // Only the first placeholder form found in this order is replaced. For
                    // example, a caption holding both "{LAST NAME}s" and "{Last Name}" only has
                    // the first one filled.
                    if (str.contains("{LAST NAME}s")) {
                        str = str.replace("{LAST NAME}s", MDPersonalizeFragment.pluralizeLastName(accountLastName).toUpperCase());
                    } else if (str.contains("{LAST NAME}S")) {
                        str = str.replace("{LAST NAME}S", MDPersonalizeFragment.pluralizeLastName(accountLastName).toUpperCase());
                    } else if (str.contains("{Last Name}s")) {
                        pluralLastName = MDPersonalizeFragment.pluralizeLastName(accountLastName);
                        if (pluralLastName.length() > 0) {
                            String substring = pluralLastName.substring(0, 1);
                            str = str.replace("{Last Name}s", pluralLastName.replaceFirst(substring, substring.toUpperCase()));
                        } else {
                            str = str.replace("{Last Name}s", pluralLastName);
                        }
                    } else if (str.contains("{Last Name}S")) {
                        pluralLastName = MDPersonalizeFragment.pluralizeLastName(accountLastName);
                        if (pluralLastName.length() > 0) {
                            String substring2 = pluralLastName.substring(0, 1);
                            str = str.replace("{Last Name}S", pluralLastName.replaceFirst(substring2, substring2.toUpperCase()));
                        } else {
                            str = str.replace("{Last Name}S", pluralLastName);
                        }
                    } else if (str.contains("{last name}s")) {
                        str = str.replace("{last name}s", MDPersonalizeFragment.pluralizeLastName(accountLastName).toLowerCase());
                    } else if (str.contains("{last name}S")) {
                        str = str.replace("{last name}S", MDPersonalizeFragment.pluralizeLastName(accountLastName).toLowerCase());
                    } else if (str.contains("{LAST NAME}")) {
                        str = str.replace("{LAST NAME}", accountLastName.toUpperCase());
                    } else if (str.contains("{Last Name}")) {
                        // The first letter is upper-cased and the rest kept, so "smith" becomes
                        // "Smith". An empty name removes the placeholder.
                        if (accountLastName.length() > 0) {
                            pluralLastName = accountLastName.substring(0, 1);
                            str = str.replace("{Last Name}", accountLastName.replaceFirst(pluralLastName, pluralLastName.toUpperCase()));
                        } else {
                            str = str.replace("{Last Name}", accountLastName);
                        }
                    } else if (str.contains("{last name}")) {
                        str = str.replace("{last name}", accountLastName.toLowerCase());
                    }
                }
                fontSize = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().size;
                fontColor = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().color;
            } else {
                // With no text from the cart or the template, no caption image is made.
                str = null;
                fontSize = 0;
                fontColor = 0;
            }
            if (holidayCardTemplate != null && !(str == null || str.length() == 0)) {
                // A cached image is found only when the text and all font, size, colour, kerning,
                // leading, alignment and rotation settings match.
                String cachedTextImage = MDCardCacheManager.getCachedTextImage(str, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().fontName, fontSize, fontColor, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().kerning, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().leading, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().align, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().rotate);
                if (TextUtils.isEmpty(cachedTextImage)) {
                    // A cache miss renders the image asynchronously, and MDPersonalizeFragment$6
                    // receives the result.
                    MDBaseHolidayCardFragment.getTextImage(str, fontSize, fontColor, dipToPixels, dipToPixels2, holidayCardTemplate, new MDPersonalizeFragment$6(mDPersonalizeFragment, str, fontSize, fontColor, holidayCardTemplate));
                } else if (mDPersonalizeFragment.cardView != null) {
                    // On a cache hit, the image is written to the cart before the caption is
                    // redrawn. The text and font follow afterwards.
                    MDHolidayCardCart.getInstance().updateTextImage(mDPersonalizeFragment.templateId, cachedTextImage);
                    mDPersonalizeFragment.cardView.refreshCaption();
                    MDHolidayCardCart.getInstance().updateText(mDPersonalizeFragment.templateId, str, fontSize, fontColor);
                }
            }
        }
        // With no cart item, the template's default die cut is applied, if one exists.
        if (MDHolidayCardCart.getInstance().getItemByTemplateID(mDPersonalizeFragment.templateId) == null) {
            MDHolidayCardTemplate holidayCardTemplate2 = MDHolidayCardTemplateManager.getHolidayCardTemplate(mDPersonalizeFragment.templateId);
            if (holidayCardTemplate2 == null) {
                Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
            } else {
                String defaultDiecutID = holidayCardTemplate2.getDefaultDiecutID();
                if (defaultDiecutID == null || defaultDiecutID.length() <= 0) {
                    Log.e("MDPersonalizeFragment", "initDefaultDiecut--->default_diecutID==null");
                } else {
                    mDPersonalizeFragment.applyDieCut(defaultDiecutID);
                    mDPersonalizeFragment.selectedDieCutId = defaultDiecutID;
                }
            }
        } else {
            Log.e("MDPersonalizeFragment", "initDefaultDiecut--->cartItem!=null");
            // Otherwise the fragment's current choice is used first, then the cart item's die cut,
            // then the template default.
            if (!TextUtils.isEmpty(mDPersonalizeFragment.selectedDieCutId)) {
                mDPersonalizeFragment.applyDieCut(mDPersonalizeFragment.selectedDieCutId);
            } else if (TextUtils.isEmpty(mDPersonalizeFragment.selectedDieCutId = MDHolidayCardCart.getInstance().getItemByTemplateID(mDPersonalizeFragment.templateId).getDieCutId())) {
                MDHolidayCardTemplate holidayCardTemplate3 = MDHolidayCardTemplateManager.getHolidayCardTemplate(mDPersonalizeFragment.templateId);
                if (holidayCardTemplate3 == null) {
                    Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
                } else {
                    mDPersonalizeFragment.selectedDieCutId = holidayCardTemplate3.getDefaultDiecutID();
                    mDPersonalizeFragment.applyDieCut(mDPersonalizeFragment.selectedDieCutId);
                }
            } else {
                mDPersonalizeFragment.applyDieCut(mDPersonalizeFragment.selectedDieCutId);
            }
        }
        // Runs whether or not a die cut was applied.
        mDPersonalizeFragment.updateDieCutViews();
        mDPersonalizeFragment.initPricePicker();
        // Re-enables the die-cut buttons disabled in onPageLoadStarted.
        for (int i = 0; i < mDPersonalizeFragment.dieCutContainer.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) mDPersonalizeFragment.dieCutContainer.getChildAt(i);
            if (frameLayout != null) {
                frameLayout.setEnabled(true);
            }
        }
        mDPersonalizeFragment.refreshControls();
    }

    @Override
    public void onPageLoadStarted(CardView cardView) {
        // The container uses INVISIBLE (4), not GONE, so it keeps its place in the layout while
        // the spinner shows.
        this.fragmentHolder.progressBar.setVisibility(0);
        this.fragmentHolder.container.setVisibility(4);
        // Die-cut buttons stay disabled until the page has loaded.
        for (int i = 0; i < this.fragmentHolder.fragment.dieCutContainer.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) this.fragmentHolder.fragment.dieCutContainer.getChildAt(i);
            if (frameLayout != null) {
                frameLayout.setEnabled(false);
            }
        }
    }
}
