package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;
import com.zalrolix.ucd.fragment.UCDPanelView;
import com.zalrolix.ucd.view.UCDEditDesignView;

/**
 * Binding for R.layout.fragment_ucd_universal_design, the universal designer: the page, its
 * arrows, the edit menu, the action button and the two panels laid over the bottom.
 */
public final class FragmentUcdUniversalDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout designContainer;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final UCDEditDesignView editDesignView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final UCDPanelView editPanel;

  @NonNull
  public final UCDPanelView overlayPanel;

  private FragmentUcdUniversalDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView closeButton,
      @NonNull FrameLayout designContainer, @NonNull ImageView previousButton,
      @NonNull ImageView nextButton, @NonNull UCDEditDesignView editDesignView,
      @NonNull TextView actionButton, @NonNull UCDPanelView editPanel,
      @NonNull UCDPanelView overlayPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.designContainer = designContainer;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.editDesignView = editDesignView;
    this.actionButton = actionButton;
    this.editPanel = editPanel;
    this.overlayPanel = overlayPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcdUniversalDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcdUniversalDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ucd_universal_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcdUniversalDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ucd_universal_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.ucd_universal_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.ucd_universal_design_container;
      FrameLayout designContainer = ViewBindings.findChildViewById(rootView, id);
      if (designContainer == null) {
        break missingId;
      }
      id = R.id.ucd_universal_previous;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.ucd_universal_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.ucd_universal_edit_design;
      UCDEditDesignView editDesignView = ViewBindings.findChildViewById(rootView, id);
      if (editDesignView == null) {
        break missingId;
      }
      id = R.id.ucd_universal_action;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.ucd_universal_edit_panel;
      UCDPanelView editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }
      id = R.id.ucd_universal_overlay_panel;
      UCDPanelView overlayPanel = ViewBindings.findChildViewById(rootView, id);
      if (overlayPanel == null) {
        break missingId;
      }

      return new FragmentUcdUniversalDesignBinding((ConstraintLayout) rootView, backButton,
          closeButton, designContainer, previousButton, nextButton, editDesignView, actionButton,
          editPanel, overlayPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
