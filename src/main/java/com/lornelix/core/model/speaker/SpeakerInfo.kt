package com.lornelix.core.model.speaker

import ji.c_2

/**
 * Every field is nullable and defaults to null. associatedSpeaker is typed Any, so callers must
 * check its runtime type before use.
 */
data class SpeakerInfo(
    @c_2("admin_credentials")
    val adminCredentials: SpeakerCredentials? = null,
    val notes: String? = null,
    @c_2("speaker_capable")
    val speakerCapable: Boolean? = null,
    @c_2("associated_speaker")
    val associatedSpeaker: Any? = null,
    val model: String? = null,
    @c_2("interface")
    val speakerInterface: String? = null,
    @c_2("speaker_enable")
    val speakerEnable: Boolean? = null,
    val make: String? = null,
    @c_2("main_credentials")
    val speakerCredentials: SpeakerCredentials? = null,
    @c_2("talkdown_info")
    val talkdownInfo: TalkdownInfo? = null
)
