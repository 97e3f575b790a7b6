/*
 * Binds the activity_session_camerax layout, exposing its ConstraintLayout root and a LinearLayout
 * of face images. inflate creates the views and passes the root to bind, which requires the
 * faceImages child and throws a NullPointerException naming it when it is absent.
 */
package com.dalvinex.verid.ui2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvinex.verid.ui2.R;

public final class ActivitySessionCameraxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout faceImages;

  private ActivitySessionCameraxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout faceImages) {
    this.rootView = rootView;
    this.faceImages = faceImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, leaving the caller to add getRoot
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_session_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionCameraxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.faceImages;
      LinearLayout faceImages = ViewBindings.findChildViewById(rootView, id);
      if (faceImages == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws a ClassCastException
      // rather than the missing-ID exception below.
      return new ActivitySessionCameraxBinding((ConstraintLayout) rootView, faceImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
