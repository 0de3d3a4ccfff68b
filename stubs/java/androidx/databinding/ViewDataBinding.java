// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding): base of the project's
// hand-written binding classes; it keeps the layout's root view and registers itself for getBinding.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        DataBindingUtil.register(root, this);
    }

    public View getRoot() {
        return root;
    }
}
