package com.lornelix.core.model.history_browser;

import com.lornelix.core.model.device.Device;
import com.lornelix.core.model.device.Viewport;

import l.c0;
import l.m2.w.f0;
import l.m2.w.u;

import q.g.a.NotNull;
import q.g.a.Nullable;

@c0(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\u00002\u00020\u0001B%\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0002\u0010\bR\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001c\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0015", d2 = {"Lcom/lornelix/core/model/history_browser/DevicePane;", "", "device", "Lcom/lornelix/core/model/device/Device;", "compositeId", "", "viewport", "Lcom/lornelix/core/model/device/Viewport;", "(Lcom/lornelix/core/model/device/Device;Ljava/lang/String;Lcom/lornelix/core/model/device/Viewport;)V", "getCompositeId", "()Ljava/lang/String;", "setCompositeId", "(Ljava/lang/String;)V", "getDevice", "()Lcom/lornelix/core/model/device/Device;", "setDevice", "(Lcom/lornelix/core/model/device/Device;)V", "getViewport", "()Lcom/lornelix/core/model/device/Viewport;", "setViewport", "(Lcom/lornelix/core/model/device/Viewport;)V", "core_WHanwhaRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class DevicePane {
  @Nullable
  public String compositeId;
  
  @NotNull
  public Device device;
  
  @Nullable
  public Viewport viewport;
  
  public DevicePane(@NotNull Device device, @Nullable String compositeId, @Nullable Viewport viewport) {
    f0.e(device, "device");
    this.device = device;
    this.compositeId = compositeId;
    this.viewport = viewport;
  }
  
  // Applies null defaults for the arguments flagged in mask.
  public DevicePane(Device device, String compositeId, Viewport viewport, int mask, u marker) {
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
    f0.e(device, "<set-?>");
    this.device = device;
  }
  
  public final void setViewport(@Nullable Viewport viewport) {
    this.viewport = viewport;
  }
}
