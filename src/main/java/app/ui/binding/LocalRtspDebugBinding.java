/*
 * Binds the view_local_rtsp_debug layout, whose root is a LinearLayoutCompat, to seven TextView
 * references: device heap, device info, memory, runtime, local IP, player pool and processor. The
 * inflate overloads build that tree and pass it to bind. bind finds every TextView by id and
 * returns the instance, or throws naming the first id it could not find. The class only exposes
 * the views; filling in their text is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class LocalRtspDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView deviceHeap;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final TextView deviceMemory;

  @NonNull
  public final TextView deviceRuntime;

  @NonNull
  public final TextView localIpInfo;

  @NonNull
  public final TextView playerPoolInfo;

  @NonNull
  public final TextView processorInfo;

  /**
   * All seven text parameters share the TextView type, so Java's type checks cannot catch two of
   * them passed in swapped order. bind passes them in field order.
   */
  public LocalRtspDebugBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView deviceHeap, @NonNull TextView deviceInfo,
      @NonNull TextView deviceMemory, @NonNull TextView deviceRuntime,
      @NonNull TextView localIpInfo, @NonNull TextView playerPoolInfo,
      @NonNull TextView processorInfo) {
    this.root = rootView;
    this.deviceHeap = deviceHeap;
    this.deviceInfo = deviceInfo;
    this.deviceMemory = deviceMemory;
    this.deviceRuntime = deviceRuntime;
    this.localIpInfo = localIpInfo;
    this.playerPoolInfo = playerPoolInfo;
    this.processorInfo = processorInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static LocalRtspDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalRtspDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayoutCompat, because bind casts it to one.
    View root = inflater.inflate(R.layout.view_local_rtsp_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRtspDebugBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run from device_heap first to processor_info last. On the first null, break leaves
    // this block with that view's id kept for the message.
    missingId: {
      id = R.id.device_heap;
      TextView deviceHeap = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeap == null) {
        break missingId;
      }

      id = R.id.device_info;
      TextView deviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.device_memory;
      TextView deviceMemory = ViewBindings.findChildViewById(rootView, id);
      if (deviceMemory == null) {
        break missingId;
      }

      id = R.id.device_runtime;
      TextView deviceRuntime = ViewBindings.findChildViewById(rootView, id);
      if (deviceRuntime == null) {
        break missingId;
      }

      id = R.id.local_ip_info;
      TextView localIpInfo = ViewBindings.findChildViewById(rootView, id);
      if (localIpInfo == null) {
        break missingId;
      }

      id = R.id.player_pool_info;
      TextView playerPoolInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerPoolInfo == null) {
        break missingId;
      }

      id = R.id.processor_info;
      TextView processorInfo = ViewBindings.findChildViewById(rootView, id);
      if (processorInfo == null) {
        break missingId;
      }

      // The root is cast only after all seven TextViews are found. A wrong root type therefore
      // surfaces as a ClassCastException, not as the missing-view message.
      return new LocalRtspDebugBinding((LinearLayoutCompat) rootView, deviceHeap, deviceInfo,
          deviceMemory, deviceRuntime, localIpInfo, playerPoolInfo, processorInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
