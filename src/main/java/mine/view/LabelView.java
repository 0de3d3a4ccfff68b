/*
 * View callbacks for a list of labels and a boxed Boolean saved flag.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.MineLabelDto;

import java.util.List;

public interface LabelView extends MvpView {
    void showLabels(List<MineLabelDto> data);
    void showLabelSaved(Boolean isChecked);
}
