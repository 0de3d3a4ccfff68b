/*
 * Single callback that receives noble data to show in the view.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.NobleBean;

public interface NobleView extends MvpView {

    void showNoble(NobleBean noble);
}
