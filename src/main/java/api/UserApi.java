/*
 * Retrofit declarations for user calls. Each returns an Observable of the BaseResponse wrapper,
 * and the payload type differs per call.
 */
package api;

import com.melverix.common.http.BaseResponse;
import com.netease.nim.uikit.common.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import io.reactivex.Observable;

/** User calls outside AppApi: own info, video praise, follow. */
public interface UserApi {
    @GET("info")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * Sends the video id as the form field "id". The payload is left untyped (Object).
     */
    @FormUrlEncoded
    @POST("video/praise")
    Observable<BaseResponse<Object>> praiseVideo(@Field("id") long videoId);

    /** Toggles following the user; data is true when the user is now followed. */
    @FormUrlEncoded
    @POST("follow")
    Observable<BaseResponse<Boolean>> follow(@Field("user_id") long userId);
}
