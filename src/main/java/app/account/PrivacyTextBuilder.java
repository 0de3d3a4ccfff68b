/*
 * Builds the consent sentence for an auth page, makes the operator privacy name and up to three
 * clause names tappable, and lays out the view that holds the sentence. setupPrivacyText assembles
 * the sentence from ShanYanUIConfig text pieces and AuthConfig.operatorPrivacyName. It finds each
 * name in the sentence with indexOf and attaches a ClickableSpan there, then positions privacyView
 * through layoutPrivacyView and hands the text to the TextView. A tap goes through onPrivacyClick
 * to internalPricacyOnClick, which reports it to the listeners held on AuthConfig and may open a
 * privacy screen. setupPrivacyText keeps the context, config and extra value in static fields for
 * later taps, so it must run before any tap, and each call replaces the previous values.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Every member is static, so all callers share one set of fields and the most recent
 * setupPrivacyText call decides what they hold.
 */
public class PrivacyTextBuilder {
    /**
     * Copied from the extra argument of setupPrivacyText and passed to the click listeners on
     * every tap.
     */
    public static String privacyExtra;
    /**
     * Clause two's part of the sentence: the name with its separator and, when shown, its
     * brackets. It is an empty string when the config has no second clause name, and that
     * emptiness decides whether a span is placed for it.
     */
    public static String clauseTextTwo;
    /**
     * Clause three's part, built the same way as clauseTextTwo and empty when there is no third
     * clause name.
     */
    public static String clauseTextThree;
    /**
     * The whole sentence; every span offset is an indexOf result inside this string, so each
     * searched name has to occur in it.
     */
    public static String privacyText;
    /**
     * Read by internalPricacyOnClick to decide whether to open the privacy screen; it holds
     * nothing until setupPrivacyText stores it.
     */
    public static ShanYanUIConfig uiConfig;
    /**
     * Created anew by each setupPrivacyText call and cleared in that call's finally block.
     */
    public static SpannableStringBuilder spannableText;
    /**
     * The context passed to the last setupPrivacyText call, used to start the privacy screen on a
     * tap.
     */
    public static Context appContext;
    /**
     * Clause one's part, built like clauseTextTwo. When the operator name goes last, a non-empty
     * value also selects the clause-first branch of span placement.
     */
    public static String clauseTextOne;

