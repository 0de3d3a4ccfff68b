package api;

import com.melverix.common.entity.CircleBean;
import com.melverix.common.http.BaseResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import stream.ResponseStream;

/** Blog (trend) lists. */
public interface BlogApi {
    /** One page of the blogs of {@code targetId}. */
    @GET("blog/list")
    ResponseStream<BaseResponse<List<CircleBean>>> getBlogs(@Query("target_id") String targetId, @Query("page") int page);
}
