/*
 * Holds a camera's video quality options read from JSON by Gson, mapping each quality key, such as
 * "cif" or "1080P", to its own optional resolution entry.
 */
package com.lornelix.core.model.camera.video

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null. Java serialization of a
 * non-null field also requires VideoConfigResolutionItem to be Serializable.
 */
data class VideoQualitySettings(
    @SerializedName("cif") var cif: VideoConfigResolutionItem?,
    @SerializedName("cif-4x3") var cif4x3: VideoConfigResolutionItem?,
    @SerializedName("std") var std: VideoConfigResolutionItem?,
    @SerializedName("std-4x3") var std4x3: VideoConfigResolutionItem?,
    @SerializedName("high") var high: VideoConfigResolutionItem?,
    @SerializedName("high-4x3") var high4x3: VideoConfigResolutionItem?,
    @SerializedName("1080P") var hd: VideoConfigResolutionItem?,
    @SerializedName("3MP") var threeMp: VideoConfigResolutionItem?,
    @SerializedName("4MP") var fourMp: VideoConfigResolutionItem?,
    @SerializedName("5MP") var fiveMp: VideoConfigResolutionItem?,
    @SerializedName("10MP") var tenMp: VideoConfigResolutionItem?,
    @SerializedName("UHD") var uhd: VideoConfigResolutionItem?
) : Serializable
