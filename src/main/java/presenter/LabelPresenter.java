package presenter;

import com.melverix.common.base.BasePresenter;

import mine.view.LabelView;

/**
 * Presenter of another user's label screen (UserLabelActivity). The labels arrive with the
 * intent, so it makes no request of its own.
 */
public class LabelPresenter extends BasePresenter<LabelView> {
}
