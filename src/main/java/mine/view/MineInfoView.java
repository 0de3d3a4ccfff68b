/*
 * Single callback that receives the nested MineInfo part of ConfigInfo.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.netease.nim.uikit.common.ConfigInfo;

public interface MineInfoView extends MvpView {
    void showMineInfo(ConfigInfo.MineInfo mineInfo);
}
