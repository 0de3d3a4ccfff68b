/*
 * Two argument-free callbacks that switch a view between empty and content states.
 */
package mine.view;

import com.melverix.common.base.MvpView;

public interface ListStateView extends MvpView {
    void showEmpty();
    void showContent();

}
