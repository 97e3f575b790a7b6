/*
 * Binds the activity_session layout, whose FrameLayout root holds a DetectedFaceView, a
 * LinearLayout for face images, an instruction text view and a texture view. inflate builds the
 * views and forwards the root to bind, which checks all four children before creating the binding,
 * so a caller either gets every field non-null or an exception.
 */
package com.dalvinex.verid.ui2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvinex.verid.ui2.DetectedFaceView;
import com.dalvinex.verid.ui2.R;

public final class ActivitySessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetectedFaceView detectedFaceView;

  @NonNull
  public final LinearLayout faceImagesView;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final TextureView textureView;

  private ActivitySessionBinding(@NonNull FrameLayout rootView,
      @NonNull DetectedFaceView detectedFaceView, @NonNull LinearLayout faceImagesView,
      @NonNull TextView instructionTextView, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.detectedFaceView = detectedFaceView;
    this.faceImagesView = faceImagesView;
    this.instructionTextView = instructionTextView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps root as the inflated layout itself, which
    // bind needs in order to cast it to FrameLayout; with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first missing view ends the block; id then names that
    // view for the message below, and later views are not searched.
    missingId: {
      id = R.id.detectedFaceView;
      DetectedFaceView detectedFaceView = ViewBindings.findChildViewById(rootView, id);
      if (detectedFaceView == null) {
        break missingId;
      }

      id = R.id.faceImagesView;
      LinearLayout faceImagesView = ViewBindings.findChildViewById(rootView, id);
      if (faceImagesView == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new ActivitySessionBinding((FrameLayout) rootView, detectedFaceView, faceImagesView,
          instructionTextView, textureView);
    }
    // Converts the numeric ID into its resource name so the message shows the layout's ID name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
