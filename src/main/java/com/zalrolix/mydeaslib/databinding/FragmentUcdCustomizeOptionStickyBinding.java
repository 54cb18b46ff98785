/*
 * Holds typed references to the views of the fragment_ucd_customize_option_sticky layout, so
 * callers can reach them without repeated id lookups. Either inflate overload builds the layout,
 * adds it to a parent if asked, and passes the root to bind. bind searches the tree for each
 * required id in a fixed order. It stops at the first id that is absent and throws with that id's
 * resource name; otherwise it builds the holder. The holder's fields are final and set once in the
 * constructor, and getRoot returns the same root view that bind was given.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalrolix.photoart.R;
import com.zalrolix.ucd.fragment.ShareView;
import com.zalrolix.ucd.view.UucdQuantityLayout;
import com.zalrolix.views.pageindicator.GiftPagerIndicator;

/**
 * Implements ViewBinding through getRoot. Because every field is final, an instance describes
 * exactly one inflated tree, and a new tree needs a new instance from inflate or bind.
 */
public final class FragmentUcdCustomizeOptionStickyBinding implements ViewBinding {
  /**
   * The layout's top view. It is typed as ConstraintLayout because bind casts the view it receives
   * to that class. It is the view getRoot returns and the ancestor under which every other field
   * was found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from add_another_stocking. Like every field here it is non-null once bind returns,
   * because bind throws rather than build a binding with a missing view.
   */
  @NonNull
  public final AppCompatTextView addAnotherStocking;

  @NonNull
  public final LinearLayout availableExchangeLayout;

  /**
   * Found under banner_container. The declared type is enforced when the lookup result is
   * assigned, so the layout must use FrameLayout or a subclass for this id, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Its id is spelled bottomContainer in camel case, unlike the snake-case bottom_space bound
   * next. Field names follow the ids as they stand, so a rename must change both spellings.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout bottomSpace;

  @NonNull
  public final Button btSoldOutNotify;

  @NonNull
  public final CheckBox cbOrderASample;

  @NonNull
  public final FrameLayout ctaButtonContainer;

  @NonNull
  public final LinearLayout customOptionContainer;

  @NonNull
  public final TextView descriptionContent;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * The editable text view under email_notify_me. The binding only locates it and sets no text,
   * hint or listener.
   */
  @NonNull
  public final AppCompatEditText emailNotifyMe;

  /**
   * Each envShipDivider and envelopAndShip field has a twin ending in Sta that is bound from its
   * own id. The twins are separate view objects, so changing one leaves the other as it was.
   */
  @NonNull
  public final TextView envShipDividerBottom;

  @NonNull
  public final TextView envShipDividerBottomSta;

  @NonNull
  public final TextView envShipDividerTop;

  @NonNull
  public final TextView envShipDividerTopSta;

  /**
   * A LinearLayoutCompat under envelopAndShip. The Left and Right text views and their wrapper
   * FrameLayouts are bound by their own ids, not reached through this container, so they need not
   * be its direct children.
   */
  @NonNull
  public final LinearLayoutCompat envelopAndShip;

  @NonNull
  public final AppCompatTextView envelopAndShipLeft;

  @NonNull
  public final AppCompatTextView envelopAndShipLeftSta;

  @NonNull
  public final FrameLayout envelopAndShipLeftWrapper;

  @NonNull
  public final FrameLayout envelopAndShipLeftWrapperSta;

  @NonNull
  public final AppCompatTextView envelopAndShipRight;

  @NonNull
  public final AppCompatTextView envelopAndShipRightSta;

  @NonNull
  public final FrameLayout envelopAndShipRightWrapper;

  @NonNull
  public final FrameLayout envelopAndShipRightWrapperSta;

  @NonNull
  public final LinearLayoutCompat envelopAndShipSta;

  /**
   * An ImageFilterView from the ConstraintLayout utilities. This one and favouriteImagePcaRedesign
   * are separate ids, and both must exist in the layout.
   */
  @NonNull
  public final ImageFilterView favouriteImageFilterView;

  @NonNull
  public final ImageFilterView favouriteImagePcaRedesign;

  /**
   * The layout's custom indicator view under indicator_thumbnail. The binding does not connect it
   * to viewPagerThumbnail; any pairing of the two happens elsewhere.
   */
  @NonNull
  public final GiftPagerIndicator indicatorThumbnail;

  @NonNull
  public final ImageFilterView isNewIcon;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final TextView itemIndex;

