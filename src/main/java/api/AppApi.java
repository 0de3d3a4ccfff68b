/*
 * Declares the client side of the app's HTTP backend as a Retrofit service interface, where each
 * method names one endpoint relative to the base URL and Retrofit builds its implementation at
 * runtime. Login, profile, picture, payment, conversion, VIP, verification, withdrawal, blacklist,
 * logging and pre-call or pre-message checks all go through the same BaseResponse envelope, with
 * the endpoint-specific payload as its type argument. Request data travels in one of three ways:
 * as query parameters on GET, as form fields on @FormUrlEncoded POST, or as a JSON or
 * RequestPayload body on @Body POST. Paths written with a leading slash resolve against the host
 * root instead of the base URL's path.
 */
package api;

import com.melverix.common.entity.CallCheckDto;
import com.melverix.common.entity.ChatTipWordBean;
import com.melverix.common.entity.ExchangeRecord;
import com.melverix.common.entity.IntegralDto;
import com.melverix.common.entity.LiveTokenDto;
import com.melverix.common.entity.LoginReq;
import com.melverix.common.entity.MsgCheckDto;
import com.melverix.common.entity.NextDto;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.entity.PaymentDto;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.entity.SXYWxPayResultInfo;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.entity.WithdrawReq;
import com.melverix.common.entity.WxPayResultInfo;
import com.melverix.common.http.BaseResponse;
import com.mf.mine.entity.AccostSettingBean;
import com.mf.mine.entity.AccostSettingListBean;
import com.mf.mine.entity.DressListDto;
import com.mf.mine.entity.DressUpBean;
import com.mf.mine.entity.LabelBean;
import com.mf.mine.entity.NobleBean;
import com.mf.mine.entity.NoteValueConfirmDto;
import com.mf.mine.entity.UpdateAccostSettingBean;
import com.mf.mine.entity.UserCertifyBean;
import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;
import com.mf.mine.entity.VisitorDto;
import com.mf.mine.entity.dto.AuthDto;
import com.mf.mine.entity.dto.ChargeInfoDto;
import com.mf.mine.entity.dto.ChargeItemDto;
import com.mf.mine.entity.dto.CheckExchangeDto;
import com.mf.mine.entity.dto.FriendDto;
import com.mf.mine.entity.dto.GiftDto;
import com.mf.mine.entity.dto.GradeLevelDto;
import com.mf.mine.entity.dto.LoginDto;
import com.mf.mine.entity.dto.LogoutStatusDto;
import com.mf.mine.entity.dto.MineLabelDto;
import com.mf.mine.entity.dto.MinePhotoDto;
import com.mf.mine.entity.dto.NearUserDto;
import com.mf.mine.entity.dto.OcrCheckDto;
import com.mf.mine.entity.dto.PrivacyDto;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.entity.dto.TransferDto;
import com.mf.mine.entity.dto.TrendDto;
import com.mf.mine.entity.dto.VipConfigBean;
import com.mf.mine.entity.req.BindData;
import com.mf.mine.entity.req.CompleteReq;
import com.mf.mine.entity.req.DelAccostSettingBean;
import com.mf.mine.entity.req.GetBindData;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;

import http.RequestPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Retrofit's RxJava adapter creates the calls lazily. Nothing is sent until a caller subscribes,
 * and each new subscription sends the request again. Every method returns an Observable except
 * sendHeartBeat, which returns a Flowable, so callers can use backpressure operators on the
 * heartbeat stream. Some paths are shared by more than one method and are told apart only by their
 * parameters or by how the response is parsed. Both submitSelfInfo and submitSelfCheck post the
 * same four fields to info/self, but one reads the result as a Boolean and the other as a
 * RealCheckDto. Both getShopList and getShopListByType hit shopping, and Retrofit omits a null
 * type query entirely. convertVip sends its numberOfMonth argument under the type_id field name.
 */
public interface AppApi {

    /**
     * 登录
     */
    @POST("login")
    Observable<BaseResponse<LoginDto>> login(@Body LoginReq req);


    /**
     * 登出
     */
    @POST("login_out")
    Observable<BaseResponse<Boolean>> logout();


    /**
     * 填写资料
     */
    @POST("info/complete")
    Observable<BaseResponse<String>> completeInfo(@Body CompleteReq req);

