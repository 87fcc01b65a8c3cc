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

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for the LTE bridge configurator screen. Several fields are bindings of included row
 * layouts, not plain views, so their children are reached through those nested objects.
 */
public final class LteBridgeConfiguratorBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final BridgeFieldRowBinding apnRowBridge;

  @n0_2
  public final LinearLayout content;

  @n0_2
  public final MaterialButton disableLteButton;

  @n0_2
  public final BridgeFieldRowBinding errorRowBridge;

  @n0_2
  public final LinearLayout infoLayout;

  @n0_2
  public final LteUsageTableBinding lteUsageTable;

  @n0_2
  public final BridgeFieldRowBinding modemRowBridge;

  @n0_2
  public final BridgeFieldRowBinding monthBeginsRowBridge;

  @n0_2
  public final BridgeFieldRowBinding monthlyRowBridge;

  @n0_2
  public final FrameLayout progressBar;

  @n0_2
  public final MaterialButton resetModemButton;

  @n0_2
  public final BridgeFieldRowBinding statusRowBridge;

  @n0_2
  public final BridgeFieldRowBinding throttleRowBridge;

  @n0_2
  public final EenToolbar toolbar;

  @n0_2
  public final TextView usageText;

  /**
   * Parameter names differ from field names, for example disableLteMaterialButton becomes
   * disableLteButton. Arguments map by position, so reordering views of the same type swaps them
   * without a compile error.
   */
  public LteBridgeConfiguratorBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 BridgeFieldRowBinding apnRowBridge, @n0_2 LinearLayout content,
      @n0_2 MaterialButton disableLteMaterialButton, @n0_2 BridgeFieldRowBinding errorRowBridge,
      @n0_2 LinearLayout infoLinearLayout, @n0_2 LteUsageTableBinding lteUsageTableLayout,
      @n0_2 BridgeFieldRowBinding modemRowBridge,
      @n0_2 BridgeFieldRowBinding monthBeginsRowBridge,
      @n0_2 BridgeFieldRowBinding monthlyRowBridge, @n0_2 FrameLayout progressBar,
      @n0_2 MaterialButton resetModemMaterialButton, @n0_2 BridgeFieldRowBinding statusRowBridge,
      @n0_2 BridgeFieldRowBinding throttleRowBridge, @n0_2 EenToolbar toolbar,
      @n0_2 TextView usageTextView) {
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
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static LteBridgeConfiguratorBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static LteBridgeConfiguratorBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent still supplies layout params, then attaches only on request;
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_lte_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static LteBridgeConfiguratorBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run in this order, so only the first absent view is named when several are missing.
    missingId: {
      id = R.id.apnRowBridge;
      // Included layouts are fetched as plain View and handed to their own binding, which handles
      // their contents.
      View apnRowBridge = d_2.a(rootView, id);
      if (apnRowBridge == null) {
        break missingId;
      }
      // The null check must come first; any exception from this nested bind passes straight out
      // and bypasses the missing-id message below.
      BridgeFieldRowBinding binding_apnRowBridge = BridgeFieldRowBinding.bind(apnRowBridge);

      id = R.id.content;
      LinearLayout content = (LinearLayout) d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disableLteMaterialButton;
      MaterialButton disableLteButton = (MaterialButton) d_2.a(rootView, id);
      if (disableLteButton == null) {
        break missingId;
      }

      id = R.id.errorRowBridge;
      View errorRowBridge = d_2.a(rootView, id);
      if (errorRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_errorRowBridge = BridgeFieldRowBinding.bind(errorRowBridge);

      id = R.id.infoLinearLayout;
      LinearLayout infoLayout = (LinearLayout) d_2.a(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.lteUsageTableLayout;
      View lteUsageTable = d_2.a(rootView, id);
      if (lteUsageTable == null) {
        break missingId;
      }
      // The usage table is also an include, bound through its own binding class rather than a
      // cast.
      LteUsageTableBinding binding_lteUsageTable = LteUsageTableBinding.bind(lteUsageTable);

      id = R.id.modemRowBridge;
      View modemRowBridge = d_2.a(rootView, id);
      if (modemRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_modemRowBridge = BridgeFieldRowBinding.bind(modemRowBridge);

      id = R.id.monthBeginsRowBridge;
      View monthBeginsRowBridge = d_2.a(rootView, id);
      if (monthBeginsRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_monthBeginsRowBridge = BridgeFieldRowBinding.bind(monthBeginsRowBridge);

      id = R.id.monthlyRowBridge;
      View monthlyRowBridge = d_2.a(rootView, id);
      if (monthlyRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_monthlyRowBridge = BridgeFieldRowBinding.bind(monthlyRowBridge);

      id = R.id.progressBar;
      FrameLayout progressBar = (FrameLayout) d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetModemMaterialButton;
      MaterialButton resetModemButton = (MaterialButton) d_2.a(rootView, id);
      if (resetModemButton == null) {
        break missingId;
      }

      id = R.id.statusRowBridge;
      View statusRowBridge = d_2.a(rootView, id);
      if (statusRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_statusRowBridge = BridgeFieldRowBinding.bind(statusRowBridge);

      id = R.id.throttleRowBridge;
      View throttleRowBridge = d_2.a(rootView, id);
      if (throttleRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding binding_throttleRowBridge = BridgeFieldRowBinding.bind(throttleRowBridge);

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usageTextView;
      TextView usageText = (TextView) d_2.a(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      // Six arguments share the BridgeFieldRowBinding type, so the compiler cannot catch two of
      // them swapped; keep this order matching the constructor.
      return new LteBridgeConfiguratorBinding((ConstraintLayout) rootView, binding_apnRowBridge,
          content, disableLteButton, binding_errorRowBridge, infoLayout, binding_lteUsageTable,
          binding_modemRowBridge, binding_monthBeginsRowBridge, binding_monthlyRowBridge,
          progressBar, resetModemButton, binding_statusRowBridge, binding_throttleRowBridge, toolbar,
          usageText);
    }
    // id still holds the last lookup attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
