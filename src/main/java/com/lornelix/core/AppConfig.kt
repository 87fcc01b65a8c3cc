package com.lornelix.core

/**
 * Build configuration of the app. The automation accounts are user name / password pairs in one
 * flat array, offered by the login screen's automation sign-in menu (shown only while automation
 * is enabled); this build configures none.
 */
object AppConfig {
    @JvmField
    val automation_end_user: Array<String> = emptyArray()

    @JvmField
    val automation_reseller: Array<String> = emptyArray()
}
