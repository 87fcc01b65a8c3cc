/*
 * Lets Retrofit send and receive String bodies as raw text: both converters match only the exact
 * String type and return null otherwise, so every other type falls through to later factories.
 */
package converters

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Plain-text converter for String bodies, asked before the JSON converters.
 */
object ConverterFactoryProvider {

    private val TEXT = "text/plain; charset=UTF-8".toMediaType()

    fun create(): Converter.Factory = object : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

        // A String argument becomes UTF-8 text/plain, e.g. "abc" goes out as three bytes rather
        // than as a quoted JSON string.
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<*, RequestBody>? =
            if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody(TEXT) } else null
    }
}
