/*
 * Base activity that registers itself with AppManager for its whole life. It offers
 * ToolBarBuilder, an inner builder that fills the shared toolbar views of the current layout.
 * build must run after setContentView, since it looks the views up in this activity.
 */
package com.melverix.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/** Base of the app's activities: registers with {@link AppManager} and fills the common toolbar. */
public class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate; AppManager ignores a repeated add of the same activity.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list never holds a destroyed activity.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Fills the common toolbar views of this activity's layout ({@code toolbar_back_all},
     * {@code toolbar_title}, {@code toolbar_tv_menu}); views the layout lacks are skipped.
     */
    public class ToolBarBuilder {
        /**
         * Every option defaults to off or null. An untouched builder hides the back button and
         * leaves the title and menu as the layout has them.
         */
        private boolean showBack;
        private String title;
        private String rightText;
        private View.OnClickListener rightListener;

        public ToolBarBuilder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public ToolBarBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ToolBarBuilder setRightText(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public void build() {
            View back = findViewById(R.id.toolbar_back_all);
            if (back != null) {
                back.setVisibility(showBack ? View.VISIBLE : View.GONE);
                // The back button finishes this activity; when the button is hidden, its listener
                // is cleared.
                back.setOnClickListener(showBack ? v -> finish() : null);
            }
            View titleView = findViewById(R.id.toolbar_title);
            if (titleView instanceof TextView && title != null) ((TextView) titleView).setText(title);
            View menu = findViewById(R.id.toolbar_tv_menu);
            // The menu is made visible only when text is set. It is never hidden here, so a
            // builder without right text keeps the layout's own visibility.
            if (menu instanceof TextView && rightText != null) {
                menu.setVisibility(View.VISIBLE);
                ((TextView) menu).setText(rightText);
                menu.setOnClickListener(rightListener);
            }
        }
    }
}
