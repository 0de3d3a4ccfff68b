/*
 * View callbacks for a profile: user data, photos and task data, with several one-string message
 * callbacks graded by kind.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.TaskBean;
import com.mf.mine.entity.dto.MinePhotoDto;
import com.netease.nim.uikit.common.UserInfo;

import java.util.List;

public interface  MineProfileView extends MvpView {
    void showProfileError(String msg);
    void showProfileWarning(String msg);
    void showProfileHint(String msg);
    void showProfileUser(UserInfo data);
    void showProfileSaved(String msg);
    void showPhotos(List<MinePhotoDto> data);
    void showProfileFailure(String msg);
    void showTask(TaskBean data);
    void showTaskError(String msg);
    /**
     * Takes a date string as well as the message, unlike the other string callbacks here.
     */
    void showProfileUpdate(String date, String msg);
    void showProfileNotice(String msg);

}
