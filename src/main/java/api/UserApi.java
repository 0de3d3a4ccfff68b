package api;

import com.melverix.common.http.BaseResponse;
import com.netease.nim.uikit.common.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import stream.ResponseStream;

/** User calls outside AppApi: own info, video praise, follow. */
public interface UserApi {
    @GET("info")
    ResponseStream<BaseResponse<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("video/praise")
    ResponseStream<BaseResponse<Object>> praiseVideo(@Field("id") long videoId);

    /** Toggles following the user; data is true when the user is now followed. */
    @FormUrlEncoded
    @POST("follow")
    ResponseStream<BaseResponse<Boolean>> follow(@Field("user_id") long userId);
}
