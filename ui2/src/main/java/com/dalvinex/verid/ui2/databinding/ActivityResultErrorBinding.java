/*
 * Binds the activity_result_error layout, exposing its retry button, text view and video texture
 * view as final fields. The two inflate overloads build the view tree and pass its root to bind,
 * which resolves each child by ID in turn and stops at the first one it cannot find.
 */
package com.dalvinex.verid.ui2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvinex.verid.ui2.R;

public final class ActivityResultErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextureView videoTextureView;

  private ActivityResultErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button retryButton, @NonNull TextView textView,
      @NonNull TextureView videoTextureView) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.textView = textView;
    this.videoTextureView = videoTextureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot in a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup leave early with id set to that lookup; for
    // example, if retryButton is found but textView is not, id is R.id.textView and the exception
    // names it, while videoTextureView is never searched.
    missingId: {
      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.videoTextureView;
      TextureView videoTextureView = ViewBindings.findChildViewById(rootView, id);
      if (videoTextureView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-ID exception.
      return new ActivityResultErrorBinding((ConstraintLayout) rootView, retryButton, textView,
          videoTextureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
