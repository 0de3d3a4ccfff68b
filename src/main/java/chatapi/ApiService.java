/*
 * Retrofit declarations for the chat module; each call returns an Observable of the server's
 * BaseResponse wrapper.
 */
package chatapi;

import com.melverix.common.entity.LiveTokenDto;
import com.melverix.common.http.BaseResponse;
import com.mf.chat.model.ContactInfo;
import com.mf.chat.model.FateInfo;
import com.mf.chat.model.dto.LiveHomeDto;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

/** Chat module calls: contacts, fate list, live rooms. */
public interface ApiService {
    /** Contacts changed since {@code timestamp}. */
    @GET("contacts")
    Observable<BaseResponse<List<ContactInfo>>> getContacts(@Query("timestamp") int timestamp);

    /**
     * type and timestamp go in the query string. timestamp is a long here, but an int in
     * getContacts.
     */
    @GET("fate/list")
    Observable<BaseResponse<List<FateInfo>>> getFateList(@Query("type") String type, @Query("timestamp") long timestamp);

    @GET("live/home")
    Observable<BaseResponse<LiveHomeDto>> getLiveHome();

    /**
     * The room id is sent as the biz_id query parameter.
     */
    @GET("live/token")
    Observable<BaseResponse<LiveTokenDto>> getLiveToken(@Query("biz_id") String bizId);
}
