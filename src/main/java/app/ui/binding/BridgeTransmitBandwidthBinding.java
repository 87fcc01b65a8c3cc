/*
 * Binds the fragment_bridge_transmit_bandwidth layout to typed fields under a LinearLayoutCompat
 * root: a single-selection options list, a seek bar with a TextView for its value, and a toolbar.
 * inflate builds the view tree and hands its root to bind. bind resolves the four children by id
 * in a fixed order and builds the binding only when all of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView;
import com.lornelix.hanwha.android.R;

public final class BridgeTransmitBandwidthBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final EenSingleSelectionRecyclerView options;

  @NonNull
  public final AppCompatSeekBar slider;

  @NonNull
  public final TextView sliderValue;

  @NonNull
  public final EenToolbar toolbar;

  public BridgeTransmitBandwidthBinding(@NonNull LinearLayoutCompat root,
      @NonNull EenSingleSelectionRecyclerView options, @NonNull AppCompatSeekBar slider,
      @NonNull TextView sliderValue, @NonNull EenToolbar toolbar) {
    this.root = root;
    this.options = options;
    this.slider = slider;
    this.sliderValue = sliderValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static BridgeTransmitBandwidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeTransmitBandwidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true the view is added
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_bridge_transmit_bandwidth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeTransmitBandwidthBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in the order options, slider, sliderValue, toolbar, and id is updated before
    // each one. For example, if slider is absent the block exits with id equal to R.id.slider, and
    // the message names that resource even when toolbar is missing too.
    missingId: {
      id = R.id.options;
      EenSingleSelectionRecyclerView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.slider;
      AppCompatSeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderValue;
      TextView sliderValue = ViewBindings.findChildViewById(rootView, id);
      if (sliderValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new BridgeTransmitBandwidthBinding((LinearLayoutCompat) rootView, options, slider,
          sliderValue, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, which gives a readable
    // failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
