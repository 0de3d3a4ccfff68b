// Stand-in for Shanyan's auth page theme (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig): the privacy-text
// options and custom views, set through its Builder.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShanYanUIConfig {
    private final Builder b;

    private ShanYanUIConfig(Builder builder) {
        b = builder;
    }

    public String getClauseName() { return b.clauseName; }
    public String getClauseUrl() { return b.clauseUrl; }
    public String getClauseNameTwo() { return b.clauseNameTwo; }
    public String getClauseUrlTwo() { return b.clauseUrlTwo; }
    public String getClauseNameThree() { return b.clauseNameThree; }
    public String getClauseUrlThree() { return b.clauseUrlThree; }
    public String getPrivacyTextHead() { return b.textHead; }
    public String getPrivacyTextMidOne() { return b.textMidOne; }
    public String getPrivacyTextMidTwo() { return b.textMidTwo; }
    public String getPrivacyTextMidThree() { return b.textMidThree; }
    public String getPrivacyTextEnd() { return b.textEnd; }
    public String[] getPrivacyTitleArray() { return b.privacyTitleArray; }
    public int getPrivacyWidth() { return b.privacyWidth; }
    public boolean isOperatorPrivacyAtLast() { return b.operatorPrivacyAtLast; }
    public boolean isPrivacyGravityHorizontalCenter() { return b.privacyGravityHorizontalCenter; }
    public boolean isPrivacyOffsetGravityLeft() { return b.privacyOffsetGravityLeft; }
    public boolean isPrivacySmhHidden() { return b.privacySmhHidden; }
    public boolean isPrivacyNameUnderline() { return b.privacyNameUnderline; }
    public boolean isPrivacyActivityEnabled() { return b.privacyActivityEnabled; }

    public static class Builder {
        private String clauseName, clauseUrl, clauseNameTwo, clauseUrlTwo, clauseNameThree, clauseUrlThree;
        private String textHead, textMidOne, textMidTwo, textMidThree, textEnd;
        private String[] privacyTitleArray;
        private int privacyWidth = -1;
        private boolean operatorPrivacyAtLast, privacyGravityHorizontalCenter, privacyOffsetGravityLeft;
        private boolean privacySmhHidden, privacyNameUnderline, privacyActivityEnabled = true;
        private final List<View> customViews = new ArrayList<>();

        public Builder setAppPrivacyOne(String name, String url) {
            clauseName = name;
            clauseUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            clauseNameTwo = name;
            clauseUrlTwo = url;
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            clauseNameThree = name;
            clauseUrlThree = url;
            return this;
        }

        /** The words around the links: head, the three joiners, end. */
        public Builder setPrivacyText(String head, String midOne, String midTwo, String midThree, String end) {
            textHead = head;
            textMidOne = midOne;
            textMidTwo = midTwo;
            textMidThree = midThree;
            textEnd = end;
            return this;
        }

        public Builder setPrivacyTitleArray(String[] titles) {
            privacyTitleArray = titles;
            return this;
        }

        /** Width of the privacy text in dp; -1 wraps the content. */
        public Builder setPrivacyWidth(int widthDp) {
            privacyWidth = widthDp;
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            operatorPrivacyAtLast = atLast;
            return this;
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean center) {
            privacyGravityHorizontalCenter = center;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            privacyOffsetGravityLeft = left;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            privacySmhHidden = hidden;
            return this;
        }

        public Builder setPrivacyNameUnderline(boolean underline) {
            privacyNameUnderline = underline;
            return this;
        }

        public Builder setPrivacyActivityEnabled(boolean enabled) {
            privacyActivityEnabled = enabled;
            return this;
        }

        /** Adds a view to the auth page; tapping it calls listener (isFinish and type are kept for API shape). */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            // A true isFinish does not close the auth page after a tap in this stub, unlike the
            // Shanyan SDK, where that flag makes a tap on the custom view finish the auth page.
            customViews.add(view);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