  @NonNull
  public final ImageView ivOrderASample;

  @NonNull
  public final ImageView ivSatisfaction;

  @NonNull
  public final ImageView ivSoldOutImage;

  @NonNull
  public final ImageView lastThumbnail;

  /**
   * layout_65_warning and layout_65_warning_pc are two distinct ids, each looked up and required
   * on its own.
   */
  @NonNull
  public final FrameLayout layout65Warning;

  @NonNull
  public final FrameLayout layout65WarningPc;

  /**
   * A MotionLayout found below the root. It is not the root itself, because findChildViewById
   * searches rootView's descendants and never matches rootView.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView nextThumbnail;

  @NonNull
  public final ConstraintLayout notifyMeContainer;

  @NonNull
  public final LinearLayoutCompat orderASampleLayout;

  @NonNull
  public final FrameLayout pageWrapper;

  /**
   * Typed as plain View, so any view class under preview_placeholder_bottom_line passes the type
   * check.
   */
  @NonNull
  public final View previewPlaceholderBottomLine;

  @NonNull
  public final FrameLayout productInfoLayoutPc;

  @NonNull
  public final LinearLayout productPropList;

  @NonNull
  public final TextView productRatingsNumber;

  /**
   * The custom quantity view under quantityLayout. A different class under that id makes bind
   * throw a ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final UucdQuantityLayout quantityLayout;

  @NonNull
  public final ImageView raisedFoilImageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout ratingItemLayout;

  /**
   * The RecyclerView under rv_you_may_also_like. bind only finds it; no adapter or layout manager
   * is set here, so callers must provide both before it shows items.
   */
  @NonNull
  public final RecyclerView rvYouMayAlsoLike;

  @NonNull
  public final TextView scOriginalDiscountPrice;

  /**
   * Bound from an id spelled scrollView. The similar scroll_view_bottom id is a separate Barrier
   * that bind checks but does not store in this field.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * shareViewPcGia and shareViewSta both use the custom ShareView class but are separate ids and
   * instances.
   */
  @NonNull
  public final ShareView shareViewPcGia;

  @NonNull
  public final ShareView shareViewSta;

  @NonNull
  public final AppCompatTextView tvFooter;

  @NonNull
  public final AppCompatTextView tvShipUsOnly;

  @NonNull
  public final AppCompatTextView tvThumbnailIndex;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDivider;

  @NonNull
  public final FrameLayout ucdPriceLayoutPc;

  /**
   * A plain View under view_thumbnail_touch. As with previewPlaceholderBottomLine, only its
   * presence is enforced, not its class.
   */
  @NonNull
  public final View viewThumbnailTouch;

  /**
   * Bound from the id viewpager_thumbnail, which differs in case from this field's name. A search
   * for one spelling will not find the other.
   */
  @NonNull
  public final ViewPager viewPagerThumbnail;

  @NonNull
  public final TextView youMayAlsoLikeTitle;

