package converters

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * JSON converter of the token-refresh client.
 */
object ConverterFactories {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
