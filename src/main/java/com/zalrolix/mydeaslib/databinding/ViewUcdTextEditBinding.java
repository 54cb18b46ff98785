/*
 * Wraps the view_ucd_text_edit layout and exposes its child views as final, typed fields, so
 * callers reach each child without repeated findViewById calls. Control always runs from either
 * inflate overload into bind, and from bind into the constructor. bind looks up every required ID.
 * It hands three included sub-layouts to their own binding classes and fails with a
 * NullPointerException naming the first ID it could not find. The fields never change after
 * construction, and rootView and containerLayout hold the same ConstraintLayout.
 */
package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoro.wrenda.commonlibrary.view.CustomPopListView;
import com.zalrolix.photoart.R;
import com.zalrolix.ucd.view.KeyboardListenTextEditView;

/**
 * Every instance comes from bind, which only calls the constructor once all required children have
 * been found, so no field here is ever null.
 */
public final class ViewUcdTextEditBinding implements ViewBinding {
  /**
   * The layout's own root view, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout colorLayout;

  @NonNull
  public final ConstraintLayout deleteLayout;

  /**
   * Holds the child with ID cl_embroidery_color; the field name does not follow the ID, so search
   * the layout by the ID when tracing it.
   */
  @NonNull
  public final ConstraintLayout embroideryColorLayout;

  /**
   * The app's own edit-text subclass with ID edt_text; the binding only stores it, and any
   * keyboard listening it does is set up elsewhere.
   */
  @NonNull
  public final KeyboardListenTextEditView textEdit;

  @NonNull
  public final ImageView alignCenterImage;

  @NonNull
  public final ImageView alignLeftImage;

  @NonNull
  public final ImageView alignRightImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView keyboardDone;

  /**
   * A nested binding for the included line_bottom layout rather than a plain View; its views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final UcdEditDesignDividerBinding lineBottom;

  @NonNull
  public final LinearLayout alignLayout;

  @NonNull
  public final LinearLayout fixedGroup;

  @NonNull
  public final LinearLayout foilContainer;

  @NonNull
  public final LinearLayout fontEditLayout;

  @NonNull
  public final LinearLayout fontSizeLayout;

  @NonNull
  public final LinearLayout lineHeightLayout;

  /**
   * Typed as ConstraintLayout even though its ID is ll_menu, so a change to the XML element type
   * must be matched here and in bind.
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final LinearLayout selfEditLayout;

  @NonNull
  public final TextView redoMenu;

  @NonNull
  public final TextView undoMenu;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * The same object as rootView, because bind passes the cast root for both parameters; layout
   * changes to one are changes to the other.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView embroideryColorList;

  @NonNull
  public final LinearLayout spaceContainer;

  @NonNull
  public final CardView spinnerCard;

  @NonNull
  public final Spinner fontSpinner;

  /**
   * The three CustomPopListView fields come from the IDs spinner_font_size, spinner_line_height
   * and spinner_spacing, not from ordinary Spinner widgets like fontSpinner.
   */
  @NonNull
  public final CustomPopListView fontSizePopList;

  @NonNull
  public final CustomPopListView lineHeightPopList;

  @NonNull
  public final CustomPopListView spacingPopList;

  @NonNull
  public final NestedScrollView selfEditScroll;

  @NonNull
  public final Switch foilSwitch;

  @NonNull
  public final AppCompatTextView alignText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AppCompatTextView colorText;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final TextView embroideryColorText;

  @NonNull
  public final AppCompatTextView fontText;

  @NonNull
  public final AppCompatTextView invisibleColorText;

  @NonNull
  public final TextView magicMessageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView scrollTitleText;

  /**
   * Binding for the included ucd_magic_message layout; the separate magicMessageText field is a
   * different view found directly under the root.
   */
  @NonNull
  public final ViewUcdMagicmessageBinding magicMessageBinding;

  /**
   * Binding for the included uucd_layout_switch layout, built in bind from the view found under
   * that ID.
   */
  @NonNull
  public final UucdTextLayoutSwitchBinding layoutSwitchBinding;

  /**
   * Plain View with ID v_foil_sw_space, kept only as a reference with no typed behaviour.
   */
  @NonNull
  public final View foilSwitchSpace;

  /**
   * Plain View with ID v_line, distinct from lineBottom, which is a nested binding.
   */
  @NonNull
  public final View line;