    /**
     * 获取已填写的资料
     */
    @GET("info/complete")
    Observable<BaseResponse<CompleteReq>> getCompleteInfo();

    /**
     * 心跳
     */
    @FormUrlEncoded
    @POST("heartBeat")
    Flowable<BaseResponse<String>> sendHeartBeat(@Field("uid") long uid);

    /**
     * 喊话命令
     */
    @FormUrlEncoded
    @POST("verbaltrick/chatbroad")
    Observable<BaseResponse<Map<String,Object>>> broadcastVerbalTrick(@Field("usernum") int usernum, @Field("chatcontent") String chatcontent);

    /**
     * 获取下一步数据
     */
    @GET("next")
    Observable<BaseResponse<NextDto>> getNext();


    /**
     * 获取附近用户
     */
    @GET("common/init")
    Observable<BaseResponse<NearUserDto>> getCommonInit();


    /**
     * 获取我的信息
     */
    @GET("info/my")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("scene") String scene);


    /**
     * 获取他人信息
     */
    @GET("info/they")
    Observable<BaseResponse<UserInfo>> getTheirInfo(@Query("user_id") long userId);

    /**
     * 获取我的资料包
     */
    @GET("info/detail")
    Observable<BaseResponse<UserInfo>> getUserDetail();


    /**
     * 获取当前点数
     */
    @GET("info/integral")
    Observable<BaseResponse<IntegralDto>> getIntegral();


    /**
     * 获取收费信息
     */
    @GET("info/charge")
    Observable<BaseResponse<ChargeInfoDto>> getChargeInfo();


    /**
     * 获取金币流水
     */
    @GET("flow/list")
    Observable<BaseResponse<List<ExchangeRecord>>> getFlowList(@Query("page") int page);


    /**
     * 获取金币流水
     */
    @GET("flow/coin/list")
    Observable<BaseResponse<List<ExchangeRecord>>> getCoinFlowList(@Query("page") int page);


    /**
     * 获取我的资料包中的更多信息
     */
    @GET("info/fields")
    Observable<BaseResponse<IntegralDto>> getInfoFields(@Query("type") String type, @Query("fields") String fields);


    /**
     * 图片列表
     */
    @GET("info/picture/my")
    Observable<BaseResponse<List<String>>> getMyPictures(@Query("limit") int limit);


    /**
     * 他人图片列表
     */
    @GET("info/picture/they")
    Observable<BaseResponse<List<String>>> getTheirPictures(@Query("limit") int limit, @Query("user_id") long userId);


    /**
     * 获取图片列表
     */
    @GET("info/picture/edit")
    Observable<BaseResponse<List<MinePhotoDto>>> getEditablePictures();


    /**
     * 增加图片
     */
    @FormUrlEncoded
    @POST("info/picture")
    Observable<BaseResponse<Boolean>> uploadPictures(@Field("images") String images);


    /**
     * 删除图片一张一张
     */

    @FormUrlEncoded
    @POST("info/picture/once")
    Observable<BaseResponse<Boolean>> deletePictureOnce(@Field("image") String imageUrl);

    /**
     * 删除图片
     */
    @FormUrlEncoded
    @POST("info/picture/delete")
    Observable<BaseResponse<Boolean>> deletePicture(@Field("image") String images);


    /**
     * 排序图片
     */
    @FormUrlEncoded
    @POST("info/picture/sort")
    Observable<BaseResponse<Boolean>> sortPictures(@Field("images") String images);


    /**
     * 根据field更新收费设置
     */
    @FormUrlEncoded
    @POST("info/charge")
    Observable<BaseResponse<Boolean>> updateCharge(@Field("field") String field, @Field("value") int value);


    /**
     * 更新icon
     */

    @FormUrlEncoded
    @POST("info/icon")
    Observable<BaseResponse<String>> updateIcon(@Field("icon") String icon);


    /**
     * 提交资料
     */
    @POST("info/data")
    Observable<BaseResponse<String>> updateInfoData(@Body RequestPayload body);


    /**
     * 随机名字
     */
    @GET("rand/nickname")
    Observable<BaseResponse<String>> getRandomNickname();


    /**
     * 获取充值信息
     */
    @GET("payment/new")
    Observable<BaseResponse<PaymentDto>> getNewPayment();


    /**
     * 微信支付创建订单
     */
    @FormUrlEncoded
    @POST("wechat/create")
    Observable<BaseResponse<WxPayResultInfo>> createWechatOrder(@Field("type_id") int type_id, @Field("from_type") String from_type);

    /**
     * 首信易微信充值创建订单
     */
    @FormUrlEncoded
    @POST("/shouxinyi/wechat/create")
    Observable<BaseResponse<SXYWxPayResultInfo>> createShouxinyiWechatOrder(@Field("type_id") int type_id, @Field("from_type") String from_type);

    /**
     * 首信易支付宝充值
     */
    @FormUrlEncoded
    @POST("shouxinyi/alipay/create")
    Observable<BaseResponse<String>> createShouxinyiAlipayOrder(@Field("type_id") int type_id, @Field("from_type") String from_type);

    /**
     * 通过id兑换
     */
    @FormUrlEncoded
    @POST("convert")
    Observable<BaseResponse<Boolean>> convert(@Field("type_id") int type_id);

    /**
     * 兑换会员
     */
    @FormUrlEncoded
    @POST("convert/vip")
    Observable<BaseResponse<Boolean>> convertVip(@Field("type_id") int numberOfMonth);

    /**
     * 检测是否满足购买标准
     */
    @GET("convert/check")
    Observable<BaseResponse<CheckExchangeDto>> checkConvert(@Query("type_id") int id);


    /**
     * 音符流水
     */
    @GET("flow/musical_note/list")
    Observable<BaseResponse<List<ExchangeRecord>>> getMusicalNoteFlowList(@Query("page") int page);


    /**
     * 获取音符兑换记录
     */
    @GET("convert/musical_note/record")
    Observable<BaseResponse<List<ExchangeRecord>>> getMusicalNoteRecord(@Query("page") int page);


    /**
     * 获取音符值
     */
    @GET("info/note_value")
    Observable<BaseResponse<IntegralDto>> getNoteValue();


    /**
     * 支付宝创建订单
     */
    @FormUrlEncoded
    @POST("alipay/create")
    Observable<BaseResponse<String>> createAlipayOrder(@Field("type_id") int type_id, @Field("from_type") String from_type);


    /**
     * 获取兑换记录
     */
    @GET("convert/record")
    Observable<BaseResponse<List<ExchangeRecord>>> getConvertRecord(@Query("page") int page);


    /**
     * 兑换确认
     */
    @GET("convert/confirm")
    Observable<BaseResponse<NoteValueConfirmDto>> confirmConvert(@Query("type") String type, @Query("value") int value);


    /**
     * 音符兑换金币
     */
    @FormUrlEncoded
    @POST("convert/musical_note_coin")
    Observable<BaseResponse<Boolean>> convertMusicalNoteToCoin(@Field("value") int value);


    /**
     * 检查是否开启人脸实名
     */
    @GET("facedetect/check")
    Observable<BaseResponse<RealCheckDto>> checkFaceDetect();


    /**
     * 真人验证
     */
    @FormUrlEncoded
    @POST("liveperson/party_recheck")
    Observable<BaseResponse<RealCheckDto>> recheckLivePersonParty(@Field("token") String token);


    /**
     * 真人验证重试
     */
    @FormUrlEncoded
    @POST("liveperson/recheck")
    Observable<BaseResponse<RealCheckDto>> recheckLivePerson(@Field("token") String token);

    /**
     * 获取标签
     */
    @GET("tag")
    Observable<BaseResponse<List<MineLabelDto>>> getTag();


    /**
     * 设置标签
     */
    @FormUrlEncoded
    @POST("tag/set")
    Observable<BaseResponse<Boolean>> setTag(@Field("tag_id") String tagId);


    /**
     * 上传标签信息
     */
    @POST("tags/add")
    Observable<BaseResponse<Boolean>> addTags(@Body Map<String, Object> params);


    /**
     * 根据类型获取标签列表
     */
    @GET("tags/list")
    Observable<BaseResponse<List<LabelBean>>> getTagList(@Query("type") String type);


    /**
     * VIP特权
     */
    @GET("vip_privilege")
    Observable<BaseResponse<List<VipPrivilegeBean>>> getVipPrivileges();


    /**
     * VIP开/关设置
     */
    @FormUrlEncoded
    @POST("vip/privilege")
    Observable<BaseResponse<Boolean>> setVipPrivilege(@Field("type") int type, @Field("value") int status);


    /**
     * 获取VIP隐私设置
     */
    @GET("vip/privilege")
    Observable<BaseResponse<PrivacyDto>> getVipPrivacy();


    /**
     * 商品列表
     */
    @GET("shopping")
    Observable<BaseResponse<List<ShopInfoDto>>> getShopList();


    /**
     * 按类型获取商品列表
     */
    @GET("shopping")
    Observable<BaseResponse<List<ShopInfoDto>>> getShopListByType(@Query("type") String type);


    /**
     * 获取个人认证信息，校验是否已经认证过
     */
    @GET("info/auth")
    Observable<BaseResponse<AuthDto>> getAuthInfo();


    /**
     * VIP价格列表
     */
    @GET("vip")
    Observable<BaseResponse<List<VipPriceBean>>> getVipPrices();


    /**
     * 访客列表
     */
    @GET("visitors/list")
    Observable<BaseResponse<VisitorDto>> getVisitors(@Query("page") int page);


    /**
     * 他人礼物列表
     */
    @GET("gift/list/they")
    Observable<BaseResponse<List<GiftDto>>> getTheirGifts(@Query("limit") int limit, @Query("user_id") long userId);

    /**
     * 我的礼物列表
     */
    @GET("gift/list/my")
    Observable<BaseResponse<List<GiftDto>>> getMyGifts(@Query("limit") int limit);


    /**
     * 等级信息
     */
    @GET("info/level")
    Observable<BaseResponse<GradeLevelDto>> getGradeLevel(@Query("type") String type);

    /**
     * 真人验证信息
     */
    @GET("check/real")
    Observable<BaseResponse<RealStatusInfoDto>> getRealInfo();


    /**
     * 真人认证
     */
    @FormUrlEncoded
    @POST("info/real")
    Observable<BaseResponse<Boolean>> updateReal(@Field("icon") String icon, @Field("image") String image);


    /**
     * 添加快捷信息
     */
    @POST("quick/message/add")
    Observable<BaseResponse<Boolean>> addQuickMessage(@Body UpdateAccostSettingBean req);

    /**
     * 修改快捷信息
     */
    @POST("quick/message/update")
    Observable<BaseResponse<Boolean>> updateQuickMessage(@Body UpdateAccostSettingBean req);

    /**
     * 删除快捷信息
     */
    @POST("quick/message/delete")
    Observable<BaseResponse<Boolean>> deleteQuickMessage(@Body DelAccostSettingBean req);

    /**
     * 快捷信息列表
     */
    @GET("quick/message/list")
    Observable<BaseResponse<List<AccostSettingListBean>>> getQuickMessageList(@Query("type") String type);


    /**
     * 贵族
     */
    @GET("nobility/home")
    Observable<BaseResponse<NobleBean>> getNobilityHome();


    /**
     * 我的动态列表
     */
    @GET("get_my_list_simple")
    Observable<BaseResponse<List<TrendDto>>> getMyTrendList(@Query("limit") int limit);


    /**
     * VIP素材列表
     */
    @GET("vip_material_all")
    Observable<BaseResponse<List<DressUpBean>>> getVipMaterials(@Query("type") int type);


    /**
     * 设置VIP配置
     */
    @FormUrlEncoded
    @POST("vip/config")
    Observable<BaseResponse<Boolean>> setVipConfig(@Field("type") int type, @Field("material_id") int material_id);


    /**
     * 获取VIP配置
     */
    @GET("vip/config")
    Observable<BaseResponse<VipConfigBean>> getVipConfig();

    /**
     * 获取新VIP配置
     */
    @GET("vip/new")
    Observable<BaseResponse<VipConfigBean>> getNewVipConfig();
    
    /**
     * 装扮分类列表
     */
    @GET("dress/category/list")
    Observable<BaseResponse<List<DressListDto>>> getDressCategories();


    /**
     * 获取账号注销信息
     */
    @GET("account/status")
    Observable<BaseResponse<LogoutStatusDto>> getLogoutStatus();


    /**
     * 获取提现账号列表
     */
    @GET("info/withdraw/list")
    Observable<BaseResponse<PayEditDto>> getWithdrawList(@Query("type") String type);


    /**
     * 删除提现账号
     */
    @FormUrlEncoded
    @POST("info/withdraw/del")
    Observable<BaseResponse<RealCheckDto>> deleteWithdraw(@Field("id") int id);


    /**
     * 保存提现账号
     */
    @POST("info/withdraw/save")
    Observable<BaseResponse<RealCheckDto>> saveWithdraw(@Body Map<String, Object> params);


    /**
     * 用户实名认证
     */
    @FormUrlEncoded
    @POST("info/self")
    Observable<BaseResponse<Boolean>> submitSelfInfo(@Field("realname") String realname, @Field("identity") String identity,
                                              @Field("image_identity_up") String id_card_front, @Field("image_identity_down") String id_card_back);


    /**
     * 用户实名认证（返回校验结果）
     */
    @FormUrlEncoded
    @POST("info/self")
    Observable<BaseResponse<RealCheckDto>> submitSelfCheck(@Field("realname") String realname, @Field("identity") String identity,
                                                    @Field("image_identity_up") String id_card_front, @Field("image_identity_down") String id_card_back);


    /**
     * 检查用户实名信息
     */
    @GET("check/self")
    Observable<BaseResponse<RealStatusInfoDto>> getSelfInfo();


    /**
     * 保存转账账号
     */
    @POST("/info/transfer/save")
    Observable<BaseResponse<RealCheckDto>> saveTransfer(@Body Map<String, Object> params);


    /**
     * 用户转账列表
     */
    @GET("/info/transfer/list")
    Observable<BaseResponse<List<TransferDto>>> getTransferList();


    /**
     * 删除转账账号
     */
    @FormUrlEncoded
    @POST("/info/transfer/del")
    Observable<BaseResponse<RealCheckDto>> deleteTransfer(@Field("id") int id);


    /**
     * 检查OCR
     */
    @FormUrlEncoded
    @POST("ocr/check")
    Observable<BaseResponse<OcrCheckDto>> checkOcr(@Field("image_identity_up") String imageUpUrl, @Field("image_identity_down") String imageDownUrl);

    /**
     * 更新语音
     */
    @FormUrlEncoded
    @POST("info/voice")
    Observable<BaseResponse<Boolean>> updateVoice(@Field("voice") String voiceUrl, @Field("voice_time") int second);


    /**
     * 检查绑定信息
     */
    @GET("info/bind")
    Observable<BaseResponse<GetBindData>> getBindInfo();


    /**
     * 修复微信绑定
     */
    @FormUrlEncoded
    @POST("info/bind/wechat_repair")
    Observable<BaseResponse<String>> repairWechatBind(@Field("code") String code);


    /**
     * 更新绑定信息
     */
    @POST("info/bind")
    Observable<BaseResponse<String>> bindInfo(@Body BindData params);


    /**
     * 确认提现
     */
    @POST("convert/rmb/v2")
    Observable<BaseResponse<String>> withdraw(@Body WithdrawReq withdrawReq);


    /**
     * 获取提现信息
     */
    @GET("info/withdraw")
    Observable<BaseResponse<WithdrawReq.Withdraw>> getWithdrawInfo();


    /**
     * 启动配置
     */
    @GET("launch")
    Observable<BaseResponse<String>> getConfig();


    /**
     * 用户黑名单列表
     */
    @GET("black/list")
    Observable<BaseResponse<List<FriendDto>>> getBlackList();


    /**
     * 隐藏列表
     */
    @GET("hide/list")
    Observable<BaseResponse<List<FriendDto>>> getHideList();


    /**
     * 用户我的关注
     */
    @GET("watch/list")
    Observable<BaseResponse<List<FriendDto>>> getWatchList(@Query("page") int page, @Query("type") String type);


    /**
     * 取消拉黑
     */
    @FormUrlEncoded
    @POST("behavior/cancel/black")
    Observable<BaseResponse<Boolean>> cancelBlack(@Field("user_id") long userId);


    /**
     * 取消隐藏检查
     */
    @FormUrlEncoded
    @POST("behavior/check_cancel_hide")
    Observable<BaseResponse<Boolean>> checkCancelHide(@Field("user_id") long userId);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("behavior/destroy")
    Observable<BaseResponse<LogoutStatusDto>> destroyAccount(@Field("option") int option, @Field("desc") String desc);

    /**
     * 恢复注销账户
     */
    @GET("behavior/destroy/account/rollback")
    Observable<BaseResponse<String>> rollbackAccountDestroy();


    /**
     * 上传阿里云日志
     */
    @FormUrlEncoded
    @POST("behavior/aliyun/log")
    Observable<BaseResponse<Boolean>> logAliyunEvent(@Field("scene") String scene, @Field("event") String event, @Field("index") String index, @Field("extend") String extend);

    /**
     * Posts to the same behavior/aliyun/log endpoint as logAliyunEvent and adds an int_index form
     * field. Because intIndex is a primitive int, it is always sent, so a value of 0 goes out as
     * "0" rather than being dropped. The String fields behave differently: Retrofit leaves out a
     * form field whose value is null, so a null scene, event, index or extend is simply absent
     * from the request. Use this variant only when an integer index must reach the server.
     * Otherwise the five-argument form above produces the same request without int_index.
     */
    @FormUrlEncoded
    @POST("behavior/aliyun/log")
    Observable<BaseResponse<Boolean>> logAliyunEventWithIndex(@Field("scene") String scene, @Field("event") String event, @Field("index") String index, @Field("int_index") int intIndex, @Field("extend") String extend);


    /**
     * 支付宝实名认证
     */
    @FormUrlEncoded
    @POST("alipay/user_certify")
    Observable<BaseResponse<UserCertifyBean>> submitAlipayCertify(@Field("realname") String realname, @Field("identity") String identity, @Field("account") String account);

    /**
     * 实名认证回调确认
     */
    @GET("alipay/user_certify_callback")
    Observable<BaseResponse<Boolean>> onAlipayCertifyCallback(@Query("certify_id") String certify_id);


    /**
     * 聊天卡信息
     */
    @GET("chat_card/info")
    Observable<BaseResponse<SignNumBean>> getChatCardInfo();


    /**
     * 聊天卡流水
     */
    @GET("/chat_card/flow")
    Observable<BaseResponse<List<ExchangeRecord>>> getChatCardFlow(@Query("page") int page);


    /**
     * 充值项目
     */
    @GET("charge")
    Observable<BaseResponse<ChargeItemDto>> getCharge();


    /**
     * 获取快捷信息设置
     */
    @GET("user/quick")
    Observable<BaseResponse<AccostSettingBean>> getUserQuickSetting();


    /**
     * 创建相亲直播
     */
    @FormUrlEncoded
    @POST("live/blind_date/create")
    Observable<BaseResponse<LiveTokenDto>> createBlindDateLive(@Field("room_name") String roomName);

    /**
     * 使用话术
     */
    @FormUrlEncoded
    @POST("verbaltrick/use")
    Observable<BaseResponse<String>> useVerbalTrick(@Field("verbaltrickid") int verbaltrickid, @Field("to_user_id") String to_user_id);

    /**
     * 话术库
     */
    @GET("verbaltrick/get")
    Observable<BaseResponse<ArrayList<ChatTipWordBean>>> getVerbalTrickList(@Query("page")int page, @Query("limit")int limit,@Query("rank")int rank, @Query("to_user_id")String to_user_id);

    /**
     * 激活用户
     */
    @FormUrlEncoded
    @POST("user/active")
    Observable<BaseResponse<Boolean>> activateUser(@Field("umeng_id") String umengId,
                                            @Field("imei") String imei,
                                            @Field("oaid") String oaId,
                                            @Field("android_id") String androidId,
                                            @Field("mac") String mac,
                                            @Field("from_channel") String fromChannel,
                                            @Field("from_type") String source,
                                            @Field("key") String adid,
                                            @Field("is_first") int isFirst,
                                            @Field("from") String orderFrom);

    /**
     * 是否可以通话
     */
    @FormUrlEncoded
    @POST("behavior/before_call_check")
    Observable<BaseResponse<CallCheckDto>> beforeCallCheck(@Field("user_id") long to, @Field("from") int from);

    /**
     * 发送消息前检查
     */
    @FormUrlEncoded
    @POST("before_send_msg_check")
    Observable<BaseResponse<MsgCheckDto>> beforeSendMessageCheck(@Field("user_id") long userId, @Field("type") int type);

    /**
     * 检查更新
     */
    @GET("app_update_check")
    Observable<BaseResponse<ConfigInfo.MineInfo>> checkAppUpdate();

}
