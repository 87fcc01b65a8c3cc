/*
 * Exposes a view model's getPermissionsCountSubtitle as a two-argument function taking a count and
 * a count-to-text formatter and returning the subtitle.
 */
package com.lornelix.core.ui.users.permission

import kotlin.jvm.internal.FunctionReferenceImpl

private class UserAddPermissionsCountSubtitleReference(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    UserAddPermissionsViewModel::class.java,
    "getPermissionsCountSubtitle",
    "getPermissionsCountSubtitle(ILkotlin/jvm/functions/Function1;)Ljava/lang/String;",
    0
), Function2<Int, Function1<Int, String>, String> {
    override fun invoke(
        p1: Int,
        p2: Function1<Int, String>,
    ): String {
        // The bound receiver is cast on each call, so a receiver of any other type fails here with
        // ClassCastException.
        return (receiver as UserAddPermissionsViewModel).getPermissionsCountSubtitle(p1, p2)
    }
}
