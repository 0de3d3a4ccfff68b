/*
 * View callbacks for real status data, its update, and a boxed Boolean saved flag.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealStatusInfoDto;

public interface RealStatusView extends MvpView {
    void showRealStatus(RealStatusInfoDto data);
    void showRealStatusUpdate(RealStatusInfoDto data);
    void showRealStatusSaved(Boolean isChecked);
}
