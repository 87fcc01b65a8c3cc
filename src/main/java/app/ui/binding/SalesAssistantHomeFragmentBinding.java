/*
 * Binds the fragment_sales_assistant_home layout to typed fields for an image button and a
 * RecyclerView under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up the two ids in order, throws naming the first that is missing, and otherwise
 * builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SalesAssistantHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton getHelpButton;

  @NonNull
  public final RecyclerView recycler;

  public SalesAssistantHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton getHelpButton, @NonNull RecyclerView recycler) {
    this.root = rootView;
    this.getHelpButton = getHelpButton;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SalesAssistantHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesAssistantHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is this layout's root. The addView below attaches
    // it on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sales_assistant_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesAssistantHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.get_help_button;
      ImageButton getHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (getHelpButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new SalesAssistantHomeFragmentBinding((ConstraintLayout) rootView, getHelpButton,
          recycler);
    }
    // If get_help_button is missing, id still holds its value and recycler is never looked up, so
    // the message names only the button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
