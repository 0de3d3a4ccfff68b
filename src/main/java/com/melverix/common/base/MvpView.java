/*
 * BaseMvpFragment implements this interface, and ResponseObserver calls it around each request.
 */
package com.melverix.common.base;

/** What every presenter may ask of its view. */
public interface MvpView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void toastTip(String msg);
}
