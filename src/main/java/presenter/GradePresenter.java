package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import api.AppApi;
import com.mf.mine.entity.dto.GradeLevelDto;
import mine.view.GradeView;

public class GradePresenter extends BasePresenter<GradeView> {

    public AppApi api = RetrofitManager.getInstance().createUserApi(AppApi.class);

    /**
     * Fetches the grade levels for the type and passes the response data unchanged to the
     * view; failures get only ResponseObserver's default handling.
     */
    public void loadGradeLevel(String type) {
        addNet(api.getGradeLevel(type)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<GradeLevelDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<GradeLevelDto> dataModelBaseResponse) {
                        if (getView() == null) return;
                        getView().showGradeLevel(dataModelBaseResponse.getData());
                    }
                })
        );
    }
}
