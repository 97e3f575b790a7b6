/*
 * Binds the activity_failure layout to typed fields: inflate turns the layout into views and hands
 * the root to bind, which looks up the single required text view and either wraps both in a
 * binding or throws an exception naming the missing ID.
 */
package com.dalvinex.verid.ui2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvinex.verid.ui2.R;

public final class ActivityFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTextView;

  private ActivityFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTextView) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps the returned view as
    // the layout root, so bind receives it rather than the parent; a true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      return new ActivityFailureBinding((ConstraintLayout) rootView, errorTextView);
    }
    // Reached only through the break, so id still holds the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