  /**
   * The parameters are positional, and many share a type, such as the run of TextViews and
   * FrameLayouts. A call that swaps two of them compiles but stores the wrong views, so the order
   * here must match the order in bind.
   */
  public FragmentUcdCustomizeOptionStickyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addAnotherStocking, @NonNull LinearLayout availableExchangeLayout,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout bottomContainer,
      @NonNull FrameLayout bottomSpace, @NonNull Button btSoldOutNotify,
      @NonNull CheckBox cbOrderASample, @NonNull ConstraintLayout containerPreview,
      @NonNull FrameLayout ctaButtonContainer, @NonNull LinearLayout customOptionContainer,
      @NonNull TextView descriptionContent, @NonNull TextView descriptionTitle,
      @NonNull AppCompatEditText emailNotifyMe, @NonNull TextView envShipDividerBottom,
      @NonNull TextView envShipDividerBottomSta, @NonNull TextView envShipDividerTop,
      @NonNull TextView envShipDividerTopSta, @NonNull LinearLayoutCompat envelopAndShip,
      @NonNull AppCompatTextView envelopAndShipLeft,
      @NonNull AppCompatTextView envelopAndShipLeftSta,
      @NonNull FrameLayout envelopAndShipLeftWrapper,
      @NonNull FrameLayout envelopAndShipLeftWrapperSta,
      @NonNull AppCompatTextView envelopAndShipRight,
      @NonNull AppCompatTextView envelopAndShipRightSta,
      @NonNull FrameLayout envelopAndShipRightWrapper,
      @NonNull FrameLayout envelopAndShipRightWrapperSta,
      @NonNull LinearLayoutCompat envelopAndShipSta,
      @NonNull ImageFilterView favouriteImageFilterView,
      @NonNull ImageFilterView favouriteImagePcaRedesign,
      @NonNull GiftPagerIndicator indicatorThumbnail, @NonNull ImageFilterView isNewIcon,
      @NonNull TextView itemId, @NonNull TextView itemIndex, @NonNull ImageView ivOrderASample,
      @NonNull ImageView ivSatisfaction, @NonNull ImageView ivSoldOutImage,
      @NonNull ImageView lastThumbnail, @NonNull FrameLayout layout65Warning,
      @NonNull FrameLayout layout65WarningPc, @NonNull MotionLayout motionLayout,
      @NonNull ImageView nextThumbnail, @NonNull ConstraintLayout notifyMeContainer,
      @NonNull LinearLayoutCompat orderASampleLayout, @NonNull FrameLayout pageWrapper,
      @NonNull View previewPlaceholderBottomLine, @NonNull FrameLayout productInfoLayoutPc,
      @NonNull LinearLayout productPropList, @NonNull TextView productRatingsNumber,
      @NonNull UucdQuantityLayout quantityLayout, @NonNull ImageView raisedFoilImageView,
      @NonNull RatingBar ratingBar, @NonNull ConstraintLayout ratingItemLayout,
      @NonNull RecyclerView rvYouMayAlsoLike, @NonNull TextView scOriginalDiscountPrice,
      @NonNull NestedScrollView scrollView, @NonNull ShareView shareViewPcGia,
      @NonNull ShareView shareViewSta, @NonNull AppCompatTextView tvFooter,
      @NonNull AppCompatTextView tvShipUsOnly, @NonNull AppCompatTextView tvThumbnailIndex,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleDivider,
      @NonNull FrameLayout ucdPriceLayoutPc, @NonNull View viewThumbnailTouch,
      @NonNull ViewPager viewPagerThumbnail, @NonNull TextView youMayAlsoLikeTitle) {
    // Stores the same ConstraintLayout that bind cast from its argument. getRoot hands out this
    // reference.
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
    this.motionLayout = motionLayout;
    this.nextThumbnail = nextThumbnail;
    this.notifyMeContainer = notifyMeContainer;
    this.orderASampleLayout = orderASampleLayout;
    this.pageWrapper = pageWrapper;
    this.previewPlaceholderBottomLine = previewPlaceholderBottomLine;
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
    this.viewThumbnailTouch = viewThumbnailTouch;
    this.viewPagerThumbnail = viewPagerThumbnail;
    this.youMayAlsoLikeTitle = youMayAlsoLikeTitle;
  }

  /**
   * Returns the stored root on every call. It is the view passed to bind, or the inflated layout
   * when one of the inflate overloads was used.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. With a null parent, LayoutInflater builds no
   * LayoutParams for the root, so the root's layout_ attributes take effect only once a container
   * adds it.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionStickyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When it is false, parent may be null, or it may be given only to shape the root's
   * LayoutParams.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionStickyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater would
    // return the parent instead of the layout's root, and bind would then be handed the wrong view
    // and fail its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_ucd_customize_option_sticky, parent, false);
    // Attaching by hand after inflating keeps the returned root equal to the layout's own top
    // view. The root already has LayoutParams built against parent, so addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so the lookups search the same subtree whether or not the view was
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout. A view of another class fails
   * the cast when the binding is built. A tree that lacks any listed id fails with the
   * NullPointerException at the end.
   */
  @NonNull
  public static FragmentUcdCustomizeOptionStickyBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break,
    // with no flag and no nested ifs. The code after the block runs only when a break was taken,
    // because the success path returns from inside the block.
    missingId:
    {
      // Each id is stored in id before its lookup. That is why id names the failing view when a
      // break fires. For example, if banner_container is absent, the first two lookups succeed, id
      // is set to banner_container, the lookup returns null, and the error message names
      // banner_container.
      id = R.id.add_another_stocking;
      // findChildViewById returns null when no descendant has the id. The assignment to a typed
      // local casts the result, so a view of the wrong class throws here rather than returning
      // null.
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

      // Lookups run in this fixed order and stop at the first gap. When several ids are missing,
      // only the earliest one in this sequence is reported, and a fix may reveal the next one on
      // the following run.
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

      id = R.id.cl_preview_placeholder_bottom_line;
      ConstraintLayout clPreviewPlaceholderBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewPlaceholderBottomLine == null) {
        break missingId;
      }

      id = R.id.container_banner;
      ConstraintLayout containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      id = R.id.container_options;
      LinearLayoutCompat containerOptions = ViewBindings.findChildViewById(rootView, id);
      if (containerOptions == null) {
        break missingId;
      }

      id = R.id.container_preview;
      ConstraintLayout containerPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerPreview == null) {
        break missingId;
      }

      id = R.id.container_preview_placeholder;
      ConstraintLayout containerPreviewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (containerPreviewPlaceholder == null) {
        break missingId;
      }

      id = R.id.container_top_placeholder;
      ConstraintLayout containerTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (containerTopPlaceholder == null) {
        break missingId;
      }

      id = R.id.cta_button_container;
      FrameLayout ctaButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonContainer == null) {
        break missingId;
      }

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

      // Barrier is a ConstraintLayout helper, but it is still found by id like any view. If the
      // layout removes this barrier, bind fails even though the barrier draws nothing.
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

      // Found anywhere below rootView, not only among its direct children. A view moved deeper
      // into the layout is still found without code changes.
      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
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

      id = R.id.preview_placeholder_bottom_line;
      View previewPlaceholderBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (previewPlaceholderBottomLine == null) {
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

      // The local's declared type is the custom quantity view. If the layout puts a plain layout
      // under this id, the implicit cast on assignment throws a ClassCastException before the null
      // check is reached.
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // scroll_view_bottom and share_view_end are Barriers that must be present. No field is built
      // from them, so callers cannot reach them through this binding.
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

      id = R.id.view_thumbnail_touch;
      View viewThumbnailTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewThumbnailTouch == null) {
        break missingId;
      }

      // The local is spelled viewpagerThumbnail after the id, while the field and constructor
      // parameter are viewPagerThumbnail. It is passed positionally, so the spelling difference
      // does not matter here.
      id = R.id.viewpager_thumbnail;
      ViewPager viewpagerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerThumbnail == null) {
        break missingId;
      }

      id = R.id.you_may_also_like_title;
      TextView youMayAlsoLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (youMayAlsoLikeTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only check on the root's class. The arguments follow
      // the constructor's parameter order exactly, including containerPreview, which sits between
      // cbOrderASample and ctaButtonContainer.
      return new FragmentUcdCustomizeOptionStickyBinding((ConstraintLayout) rootView,
          addAnotherStocking, availableExchangeLayout, bannerContainer, bottomContainer,
          bottomSpace, btSoldOutNotify, cbOrderASample, containerPreview, ctaButtonContainer,
          customOptionContainer, descriptionContent, descriptionTitle, emailNotifyMe,
          envShipDividerBottom, envShipDividerBottomSta, envShipDividerTop, envShipDividerTopSta,
          envelopAndShip, envelopAndShipLeft, envelopAndShipLeftSta, envelopAndShipLeftWrapper,
          envelopAndShipLeftWrapperSta, envelopAndShipRight, envelopAndShipRightSta,
          envelopAndShipRightWrapper, envelopAndShipRightWrapperSta, envelopAndShipSta,
          favouriteImageFilterView, favouriteImagePcaRedesign, indicatorThumbnail, isNewIcon,
          itemId, itemIndex, ivOrderASample, ivSatisfaction, ivSoldOutImage, lastThumbnail,
          layout65Warning, layout65WarningPc, motionLayout, nextThumbnail, notifyMeContainer,
          orderASampleLayout, pageWrapper, previewPlaceholderBottomLine, productInfoLayoutPc,
          productPropList, productRatingsNumber, quantityLayout, raisedFoilImageView, ratingBar,
          ratingItemLayout, rvYouMayAlsoLike, scOriginalDiscountPrice, scrollView, shareViewPcGia,
          shareViewSta, tvFooter, tvShipUsOnly, tvThumbnailIndex, tvTitle, tvTitleDivider,
          ucdPriceLayoutPc, viewThumbnailTouch, viewpagerThumbnail, youMayAlsoLikeTitle);
    }
    // Reached only through a break, with id holding the failing lookup's id. getResourceName turns
    // the number into a readable name of the form package:id/entry, so the message names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null. A caller therefore never receives a
    // partly filled binding, and every field it reads later is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