  /**
   * Only stores its arguments. Many parameters share a type, such as nine LinearLayouts and
   * several TextViews, so a swapped argument still compiles and silently wires the wrong view into
   * a field. The call in bind must match this order exactly.
   */
  public ViewUcdTextEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgLayout, @NonNull ConstraintLayout colorLayout,
      @NonNull ConstraintLayout deleteLayout, @NonNull ConstraintLayout embroideryColorLayout,
      @NonNull KeyboardListenTextEditView textEdit, @NonNull ImageView alignCenterImage,
      @NonNull ImageView alignLeftImage, @NonNull ImageView alignRightImage,
      @NonNull ImageView clearImage, @NonNull ImageView colorImage, @NonNull ImageView deleteImage,
      @NonNull TextView keyboardDone, @NonNull UcdEditDesignDividerBinding lineBottom,
      @NonNull LinearLayout alignLayout, @NonNull LinearLayout fixedGroup,
      @NonNull LinearLayout foilContainer, @NonNull LinearLayout fontEditLayout,
      @NonNull LinearLayout fontSizeLayout, @NonNull LinearLayout lineHeightLayout,
      @NonNull ConstraintLayout menuLayout, @NonNull LinearLayout selfEditLayout,
      @NonNull TextView redoMenu, @NonNull TextView undoMenu, @NonNull RelativeLayout bottomLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView embroideryColorList,
      @NonNull LinearLayout spaceContainer, @NonNull CardView spinnerCard,
      @NonNull Spinner fontSpinner, @NonNull CustomPopListView fontSizePopList,
      @NonNull CustomPopListView lineHeightPopList, @NonNull CustomPopListView spacingPopList,
      @NonNull NestedScrollView selfEditScroll, @NonNull Switch foilSwitch,
      @NonNull AppCompatTextView alignText, @NonNull TextView cancelText,
      @NonNull AppCompatTextView colorText, @NonNull TextView doneText,
      @NonNull TextView embroideryColorText, @NonNull AppCompatTextView fontText,
      @NonNull AppCompatTextView invisibleColorText, @NonNull TextView magicMessageText,
      @NonNull TextView titleText, @NonNull TextView scrollTitleText,
      @NonNull ViewUcdMagicmessageBinding magicMessageBinding,
      @NonNull UucdTextLayoutSwitchBinding layoutSwitchBinding, @NonNull View foilSwitchSpace,
      @NonNull View line) {
    // Assignments follow the parameter order one to one; each field is final, so this is the only
    // place the references are set.
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.colorLayout = colorLayout;
    this.deleteLayout = deleteLayout;
    this.embroideryColorLayout = embroideryColorLayout;
    this.textEdit = textEdit;
    this.alignCenterImage = alignCenterImage;
    this.alignLeftImage = alignLeftImage;
    this.alignRightImage = alignRightImage;
    this.clearImage = clearImage;
    this.colorImage = colorImage;
    this.deleteImage = deleteImage;
    this.keyboardDone = keyboardDone;
    this.lineBottom = lineBottom;
    this.alignLayout = alignLayout;
    this.fixedGroup = fixedGroup;
    this.foilContainer = foilContainer;
    this.fontEditLayout = fontEditLayout;
    this.fontSizeLayout = fontSizeLayout;
    this.lineHeightLayout = lineHeightLayout;
    this.menuLayout = menuLayout;
    this.selfEditLayout = selfEditLayout;
    this.redoMenu = redoMenu;
    this.undoMenu = undoMenu;
    this.bottomLayout = bottomLayout;
    this.containerLayout = containerLayout;
    this.embroideryColorList = embroideryColorList;
    this.spaceContainer = spaceContainer;
    this.spinnerCard = spinnerCard;
    this.fontSpinner = fontSpinner;
    this.fontSizePopList = fontSizePopList;
    this.lineHeightPopList = lineHeightPopList;
    this.spacingPopList = spacingPopList;
    this.selfEditScroll = selfEditScroll;
    this.foilSwitch = foilSwitch;
    this.alignText = alignText;
    this.cancelText = cancelText;
    this.colorText = colorText;
    this.doneText = doneText;
    this.embroideryColorText = embroideryColorText;
    this.fontText = fontText;
    this.invisibleColorText = invisibleColorText;
    this.magicMessageText = magicMessageText;
    this.titleText = titleText;
    this.scrollTitleText = scrollTitleText;
    this.magicMessageBinding = magicMessageBinding;
    this.layoutSwitchBinding = layoutSwitchBinding;
    this.foilSwitchSpace = foilSwitchSpace;
    this.line = line;
  }

  /**
   * Satisfies ViewBinding so generic code can attach or show the layout without knowing this
   * class.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static ViewUcdTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ViewUcdTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here with attachToRoot false lets LayoutInflater build layout params
    // suited to that parent without adding the view yet.
    View root = inflater.inflate(R.layout.view_ucd_text_edit, parent, false);
    // The view is added only after inflation, so bind always receives the inflated root itself
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a layout that lacks a required ID fails here at
    // inflation time.
    return bind(root);
  }

  /**
   * Accepts an already inflated view; rootView must be a ConstraintLayout, or the cast in the
   * lookup sequence throws ClassCastException after the earlier lookups succeed.
   */
  @NonNull
  public static ViewUcdTextEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below. Before
    // each lookup, id is set to the ID being tried, so after a break it still names the view that
    // was not found.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView and returns null when no descendant
      // has the ID, which is the only signal a break relies on.
      id = R.id.cl_bg;
      ConstraintLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.cl_color;
      ConstraintLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.cl_del;
      ConstraintLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.cl_embroidery_color;
      ConstraintLayout clEmbroideryColor = ViewBindings.findChildViewById(rootView, id);
      if (clEmbroideryColor == null) {
        break missingId;
      }

      id = R.id.edt_text;
      KeyboardListenTextEditView textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      // The two guidelines are only checked for presence and then dropped. Removing either from
      // the layout still makes bind throw, even though no field holds them.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_horizonta2;
      Guideline guidelineHorizonta2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizonta2 == null) {
        break missingId;
      }

      id = R.id.iv_align_center;
      ImageView alignCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (alignCenterImage == null) {
        break missingId;
      }

      id = R.id.iv_align_left;
      ImageView alignLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (alignLeftImage == null) {
        break missingId;
      }

      id = R.id.iv_align_right;
      ImageView alignRightImage = ViewBindings.findChildViewById(rootView, id);
      if (alignRightImage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.keyboard_done;
      TextView keyboardDone = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDone == null) {
        break missingId;
      }

      // For an included layout, the include's ID lands on the included root, so this finds that
      // root and then binds its children separately.
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }
      // The nested bind works on the found sub-root, so its lookups are limited to the included
      // layout's own children.
      UcdEditDesignDividerBinding binding_lineBottom = UcdEditDesignDividerBinding.bind(lineBottom);

      id = R.id.ll_align;
      LinearLayout alignLayout = ViewBindings.findChildViewById(rootView, id);
      if (alignLayout == null) {
        break missingId;
      }

      id = R.id.ll_fixed_group;
      LinearLayout fixedGroup = ViewBindings.findChildViewById(rootView, id);
      if (fixedGroup == null) {
        break missingId;
      }

      id = R.id.ll_foil_container;
      LinearLayout foilContainer = ViewBindings.findChildViewById(rootView, id);
      if (foilContainer == null) {
        break missingId;
      }

      id = R.id.ll_font_edit;
      LinearLayout fontEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontEditLayout == null) {
        break missingId;
      }

      id = R.id.ll_font_size;
      LinearLayout fontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLayout == null) {
        break missingId;
      }

      id = R.id.ll_line_height;
      LinearLayout lineHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineHeightLayout == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.ll_self_edit;
      LinearLayout selfEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfEditLayout == null) {
        break missingId;
      }

      id = R.id.menuRedo;
      TextView redoMenu = ViewBindings.findChildViewById(rootView, id);
      if (redoMenu == null) {
        break missingId;
      }

      id = R.id.menuUndo;
      TextView undoMenu = ViewBindings.findChildViewById(rootView, id);
      if (undoMenu == null) {
        break missingId;
      }

      id = R.id.rel_bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // rl_color is required for bind to succeed but is not passed to the constructor, like
      // tv_del, tv_foil_text, tv_font_size, tv_line_height, tv_spacing and tv_write_my_owen
      // further down.
      id = R.id.rl_color;
      RelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      // No lookup is needed for the container because it is the root; this cast is where a root of
      // another type fails.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.rv_embroidery_color;
      RecyclerView embroideryColorList = ViewBindings.findChildViewById(rootView, id);
      if (embroideryColorList == null) {
        break missingId;
      }

      id = R.id.space_container;
      LinearLayout spaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (spaceContainer == null) {
        break missingId;
      }

      id = R.id.spinner_card;
      CardView spinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCard == null) {
        break missingId;
      }

      id = R.id.spinner_font;
      Spinner fontSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_font_size;
      CustomPopListView fontSizePopList = ViewBindings.findChildViewById(rootView, id);
      if (fontSizePopList == null) {
        break missingId;
      }

      id = R.id.spinner_line_height;
      CustomPopListView lineHeightPopList = ViewBindings.findChildViewById(rootView, id);
      if (lineHeightPopList == null) {
        break missingId;
      }

      id = R.id.spinner_spacing;
      CustomPopListView spacingPopList = ViewBindings.findChildViewById(rootView, id);
      if (spacingPopList == null) {
        break missingId;
      }

      id = R.id.sv_self_edit;
      NestedScrollView selfEditScroll = ViewBindings.findChildViewById(rootView, id);
      if (selfEditScroll == null) {
        break missingId;
      }

      id = R.id.sw_foil;
      Switch foilSwitch = ViewBindings.findChildViewById(rootView, id);
      if (foilSwitch == null) {
        break missingId;
      }

      id = R.id.tv_align;
      AppCompatTextView alignText = ViewBindings.findChildViewById(rootView, id);
      if (alignText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_color;
      AppCompatTextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      // tv_del is looked up as AppCompatTextView only to confirm it exists; it is not stored.
      id = R.id.tv_del;
      AppCompatTextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.tv_embroidery_color;
      TextView embroideryColorText = ViewBindings.findChildViewById(rootView, id);
      if (embroideryColorText == null) {
        break missingId;
      }

      // tv_foil_text, like the other label views checked but not stored, still has to be present
      // in the layout for bind to return.
      id = R.id.tv_foil_text;
      AppCompatTextView tvFoilText = ViewBindings.findChildViewById(rootView, id);
      if (tvFoilText == null) {
        break missingId;
      }

      id = R.id.tv_font;
      AppCompatTextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      AppCompatTextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_invisible_color;
      AppCompatTextView invisibleColorText = ViewBindings.findChildViewById(rootView, id);
      if (invisibleColorText == null) {
        break missingId;
      }

      id = R.id.tv_line_height;
      AppCompatTextView tvLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvLineHeight == null) {
        break missingId;
      }

      id = R.id.tv_magic_message;
      TextView magicMessageText = ViewBindings.findChildViewById(rootView, id);
      if (magicMessageText == null) {
        break missingId;
      }

      id = R.id.tv_spacing;
      AppCompatTextView tvSpacing = ViewBindings.findChildViewById(rootView, id);
      if (tvSpacing == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_in_scroll;
      TextView scrollTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scrollTitleText == null) {
        break missingId;
      }

      // Last of the presence-only checks for plain text labels; if it is missing, the error names
      // tv_write_my_owen even though no field refers to it.
      id = R.id.tv_write_my_owen;
      TextView tvWriteMyOwen = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteMyOwen == null) {
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout; the next step turns it
      // into a typed binding.
      id = R.id.ucd_magic_message;
      View mucdMagicMessage = ViewBindings.findChildViewById(rootView, id);
      if (mucdMagicMessage == null) {
        break missingId;
      }
      ViewUcdMagicmessageBinding binding_mucdMagicMessage = ViewUcdMagicmessageBinding.bind(mucdMagicMessage);

      // Same pattern as the magic message include: find the included root by the include's ID,
      // then bind its contents.
      id = R.id.uucd_layout_switch;
      View uucdLayoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (uucdLayoutSwitch == null) {
        break missingId;
      }
      UucdTextLayoutSwitchBinding binding_uucdLayoutSwitch = UucdTextLayoutSwitchBinding.bind(uucdLayoutSwitch);

      id = R.id.v_foil_sw_space;
      View vFoilSwSpace = ViewBindings.findChildViewById(rootView, id);
      if (vFoilSwSpace == null) {
        break missingId;
      }

      // Final required lookup; reaching the return below means all of the IDs above were found.
      id = R.id.v_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // containerLayout appears twice, as the first argument for rootView and again for the
      // containerLayout parameter. The order must track the constructor's parameter list exactly.
      return new ViewUcdTextEditBinding(containerLayout, bgLayout, colorLayout,
          deleteLayout, clEmbroideryColor, textEdit, alignCenterImage, alignLeftImage,
          alignRightImage, clearImage, colorImage, deleteImage, keyboardDone, binding_lineBottom,
          alignLayout, fixedGroup, foilContainer, fontEditLayout, fontSizeLayout, lineHeightLayout,
          menuLayout, selfEditLayout, redoMenu, undoMenu, bottomLayout, containerLayout,
          embroideryColorList, spaceContainer, spinnerCard, fontSpinner, fontSizePopList,
          lineHeightPopList, spacingPopList, selfEditScroll, foilSwitch, alignText, cancelText,
          colorText, doneText, embroideryColorText, fontText, invisibleColorText, magicMessageText,
          titleText, scrollTitleText, binding_mucdMagicMessage, binding_uucdLayoutSwitch,
          vFoilSwSpace, line);
    }
    // Only reached through a break. getResourceName turns the numeric ID into the form
    // package:id/name. For example, a missing tv_cancel produces a message ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never receive an object with an
    // unset field. If several IDs are missing, only the first in the lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
