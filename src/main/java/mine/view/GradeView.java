/*
 * Single view callback that receives grade level data to show.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.GradeLevelDto;

public interface GradeView extends MvpView {
    void showGradeLevel(GradeLevelDto data);
}
