/*
 * Describes a speaker's settings for Gson, embedding two SpeakerCredentials sets and a
 * TalkdownInfo.
 */
package com.lornelix.core.model.speaker

import com.google.gson.annotations.SerializedName

/**
 * speakerInterface maps to the key interface, which is a Kotlin keyword, and speakerCredentials
 * maps to main_credentials. associatedSpeaker is typed Any, so its runtime type follows whatever
 * JSON value arrives.
 */
data class SpeakerInfo(
    @SerializedName("admin_credentials")
    val adminCredentials: SpeakerCredentials? = null,
    val notes: String? = null,
    @SerializedName("speaker_capable")
    val speakerCapable: Boolean? = null,
    @SerializedName("associated_speaker")
    val associatedSpeaker: Any? = null,
    val model: String? = null,
    @SerializedName("interface")
    val speakerInterface: String? = null,
    @SerializedName("speaker_enable")
    val speakerEnable: Boolean? = null,
    val make: String? = null,
    @SerializedName("main_credentials")
    val speakerCredentials: SpeakerCredentials? = null,
    @SerializedName("talkdown_info")
    val talkdownInfo: TalkdownInfo? = null
)
