/*
 * Single callback that receives visitor data for the view.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.VisitorDto;

public interface VisitorView extends MvpView {


    void showVisitor(VisitorDto visitorDto);
}
