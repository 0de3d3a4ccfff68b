/*
 * Retrofit interface in which each method returns a cold Observable that sends its request only
 * when subscribed. Replies come wrapped in BaseResponse, so ResponseObserver can split success
 * from failure. Paths have no leading slash and resolve against the host RetrofitManager supplies.
 * Form POSTs need @FormUrlEncoded for their @Field values, while sendCode sends LoginReq as a JSON
 * body.
 */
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
import io.reactivex.Observable;

/** Calls shared by several modules: verify code, teen mode, tasks, sign-in, red packets. */
public interface PublicService {
    /** Sends a verify code to the phone number in the request. */
    @POST("code/send")
    Observable<BaseResponse<String>> sendCode(@Body LoginReq req);

    /**
     * password goes as a form field, never in the URL.
     */
    @FormUrlEncoded
    @POST("teen/close")
    Observable<BaseResponse<SignInBean>> closeTeen(@Field("password") String password);

    @FormUrlEncoded
    @POST("teen/edit")
    Observable<BaseResponse<SignInBean>> editTeen(@Field("password") String password);

    /**
     * type is appended as a query parameter, as in task/list?type=value.
     */
    @GET("task/list")
    Observable<BaseResponse<TaskBean>> getTaskList(@Query("type") String type);

    /**
     * type is an int form field here, unlike the string query type of task/list and sign/list.
     */
    @FormUrlEncoded
    @POST("sign")
    Observable<BaseResponse<SignInSuccessBean>> sign(@Field("type") int type);

    /**
     * Paged: page and type both go in the query string.
     */
    @GET("sign/list")
    Observable<BaseResponse<SignInBean>> signList(@Query("type") String type, @Query("page") int page);

    @GET("task/icon")
    Observable<BaseResponse<TaskIconBean>> getTaskIcon();

    /** Who opened the red packet, and what the current user got. */
    @GET("red_packet/open_list")
    Observable<BaseResponse<RedOpenDetails>> openList(@Query("id") int id);

    /**
     * Opens the packet by id; openList with the same id reads the result afterwards.
     */
    @FormUrlEncoded
    @POST("red_packet/open")
    Observable<BaseResponse<RedPacketDto>> openRedPacket(@Field("id") int id);
}
