/*
 * MVP view contract: the presenter hands it the fate list to display.
 */
package app.chat.view;

import com.melverix.common.base.MvpView;
import com.mf.chat.model.FateInfo;

import java.util.List;

public interface FateView extends MvpView {
    void showFates(List<FateInfo> fates);
}
