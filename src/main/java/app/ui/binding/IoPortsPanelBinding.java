/*
 * Gives typed access to an I/O ports panel layout: a content container, one input image and four
 * output images under a ConstraintLayout root. inflate builds the tree, and bind requires all six
 * children. It returns a holder of final references, or throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class IoPortsPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final AppCompatImageView input;

  /**
   * Field names drop the underscores of the layout ids: output1 is found through R.id.output_1,
   * and so on up to output4.
   */
  @NonNull
  public final AppCompatImageView output1;

  @NonNull
  public final AppCompatImageView output2;

  @NonNull
  public final AppCompatImageView output3;

  @NonNull
  public final AppCompatImageView output4;

  public IoPortsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat content, @NonNull AppCompatImageView input,
      @NonNull AppCompatImageView output1, @NonNull AppCompatImageView output2,
      @NonNull AppCompatImageView output3, @NonNull AppCompatImageView output4) {
    this.rootView = rootView;
    this.content = content;
    this.input = input;
    this.output1 = output1;
    this.output2 = output2;
    this.output3 = output3;
    this.output4 = output4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IoPortsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IoPortsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachToParent true requires a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_io_ports_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IoPortsPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. If output_2 and output_4 are both
    // absent, the block breaks with id at R.id.output_2, that name is reported, and later lookups
    // are skipped.
    missingId: {
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatImageView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.output_1;
      AppCompatImageView output1 = ViewBindings.findChildViewById(rootView, id);
      if (output1 == null) {
        break missingId;
      }

      id = R.id.output_2;
      AppCompatImageView output2 = ViewBindings.findChildViewById(rootView, id);
      if (output2 == null) {
        break missingId;
      }

      id = R.id.output_3;
      AppCompatImageView output3 = ViewBindings.findChildViewById(rootView, id);
      if (output3 == null) {
        break missingId;
      }

      id = R.id.output_4;
      AppCompatImageView output4 = ViewBindings.findChildViewById(rootView, id);
      if (output4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all six
      // children were found.
      return new IoPortsPanelBinding((ConstraintLayout) rootView, content, input, output1, output2,
          output3, output4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
