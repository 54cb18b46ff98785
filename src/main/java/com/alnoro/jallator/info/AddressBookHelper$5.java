package com.alnoro.jallator.info;

import android.app.Activity;
import android.text.TextUtils;

import com.jallator.shippingaddress.AddressCallback;
import com.jallator.shippingaddress.PrisonVerifyCallback;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.view.ShippingAddressActivity;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.MyDealsSDKManager;
import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyManager;
import com.zalrolix.fpa.manager.FPAManager;
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig;
import com.zalrolix.repository.MyDealsRepository;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.utils.MDAmplitudeEventHelper;

/**
 * Callback built by createAddressCallback. fromMyDeals is true from showAddressSelection and
 * resumeAddressFlow, and false from the verification listener.
 */
class AddressBookHelper$5 implements AddressCallback
{
    public final AddressBookHelper helper;
    public final Activity activity;
    public final boolean fromMyDeals;

    public AddressBookHelper$5(AddressBookHelper helper, Activity activity, boolean fromMyDeals)
    {
        this.helper = helper;
        this.activity = activity;
        this.fromMyDeals = fromMyDeals;
    }

    /**
     * The first matching branch wins, so their order matters. Each branch saves addr.id and puts
     * addr into the cart before navigating, so addr must be non-null.
     */
    @Override
    public final void onNextClick(ShippingAddress addr) {
        if (fromMyDeals && MyDealsHelper.hasPostUpsellBCInfo() && !MDUpsellManager.getInstance().mdUpsellEnabled) {
            // mydeals selected.
            AddressBookHelper.saveSelectedAddressId(addr.id);
            Cart.getInstance().setShippingAddress(addr);
            MyDealsHelper.getInstance().startPostPcuDeals(activity);
        } else if (fromMyDeals && MyDealsHelper.isPostPcuBCDeals() && MDUpsellManager.getInstance().mdUpsellEnabled) {
            AddressBookHelper.saveSelectedAddressId(addr.id);
            Cart.getInstance().setShippingAddress(addr);
            MyDealsHelper.openMyDealsList(activity);
        } else if (fromMyDeals && MyDealsHelper.hasBeforeCheckoutDeals() && !MDUpsellManager.getInstance().mdUpsellEnabled
                && !PornIdentifyManager.isIdentify()
                && MyDealsRepository.getInstance().isShowMyDealsBC(addr.country)) {
            // mydeals before checkout selected
            AddressBookHelper.saveSelectedAddressId(addr.id);
            Cart.getInstance().setShippingAddress(addr);
            MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, false);
        } else if (fromMyDeals && MyDealsHelper.hasBeforeCheckoutDeals() && MDUpsellManager.getInstance().mdUpsellEnabled
                && MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())
                && !PornIdentifyManager.isIdentify()
                && MyDealsRepository.getInstance().isShowMyDealsBC(addr.country)) {
            // mydeals before checkout selected
            AddressBookHelper.saveSelectedAddressId(addr.id);
            Cart.getInstance().setShippingAddress(addr);
            MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, false);
        } else {
            McActivityModel activityModel = null;
            String dpUrl = null;
            // The activity model and deep link are read only for MyDeals flows. Otherwise both
            // stay null and the cart branch runs.
            if (fromMyDeals) {
                activityModel = McUtils.getInstance().getActivityModel();
                dpUrl = DeepLinkController.sharedController().getDeepLinkUrl();
            }

            // The deep link must be empty or equal to the model's deep link. The upsell must also
            // come from a deep link.
            if (fromMyDeals && activityModel != null && (TextUtils.isEmpty(dpUrl) || TextUtils.equals(activityModel.getDeepLinkUrl(), dpUrl)) && activityModel.getShowMyDealBC() && MyDealsHelper.hasBeforeCheckoutDeals() && MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())
                    && !PornIdentifyManager.isIdentify()) {
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, true);
            } else {
                MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                // The default path opens the shopping cart with the address as JSON, then finishes
                // a ShippingAddressActivity if it is the last activity, so it is not left behind
                // the cart.
                FPAManager.openShoppingCart(activity, new ShoppingCartPageConfig(addr.jsonExport().toString(), null));
                Activity lastActivity = BaseActivity.getLastPossibleActivity();
                if (lastActivity instanceof ShippingAddressActivity) {
                    lastActivity.finish();
                }
            }
        }
    }

    @Override
    public final void onAddressSaved(ShippingAddress shippingAddress) {
        // Product JSON is stored only while the flag is set, and always before initMyDealsSdk
        // runs.
        if (MDUpsellManager.getInstance().mdUpsellEnabled) {
            // With deals items in the cart, the cart product JSON is refreshed and stored. An
            // empty result is not stored.
            if (MDCart.getInstance().hasDealsItems()) {
                MDProductJsonManager.refreshProductJson();
                String productJson = MDProductJsonManager.getCartProductJson();

                if (!TextUtils.isEmpty(productJson)) {
                    // set productinfo json after save address finished.
                    MDProductJsonManager.setProductInfoJson(productJson);
                    MDProductJsonManager.saveCartProductJson(productJson);
                }

            } else {
                String productJson = MDProductJsonManager.getProductJson();
                if (!TextUtils.isEmpty(productJson)) {
                    int dealsType = MDProductJsonManager.getDealsType(productJson);
                    // Deals types 65 and 103 count only for deep-link, drawer or normal-deals
                    // upsells. Type 1 is stored whatever the source.
                    boolean isModuleControl = ((dealsType == 65 || dealsType == 103) && (MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())
                            || MDUpsellFrom.isFromDrawer(MDUpsellManager.getInstance().getUpsellFrom())
                            || MDUpsellFrom.isNormalDeals(MDUpsellManager.getInstance().getUpsellFrom())));
                    if (dealsType == 1 || isModuleControl) {
                        String itemsJson = MDProductJsonManager.getProductJson();

                        if (!TextUtils.isEmpty(itemsJson)) {
                            // set productinfo json after save address finished.
                            MDProductJsonManager.setProductInfoJson(itemsJson);
                            MDProductJsonManager.saveProductJson(itemsJson);
                        }
                    }
                }
            }
            MyDealsHelper.getInstance().initMyDealsSdk();
        }
        // A null saved address leaves the selected address id unchanged.
        if (shippingAddress != null) {
            ShippingAddressStatusHelper.setOutsideSelectAddressId(shippingAddress.id);
        }
    }

    @Override
    public final PrisonVerifyCallback getPrisonVerifyCallback() {
        // Instant book and holiday card upsells never get a prison-verify callback. The other
        // types need the flag and the US locale.
        if (MDUpsellManager.getInstance().getUpsellType() != MD_UPSELL_TYPE.INSTANT_BOOK && MDUpsellManager.getInstance().getUpsellType() != MD_UPSELL_TYPE.HOLIDAY_CARD
                && MDUpsellManager.getInstance().mdUpsellEnabled
                && Localize.isUS()) {
            // The callback is also returned only when product JSON exists and MyDeals SDK data
            // does not.
            if (MyDealsHelper.getInstance().hasProductJson() && !MyDealsSDKManager.hasSdkData()) {
                return new AddressBookHelper$5$1(this);
            }
        }
        return null;
    }
}
