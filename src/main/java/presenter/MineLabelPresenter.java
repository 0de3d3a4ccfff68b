/*
 * Fetches the label groups together with the user's current choice and sends back the chosen ids,
 * handing each reply to LabelView; replies that arrive after the view is gone are dropped.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.dto.MineLabelDto;

import java.util.List;

import api.AppApi;
import mine.view.LabelView;

/**
 * 我的标签: loads the label groups with the user's selection and saves the selected ids.
 */
public class MineLabelPresenter extends BasePresenter<LabelView> {
    /**
     * One API client per presenter, used by both requests.
     */
    public AppApi api = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void loadLabels() {
        addNet(api.getTag()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<MineLabelDto>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<MineLabelDto>> response) {
                        // A reply can outlive the screen, so a detached view ends the callback
                        // here.
                        if (getView() == null) return;
                        getView().showLabels(response.getData());
                    }
                }));
    }

    /**
     * @param ids the selected label ids, comma separated ("" clears them)
     */
    public void saveLabels(String ids) {
        addNet(api.setTag(ids)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        if (getView() == null) return;
                        // The server's Boolean goes to the view as it is, without a null check.
                        getView().showLabelSaved(response.getData());
                    }
                }));
    }
}
