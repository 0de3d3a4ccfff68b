package chatapi;

import com.melverix.common.entity.LiveTokenDto;
import com.melverix.common.http.BaseResponse;
import com.mf.chat.model.ContactInfo;
import com.mf.chat.model.FateInfo;
import com.mf.chat.model.dto.LiveHomeDto;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import stream.ResponseStream;

/** Chat module calls: contacts, fate list, live rooms. */
public interface ApiService {
    /** Contacts changed since {@code timestamp}. */
    @GET("contacts")
    ResponseStream<BaseResponse<List<ContactInfo>>> getContacts(@Query("timestamp") int timestamp);

    @GET("fate/list")
    ResponseStream<BaseResponse<List<FateInfo>>> getFateList(@Query("type") String type, @Query("timestamp") long timestamp);

    @GET("live/home")
    ResponseStream<BaseResponse<LiveHomeDto>> getLiveHome();

    @GET("live/token")
    ResponseStream<BaseResponse<LiveTokenDto>> getLiveToken(@Query("biz_id") String bizId);
}
