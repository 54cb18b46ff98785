/*
 * Builds analytics payloads and sends them through the static senders of AmplitudeEventHelper. It
 * covers named events with an optional POType property, user properties derived from locale, login
 * and launch state, and an Order snapshot assembled from a CartSummary and the Cart singleton.
 * getSource turns the pair of current and previous activity names into a screen label for event
 * sources. A lazily created shared instance is kept, and reset clears it.
 */
package com.alnoro.jallator.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeValueHelper extends AmplitudeEventHelper {

  /**
   * An empty or null poType sends the bare event name; otherwise the event carries a JSON object
   * with the single property "POType".
   */
  public static void sendEventWithPoType(String name, String poType) {
    if (TextUtils.isEmpty(poType)) {
      AmplitudeEventHelper.sendAmplitudeEvent(name);
    } else {
      JSONObject json = new JSONObject();
      try {
        json.put("POType", poType);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      AmplitudeEventHelper.sendAmplitudeEvent(name, json);
    }
  }

    // Convenient method to get Amplitude source based on current activitiy
  public static String getSource() {
    return getSource(null);
  }

  /**
   * The label stays "Unknown" unless both activity names are known and the pair is one listed
   * below. For example, SelectSizeActivity entered from EditorActivity gives "PhotoEdit", and
   * SelectPhotoActivity entered from SelectSizeActivity gives "PrintCustomization".
   */
  public static String getSource(Activity currentActivity) {
    String source = "Unknown";
    String thisActivity = getThisActivityName();
    String lastActivity = getLastActivityName();

    if (lastActivity != null && thisActivity != null) {
      if(thisActivity.equals("SelectPhotoActivity")){
        switch(lastActivity){
          case "SelectSizeActivity": source = "PrintCustomization";break;
          case "StartActivity":      source = "Home";break;
        }
      }else if(thisActivity.equals("SelectSizeActivity")){
        switch(lastActivity){
          case "SelectPhotoActivity":   source = "PhotoSelection";break;
          case "EditorActivity":        source = "PhotoEdit";break;
          case "SigninActivity":        source = "Account";break;
          case "ReviewAddressActivity": source = "AddressScreen";break;
        }
      }else if(thisActivity.equals("SigninActivity")){
        switch(lastActivity){
          case "SelectSizeActivity": source = "PrintCustomization";break;
          case "StartActivity":      source = "Drawer";break;
        }
      }else if(thisActivity.equals("EditAddressActivity") || thisActivity.equals("ReviewAddressActivity")){
        switch(lastActivity){
          // Coming from sign-in into an address screen defaults to "ShoppingCart", but a "Source"
          // extra on the activity's intent overrides it. The override needs currentActivity, so
          // the no-argument getSource always yields "ShoppingCart" for this pair.
          case "SigninActivity":       source = "ShoppingCart";
            if(currentActivity != null && currentActivity.getIntent().getStringExtra("Source") != null)
              source = currentActivity.getIntent().getStringExtra("Source");
            break;
          case "ShoppingCartActivity": source = "ShoppingCart";break;
        }
      }else if(thisActivity.equals("ShoppingCartActivity")){
        switch(lastActivity){
          case "EditAddressActivity":     source = "AddressSelection";break;
          case "VerifyAddressActivity":   source = "AddressSelection";break;
          case "MyOrderDetailActivity":   source = "CheckOut";break;
        }
      }
    }
    return source;
  }

  /**
   * Double-checked locking on the volatile field below, so concurrent first callers all receive
   * one fully constructed instance.
   */
  public static AmplitudeValueHelper getInstance() {
    if (instance == null) {
      synchronized (AmplitudeValueHelper.class) {
        if (instance == null) {
          instance = new AmplitudeValueHelper();
        }
      }
    }
    return instance;
  }

  public volatile static AmplitudeValueHelper instance;

  /** Drops the shared helper, so the next order's values start afresh. */
  public static void reset() {
    // Takes the same lock as getInstance, so the next getInstance call builds a fresh helper.
    synchronized (AmplitudeValueHelper.class) {
      instance = null;
    }
  }

  public static void setUserProperties(){
    String country = Localize.getCountry();
    String language = Localize.getLocaleString();
    boolean isFirstLaunch = PurpleRainApp.getLastInstance().isFirstLaunch;
    String userType = "NewUser";
    // A logged-in user with a last order number counts as "ReturningUser" even on first launch.
    // Otherwise a first launch gives "1stLaunch", and anything else stays "NewUser".
    if(Account.hasLogin() && !TextUtils.isEmpty(Account.getLastOrderNo()))
      userType = "ReturningUser";
    else if(isFirstLaunch)
      userType = "1stLaunch";
    sendUserProperty(country, userType, language);
  }

  /**
   * Fills a new Order from the summary and the cart at the moment of the call; nothing is cached
   * between calls.
   */
  public static AmplitudeEventHelper.Order buildOrder(CartSummary cartSummary, String payment_method){
    AmplitudeEventHelper.Order order = new AmplitudeEventHelper.Order();
    ArrayList<String> optProperties = new ArrayList<>();

    order.shipMethod = cartSummary.shipMethod;

    order.upgrades = new HashMap<>();
    // Only selectable cells are recorded, each as "CurrentOrder.Upgrade." plus the cell key,
    // mapped to its selected flag.
    for (CartSummary.UpSellingCell cell : cartSummary.upsellingsArray) {
      if(cell.selectable)
        order.upgrades.put("CurrentOrder.Upgrade." + cell.key, cell.selected);
    }

    // First non-empty promo code wins
    Cart cart = Cart.getInstance();
    // Checks in this order: the cart's own promo code, the deep-link code, the notification code,
    // the overlay code, and otherwise an empty string.
    order.promoCode = !TextUtils.isEmpty(cart.getPromoCode()) ? cart.getPromoCode() : (!TextUtils.isEmpty(cart.deepLinkPromoCode)) ? cart.deepLinkPromoCode : (!TextUtils.isEmpty(cart.notificationPromoCode)) ? cart.notificationPromoCode : (!TextUtils.isEmpty(cart.promoOverlayCode)) ? cart.promoOverlayCode : "";

    // Amounts are rounded half-up to two decimals before becoming floats, so 9.999 is reported as
    // 10.0.
    order.subtotal = new BigDecimal(cartSummary.subtotal).setScale(2, RoundingMode.HALF_UP).floatValue();

    order.shipping = new BigDecimal(cartSummary.shipping).setScale(2, RoundingMode.HALF_UP).floatValue();

    order.grandTotal = new BigDecimal(cartSummary.grandtotal).setScale(2, RoundingMode.HALF_UP).floatValue();

    order.currencyCode = Localize.getCurrencyCode();

    // The four known upper-case names become display forms, and other values pass through
    // unchanged. A null method leaves paymentMethod unset on the order.
    if(payment_method != null){
      switch (payment_method) {
        case "CREDIT_CARD": payment_method = "CreditCard"; break;
        case "PAYPAL":      payment_method = "PayPal"; break;
        case "GOOGLE_PAY":  payment_method = "GooglePay"; break;
        case "SAMSUNG_PAY": payment_method = "SamsungPay"; break;
      }
      order.paymentMethod = payment_method;
    }

    // True if any item in items_map is flagged ispca; an empty map gives false.
    order.hasPca = cartSummary.items_map.values().stream().anyMatch(grid -> grid.ispca);

    return order;
  }

  /**
   * The three premade overlay events send fixed names with no properties.
   */
  public static void premadePoDisplayed(){
    sendAmplitudeEvent("fpapremade.po.displayed");
  }

  public static void premadePoCtaClicked(){
    sendAmplitudeEvent("fpapremade.po.cta.clicked");
  }

  public static void premadePoNoThanksClicked(){
    sendAmplitudeEvent("fpapremade.po.nothanks.clicked");
  }

  /**
   * The given source string itself is sent as the event name.
   */
  public static void inAppReviewRequested(String source) {
    sendAmplitudeEvent(source);
  }

  /**
   * The overlay events below go through sendEventWithPoType, so the promo type is attached only
   * when it is non-empty.
   */
  public static void newUserOverlayDisplayed(String promoType) {
    sendEventWithPoType("NewUserOverlay.Displayed", promoType);
  }

  public static void newUserOverlayXButtonTapped(String promoType) {
    sendEventWithPoType("NewUserOverlay.XButton.Tapped", promoType);
  }

  public static void newUserOverlayHidden(String promoType) {
    sendEventWithPoType("NewUserOverlay.Hidden", promoType);
  }

  public static void returningUserOverlayDisplayed(String promoType) {
    sendEventWithPoType("ReturningUserOverlay.Displayed", promoType);
  }

  public static void returningUserOverlayXButtonTapped(String promoType) {
    sendEventWithPoType("ReturningUserOverlay.XButton.Tapped", promoType);
  }

  public static void returningUserOverlayHidden(String promoType) {
    sendEventWithPoType("ReturningUserOverlay.Hidden", promoType);
  }

  public static void firstLaunchOverlayDisplayed(String promoType) {
    sendEventWithPoType("FirstLaunchOverlay.Displayed", promoType);
  }

  public static void firstLaunchOverlayXButtonTapped(String promoType) {
    sendEventWithPoType("FirstLaunchOverlay.XButton.Tapped", promoType);
  }
  public static void firstLaunchOverlayHidden(String promoType) {
    sendEventWithPoType("FirstLaunchOverlay.Hidden", promoType);
  }
}
