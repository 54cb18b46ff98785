/*
 * Binds the views of one inflated fragment layout to typed final fields, so callers reach them
 * without repeated lookups. Each inflate overload turns the layout resource into a view tree and
 * hands its root to bind. Callers that inflated the tree themselves can call bind directly. bind
 * looks up each required child id in a fixed order and throws at the first one that is absent.
 * Otherwise it passes the found views to the constructor, which only stores them, so a binding
 * made by bind holds a non-null view in every field and getRoot gives back the tree's top
 * ConstraintLayout.
 */
package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalrolix.photoart.R;
import com.zalrolix.ucd.fragment.ShareView;
import com.zalrolix.ucd.view.NestedScrollView;
import com.zalrolix.ucd.view.UucdQuantityLayout;
import com.zalrolix.views.pageindicator.GiftPagerIndicator;

/**
 * Holds plain references into a single view tree. The fields are final and nothing here clears
 * them, so they stay pointing at that tree for as long as the binding object is kept, even after
 * the tree leaves the screen.
 */
public final class FragmentUcdCustomizeOptionBinding implements ViewBinding {
  /**
   * Top of the tree, cast from the view handed to bind; getRoot returns this same object typed as
   * View, while this field keeps the ConstraintLayout type.
   */
  public final ConstraintLayout rootView;

  /**
   * Each field below is set once by the constructor. When the binding comes from bind, each one is
   * the view found under rootView by the matching R.id entry, e.g. addAnotherStocking from
   * R.id.add_another_stocking. bind sets no text, listener or adapter on any of them, so all such
   * setup is left to the caller after binding.
   */
  public final AppCompatTextView addAnotherStocking;

  public final LinearLayout availableExchangeLayout;

  public final FrameLayout bannerContainer;

  public final LinearLayout bottomContainer;

  public final FrameLayout bottomSpace;

  public final Button btSoldOutNotify;

  public final CheckBox cbOrderASample;

  public final FrameLayout ctaButtonContainer;

  public final LinearLayout customOptionContainer;

  public final TextView descriptionContent;

  public final TextView descriptionTitle;

  public final AppCompatEditText emailNotifyMe;

  /**
   * The envelope and ship views come in a plain and a Sta-suffixed form, each looked up under its
   * own id. bind therefore requires both sets to be present in the layout, and code that changes
   * one set leaves the other untouched.
   */
  public final TextView envShipDividerBottom;

  public final TextView envShipDividerBottomSta;

  public final TextView envShipDividerTop;

  public final TextView envShipDividerTopSta;

  public final LinearLayoutCompat envelopAndShip;

  public final AppCompatTextView envelopAndShipLeft;

  public final AppCompatTextView envelopAndShipLeftSta;

  public final FrameLayout envelopAndShipLeftWrapper;

  public final FrameLayout envelopAndShipLeftWrapperSta;

  public final AppCompatTextView envelopAndShipRight;

  public final AppCompatTextView envelopAndShipRightSta;

  public final FrameLayout envelopAndShipRightWrapper;

  public final FrameLayout envelopAndShipRightWrapperSta;

  public final LinearLayoutCompat envelopAndShipSta;

  public final ImageFilterView favouriteImageFilterView;

  public final ImageFilterView favouriteImagePcaRedesign;

  /**
   * indicatorThumbnail and viewpagerThumbnail are separate fields, and bind does not connect them
   * to each other, so any link between indicator and pager must be made by the caller.
   */
  public final GiftPagerIndicator indicatorThumbnail;

  public final ImageFilterView isNewIcon;

  public final TextView itemId;

  public final TextView itemIndex;

  public final ImageView ivOrderASample;

  public final ImageView ivSatisfaction;

  public final ImageView ivSoldOutImage;

  public final ImageView lastThumbnail;

  public final FrameLayout layout65Warning;

  public final FrameLayout layout65WarningPc;

  public final ImageView nextThumbnail;

  public final ConstraintLayout notifyMeContainer;

  public final LinearLayoutCompat orderASampleLayout;

  public final FrameLayout pageWrapper;

  public final FrameLayout productInfoLayoutPc;

  public final LinearLayout productPropList;

  public final TextView productRatingsNumber;

