package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.AccostSettingListBean;

import java.util.List;

/**
 * Status is a bare int; a deleted entry is told by its id, an added one by showAccostAdded.
 */
public interface AccostSettingView extends MvpView {
    void showAccostStatus(int status);

    void showAccostSettings(List<AccostSettingListBean> list);

    void onAccostDeleted(int id);

    void hideAccostLoading();

    void showAccostAdded();
}
