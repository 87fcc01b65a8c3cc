package com.lornelix.core.use_case.sales_assistant

/**
 * Maps an ISO 3166-1 alpha-2 country code to the sales region whose contacts the get-help sheet
 * shows. The region names are those held in the "region" field of the Firestore contact documents.
 */
class GetRegionCodeUseCase {

    enum class RegionCode {
        AMERICAS,
        EMEA,
        APAC
    }

    /**
     * The code is expected upper case (e.g. "DE"); a code of no listed country, or an empty one,
     * falls back to AMERICAS.
     */
    fun fromCountryCode(countryCode: String): RegionCode = when (countryCode) {
        in emeaCountries -> RegionCode.EMEA
        in apacCountries -> RegionCode.APAC
        else -> RegionCode.AMERICAS
    }

    private companion object {
        // Europe, the Middle East and Africa
        val emeaCountries = setOf(
            "AD", "AE", "AL", "AM", "AO", "AT", "AX", "AZ", "BA", "BE", "BF", "BG", "BH", "BI", "BJ",
            "BW", "BY", "CD", "CF", "CG", "CH", "CI", "CM", "CV", "CY", "CZ", "DE", "DJ", "DK", "DZ",
            "EE", "EG", "EH", "ER", "ES", "ET", "FI", "FO", "FR", "GA", "GB", "GE", "GG", "GH", "GI",
            "GL", "GM", "GN", "GQ", "GR", "GW", "HR", "HU", "IE", "IL", "IM", "IQ", "IR", "IS", "IT",
            "JE", "JO", "KE", "KM", "KW", "KZ", "LB", "LI", "LR", "LS", "LT", "LU", "LV", "LY", "MA",
            "MC", "MD", "ME", "MG", "MK", "ML", "MR", "MT", "MU", "MW", "MZ", "NA", "NE", "NG", "NL",
            "NO", "OM", "PL", "PS", "PT", "QA", "RE", "RO", "RS", "RU", "RW", "SA", "SC", "SD", "SE",
            "SH", "SI", "SJ", "SK", "SL", "SM", "SN", "SO", "SS", "ST", "SY", "SZ", "TD", "TG", "TN",
            "TR", "TZ", "UA", "UG", "VA", "YE", "YT", "ZA", "ZM", "ZW"
        )

        // Asia and the Pacific
        val apacCountries = setOf(
            "AF", "AS", "AU", "BD", "BN", "BT", "CC", "CK", "CN", "CX", "FJ", "FM", "GU", "HK", "ID",
            "IN", "JP", "KG", "KH", "KI", "KP", "KR", "LA", "LK", "MH", "MM", "MN", "MO", "MP", "MV",
            "MY", "NC", "NF", "NP", "NR", "NU", "NZ", "PF", "PG", "PH", "PK", "PN", "PW", "SB", "SG",
            "TH", "TJ", "TK", "TL", "TM", "TO", "TV", "TW", "UZ", "VN", "VU", "WF", "WS"
        )
    }
}
