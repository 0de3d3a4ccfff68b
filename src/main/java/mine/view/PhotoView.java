/*
 * View callbacks to show and hide photo loading and to receive the photo list.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.MinePhotoDto;

import java.util.List;

public interface PhotoView extends MvpView {


    void showPhotoLoading();

    void hidePhotoLoading();

    void showPhotoList(List<MinePhotoDto> data);
}