  /**
   * UucdQuantityLayout, NestedScrollView, ShareView and GiftPagerIndicator come from the project's
   * own view packages imported above, not from androidx. The layout must declare each of these ids
   * with that class or a subclass, or the typed lookup in bind fails with a ClassCastException.
   */
  public final UucdQuantityLayout quantityLayout;

  public final ImageView raisedFoilImageView;

  public final RatingBar ratingBar;

  public final ConstraintLayout ratingItemLayout;

  public final RecyclerView rvYouMayAlsoLike;

  public final TextView scOriginalDiscountPrice;

  public final NestedScrollView scrollView;

  public final ShareView shareViewPcGia;

  public final ShareView shareViewSta;

  public final AppCompatTextView tvFooter;

  public final AppCompatTextView tvShipUsOnly;

  public final AppCompatTextView tvThumbnailIndex;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvTitleDivider;

  public final FrameLayout ucdPriceLayoutPc;

  public final ViewPager viewpagerThumbnail;

  public final TextView youMayAlsoLikeTitle;

  /**
   * Stores each argument in its field and checks nothing, so a caller building a binding directly
   * instead of through bind must itself pass non-null views of the right tree. Several
   * neighbouring parameters share a type, such as the four divider TextViews in a row. A swapped
   * argument therefore compiles but wires the wrong view, which is why bind passes them in exactly
   * this order.
   */
  public FragmentUcdCustomizeOptionBinding(ConstraintLayout rootView,
      AppCompatTextView addAnotherStocking, LinearLayout availableExchangeLayout,
      FrameLayout bannerContainer, LinearLayout bottomContainer,
      FrameLayout bottomSpace, Button btSoldOutNotify,
      CheckBox cbOrderASample, FrameLayout ctaButtonContainer,
      LinearLayout customOptionContainer, TextView descriptionContent,
      TextView descriptionTitle, AppCompatEditText emailNotifyMe,
      TextView envShipDividerBottom, TextView envShipDividerBottomSta,
      TextView envShipDividerTop, TextView envShipDividerTopSta,
      LinearLayoutCompat envelopAndShip, AppCompatTextView envelopAndShipLeft,
      AppCompatTextView envelopAndShipLeftSta,
      FrameLayout envelopAndShipLeftWrapper,
      FrameLayout envelopAndShipLeftWrapperSta,
      AppCompatTextView envelopAndShipRight, AppCompatTextView envelopAndShipRightSta,
      FrameLayout envelopAndShipRightWrapper,
      FrameLayout envelopAndShipRightWrapperSta,
      LinearLayoutCompat envelopAndShipSta,
      ImageFilterView favouriteImageFilterView,
      ImageFilterView favouriteImagePcaRedesign,
      GiftPagerIndicator indicatorThumbnail, ImageFilterView isNewIcon,
      TextView itemId, TextView itemIndex, ImageView ivOrderASample,
      ImageView ivSatisfaction, ImageView ivSoldOutImage,
      ImageView lastThumbnail, FrameLayout layout65Warning,
      FrameLayout layout65WarningPc, ImageView nextThumbnail,
      ConstraintLayout notifyMeContainer, LinearLayoutCompat orderASampleLayout,
      FrameLayout pageWrapper, FrameLayout productInfoLayoutPc,
      LinearLayout productPropList, TextView productRatingsNumber,
      UucdQuantityLayout quantityLayout, ImageView raisedFoilImageView,
      RatingBar ratingBar, ConstraintLayout ratingItemLayout,
      RecyclerView rvYouMayAlsoLike, TextView scOriginalDiscountPrice,
      NestedScrollView scrollView, ShareView shareViewPcGia,
      ShareView shareViewSta, ConstraintLayout thumbnailContainer,
      AppCompatTextView tvFooter, AppCompatTextView tvShipUsOnly,
      AppCompatTextView tvThumbnailIndex, AppCompatTextView tvTitle,
      AppCompatTextView tvTitleDivider, FrameLayout ucdPriceLayoutPc,
      ViewPager viewpagerThumbnail, TextView youMayAlsoLikeTitle) {
    // The assignments follow the parameter list name for name; since same-typed names are easy to
    // cross, the compiler cannot catch a mismatch here.
    this.rootView = rootView;
    this.addAnotherStocking = addAnotherStocking;
    this.availableExchangeLayout = availableExchangeLayout;
    this.bannerContainer = bannerContainer;
    this.bottomContainer = bottomContainer;
    this.bottomSpace = bottomSpace;
    this.btSoldOutNotify = btSoldOutNotify;
    this.cbOrderASample = cbOrderASample;
    this.ctaButtonContainer = ctaButtonContainer;
    this.customOptionContainer = customOptionContainer;
    this.descriptionContent = descriptionContent;
    this.descriptionTitle = descriptionTitle;
    this.emailNotifyMe = emailNotifyMe;
    this.envShipDividerBottom = envShipDividerBottom;
    this.envShipDividerBottomSta = envShipDividerBottomSta;
    this.envShipDividerTop = envShipDividerTop;
    this.envShipDividerTopSta = envShipDividerTopSta;
    this.envelopAndShip = envelopAndShip;
    this.envelopAndShipLeft = envelopAndShipLeft;
    this.envelopAndShipLeftSta = envelopAndShipLeftSta;
    this.envelopAndShipLeftWrapper = envelopAndShipLeftWrapper;
    this.envelopAndShipLeftWrapperSta = envelopAndShipLeftWrapperSta;
    this.envelopAndShipRight = envelopAndShipRight;
    this.envelopAndShipRightSta = envelopAndShipRightSta;
    this.envelopAndShipRightWrapper = envelopAndShipRightWrapper;
    this.envelopAndShipRightWrapperSta = envelopAndShipRightWrapperSta;
    this.envelopAndShipSta = envelopAndShipSta;
    this.favouriteImageFilterView = favouriteImageFilterView;
    this.favouriteImagePcaRedesign = favouriteImagePcaRedesign;
    this.indicatorThumbnail = indicatorThumbnail;
    this.isNewIcon = isNewIcon;
    this.itemId = itemId;
    this.itemIndex = itemIndex;
    this.ivOrderASample = ivOrderASample;
    this.ivSatisfaction = ivSatisfaction;
    this.ivSoldOutImage = ivSoldOutImage;
    this.lastThumbnail = lastThumbnail;
    this.layout65Warning = layout65Warning;
    this.layout65WarningPc = layout65WarningPc;
    this.nextThumbnail = nextThumbnail;
    this.notifyMeContainer = notifyMeContainer;
    this.orderASampleLayout = orderASampleLayout;
    this.pageWrapper = pageWrapper;
    this.productInfoLayoutPc = productInfoLayoutPc;
    this.productPropList = productPropList;
    this.productRatingsNumber = productRatingsNumber;
    this.quantityLayout = quantityLayout;
    this.raisedFoilImageView = raisedFoilImageView;
    this.ratingBar = ratingBar;
    this.ratingItemLayout = ratingItemLayout;
    this.rvYouMayAlsoLike = rvYouMayAlsoLike;
    this.scOriginalDiscountPrice = scOriginalDiscountPrice;
    this.scrollView = scrollView;
    this.shareViewPcGia = shareViewPcGia;
    this.shareViewSta = shareViewSta;
    this.tvFooter = tvFooter;
    this.tvShipUsOnly = tvShipUsOnly;
    this.tvThumbnailIndex = tvThumbnailIndex;
    this.tvTitle = tvTitle;
    this.tvTitleDivider = tvTitleDivider;
    this.ucdPriceLayoutPc = ucdPriceLayoutPc;
    this.viewpagerThumbnail = viewpagerThumbnail;
    this.youMayAlsoLikeTitle = youMayAlsoLikeTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. No lookup happens, so repeated calls cost
   * nothing and always give the same object.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container. The result is detached, and the caller must add getRoot to a parent
   * itself.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent when asked, and binds it. attachToParent set to true
   * needs a non-null parent, because parent is dereferenced for addView. With false, parent may be
   * null and serves only to generate layout params.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent. bind needs that root, since it casts it to ConstraintLayout and searches its
    // children.
    View root = inflater.inflate(R.layout.fragment_ucd_customize_option, parent, false);
    // The manual add happens before bind runs. If a lookup then fails, the root is already inside
    // parent when the exception leaves this method.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing or mistyped view surfaces from here as the exception thrown in bind; on success
    // the binding wraps the root created just above.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be the ConstraintLayout top of
   * this layout: each id is searched among its descendants, and the final cast throws a
   * ClassCastException for any other root type. Lookups run in a fixed order, and the first absent
   * id ends them, so views listed later are not searched at all and only that first id appears in
   * the error.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit. break skips the return at the block's
    // end and lands on the error code after it, so only the success path returns from inside and
    // only the failure path reaches past the block.
    missingId: {
      // findChildViewById yields null when no view under rootView carries the id. Its result type
      // is inferred from the variable, so a view of an unrelated class under this id throws a
      // ClassCastException here instead of being reported as missing.
      id = R.id.add_another_stocking;
      AppCompatTextView addAnotherStocking = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherStocking == null) {
        break missingId;
      }

      id = R.id.available_exchange_layout;
      LinearLayout availableExchangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableExchangeLayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bg_order_a_sample;
      ImageView bgOrderASample = ViewBindings.findChildViewById(rootView, id);
      if (bgOrderASample == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      FrameLayout bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bt_sold_out_notify;
      Button btSoldOutNotify = ViewBindings.findChildViewById(rootView, id);
      if (btSoldOutNotify == null) {
        break missingId;
      }

      id = R.id.cb_order_a_sample;
      CheckBox cbOrderASample = ViewBindings.findChildViewById(rootView, id);
      if (cbOrderASample == null) {
        break missingId;
      }

      id = R.id.cta_button_container;
      FrameLayout ctaButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonContainer == null) {
        break missingId;
      }

      // Group and Barrier are constraint helpers that ConstraintLayout keeps as ordinary child
      // views, which is why the same lookup finds them like any widget.
      id = R.id.cta_button_group;
      Group ctaButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonGroup == null) {
        break missingId;
      }

