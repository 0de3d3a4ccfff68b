package com.melverix.common.http;

import com.melverix.common.entity.LoginReq;
import com.melverix.common.entity.RedOpenDetails;
import com.melverix.common.entity.RedPacketDto;
import com.melverix.common.entity.SignInBean;
import com.melverix.common.entity.SignInSuccessBean;
import com.melverix.common.entity.TaskBean;
import com.melverix.common.entity.TaskIconBean;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stream.ResponseStream;

/** Calls shared by several modules: verify code, teen mode, tasks, sign-in, red packets. */
public interface PublicService {
    /** Sends a verify code to the phone number in the request. */
    @POST("code/send")
    ResponseStream<BaseResponse<String>> sendCode(@Body LoginReq req);

    @FormUrlEncoded
    @POST("teen/close")
    ResponseStream<BaseResponse<SignInBean>> closeTeen(@Field("password") String password);

    @FormUrlEncoded
    @POST("teen/edit")
    ResponseStream<BaseResponse<SignInBean>> editTeen(@Field("password") String password);

    @GET("task/list")
    ResponseStream<BaseResponse<TaskBean>> getTaskList(@Query("type") String type);

    @FormUrlEncoded
    @POST("sign")
    ResponseStream<BaseResponse<SignInSuccessBean>> sign(@Field("type") int type);

    @GET("sign/list")
    ResponseStream<BaseResponse<SignInBean>> signList(@Query("type") String type, @Query("page") int page);

    @GET("task/icon")
    ResponseStream<BaseResponse<TaskIconBean>> getTaskIcon();

    /** Who opened the red packet, and what the current user got. */
    @GET("red_packet/open_list")
    ResponseStream<BaseResponse<RedOpenDetails>> openList(@Query("id") int id);

    @FormUrlEncoded
    @POST("red_packet/open")
    ResponseStream<BaseResponse<RedPacketDto>> openRedPacket(@Field("id") int id);
}
