package com.mf.home.api;

import com.melverix.common.http.BaseResponse;
import com.mf.home.entity.HomeUserBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * Home endpoints that AppApi does not declare: the recommended users of a home tab and the user
 * search.
 */
public interface HomeApi {

    /**
     * 首页推荐用户，type 为首页 tab 的类型（如 common）
     */
    @GET("user/recommend")
    Observable<BaseResponse<List<HomeUserBean>>> getRecommendUsers(@Query("type") String type, @Query("page") int page);

    /**
     * 搜索用户（昵称或用户号）
     */
    @GET("user/search")
    Observable<BaseResponse<List<HomeUserBean>>> searchUsers(@Query("keyword") String keyword);
}
