/*
 * Drives the notice screen: pages of notices, opening the blog a notice refers to, and sending a
 * reply to it. Each request delivers to TrendNoticeView and drops replies that arrive once the
 * view is gone. Failures either end the loading animations or show a tip popup.
 */
package presenter;

import api.BlogApi;


import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.CircleBean;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.trend.mvp.entity.NoticeBean;

import java.util.List;

import contract.TrendNoticeView;

/**
 * 动态通知：通知列表、打开被评论的动态、回复
 */
public class TrendNoticePresenter extends BasePresenter<TrendNoticeView> {
    /**
     * Blog requests go through the blog API client, not the user API that the other presenters
     * use.
     */
    public BlogApi blogApi = RetrofitManager.getInstance().createBlogApi(BlogApi.class);

    /**
     * A failed page stops the refresh and load-more animations; the list is left as it is.
     */
    public void loadNotices(int page) {
        // page goes to getNotices unchanged; this presenter keeps no paging state of its own.
        addNet(blogApi.getNotices(page)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<NoticeBean>>>(getView()) {
                    @Override
                    public void onFail(int code, String msg) {
                        // super.onFail runs first, so the base failure handling still happens
                        // before the animations stop.
                        super.onFail(code, msg);
                        if (getView() != null) getView().disableLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<NoticeBean>> response) {
                        if (getView() == null) return;
                        // The page data goes to the view as received, null included.
                        getView().onNoticesLoaded(response.getData());
                    }
                }));
    }

    /**
     * A null blog reaches the view too, which then says that the blog no longer exists.
     */
    public void loadBlogDetail(int blogId) {
        addNet(blogApi.getBlogDetail(blogId)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<CircleBean>>(getView()) {
                    @Override
                    public void onFail(int code, String msg) {
                        // The tip popup replaces the base toast.
                        if (getView() != null) getView().showTip(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CircleBean> response) {
                        if (getView() == null) return;
                        getView().openTrendDetail(response.getData());
                    }
                }));
    }

    public void sendReply(int blogId, String text) {
        // blogId and text go to reply unchanged; an empty text is not filtered out here.
        addNet(blogApi.reply(blogId, text)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>(getView()) {
                    @Override
                    public void onFail(int code, String msg) {
                        // The tip popup replaces the base toast.
                        if (getView() != null) getView().showTip(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        if (getView() == null) return;
                        // Boolean.TRUE.equals turns a null or false result into false, e.g. data
                        // null gives onReplySent(false) and data true gives onReplySent(true).
                        getView().onReplySent(Boolean.TRUE.equals(response.getData()));
                    }
                }));
    }
}
