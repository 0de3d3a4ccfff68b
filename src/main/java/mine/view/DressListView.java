/*
 * View callbacks that show a list of dress entries or an empty state.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.DressListDto;

import java.util.List;

public interface DressListView extends MvpView {


    void showDressList(List<DressListDto> data);

    void showDressEmpty();
}
