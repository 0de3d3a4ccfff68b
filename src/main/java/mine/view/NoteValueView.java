/*
 * View callbacks for integral and confirm data, plus an argument-free signal that a request is
 * done.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.IntegralDto;
import com.mf.mine.entity.NoteValueConfirmDto;

public interface NoteValueView extends MvpView {
    
    void showNoteIntegral(IntegralDto data);

    void showNoteValueConfirm(NoteValueConfirmDto data);

    void onNoteRequestDone();
}
