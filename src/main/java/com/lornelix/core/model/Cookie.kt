/*
 * One cookie as a name and value pair, printed back as name=value.
 */
package com.lornelix.core.model

data class Cookie(val name: String, val value: String) {
    override fun toString(): String =
        "$name=$value"

    companion object {
        fun parse(cookieString: String): Cookie {
            // Drops attributes after the first ';' and splits at the first '=' only, so "a=b=c;
            // path=/" gives name "a", value "b=c".
            cookieString.split(";").first().split("=", limit = 2).let {
                return Cookie(it[0], it[1])
            }
        }
    }
}
