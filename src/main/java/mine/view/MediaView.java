/*
 * View callbacks for picked media: selected and adapter lists with an image-edit flag, or selected
 * path strings.
 */
package mine.view;

import com.luck.picture.lib.entity.LocalMedia;
import com.melverix.common.base.MvpView;

import java.util.List;

public interface MediaView extends MvpView {
    void showMediaResult(List<LocalMedia> selectedList, List<LocalMedia> adapterList, boolean isEnableImgEdit);
    void showSelectedPaths(List<String> data);

}
