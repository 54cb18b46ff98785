/*
 * Gives typed, final fields for the views of the photo-edit layout, so callers can reach them
 * without looking each one up again. Both inflate overloads load R.layout.view_ucd_photo_edit and
 * pass its root to bind. bind looks up each required child id in a fixed order and calls the
 * constructor only after every lookup has succeeded. The first id that cannot be found ends the
 * search and is reported by name in a NullPointerException. So bind never returns a binding that
 * holds a null view.
 */
package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;
import com.zalrolix.ucd.view.UCDSeekBar;

/**
 * Each field is final and set once in the constructor. An instance therefore keeps pointing at the
 * views it was built with, even if the layout is later changed.
 */
public final class ViewUcdPhotoEditBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout filter;

  @NonNull
  public final ConstraintLayout filter0;

  @NonNull
  public final ConstraintLayout filter2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llContrast;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llFixedGroup;

  @NonNull
  public final LinearLayout llRegenerate;

  @NonNull
  public final LinearLayout llRotation;

  @NonNull
  public final TextView menuDel;

  @NonNull
  public final TextView menuFlip;

  @NonNull
  public final TextView menuRedo;

  @NonNull
  public final TextView menuReplace;

  @NonNull
  public final TextView menuRotate;

  @NonNull
  public final TextView menuUndo;

  @NonNull
  public final ScrollView scrollView;

  /**
   * UCDSeekBar is a custom view type. findChildViewById returns it typed through an unchecked
   * cast, so a view of another class with this id would throw ClassCastException in bind when it
   * is assigned.
   */
  @NonNull
  public final UCDSeekBar seekbarBrightness;

  @NonNull
  public final UCDSeekBar seekbarContrast;

  @NonNull
  public final UCDSeekBar seekbarRotation;

  @NonNull
  public final UCDSeekBar seekbarZoom;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View select1;

  @NonNull
  public final View select2;

  @NonNull
  public final View select3;

  @NonNull
  public final TextView tvBlackWhite;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvRegenerate;

  @NonNull
  public final TextView tvRegenerateHint;

  @NonNull
  public final TextView tvSepia;

  @NonNull
  public final View vDisable;

  public ViewUcdPhotoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout filter, @NonNull ConstraintLayout filter0,
      @NonNull ConstraintLayout filter2, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull LinearLayout llBrightness,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llContrast,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llFixedGroup,
      @NonNull LinearLayout llRegenerate, @NonNull LinearLayout llRotation,
      @NonNull TextView menuDel, @NonNull TextView menuFlip, @NonNull TextView menuRedo,
      @NonNull TextView menuReplace, @NonNull TextView menuRotate, @NonNull TextView menuUndo,
      @NonNull ScrollView scrollView, @NonNull UCDSeekBar seekbarBrightness,
      @NonNull UCDSeekBar seekbarContrast, @NonNull UCDSeekBar seekbarRotation,
      @NonNull UCDSeekBar seekbarZoom, @NonNull View select1, @NonNull View select2,
      @NonNull View select3, @NonNull TextView tvBlackWhite, @NonNull TextView tvCancel,
      @NonNull TextView tvDone, @NonNull TextView tvOriginal, @NonNull TextView tvRegenerate,
      @NonNull TextView tvRegenerateHint, @NonNull TextView tvSepia, @NonNull View vDisable) {
    this.rootView = rootView;
    this.filter = filter;
    this.filter0 = filter0;
    this.filter2 = filter2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.llBrightness = llBrightness;
    this.llContent = llContent;
    this.llContrast = llContrast;
    this.llFilter = llFilter;
    this.llFixedGroup = llFixedGroup;
    this.llRegenerate = llRegenerate;
    this.llRotation = llRotation;
    this.menuDel = menuDel;
    this.menuFlip = menuFlip;
    this.menuRedo = menuRedo;
    this.menuReplace = menuReplace;
    this.menuRotate = menuRotate;
    this.menuUndo = menuUndo;
    this.scrollView = scrollView;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarRotation = seekbarRotation;
    this.seekbarZoom = seekbarZoom;
    this.select1 = select1;
    this.select2 = select2;
    this.select3 = select3;
    this.tvBlackWhite = tvBlackWhite;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvOriginal = tvOriginal;
    this.tvRegenerate = tvRegenerate;
    this.tvRegenerateHint = tvRegenerateHint;
    this.tvSepia = tvSepia;
    this.vDisable = vDisable;
  }

  /**
   * Fulfils the ViewBinding contract by returning the top ConstraintLayout, which the caller
   * attaches wherever the layout should appear.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's own layout params from the XML
   * therefore get no container to resolve against, and the caller must add the view somewhere.
   */
  @NonNull
  public static ViewUcdPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUcdPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent while forcing attach to false, so the inflater can build layout params from
    // parent without adding the view; the add happens explicitly below. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_ucd_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a required view is missing, the exception comes only after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Never inflates. It accepts a root inflated elsewhere from this layout, and that root must be a
   * ConstraintLayout or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ViewUcdPhotoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step assigns id before its lookup, so after a break, id still names the view that was
    // not found. For example, if filter and filter0 exist but filter2 does not, control leaves
    // with id equal to R.id.filter2 and the later checks never run. When several ids are missing,
    // only the first one in this order is reported.
    missingId: {
      id = R.id.filter;
      // findChildViewById searches the children below rootView, not rootView itself. It yields
      // null rather than throwing when no view carries the id.
      ConstraintLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter0;
      ConstraintLayout filter0 = ViewBindings.findChildViewById(rootView, id);
      if (filter0 == null) {
        break missingId;
      }

      id = R.id.filter2;
      ConstraintLayout filter2 = ViewBindings.findChildViewById(rootView, id);
      if (filter2 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll_brightness;
      LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
      if (llBrightness == null) {
        break missingId;
      }

      // This view is required like the others. If ll_cancel_done is absent, bind throws even
      // though the binding keeps no field for it.
      id = R.id.ll_cancel_done;
      LinearLayout llCancelDone = ViewBindings.findChildViewById(rootView, id);
      if (llCancelDone == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_contrast;
      LinearLayout llContrast = ViewBindings.findChildViewById(rootView, id);
      if (llContrast == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_fixed_group;
      LinearLayout llFixedGroup = ViewBindings.findChildViewById(rootView, id);
      if (llFixedGroup == null) {
        break missingId;
      }

      id = R.id.ll_regenerate;
      LinearLayout llRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (llRegenerate == null) {
        break missingId;
      }

      id = R.id.ll_rotation;
      LinearLayout llRotation = ViewBindings.findChildViewById(rootView, id);
      if (llRotation == null) {
        break missingId;
      }

      id = R.id.menuDel;
      TextView menuDel = ViewBindings.findChildViewById(rootView, id);
      if (menuDel == null) {
        break missingId;
      }

      id = R.id.menuFlip;
      TextView menuFlip = ViewBindings.findChildViewById(rootView, id);
      if (menuFlip == null) {
        break missingId;
      }

      id = R.id.menuRedo;
      TextView menuRedo = ViewBindings.findChildViewById(rootView, id);
      if (menuRedo == null) {
        break missingId;
      }

      id = R.id.menuReplace;
      TextView menuReplace = ViewBindings.findChildViewById(rootView, id);
      if (menuReplace == null) {
        break missingId;
      }

      id = R.id.menuRotate;
      TextView menuRotate = ViewBindings.findChildViewById(rootView, id);
      if (menuRotate == null) {
        break missingId;
      }

      id = R.id.menuUndo;
      TextView menuUndo = ViewBindings.findChildViewById(rootView, id);
      if (menuUndo == null) {
        break missingId;
      }

      // The same rule applies to rel_bottom: its absence alone makes bind fail.
      id = R.id.rel_bottom;
      RelativeLayout relBottom = ViewBindings.findChildViewById(rootView, id);
      if (relBottom == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      UCDSeekBar seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_contrast;
      UCDSeekBar seekbarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = R.id.seekbar_rotation;
      UCDSeekBar seekbarRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRotation == null) {
        break missingId;
      }

      id = R.id.seekbar_zoom;
      UCDSeekBar seekbarZoom = ViewBindings.findChildViewById(rootView, id);
      if (seekbarZoom == null) {
        break missingId;
      }

      id = R.id.select1;
      View select1 = ViewBindings.findChildViewById(rootView, id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.select2;
      View select2 = ViewBindings.findChildViewById(rootView, id);
      if (select2 == null) {
        break missingId;
      }

      id = R.id.select3;
      View select3 = ViewBindings.findChildViewById(rootView, id);
      if (select3 == null) {
        break missingId;
      }

      id = R.id.tv_black_white;
      TextView tvBlackWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackWhite == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_regenerate;
      TextView tvRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerate == null) {
        break missingId;
      }

      id = R.id.tv_regenerate_hint;
      TextView tvRegenerateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerateHint == null) {
        break missingId;
      }

      id = R.id.tv_sepia;
      TextView tvSepia = ViewBindings.findChildViewById(rootView, id);
      if (tvSepia == null) {
        break missingId;
      }

      // This is the final check. Reaching the return below means all lookups returned non-null.
      id = R.id.v_disable;
      View vDisable = ViewBindings.findChildViewById(rootView, id);
      if (vDisable == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as tvCancel and tvDone, would still compile but would wire those fields to the wrong
      // views.
      return new ViewUcdPhotoEditBinding((ConstraintLayout) rootView, filter, filter0, filter2,
          imageView1, imageView2, imageView3, llBrightness, llContent, llContrast, llFilter,
          llFixedGroup, llRegenerate, llRotation, menuDel, menuFlip, menuRedo, menuReplace,
          menuRotate, menuUndo, scrollView, seekbarBrightness, seekbarContrast, seekbarRotation,
          seekbarZoom, select1, select2, select3, tvBlackWhite, tvCancel, tvDone, tvOriginal,
          tvRegenerate, tvRegenerateHint, tvSepia, vDisable);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so the message reads like "Missing required view with ID: <package>:id/filter2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, keeps the @NonNull promise on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
