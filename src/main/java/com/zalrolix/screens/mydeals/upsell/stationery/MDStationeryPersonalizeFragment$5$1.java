/*
 * Listens to page loading for the card view the fragment builds after layout. While a page loads,
 * it shows the progress bar, hides the card and disables the die-cut tiles. When loading ends
 * either way, it shows the card and removes the spinner. A successful load also wires the photo
 * and caption taps, renders the caption into a text image when the cart has none, and picks the
 * die cut. It then refreshes the preview and die-cut views, re-enables the tiles and calls
 * onCardReady.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.repository.AccountRepository;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

class MDStationeryPersonalizeFragment$5$1 implements CardView.PageLoadingListener {
    public final MDStationeryPersonalizeFragment$5 parentListener;
    
    public MDStationeryPersonalizeFragment$5$1(final MDStationeryPersonalizeFragment$5 parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onPageLoadFailed() {
        // 8 is View.GONE and 0 is View.VISIBLE, so the spinner is removed and the card container
        // shown again. A failed load does nothing more: the tiles disabled in onPageLoadStarted
        // stay disabled, and onCardReady is not called.
        this.parentListener.progressBar.setVisibility(8);
        this.parentListener.fragment.cardContainer.setVisibility(0);
    }
    
    @Override
    public void onPageLoaded(final CardView cardView) {
        this.parentListener.progressBar.setVisibility(8);
        this.parentListener.fragment.cardContainer.setVisibility(0);
        // Visibility is restored before the activity check, so the spinner is cleared even when
        // the fragment has been detached.
        if (this.parentListener.fragment.getActivity() == null) {
            return;
        }
        // Text-only cards get no photo tap or replace listener, while the caption tap below is
        // wired for every card.
        if (!this.parentListener.fragment.cardView.isTextOnly()) {
            final MDStationeryPersonalizeFragment$5$1$1 photoClickListener = new MDStationeryPersonalizeFragment$5$1$1(this);
            // photoLayer and photoView are read from the cardView argument, but the replace
            // listener is set on the fragment's own card view.
            if (cardView.photoLayer != null) {
                final View photoView = cardView.photoView;
                if (photoView != null) {
                    photoView.setOnClickListener(photoClickListener);
                }
            }
            final MDStationeryPersonalizeFragment$5$1$2 replacePhotoListener = new MDStationeryPersonalizeFragment$5$1$2(this);
            this.parentListener.fragment.cardView.setReplacePhotoListener(replacePhotoListener);
        }
        if (this.parentListener.fragment.cardView != null) {
            // The caption tap opens through a listener bound to the fragment, and it is only
            // attached when the card view exposes a caption tap area.
            final MDStationeryPersonalizeFragment$6 captionClickListener = new MDStationeryPersonalizeFragment$6(this.parentListener.fragment);
            final View captionTapArea = this.parentListener.fragment.cardView.captionArea;
            if (captionTapArea != null) {
                captionTapArea.setOnClickListener(captionClickListener);
            }
        }
        // The caption is rendered only when there is no cart item or the item has no text image
        // yet, so an existing text image is reused as it is.
        final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId);
        if (itemByTemplateID == null || itemByTemplateID.getTextImage() == null) {
            // The fallback size is 337 by 50 dp in pixels. It is used when the card has no caption
            // view whose layout size can be taken instead.
            int widthPixels = DeviceUtil.dipToPixels(AppInfo.getApplication(), 337.0f);
            int heightPixels = DeviceUtil.dipToPixels(AppInfo.getApplication(), 50.0f);
            if (this.parentListener.fragment.cardView != null && this.parentListener.fragment.cardView.getCaptionView() != null) {
                widthPixels = this.parentListener.fragment.cardView.getCaptionView().getLayoutParams().width;
                heightPixels = this.parentListener.fragment.cardView.getCaptionView().getLayoutParams().height;
            }
            final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
            String text;
            int fontSize;
            int fontColor;
            // Caption sources are tried in order. First come the text, size and color already
            // saved in the cart item. Next comes the template's caption slot with the account last
            // name filled in. Otherwise there is no caption.
            if (itemByTemplateID != null && itemByTemplateID.getText() != null) {
                text = itemByTemplateID.getText();
                fontSize = itemByTemplateID.getFontSize();
                fontColor = itemByTemplateID.getFontColor();
            }
            else if (holidayCardTemplate != null && holidayCardTemplate.getHolidayCardTemplateCaptionSlot() != null && holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption != null) {
                text = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption;
                String lastName = AccountRepository.getInstance().getAccountLastName();
                // A missing last name becomes an empty string, so the placeholder is replaced with
                // nothing.
                if (lastName == null) {
                    lastName = "";
                }
                if (text != null) {
                    // Fill the first matching last-name placeholder, keeping the placeholder's letter case
                    text = text.replace("\\n", "\n");
                    // The line above turns each backslash-n pair into a real newline. The checks
                    // then run from the possessive forms ending in s or S to the plain forms, and
                    // only the first form found is replaced, at every place it occurs.
                    if (text.contains("{LAST NAME}s")) {
                        text = text.replace("{LAST NAME}s", MDStationeryPersonalizeFragment.formatLastName(lastName).toUpperCase());
                    }
                    else if (text.contains("{LAST NAME}S")) {
                        text = text.replace("{LAST NAME}S", MDStationeryPersonalizeFragment.formatLastName(lastName).toUpperCase());
                    }
                    else if (text.contains("{Last Name}s")) {
                        // The possessive forms take their name from formatLastName, while the
                        // plain forms further down use the raw last name.
                        final String lastName2 = MDStationeryPersonalizeFragment.formatLastName(lastName);
                        if (lastName2.length() > 0) {
                            // replaceFirst capitalizes the first occurrence of the first letter,
                            // which is at position 0. For example, smith becomes Smith and the
                            // rest keeps its case.
                            final String firstLetter = lastName2.substring(0, 1);
                            text = text.replace("{Last Name}s", lastName2.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                        }
                        else {
                            text = text.replace("{Last Name}s", lastName2);
                        }
                    }
                    else if (text.contains("{Last Name}S")) {
                        final String lastName3 = MDStationeryPersonalizeFragment.formatLastName(lastName);
                        if (lastName3.length() > 0) {
                            final String firstLetter = lastName3.substring(0, 1);
                            text = text.replace("{Last Name}S", lastName3.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                        }
                        else {
                            text = text.replace("{Last Name}S", lastName3);
                        }
                    }
                    else if (text.contains("{last name}s")) {
                        text = text.replace("{last name}s", MDStationeryPersonalizeFragment.formatLastName(lastName).toLowerCase());
                    }
                    else if (text.contains("{last name}S")) {
                        text = text.replace("{last name}S", MDStationeryPersonalizeFragment.formatLastName(lastName).toLowerCase());
                    }
                    else if (text.contains("{LAST NAME}")) {
                        // Example: the caption "The {LAST NAME} Family" with the last name Smith
                        // becomes "The SMITH Family".
                        text = text.replace("{LAST NAME}", lastName.toUpperCase());
                    }
                    else if (text.contains("{Last Name}")) {
                        // The length check keeps substring(0, 1) from failing on an empty name.
                        if (lastName.length() > 0) {
                            final String firstLetter = lastName.substring(0, 1);
                            text = text.replace("{Last Name}", lastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                        }
                        else {
                            text = text.replace("{Last Name}", lastName);
                        }
                    }
                    else if (text.contains("{last name}")) {
                        text = text.replace("{last name}", lastName.toLowerCase());
                    }
                }
                // Every caption built from the template takes its font size and color from the
                // template's caption slot.
                fontSize = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().size;
                fontColor = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().color;
            }
            else {
                fontSize = 0;
                fontColor = 0;
                text = null;
            }
            // An absent or empty caption leaves the card without a text image.
            if (text != null && text.length() != 0) {
                // The cache lookup is given the text plus every styling value of the caption slot.
                // An empty result means no cached image, and the image is then rendered below.
                final String cachedTextImage = MDCardCacheManager.getCachedTextImage(text, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().fontName, fontSize, fontColor, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().kerning, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().leading, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().align, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().rotate);
                if (!TextUtils.isEmpty((CharSequence)cachedTextImage)) {
                    if (this.parentListener.fragment.cardView != null) {
                        // On a cache hit, the cached image is stored in the cart first so that
                        // refreshCaption can draw it. The text, size and color are saved after it.
                        MDHolidayCardCart.getInstance().updateTextImage(this.parentListener.fragment.templateId, cachedTextImage);
                        this.parentListener.fragment.cardView.refreshCaption();
                        MDHolidayCardCart.getInstance().updateText(this.parentListener.fragment.templateId, text, fontSize, fontColor);
                    }
                }
                else {
                    // On a miss, the image is requested at the caption view's size or at the 337
                    // by 50 dp fallback. A callback bound to the fragment receives the same text,
                    // style and template for when the image arrives.
                    MDBaseHolidayCardFragment.getTextImage(text, fontSize, fontColor, widthPixels, heightPixels, holidayCardTemplate, new MDStationeryPersonalizeFragment$7(this.parentListener.fragment, text, fontSize, fontColor, holidayCardTemplate));
                }
            }
        }
        // With no cart item, the template's default die cut is selected and stored in the
        // fragment. Otherwise the fragment's current dieCutId is used first, then the cart item's,
        // then the template default.
        if (MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId) == null) {
            final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
            if (holidayCardTemplate == null) {
                Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
            }
            else {
                final String defaultDiecutID = holidayCardTemplate.getDefaultDiecutID();
                if (defaultDiecutID != null && defaultDiecutID.length() > 0) {
                    this.parentListener.fragment.selectDieCut(defaultDiecutID);
                    this.parentListener.fragment.dieCutId = defaultDiecutID;
                }
                else {
                    Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->default_diecutID==null");
                }
            }
        }
        else {
            Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->cartItem!=null");
            // A non-empty dieCutId already held by the fragment is kept and only selected again.
            if (TextUtils.isEmpty((CharSequence)this.parentListener.fragment.dieCutId)) {
                this.parentListener.fragment.dieCutId = MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId).getDieCutId();
                if (TextUtils.isEmpty((CharSequence)this.parentListener.fragment.dieCutId)) {
                    final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
                    if (holidayCardTemplate == null) {
                        Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
                    }
                    else {
                        this.parentListener.fragment.dieCutId = holidayCardTemplate.getDefaultDiecutID();
                        this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
                    }
                }
                else {
                    this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
                }
            }
            else {
                this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
            }
        }
        // The preview and die-cut views are refreshed only after dieCutId is settled, so they show
        // the chosen die cut.
        this.parentListener.fragment.refreshCardPreview();
        this.parentListener.fragment.refreshDiecutViews();
        // Re-enables every die-cut tile disabled in onPageLoadStarted. Each child is cast to
        // FrameLayout, so the container must hold only FrameLayouts.
        for (int i = 0; i < this.parentListener.fragment.diecutContainer.getChildCount(); ++i) {
            final FrameLayout frameLayout = (FrameLayout)this.parentListener.fragment.diecutContainer.getChildAt(i);
            if (frameLayout != null) {
                frameLayout.setEnabled(true);
            }
        }
        // onCardReady runs last, once the caption, die cut and tiles are all set up.
        this.parentListener.fragment.onCardReady();
    }
    
    @Override
    public void onPageLoadStarted(final CardView cardView) {
        // The card is set INVISIBLE (4) rather than GONE, so it keeps its place in the layout
        // while the spinner shows. The tiles are disabled so they cannot be tapped until the page
        // finishes.
        this.parentListener.progressBar.setVisibility(0);
        this.parentListener.fragment.cardContainer.setVisibility(4);
        for (int i = 0; i < this.parentListener.fragment.diecutContainer.getChildCount(); ++i) {
            final FrameLayout frameLayout = (FrameLayout)this.parentListener.fragment.diecutContainer.getChildAt(i);
            if (frameLayout != null) {
                frameLayout.setEnabled(false);
            }
        }
    }
}
