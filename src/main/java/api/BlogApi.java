/*
 * Retrofit declarations for the blog module. Each method maps to one relative endpoint and returns
 * an RxJava Observable of the server's BaseResponse wrapper. The base URL comes from the Retrofit
 * instance that builds the interface.
 */
package api;

import com.melverix.common.entity.CircleBean;
import com.melverix.common.http.BaseResponse;
import com.mf.trend.mvp.entity.NoticeBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/** Blog (trend) endpoints: blog lists, the notice list, one blog's detail and a reply to a blog. */
public interface BlogApi {
    /** One page of the blogs of {@code targetId}. */
    @GET("blog/list")
    Observable<BaseResponse<List<CircleBean>>> getBlogs(@Query("target_id") String targetId, @Query("page") int page);

    @GET("blog/notice/list")
    Observable<BaseResponse<List<NoticeBean>>> getNotices(@Query("page") int page);

    @GET("blog/detail")
    Observable<BaseResponse<CircleBean>> getBlogDetail(@Query("id") int blogId);

    @FormUrlEncoded
    @POST("blog/reply")
    Observable<BaseResponse<Boolean>> reply(@Field("blog_id") int blogId, @Field("content") String content);
}
