/*
 * View callbacks for real-check data, an updated icon path and a boxed Boolean switch state.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealCheckDto;

public interface RealCheckView extends MvpView {
    void showIconUpdated(String path);
    void showRealCheckSwitch(Boolean isChecked);
    void showRealCheckResult(RealCheckDto data);
    void showRealCheck(RealCheckDto data);
}
