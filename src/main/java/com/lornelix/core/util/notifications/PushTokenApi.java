/*
 * Declares a Retrofit HTTP service with three requests. A form-encoded PUT registers a push token
 * and yields an RxJava Completable. A DELETE removes a token through a Kotlin-suspend signature
 * that carries a Cookie header, and a GET returns a raw Call<ResponseBody> for a preview image.
 * The DefaultImpls methods replace masked arguments with fixed defaults and then forward to the
 * matching interface method.
 */
package com.lornelix.core.util.notifications;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PushTokenApi {
    @retrofit2.http.FormUrlEncoded
    @PUT("/g/push_token")
    @NotNull
    io.reactivex.Completable registerFcmToken(@Field("token") @NotNull String token, @Field("language") @NotNull String language, @Field("version") @NotNull String version, @Field("platform") @NotNull String platform);

    /**
     * The trailing Continuation makes Retrofit treat this as a suspend function, so the returned
     * Object is either the Response or the coroutine suspension marker.
     */
    @DELETE("/g/push_token")
    @Nullable
    Object unregisterFcmToken(@Header("Cookie") @NotNull String cookie, @Query("token") @NotNull String token, @Query("platform") @NotNull String platform, @NotNull Continuation<? super Response<Void>> continuation);

    /**
     * This path lacks the leading slash of the token paths, so Retrofit resolves it against the
     * base URL's path rather than the host root.
     */
    @GET("asset/prev/image.jpeg")
    @NotNull
    Call<ResponseBody> getPrevImage(@Query("id") @NotNull String id, @Query("timestamp") @NotNull String timestamp, @Query("asset_class") @NotNull String assetClass, @Query("quality") @NotNull String quality, @Query("mbx") @NotNull String mbx);

    // Default-argument bridges for Kotlin callers; bits in mask mark arguments to replace with defaults.
    public static final class DefaultImpls {
        /**
         * Mask bits follow parameter positions: 4, 8 and 16 replace assetClass, quality and mbx,
         * while bits 1 and 2 are ignored, so id and timestamp always pass through. For example,
         * mask 12 sets assetClass to pre and quality to high.
         */
        public static Call getPrevImage$default(PushTokenApi pushTokenApi, String id, String timestamp, String assetClass, String quality, String mbx, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPrev");
            }
            if ((mask & 4) != 0) {
                assetClass = "pre";
            }
            if ((mask & 8) != 0) {
                quality = "high";
            }
            if ((mask & 16) != 0) {
                mbx = "";
            }
            return pushTokenApi.getPrevImage(id, timestamp, assetClass, quality, mbx);
        }

        public static io.reactivex.Completable registerFcmToken$default(PushTokenApi pushTokenApi, String token, String language, String version, String platform, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerFCMToken");
            }
            // Bit 8 marks the fourth parameter, platform, which is the only one defaulted here.
            if ((mask & 8) != 0) {
                platform = "android";
            }
            return pushTokenApi.registerFcmToken(token, language, version, platform);
        }

        public static Object unregisterFcmToken$default(PushTokenApi pushTokenApi, String cookie, String token, String platform, Continuation continuation, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unregisterFCMToken");
            }
            // Bit 4 marks the third parameter, platform; cookie, token and the continuation always
            // pass through unchanged.
            if ((mask & 4) != 0) {
                platform = "android";
            }
            return pushTokenApi.unregisterFcmToken(cookie, token, platform, continuation);
        }
    }
}
