/*
 * Binds the fragment_verid_session layout to typed fields: a DetectedFaceView, an instruction
 * TextView and the FrameLayout root. The inflate overloads inflate the layout and pass it to bind.
 * bind checks the two child views in order and throws, naming the first one that is absent.
 */
package com.dalvinex.verid.ui2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvinex.verid.ui2.DetectedFaceView;
import com.dalvinex.verid.ui2.R;

public final class FragmentVeridSessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetectedFaceView detectedFaceView;

  @NonNull
  public final TextView instructionTextview;

  @NonNull
  public final FrameLayout sessionFragmentContainer;

  /**
   * Private so that instances are built only by bind once both looked-up views are non-null.
   */
  private FragmentVeridSessionBinding(@NonNull FrameLayout rootView,
      @NonNull DetectedFaceView detectedFaceView, @NonNull TextView instructionTextview,
      @NonNull FrameLayout sessionFragmentContainer) {
    this.rootView = rootView;
    this.detectedFaceView = detectedFaceView;
    this.instructionTextview = instructionTextview;
    this.sessionFragmentContainer = sessionFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVeridSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVeridSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached here, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_verid_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVeridSessionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID of the first view not
    // found.
    missingId: {
      id = R.id.detectedFaceView;
      DetectedFaceView detectedFaceView = ViewBindings.findChildViewById(rootView, id);
      if (detectedFaceView == null) {
        break missingId;
      }

      id = R.id.instruction_textview;
      TextView instructionTextview = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextview == null) {
        break missingId;
      }

      // No lookup is made for the container. The root FrameLayout itself serves as the container,
      // so this field and getRoot return the same object, and this step cannot fail.
      FrameLayout sessionFragmentContainer = (FrameLayout) rootView;

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentVeridSessionBinding((FrameLayout) rootView, detectedFaceView,
          instructionTextview, sessionFragmentContainer);
    }
    // Converts the failed ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
