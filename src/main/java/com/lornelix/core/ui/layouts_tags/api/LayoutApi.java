package com.lornelix.core.ui.layouts_tags.api;

import com.lornelix.core.model.camera.request.AllCamerasRequest;
import com.lornelix.core.model.device.Device;
import com.lornelix.core.model.layout.AuditLayoutRequest;
import com.lornelix.core.model.layout.FullLayout;
import com.lornelix.core.model.layout.Layout;

import em.a_2;
import em.i0_2;

import kotlin.coroutines.Continuation;

import kz.d_2;
import kz.e_2;

import rz.b_2;
import rz.f_2;
import rz.o_2;
import rz.p_2;
import rz.t_2;

/**
 * Both getAnalyticsSnapshot overloads use the same path and query names. This one resumes through
 * a Continuation, and the other returns i0_2.
 */
public interface LayoutApi {

    @e_2
    @f_2("/g/analytics/snapshot")
    Object getAnalyticsSnapshot(@t_2("device_id") @d_2 String deviceId, @t_2("start_timestamp") @d_2 String fromTime, @t_2("end_timestamp") @d_2 String toTime, @t_2("namespace") @d_2 String namespace, @t_2("in_name") @d_2 String inName, @t_2("out_name") @d_2 String outName, @d_2 Continuation<? super Object[][]> continuation);

    @d_2
    @f_2("/g/layout/list")
    i0_2<Layout[]> getLayouts();

    @d_2
    @f_2("/g/analytics/snapshot")
    i0_2<Object[][]> getAnalyticsSnapshot(@t_2("device_id") @d_2 String deviceId, @t_2("start_timestamp") @d_2 String fromTime, @t_2("end_timestamp") @d_2 String toTime, @t_2("namespace") @d_2 String namespace, @t_2("in_name") @d_2 String inName, @t_2("out_name") @d_2 String outName);

    @d_2
    @f_2("/g/layout")
    i0_2<FullLayout> getLayout(@t_2("id") @d_2 String layoutId);

    /**
     * updateLayout and createLayout share the "/g/layout" path and differ only in their method
     * annotation and return type.
     */
    @p_2("/g/layout")
    @d_2 i0_2<FullLayout> updateLayout(@rz.a_2 @d_2 FullLayout layout);

    @d_2
    @o_2("/g/layout")
    a_2 createLayout(@rz.a_2 @d_2 FullLayout layout);

    @d_2
    @o_2("/g/action/allon")
    a_2 allOn(@rz.a_2 @d_2 AllCamerasRequest body);

    @d_2
    @o_2("/g/action/alloff")
    a_2 allOff(@rz.a_2 @d_2 AllCamerasRequest body);

    /**
     * The tags flag is fixed inside the path string, so every call sends it and callers cannot
     * leave it out.
     */
    @d_2
    @f_2("/g/list/devices?is_tags_included=true")
    i0_2<Device[]> getDevices();

    @p_2("/g/api/v2/ClientAudit")
    @d_2 a_2 auditLayout(@rz.a_2 @d_2 AuditLayoutRequest request);

    /**
     * The layout id goes in the query string, as it does in getLayout.
     */
    @d_2
    @b_2("/g/layout")
    a_2 deleteLayout(@t_2("id") @d_2 String layoutId);
}