      id = R.id.custom_option_container;
      LinearLayout customOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (customOptionContainer == null) {
        break missingId;
      }

      id = R.id.description_content;
      TextView descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.divider_line_bottom;
      Barrier dividerLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineBottom == null) {
        break missingId;
      }

      id = R.id.earliest_arrival_date_layout;
      FrameLayout earliestArrivalDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (earliestArrivalDateLayout == null) {
        break missingId;
      }

      id = R.id.email_notify_me;
      AppCompatEditText emailNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (emailNotifyMe == null) {
        break missingId;
      }

      id = R.id.envShipDividerBottom;
      TextView envShipDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (envShipDividerBottom == null) {
        break missingId;
      }

      id = R.id.envShipDividerBottomSta;
      TextView envShipDividerBottomSta = ViewBindings.findChildViewById(rootView, id);
      if (envShipDividerBottomSta == null) {
        break missingId;
      }

      id = R.id.envShipDividerTop;
      TextView envShipDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (envShipDividerTop == null) {
        break missingId;
      }

      id = R.id.envShipDividerTopSta;
      TextView envShipDividerTopSta = ViewBindings.findChildViewById(rootView, id);
      if (envShipDividerTopSta == null) {
        break missingId;
      }

      id = R.id.envelopAndShip;
      LinearLayoutCompat envelopAndShip = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShip == null) {
        break missingId;
      }

      id = R.id.envelopAndShipLeft;
      AppCompatTextView envelopAndShipLeft = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipLeft == null) {
        break missingId;
      }

      id = R.id.envelopAndShipLeftSta;
      AppCompatTextView envelopAndShipLeftSta = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipLeftSta == null) {
        break missingId;
      }

      id = R.id.envelopAndShipLeftWrapper;
      FrameLayout envelopAndShipLeftWrapper = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipLeftWrapper == null) {
        break missingId;
      }

      id = R.id.envelopAndShipLeftWrapperSta;
      FrameLayout envelopAndShipLeftWrapperSta = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipLeftWrapperSta == null) {
        break missingId;
      }

      id = R.id.envelopAndShipRight;
      AppCompatTextView envelopAndShipRight = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipRight == null) {
        break missingId;
      }

      id = R.id.envelopAndShipRightSta;
      AppCompatTextView envelopAndShipRightSta = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipRightSta == null) {
        break missingId;
      }

      id = R.id.envelopAndShipRightWrapper;
      FrameLayout envelopAndShipRightWrapper = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipRightWrapper == null) {
        break missingId;
      }

      id = R.id.envelopAndShipRightWrapperSta;
      FrameLayout envelopAndShipRightWrapperSta = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipRightWrapperSta == null) {
        break missingId;
      }

      id = R.id.envelopAndShipSta;
      LinearLayoutCompat envelopAndShipSta = ViewBindings.findChildViewById(rootView, id);
      if (envelopAndShipSta == null) {
        break missingId;
      }

      id = R.id.favouriteImageFilterView;
      ImageFilterView favouriteImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImageFilterView == null) {
        break missingId;
      }

      id = R.id.favouriteImagePcaRedesign;
      ImageFilterView favouriteImagePcaRedesign = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImagePcaRedesign == null) {
        break missingId;
      }

      id = R.id.indicator_thumbnail;
      GiftPagerIndicator indicatorThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (indicatorThumbnail == null) {
        break missingId;
      }

      id = R.id.is_new_icon;
      ImageFilterView isNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (isNewIcon == null) {
        break missingId;
      }

      id = R.id.item_id;
      TextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.itemIndex;
      TextView itemIndex = ViewBindings.findChildViewById(rootView, id);
      if (itemIndex == null) {
        break missingId;
      }

      id = R.id.iv_order_a_sample;
      ImageView ivOrderASample = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderASample == null) {
        break missingId;
      }

      id = R.id.iv_satisfaction;
      ImageView ivSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (ivSatisfaction == null) {
        break missingId;
      }

      id = R.id.iv_sold_out_image;
      ImageView ivSoldOutImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSoldOutImage == null) {
        break missingId;
      }

      id = R.id.last_thumbnail;
      ImageView lastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (lastThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_65_warning;
      FrameLayout layout65Warning = ViewBindings.findChildViewById(rootView, id);
      if (layout65Warning == null) {
        break missingId;
      }

      id = R.id.layout_65_warning_pc;
      FrameLayout layout65WarningPc = ViewBindings.findChildViewById(rootView, id);
      if (layout65WarningPc == null) {
        break missingId;
      }

      id = R.id.next_thumbnail;
      ImageView nextThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (nextThumbnail == null) {
        break missingId;
      }

      id = R.id.notify_me_container;
      ConstraintLayout notifyMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeContainer == null) {
        break missingId;
      }

      id = R.id.notify_me_vg_bottom;
      TextView notifyMeVgBottom = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeVgBottom == null) {
        break missingId;
      }

      id = R.id.orderASampleLayout;
      LinearLayoutCompat orderASampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderASampleLayout == null) {
        break missingId;
      }

      id = R.id.page_wrapper;
      FrameLayout pageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pageWrapper == null) {
        break missingId;
      }

      id = R.id.product_info_layout_pc;
      FrameLayout productInfoLayoutPc = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayoutPc == null) {
        break missingId;
      }

      id = R.id.product_prop_list;
      LinearLayout productPropList = ViewBindings.findChildViewById(rootView, id);
      if (productPropList == null) {
        break missingId;
      }

      id = R.id.product_ratings_number;
      TextView productRatingsNumber = ViewBindings.findChildViewById(rootView, id);
      if (productRatingsNumber == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      UucdQuantityLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.raisedFoilImageView;
      ImageView raisedFoilImageView = ViewBindings.findChildViewById(rootView, id);
      if (raisedFoilImageView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_item_layout;
      ConstraintLayout ratingItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingItemLayout == null) {
        break missingId;
      }

      id = R.id.rv_you_may_also_like;
      RecyclerView rvYouMayAlsoLike = ViewBindings.findChildViewById(rootView, id);
      if (rvYouMayAlsoLike == null) {
        break missingId;
      }

      id = R.id.sc_original_discount_price;
      TextView scOriginalDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (scOriginalDiscountPrice == null) {
        break missingId;
      }

      // The search descends through nested containers, so views inside the scroll view resolve the
      // same way as direct children of rootView, as long as they sit somewhere below it.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_bottom;
      Barrier scrollViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBottom == null) {
        break missingId;
      }

      id = R.id.share_view_end;
      Barrier shareViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (shareViewEnd == null) {
        break missingId;
      }

      id = R.id.shareViewPcGia;
      ShareView shareViewPcGia = ViewBindings.findChildViewById(rootView, id);
      if (shareViewPcGia == null) {
        break missingId;
      }

      id = R.id.shareViewSta;
      ShareView shareViewSta = ViewBindings.findChildViewById(rootView, id);
      if (shareViewSta == null) {
        break missingId;
      }

      id = R.id.sold_out_des_line1;
      AppCompatTextView soldOutDesLine1 = ViewBindings.findChildViewById(rootView, id);
      if (soldOutDesLine1 == null) {
        break missingId;
      }

      id = R.id.sold_out_des_line2;
      AppCompatTextView soldOutDesLine2 = ViewBindings.findChildViewById(rootView, id);
      if (soldOutDesLine2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      ConstraintLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      AppCompatTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_order_a_sample;
      AppCompatTextView tvOrderASample = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderASample == null) {
        break missingId;
      }

      id = R.id.tv_ship_us_only;
      AppCompatTextView tvShipUsOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvShipUsOnly == null) {
        break missingId;
      }

      id = R.id.tv_thumbnail_index;
      AppCompatTextView tvThumbnailIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbnailIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_divider;
      AppCompatTextView tvTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDivider == null) {
        break missingId;
      }

      id = R.id.ucd_price_layout_pc;
      FrameLayout ucdPriceLayoutPc = ViewBindings.findChildViewById(rootView, id);
      if (ucdPriceLayoutPc == null) {
        break missingId;
      }

      id = R.id.view_pager_bg;
      ImageView viewPagerBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBg == null) {
        break missingId;
      }

      id = R.id.viewpager_thumbnail;
      ViewPager viewpagerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerThumbnail == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every required id resolved, so the
      // constructor call below receives no null.
      id = R.id.you_may_also_like_title;
      TextView youMayAlsoLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (youMayAlsoLikeTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. rootView is cast only
      // here, after all lookups, so a wrong root type is reported only once every id has been
      // found.
      return new FragmentUcdCustomizeOptionBinding((ConstraintLayout) rootView, addAnotherStocking,
          availableExchangeLayout, bannerContainer, bottomContainer, bottomSpace, btSoldOutNotify,
          cbOrderASample, ctaButtonContainer, customOptionContainer, descriptionContent,
          descriptionTitle, emailNotifyMe, envShipDividerBottom, envShipDividerBottomSta,
          envShipDividerTop, envShipDividerTopSta, envelopAndShip, envelopAndShipLeft,
          envelopAndShipLeftSta, envelopAndShipLeftWrapper, envelopAndShipLeftWrapperSta,
          envelopAndShipRight, envelopAndShipRightSta, envelopAndShipRightWrapper,
          envelopAndShipRightWrapperSta, envelopAndShipSta, favouriteImageFilterView,
          favouriteImagePcaRedesign, indicatorThumbnail, isNewIcon, itemId, itemIndex,
          ivOrderASample, ivSatisfaction, ivSoldOutImage, lastThumbnail, layout65Warning,
          layout65WarningPc, nextThumbnail, notifyMeContainer, orderASampleLayout, pageWrapper,
          productInfoLayoutPc, productPropList, productRatingsNumber, quantityLayout,
          raisedFoilImageView, ratingBar, ratingItemLayout, rvYouMayAlsoLike, scOriginalDiscountPrice,
          scrollView, shareViewPcGia, shareViewSta, thumbnailContainer, tvFooter, tvShipUsOnly,
          tvThumbnailIndex, tvTitle, tvTitleDivider, ucdPriceLayoutPc, viewpagerThumbnail,
          youMayAlsoLikeTitle);
    }
    // Turns the id of the first failed lookup into its full resource name, of the form
    // package:id/entry, so the message names the view in the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked NullPointerException means callers of bind and inflate need no try
    // block. On this path no binding is ever constructed, and the views found so far are simply
    // dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
