package com.lornelix.core.util.notifications;

import kotlin.coroutines.Continuation;

import kz.d_2;
import kz.e_2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rz.b_2;
import rz.c_2;
import rz.f_2;
import rz.i_2;
import rz.p_2;
import rz.t_2;

/**
 * Both token calls share the "/g/push_token" path and differ only in their annotations and
 * parameters.
 */
public interface PushTokenApi {
    @rz.e_2
    @p_2("/g/push_token")
    @d_2
    em.a_2 registerFcmToken(@c_2("token") @d_2 String token, @c_2("language") @d_2 String language, @c_2("version") @d_2 String version, @c_2("platform") @d_2 String platform);

    /**
     * A Continuation as the last parameter with an Object return is the Kotlin suspend-function
     * shape. The cookie value is passed on each call.
     */
    @b_2("/g/push_token")
    @e_2
    Object unregisterFcmToken(@i_2("Cookie") @d_2 String cookie, @t_2("token") @d_2 String token, @t_2("platform") @d_2 String platform, @d_2 Continuation<? super Response<Void>> continuation);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * token paths start with a slash and resolve from the host root.
     */
    @f_2("asset/prev/image.jpeg")
    @d_2
    Call<ResponseBody> getPrevImage(@t_2("id") @d_2 String id, @t_2("timestamp") @d_2 String timestamp, @t_2("asset_class") @d_2 String assetClass, @t_2("quality") @d_2 String quality, @t_2("mbx") @d_2 String mbx);

    // Default-argument bridges for Kotlin callers; bits in mask mark arguments to replace with defaults.
    public static final class DefaultImpls {
        /**
         * Bit 1<<i stands for argument i, so 4, 8 and 16 default assetClass, quality and mbx. For
         * example, mask 24 keeps assetClass but sends "high" and an empty mbx.
         */
        public static Call getPrevImage$default(PushTokenApi pushTokenApi, String id, String timestamp, String assetClass, String quality, String mbx, int mask, Object obj) {
            // A non-null obj marks a super call, which these bridges always reject.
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

        public static em.a_2 registerFcmToken$default(PushTokenApi pushTokenApi, String token, String language, String version, String platform, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerFCMToken");
            }
            // Bit 8 is the fourth argument, platform, the only one with a default.
            if ((mask & 8) != 0) {
                platform = "android";
            }
            return pushTokenApi.registerFcmToken(token, language, version, platform);
        }

        public static Object unregisterFcmToken$default(PushTokenApi pushTokenApi, String cookie, String token, String platform, Continuation continuation, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unregisterFCMToken");
            }
            // Bit 4 is the third argument, platform, and continuation never takes a default.
            if ((mask & 4) != 0) {
                platform = "android";
            }
            return pushTokenApi.unregisterFcmToken(cookie, token, platform, continuation);
        }
    }
}
