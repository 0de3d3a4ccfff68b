/*
 * View callbacks that receive user info, trends, gifts, the block list, hidden data and accost
 * data, plus an error message.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.CallCheckDto;
import com.melverix.common.entity.HidenBean;
import com.melverix.common.entity.MsgCheckDto;
import com.mf.mine.entity.dto.GiftDto;
import com.mf.mine.entity.dto.TrendDto;
import com.netease.nim.uikit.bean.AccostDto;
import com.netease.nim.uikit.common.UserInfo;

import java.util.List;

public interface MineHomeView extends MvpView {

    void showHomeError(String msg);
    /**
     * Message-check and call-check results each arrive with a string key alongside their data.
     */
    void showMsgCheck(String key, MsgCheckDto data);
    void showUserInfo(UserInfo data);
    void showBlockList(List<String> data);
    void showHidden(HidenBean data);
    /**
     * The online and visible state setters each take a single boolean.
     */
    void setOnlineState(boolean isBusy);
    void setVisibleState(boolean isBusy);
    void showTrends(List<TrendDto> data);
    void showCallCheck(String key, CallCheckDto data);
    void showAccost(AccostDto data);
    void showGifts(List<GiftDto> data);
}
