/*
 * View callbacks taking bind data on success or an error message string.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.req.GetBindData;

public interface BindView extends MvpView {
    void showBindData(GetBindData bindData);
    void showBindError(String msg);
}
