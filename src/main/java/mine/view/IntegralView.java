/*
 * Single view callback that receives integral data to display.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.IntegralDto;

public interface IntegralView extends MvpView {

    void showIntegral(IntegralDto data);
}
