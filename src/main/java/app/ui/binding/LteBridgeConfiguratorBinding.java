/*
 * Binds the LTE bridge configurator layout, holding typed references to its buttons, containers,
 * text and toolbar. It also holds nested bindings for eight included sections. inflate creates the
 * layout and passes its root to bind, which looks up fifteen children by id in a fixed order. Each
 * included section's view is wrapped with that section's own binding through its bind method. The
 * first lookup that returns null ends the search with a NullPointerException naming that id, so
 * only a complete set reaches the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LteBridgeConfiguratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This field and the other row fields of the same type hold a binding built from an included
   * row, not the raw view, so callers go through that binding.
   */
  @NonNull
  public final BridgeFieldRowBinding apnRowBridge;

  @NonNull
  public final LinearLayout content;

  /**
   * Field names do not always match layout ids: this one is filled from disableLteMaterialButton.
   * infoLayout, lteUsageTable, resetModemButton and usageText likewise differ from their ids, so
   * when searching the layout, use the R.id names in bind.
   */
  @NonNull
  public final MaterialButton disableLteButton;

  @NonNull
  public final BridgeFieldRowBinding errorRowBridge;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LteUsageTableBinding lteUsageTable;

  @NonNull
  public final BridgeFieldRowBinding modemRowBridge;

  @NonNull
  public final BridgeFieldRowBinding monthBeginsRowBridge;

  @NonNull
  public final BridgeFieldRowBinding monthlyRowBridge;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final MaterialButton resetModemButton;

  @NonNull
  public final BridgeFieldRowBinding statusRowBridge;

  @NonNull
  public final BridgeFieldRowBinding throttleRowBridge;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final TextView usageText;

  /**
   * The parameter order must match the argument order in bind. Seven parameters share the
   * BridgeFieldRowBinding type, so swapping two would still compile but would put the wrong row in
   * a field.
   */
  public LteBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BridgeFieldRowBinding apnRowBridge, @NonNull LinearLayout content,
      @NonNull MaterialButton disableLteMaterialButton, @NonNull BridgeFieldRowBinding errorRowBridge,
      @NonNull LinearLayout infoLinearLayout, @NonNull LteUsageTableBinding lteUsageTableLayout,
      @NonNull BridgeFieldRowBinding modemRowBridge,
      @NonNull BridgeFieldRowBinding monthBeginsRowBridge,
      @NonNull BridgeFieldRowBinding monthlyRowBridge, @NonNull FrameLayout progressBar,
      @NonNull MaterialButton resetModemMaterialButton, @NonNull BridgeFieldRowBinding statusRowBridge,
      @NonNull BridgeFieldRowBinding throttleRowBridge, @NonNull EenToolbar toolbar,
      @NonNull TextView usageTextView) {
    this.root = rootView;
    this.apnRowBridge = apnRowBridge;
    this.content = content;
    this.disableLteButton = disableLteMaterialButton;
    this.errorRowBridge = errorRowBridge;
    this.infoLayout = infoLinearLayout;
    this.lteUsageTable = lteUsageTableLayout;
    this.modemRowBridge = modemRowBridge;
    this.monthBeginsRowBridge = monthBeginsRowBridge;
    this.monthlyRowBridge = monthlyRowBridge;
    this.progressBar = progressBar;
    this.resetModemButton = resetModemMaterialButton;
    this.statusRowBridge = statusRowBridge;
    this.throttleRowBridge = throttleRowBridge;
    this.toolbar = toolbar;
    this.usageText = usageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LteBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LteBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root that bind needs; addView then attaches it
    // on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lte_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LteBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id is written before each lookup, so a break leaves it naming the missing view; later
    // lookups are skipped.
    missingId: {
      id = R.id.apnRowBridge;
      View apnRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (apnRowBridge == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing included row is reported here
      // by its own id. Any exception thrown by the nested bind passes straight out of this method.
      BridgeFieldRowBinding binding_apnRowBridge = BridgeFieldRowBinding.bind(apnRowBridge);

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disableLteMaterialButton;
      MaterialButton disableLteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (disableLteButton == null) {
        break missingId;
      }

      id = R.id.errorRowBridge;
      View errorRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (errorRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_errorRowBridge = BridgeFieldRowBinding.bind(errorRowBridge);

      id = R.id.infoLinearLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.lteUsageTableLayout;
      View lteUsageTable = ViewBindings.findChildViewById(rootView, id);
      if (lteUsageTable == null) {
        break missingId;
      }
      LteUsageTableBinding binding_lteUsageTable = LteUsageTableBinding.bind(lteUsageTable);

      id = R.id.modemRowBridge;
      View modemRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (modemRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_modemRowBridge = BridgeFieldRowBinding.bind(modemRowBridge);

      id = R.id.monthBeginsRowBridge;
      View monthBeginsRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (monthBeginsRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_monthBeginsRowBridge = BridgeFieldRowBinding.bind(monthBeginsRowBridge);

      id = R.id.monthlyRowBridge;
      View monthlyRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_monthlyRowBridge = BridgeFieldRowBinding.bind(monthlyRowBridge);

      id = R.id.progressBar;
      FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetModemMaterialButton;
      MaterialButton resetModemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (resetModemButton == null) {
        break missingId;
      }

      id = R.id.statusRowBridge;
      View statusRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (statusRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_statusRowBridge = BridgeFieldRowBinding.bind(statusRowBridge);

      id = R.id.throttleRowBridge;
      View throttleRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (throttleRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_throttleRowBridge = BridgeFieldRowBinding.bind(throttleRowBridge);

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usageTextView;
      TextView usageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the nested bindings are passed in place
      // of the included views, and the root must be a ConstraintLayout for the cast.
      return new LteBridgeConfiguratorBinding((ConstraintLayout) rootView, binding_apnRowBridge,
          content, disableLteButton, binding_errorRowBridge, infoLayout, binding_lteUsageTable,
          binding_modemRowBridge, binding_monthBeginsRowBridge, binding_monthlyRowBridge,
          progressBar, resetModemButton, binding_statusRowBridge, binding_throttleRowBridge, toolbar,
          usageText);
    }
    // Example: if every view up to modemRowBridge is found but monthBeginsRowBridge is absent, id
    // holds R.id.monthBeginsRowBridge and the message ends with its resource name. Nested bindings
    // already built for earlier rows are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
