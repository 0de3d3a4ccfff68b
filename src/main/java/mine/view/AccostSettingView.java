package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.AccostSettingListBean;

import java.util.List;

/**
 * Status is a bare int, as in onAccostSaved; loading has separate show and hide calls.
 */
public interface AccostSettingView extends MvpView {
    void showAccostStatus(int status);

    void showAccostSettings(List<AccostSettingListBean> list);

    void onAccostSaved(int status);

    void hideAccostLoading();

    void showAccostLoading();
}
