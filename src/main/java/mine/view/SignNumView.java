/*
 * Single callback that receives a SignNumBean to show.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.SignNumBean;

public interface  SignNumView extends MvpView {


    void showSignNum(SignNumBean data);
}
