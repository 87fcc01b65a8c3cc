package com.lornelix.core.model.user

import androidx.annotation.StringDef

/**
 * The two-factor methods a TFA name can hold: [EMAIL] or [SMS].
 */
@StringDef(EMAIL, SMS)
@Retention(AnnotationRetention.SOURCE)
annotation class TFAMethod
