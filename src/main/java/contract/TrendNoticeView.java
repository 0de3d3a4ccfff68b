/*
 * Declares the callbacks a presenter drives on the trend notice screen: the loaded notice list,
 * opening a blog, the reply result, ending the loading state and short tips.
 */
package contract;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.CircleBean;
import com.mf.trend.mvp.entity.NoticeBean;

import java.util.List;

/** The trend notice (comments on my blogs) screen. */
public interface TrendNoticeView extends MvpView {
    void onNoticesLoaded(List<NoticeBean> noticeList);

    void openTrendDetail(CircleBean bean);

    void onReplySent(Boolean replyResult);

    void disableLoading();

    void showTip(String content);
}
