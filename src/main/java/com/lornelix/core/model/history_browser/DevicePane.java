package com.lornelix.core.model.history_browser;

import com.lornelix.core.model.device.Device;
import com.lornelix.core.model.device.Viewport;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DevicePane {
  @Nullable
  public String compositeId;
  
  @NotNull
  public Device device;
  
  @Nullable
  public Viewport viewport;
  
  public DevicePane(@NotNull Device device, @Nullable String compositeId, @Nullable Viewport viewport) {
    Intrinsics.checkNotNullParameter(device, "device");
    this.device = device;
    this.compositeId = compositeId;
    this.viewport = viewport;
  }
  
  // Applies null defaults for the arguments flagged in mask.
  public DevicePane(Device device, String compositeId, Viewport viewport, int mask, DefaultConstructorMarker marker) {
    this(device, (mask & 2) != 0 ? null : compositeId, (mask & 4) != 0 ? null : viewport);
  }
  
  @Nullable
  public final String getCompositeId() {
    return this.compositeId;
  }
  
  @NotNull
  public final Device getDevice() {
    return this.device;
  }
  
  @Nullable
  public final Viewport getViewport() {
    return this.viewport;
  }
  
  public final void setCompositeId(@Nullable String compositeId) {
    this.compositeId = compositeId;
  }
  
  public final void setDevice(@NotNull Device device) {
    Intrinsics.checkNotNullParameter(device, "<set-?>");
    this.device = device;
  }
  
  public final void setViewport(@Nullable Viewport viewport) {
    this.viewport = viewport;
  }
}
