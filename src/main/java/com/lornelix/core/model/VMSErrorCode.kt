/*
 * HTTP-style error codes: fixed subclasses for 401, 403 and 500, and CustomErrorCode for any given
 * number.
 */
package com.lornelix.core.model

sealed class VMSErrorCode(val code: Int) {
    class UnauthorizedErrorCode : VMSErrorCode(401)
    class ForbiddenErrorCode : VMSErrorCode(403)
    class InternalServerErrorCode : VMSErrorCode(500)
    class CustomErrorCode(code: Int) : VMSErrorCode(code)
}
