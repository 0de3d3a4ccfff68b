/*
 * Loads a page of visitors through getVisitors and passes a non-null reply to the attached
 * VisitorView. The subscription is registered with addNet.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.VisitorDto;

import api.AppApi;
import mine.view.VisitorView;

public class VisitorPresenter extends BasePresenter<VisitorView> {
    /**
     * Created when the presenter is constructed and reused for every page request.
     */
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    /**
     * page is passed to getVisitors unchanged. Results are shown only when a view is attached and
     * the data is non-null.
     */
    public void fetchVisitors(int page) {
        addNet(userApi.getVisitors(page).compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<VisitorDto>>() {

                    @Override
                    public void onSuccess(BaseResponse<VisitorDto> response) {
                        if (getView() != null && response.getData() != null) {
                            getView().showVisitor(response.getData());
                        }
                    }

                }));
    }
}