    /**
     * Adds 0.5 before the int cast so that positive results round to the nearest pixel: 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28. The cast truncates toward zero, so the -1
     * marker at density 3 becomes -3 + 0.5 = -2.5, cast to -2.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // A value of -1 means "not set" for the top and side margins
    public static void layoutPrivacyView(Context context, View view, float marginTop, float marginBottom, float marginSide, ShanYanUIConfig shanYanUIConfig) {
        // The view must already carry layout params. Their width and height are forced to
        // WRAP_CONTENT before being copied into the new margin params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int topPx = dpToPx(context, marginTop);
        int bottomPx = dpToPx(context, marginBottom);
        int sidePx = dpToPx(context, marginSide);
        // The bottom margin is kept only in the two branches without a top margin, where the view
        // is anchored to the parent's bottom. Only the top and bottom values set here last,
        // because every branch below reassigns the left and right margins.
        if (marginSide == -1.0f && marginTop == -1.0f) {
            marginLayoutParams.setMargins(0, 0, 0, bottomPx);
        } else if (marginSide != -1.0f && marginTop == -1.0f) {
            marginLayoutParams.setMargins(sidePx, 0, 0, bottomPx);
        } else if (marginSide == -1.0f && marginTop != -1.0f) {
            marginLayoutParams.setMargins(0, topPx, 0, 0);
        } else if (marginSide != -1.0f && marginTop != -1.0f) {
            marginLayoutParams.setMargins(sidePx, topPx, 0, 0);
        }
        // Built from the margin params, so the top and bottom margins chosen above carry over; the
        // anchoring rules are added next.
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        // Without a side margin the view gets 40dp on the left and 60dp on the right; with one, that
        // margin is used on both sides.
        if (marginSide == -1.0f && marginTop == -1.0f) {
            privacyParams.leftMargin = DisplayUtils.dpToPx(context, 40.0f);
            privacyParams.rightMargin = DisplayUtils.dpToPx(context, 60.0f);
            // With no margins given, the view sits at the parent's bottom, centred, above the
            // bottom margin from above.
            privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (marginSide != -1.0f && marginTop == -1.0f) {
            privacyParams.leftMargin = DisplayUtils.dpToPx(context, marginSide);
            privacyParams.rightMargin = DisplayUtils.dpToPx(context, marginSide);
            privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With a side margin, the config's horizontal-centre flag chooses between centring and
            // left alignment; a null config gives left alignment.
            if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyGravityHorizontalCenter()) {
                privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                privacyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (marginSide == -1.0f && marginTop != -1.0f) {
            privacyParams.leftMargin = DisplayUtils.dpToPx(context, 40.0f);
            privacyParams.rightMargin = DisplayUtils.dpToPx(context, 60.0f);
            // With a top margin, the view is anchored to the top and the bottom margin plays no
            // part.
            privacyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (marginSide != -1.0f && marginTop != -1.0f) {
            privacyParams.leftMargin = DisplayUtils.dpToPx(context, marginSide);
            privacyParams.rightMargin = DisplayUtils.dpToPx(context, marginSide);
            privacyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (shanYanUIConfig != null && shanYanUIConfig.isPrivacyGravityHorizontalCenter()) {
                privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                privacyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        // A getPrivacyWidth of -1 keeps the WRAP_CONTENT width. Any other value is converted from
        // dp and replaces it, and the side margins still apply.
        if (shanYanUIConfig != null && shanYanUIConfig.getPrivacyWidth() != -1) {
            privacyParams.width = DisplayUtils.dpToPx(context, shanYanUIConfig.getPrivacyWidth());
        }
        view.setLayoutParams(privacyParams);
    }

    /**
     * Builds and shows the consent text. clauseNameOne to clauseNameThree are searched for in a
     * sentence built from the config's own clause names, so they must match getClauseName,
     * getClauseNameTwo and getClauseNameThree for the spans to land. marginTop, marginBottom and
     * marginSide go to layoutPrivacyView, with -1 meaning not set. Exceptions are caught and
     * printed, so the caller never sees them.
     */
    public static void setupPrivacyText(ShanYanUIConfig shanYanUIConfig, Context context, TextView textView, String clauseNameOne, String clauseNameTwo, String clauseNameThree, String privacyUrlOne, String privacyUrlTwo, String privacyUrlThree, int linkColor, int textColor, View privacyView, int marginTop, int marginBottom, int marginSide, String extra) {
        String textEnd;
        String textMidTwo;
        String textMidOne;
        String textMidThree;
        String textHead;
        try {
            // Stored before anything else, so that taps on the spans placed by this call read the
            // matching context, config and extra.
            appContext = context;
            uiConfig = shanYanUIConfig;
            privacyExtra = extra;
            // The defaults are used only when all five pieces are empty. If any one piece is set,
            // all five come from the config as they are, and the unset pieces are not filled from
            // the defaults.
            if (StringUtils2.isEmpty(shanYanUIConfig.getPrivacyTextHead()) && StringUtils2.isEmpty(shanYanUIConfig.getPrivacyTextMidOne()) && StringUtils2.isEmpty(shanYanUIConfig.getPrivacyTextMidTwo()) && StringUtils2.isEmpty(shanYanUIConfig.getPrivacyTextMidThree()) && StringUtils2.isEmpty(shanYanUIConfig.getPrivacyTextEnd())) {
                // The default ending names the app through DeviceHelper.getAppName.
                textEnd = "并授权" + DeviceHelper.getAppName(context) + "获取本机号码";
                textMidOne = "和";
                textMidTwo = "、";
                textMidThree = "、";
                textHead = "同意";
            } else {
                textMidOne = shanYanUIConfig.getPrivacyTextMidOne();
                textMidTwo = shanYanUIConfig.getPrivacyTextMidTwo();
                textMidThree = shanYanUIConfig.getPrivacyTextMidThree();
                textHead = shanYanUIConfig.getPrivacyTextHead();
                textEnd = shanYanUIConfig.getPrivacyTextEnd();
            }
            // There are four sentence shapes: with 《》 brackets unless isPrivacySmhHidden, and with
            // the operator name before or after the clauses. When the operator name goes last,
            // each clause is followed by its separator; when it goes first, each separator comes
            // before its clause. Example with head 同意, clause A, separator 和, operator X, brackets
            // shown and the operator last: clauseTextOne is 《A》和 and the sentence is 同意《A》和《X》
            // followed by the ending.
            if (!shanYanUIConfig.isPrivacySmhHidden()) {
                if (shanYanUIConfig.isOperatorPrivacyAtLast()) {
                    clauseTextOne = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseName()) ? "《" + shanYanUIConfig.getClauseName() + "》" + textMidOne : "";
                    clauseTextTwo = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameTwo()) ? "《" + shanYanUIConfig.getClauseNameTwo() + "》" + textMidTwo : "";
                    clauseTextThree = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameThree()) ? "《" + shanYanUIConfig.getClauseNameThree() + "》" + textMidThree : "";
                    privacyText = textHead + clauseTextOne + clauseTextTwo + clauseTextThree + "《" + AuthConfig.operatorPrivacyName + "》" + textEnd;
                } else {
                    clauseTextOne = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseName()) ? textMidOne + "《" + shanYanUIConfig.getClauseName() + "》" : "";
                    clauseTextTwo = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameTwo()) ? textMidTwo + "《" + shanYanUIConfig.getClauseNameTwo() + "》" : "";
                    clauseTextThree = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameThree()) ? textMidThree + "《" + shanYanUIConfig.getClauseNameThree() + "》" : "";
                    privacyText = textHead + "《" + AuthConfig.operatorPrivacyName + "》" + clauseTextOne + clauseTextTwo + clauseTextThree + textEnd;
                }
            } else if (shanYanUIConfig.isOperatorPrivacyAtLast()) {
                clauseTextOne = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseName()) ? shanYanUIConfig.getClauseName() + textMidOne : "";
                clauseTextTwo = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameTwo()) ? shanYanUIConfig.getClauseNameTwo() + textMidTwo : "";
                clauseTextThree = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameThree()) ? shanYanUIConfig.getClauseNameThree() + textMidThree : "";
                privacyText = textHead + clauseTextOne + clauseTextTwo + clauseTextThree + AuthConfig.operatorPrivacyName + textEnd;
            } else {
                clauseTextOne = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseName()) ? textMidOne + shanYanUIConfig.getClauseName() : "";
                clauseTextTwo = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameTwo()) ? textMidTwo + shanYanUIConfig.getClauseNameTwo() : "";
                clauseTextThree = StringUtils2.isNotEmpty(shanYanUIConfig.getClauseNameThree()) ? textMidThree + shanYanUIConfig.getClauseNameThree() : "";
                privacyText = textHead + AuthConfig.operatorPrivacyName + clauseTextOne + clauseTextTwo + clauseTextThree + textEnd;
            }
            // A fresh builder for each call.
            spannableText = new SpannableStringBuilder();
            spannableText.append(privacyText);
            // All four spans draw the same way and differ only in the URL, title and index they
            // send on a tap. The operator span sends index 0 and the clause spans send 1 to 3, all
            // with type 1.
            ClickableSpan operatorSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        PrivacyTextBuilder.onPrivacyClick(AuthConfig.operatorPrivacyUrl, AuthConfig.operatorPrivacyName, 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.e("ExceptionShanYanLogger", "clickableSpan1 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        // The text is underlined only when a config is present and asks for it.
                        // The link colour is applied and any shadow is removed.
                        if (shanYanUIConfig == null || !shanYanUIConfig.isPrivacyNameUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ClickableSpan clauseOneSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        // The reported title is the first entry of getPrivacyTitleArray when the
                        // array has one, otherwise clauseNameOne.
                        PrivacyTextBuilder.onPrivacyClick(privacyUrlOne, (shanYanUIConfig.getPrivacyTitleArray() == null || shanYanUIConfig.getPrivacyTitleArray().length <= 0) ? clauseNameOne : shanYanUIConfig.getPrivacyTitleArray()[0], 1, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.e("ExceptionShanYanLogger", "clickableSpan2 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        if (shanYanUIConfig == null || !shanYanUIConfig.isPrivacyNameUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ClickableSpan clauseTwoSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the array's second entry only when it has at least two entries,
                        // otherwise clauseNameTwo.
                        PrivacyTextBuilder.onPrivacyClick(privacyUrlTwo, (shanYanUIConfig.getPrivacyTitleArray() == null || shanYanUIConfig.getPrivacyTitleArray().length <= 1) ? clauseNameTwo : shanYanUIConfig.getPrivacyTitleArray()[1], 1, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.e("ExceptionShanYanLogger", "clickableSpan3 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        if (shanYanUIConfig == null || !shanYanUIConfig.isPrivacyNameUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ClickableSpan clauseThreeSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the third entry only when the array has at least three entries,
                        // otherwise clauseNameThree.
                        PrivacyTextBuilder.onPrivacyClick(privacyUrlThree, (shanYanUIConfig.getPrivacyTitleArray() == null || shanYanUIConfig.getPrivacyTitleArray().length <= 2) ? clauseNameThree : shanYanUIConfig.getPrivacyTitleArray()[2], 1, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLogger.e("ExceptionShanYanLogger", "clickableSpan4 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        if (shanYanUIConfig == null || !shanYanUIConfig.isPrivacyNameUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Without brackets a span covers just the name. Each search after the first starts
            // just past the previous match, so text already matched is not found again.
            if (shanYanUIConfig.isPrivacySmhHidden()) {
                // Clause-first order matches the sentence built when the operator name goes last
                // and clause one exists; in every other case the operator name is searched for
                // first.
                if (shanYanUIConfig.isOperatorPrivacyAtLast() && clauseTextOne != null && clauseTextOne.length() != 0) {
                    int startOne = privacyText.indexOf(clauseNameOne);
                    spannableText.setSpan(clauseOneSpan, startOne, clauseNameOne.length() + startOne, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int operatorStart;
                    // Each later clause is looked up only when its part is non-empty, and the
                    // operator name is searched for after the last clause that matched.
                    if (clauseTextTwo != null && clauseTextTwo.length() > 0) {
                        int startTwo = privacyText.indexOf(clauseNameTwo, startOne + clauseNameOne.length());
                        spannableText.setSpan(clauseTwoSpan, startTwo, clauseNameTwo.length() + startTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (clauseTextThree != null && clauseTextThree.length() > 0) {
                            int startThree = privacyText.indexOf(clauseNameThree, startTwo + clauseNameTwo.length());
                            spannableText.setSpan(clauseThreeSpan, startThree, clauseNameThree.length() + startThree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startThree + clauseNameThree.length());
                        } else {
                            operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startTwo + clauseNameTwo.length());
                        }
                    } else {
                        operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startOne + clauseNameOne.length());
                    }
                    spannableText.setSpan(operatorSpan, operatorStart, AuthConfig.operatorPrivacyName.length() + operatorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Operator name first, then each present clause after it.
                    int operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName);
                    spannableText.setSpan(operatorSpan, operatorStart, AuthConfig.operatorPrivacyName.length() + operatorStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int startOne;
                    if (clauseTextOne != null && clauseTextOne.length() > 0) {
                        startOne = privacyText.indexOf(clauseNameOne, operatorStart + AuthConfig.operatorPrivacyName.length());
                        spannableText.setSpan(clauseOneSpan, startOne, clauseNameOne.length() + startOne, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // With no clause one, the clause-two search starts at
                        // clauseNameOne.length() from the start of the text instead of after a
                        // match.
                        startOne = 0;
                    }
                    int startTwo;
                    if (clauseTextTwo != null && clauseTextTwo.length() > 0) {
                        startTwo = privacyText.indexOf(clauseNameTwo, startOne + clauseNameOne.length());
                        spannableText.setSpan(clauseTwoSpan, startTwo, clauseNameTwo.length() + startTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        startTwo = 0;
                    }
                    if (clauseTextThree != null && clauseTextThree.length() > 0) {
                        int startThree = privacyText.indexOf(clauseNameThree, startTwo + clauseNameTwo.length());
                        spannableText.setSpan(clauseThreeSpan, startThree, clauseNameThree.length() + startThree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (shanYanUIConfig.isOperatorPrivacyAtLast() && clauseTextOne != null && clauseTextOne.length() != 0) {
                // Spans also cover the surrounding 《》 brackets
                int startOne = privacyText.indexOf(clauseNameOne) - 1;
                // Example: in 同意《A》和《X》, A is at index 3, so startOne is 2 and the span ends at 1
                // + 2 + 2 = 5, covering 《A》 at indexes 2 to 4.
                spannableText.setSpan(clauseOneSpan, startOne, clauseNameOne.length() + startOne + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int operatorStart;
                if (clauseTextTwo != null && clauseTextTwo.length() > 0) {
                    int startTwo = privacyText.indexOf(clauseNameTwo, startOne + clauseNameOne.length()) - 1;
                    spannableText.setSpan(clauseTwoSpan, startTwo, clauseNameTwo.length() + startTwo + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (clauseTextThree != null && clauseTextThree.length() > 0) {
                        int startThree = privacyText.indexOf(clauseNameThree, startTwo + clauseNameTwo.length()) - 1;
                        spannableText.setSpan(clauseThreeSpan, startThree, clauseNameThree.length() + startThree + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The operator search starts after the third clause, and like the others
                        // its start is moved one back to take in the opening bracket.
                        operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startThree + clauseNameThree.length()) - 1;
                    } else {
                        operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startTwo + clauseNameTwo.length()) - 1;
                    }
                } else {
                    operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName, startOne + clauseNameOne.length()) - 1;
                }
                spannableText.setSpan(operatorSpan, operatorStart, AuthConfig.operatorPrivacyName.length() + operatorStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Operator first: in a sentence starting 同意《X》, X is at index 3, so the span runs
                // from 2 to 5 and takes in both brackets.
                int operatorStart = privacyText.indexOf(AuthConfig.operatorPrivacyName) - 1;
                spannableText.setSpan(operatorSpan, operatorStart, AuthConfig.operatorPrivacyName.length() + operatorStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int startOne;
                if (clauseTextOne != null && clauseTextOne.length() > 0) {
                    startOne = privacyText.indexOf(clauseNameOne, operatorStart + AuthConfig.operatorPrivacyName.length()) - 1;
                    spannableText.setSpan(clauseOneSpan, startOne, clauseNameOne.length() + startOne + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Zero here makes the clause-two search begin at clauseNameOne.length() rather
                    // than after a match.
                    startOne = 0;
                }
                int startTwo;
                if (clauseTextTwo != null && clauseTextTwo.length() > 0) {
                    startTwo = privacyText.indexOf(clauseNameTwo, startOne + clauseNameOne.length()) - 1;
                    spannableText.setSpan(clauseTwoSpan, startTwo, clauseNameTwo.length() + startTwo + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    startTwo = 0;
                }
                if (clauseTextThree != null && clauseTextThree.length() > 0) {
                    int startThree = privacyText.indexOf(clauseNameThree, startTwo + clauseNameTwo.length()) - 1;
                    spannableText.setSpan(clauseThreeSpan, startThree, clauseNameThree.length() + startThree + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The int margins widen to float, so -1 still means not set inside layoutPrivacyView.
            layoutPrivacyView(context, privacyView, marginTop, marginBottom, marginSide, shanYanUIConfig);
            // LinkMovementMethod is what lets the ClickableSpans receive taps. A transparent
            // highlight color hides the tap highlight.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(textColor);
            textView.setHighlightColor(Color.TRANSPARENT);
            // isPrivacyOffsetGravityLeft left-aligns the text; otherwise the text is centred.
            if (shanYanUIConfig.isPrivacyOffsetGravityLeft()) {
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(spannableText);
        } catch (Exception e) {
            // A failure here is printed and swallowed. A name missing from the sentence is one
            // example: indexOf then returns -1 and setSpan rejects the range. Any view settings
            // made before the failure remain in place.
            e.printStackTrace();
        } finally {
            // This runs on every exit, after setText on success, so the shared builder is emptied
            // once the text view has been given it. Anything that reads spannableText later sees
            // an empty builder. A call that failed before creating the builder has none to empty.
            if (spannableText != null) {
                spannableText.clear();
                spannableText.clearSpans();
            }
        }
    }

    /**
     * The spans' taps arrive here, and the arguments are forwarded unchanged.
     */
    public static void onPrivacyClick(String url, String title, int type, int index) {
        internalPricacyOnClick(url, title, type, index);
    }

    /**
     * Notifies each registered listener in turn, then opens the privacy screen if that is enabled.
     * uiConfig must have been set by setupPrivacyText first. Because of "" + title, a null title is
     * reported as "null".
     */
    public static void internalPricacyOnClick(String url, String title, int type, int index) {
        OnClickPrivacyListener onClickPrivacyListener = AuthConfig.onClickPrivacyListener;
        if (onClickPrivacyListener != null) {
            // Reports the tap index and title together with the stored extra.
            onClickPrivacyListener.getOnClickPrivacyStatus(index, "" + title, privacyExtra);
        }
        AuthPageActionListener authPageActionListener = AuthConfig.authPageActionListener;
        if (authPageActionListener != null) {
            // Title and extra are joined with a pipe: title A and extra e give A|e.
            authPageActionListener.setAuthPageActionListener(type, index, title + "|" + privacyExtra);
        }
        PricacyOnClickListener pricacyOnClickListener = AuthConfig.pricacyOnClickListener;
        if (pricacyOnClickListener != null) {
            // This listener receives the URL and the title as they were passed in.
            pricacyOnClickListener.onClick(url, title);
        }
        if (uiConfig.isPrivacyActivityEnabled()) {
            // Uses the context from the most recent setupPrivacyText call.
            PrivacyActivityLauncher.start(appContext, url, title);
        }
    }
}
