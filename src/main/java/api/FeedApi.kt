package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * The sales news feed (RSS); the feed is the Retrofit base URL itself, so the path is ".".
 */
interface FeedApi {
    @GET(".")
    fun getFeed(): Call<ResponseBody>
}
