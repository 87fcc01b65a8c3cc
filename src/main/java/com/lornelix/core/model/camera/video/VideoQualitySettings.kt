package com.lornelix.core.model.camera.video

import java.io.Serializable

import ji.c_2

/**
 * Every resolution is nullable, so any subset of them may be absent and each one needs a null
 * check before use.
 */
data class VideoQualitySettings(
    @c_2("cif") var cif: VideoConfigResolutionItem?,
    @c_2("cif-4x3") var cif4x3: VideoConfigResolutionItem?,
    @c_2("std") var std: VideoConfigResolutionItem?,
    @c_2("std-4x3") var std4x3: VideoConfigResolutionItem?,
    @c_2("high") var high: VideoConfigResolutionItem?,
    @c_2("high-4x3") var high4x3: VideoConfigResolutionItem?,
    @c_2("1080P") var hd: VideoConfigResolutionItem?,
    @c_2("3MP") var threeMp: VideoConfigResolutionItem?,
    @c_2("4MP") var fourMp: VideoConfigResolutionItem?,
    @c_2("5MP") var fiveMp: VideoConfigResolutionItem?,
    @c_2("10MP") var tenMp: VideoConfigResolutionItem?,
    @c_2("UHD") var uhd: VideoConfigResolutionItem?
) : Serializable
