/*
 * Checks PrivacyTextBuilder.setupPrivacyText under Robolectric. Each test builds a ShanYanUIConfig
 * with zero to three clauses and renders it into one TextView. It then checks the plain text, the
 * linked substrings in text order, one span's paint, the RelativeLayout params placed on
 * privacyView, and what a span click reports and starts. The @Before hook installs three static
 * AuthConfig listeners that all write into one calls list, so the order of notifications across
 * listeners can be compared. @After clears the listeners because static fields would otherwise
 * carry into later tests.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent text with its operator and clause links, its layout, and the click notification. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTextBuilderTest {
    /**
     * Read from AuthConfig, so the expected strings follow whatever operator name is configured
     * there.
     */
    private static final String OP = AuthConfig.operatorPrivacyName;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TextView text = new TextView(app);
    /**
     * The builder replaces this view's layout params with RelativeLayout ones, which the tests
     * read back.
     */
    private final View privacyView = new View(app);
    /**
     * Each recorded line has the form "kind arg arg arg", in the order the listeners fired.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void listen() {
        // These plain ViewGroup params are replaced by setupPrivacyText. If it stopped doing so,
        // the RelativeLayout.LayoutParams casts in the tests would throw ClassCastException.
        privacyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every listener formats its arguments into one string, so a single list keeps the order
        // between the status, action and click callbacks.
        AuthConfig.onClickPrivacyListener = (type, title, extra) -> calls.add("status " + type + " " + title + " " + extra);
        AuthConfig.authPageActionListener = (type, code, message) -> calls.add("action " + type + " " + code + " " + message);
        AuthConfig.pricacyOnClickListener = (url, title) -> calls.add("click " + url + " " + title);
    }

    @After
    public void unlisten() {
        // The listeners are static, so leaving them set would keep appending to a finished test's
        // list.
        AuthConfig.onClickPrivacyListener = null;
        AuthConfig.authPageActionListener = null;
        AuthConfig.pricacyOnClickListener = null;
    }

    /**
     * A count of 1 sets clause one, 2 adds clause two and 3 adds clause three, each with its own
     * name and URL. The no-clause case is built directly in the last test.
     */
    private static ShanYanUIConfig.Builder clauses(int count) {
        ShanYanUIConfig.Builder b = new ShanYanUIConfig.Builder().setAppPrivacyOne("用户协议", "https://a.test/1");
        if (count > 1) b.setAppPrivacyTwo("隐私政策", "https://a.test/2");
        if (count > 2) b.setAppPrivacyThree("儿童须知", "https://a.test/3");
        return b;
    }

    /**
     * Passes the config's own clause names and URLs back in beside it, with link colour RED, base
     * colour GRAY, and "ex" as the extra value that returns in every listener call. In the cases
     * shown, a top of -1 places the text at the bottom and a side of -1 gives the default side
     * margins.
     */
    private void build(ShanYanUIConfig c, int top, int bottom, int side) {
        PrivacyTextBuilder.setupPrivacyText(c, app, text, c.getClauseName(), c.getClauseNameTwo(), c.getClauseNameThree(),
                c.getClauseUrl(), c.getClauseUrlTwo(), c.getClauseUrlThree(), Color.RED, Color.GRAY, privacyView, top, bottom, side, "ex");
    }

    /** The linked parts of the text, in order, and their spans. */
    private List<android.text.style.ClickableSpan> spans() {
        Spanned s = (Spanned) text.getText();
        // getSpans does not promise text order, so the list is sorted by span start on the next
        // line.
        List<android.text.style.ClickableSpan> list = new ArrayList<>(Arrays.asList(s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)));
        list.sort(Comparator.comparingInt(s::getSpanStart));
        return list;
    }

    private String links() {
        Spanned s = (Spanned) text.getText();
        StringBuilder out = new StringBuilder();
        // Joins the linked substrings with "|": links to the operator and one clause give
        // "《op》|《clause》".
        for (Object span : spans()) out.append(out.length() == 0 ? "" : "|").append(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)));
        return out.toString();
    }

    private int dp(float v) {
        // Margins are compared after DisplayUtils converts dp to pixels, so the expectations hold
        // at any test density.
        return DisplayUtils.dpToPx(app, v);
    }

    @Test
    public void defaultTextLinksOperatorAndClausesAndNotifiesOnClick() {
        // Three clauses, a title array with one entry, top -1, bottom 20, side -1.
        build(clauses(3).setPrivacyTitleArray(new String[]{"协议标题"}).build(), -1, 20, -1);
        // With no custom text the operator link comes first, then the clauses inside their
        // brackets, and each bracket pair is part of its link.
        assertEquals("同意《" + OP + "》和《用户协议》、《隐私政策》、《儿童须知》并授权FunChat获取本机号码", text.getText().toString());
        assertEquals("《" + OP + "》|《用户协议》|《隐私政策》|《儿童须知》", links());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(Gravity.CENTER, text.getGravity());
        TextPaint paint = new TextPaint();
        // Index 0 is the operator link, so index 1 is the first clause.
        spans().get(1).updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        // Spans take the link colour and are not underlined unless underlining is configured, as
        // the last test shows.
        assertFalse(paint.isUnderlineText());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) privacyView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_HORIZONTAL));
        // With top -1 the view is bottom-aligned with bottomMargin dp(20) and topMargin 0. Side -1
        // gives dp(40) on the left and dp(60) on the right, and with no width set the width is
        // WRAP_CONTENT.
        assertEquals(Arrays.asList(dp(40), 0, dp(60), dp(20), ViewGroup.LayoutParams.WRAP_CONTENT), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin, lp.width));

        // Each click yields three calls in order: status(index, title, extra), action(1, index,
        // "title|extra") and click(url, title). The operator is index 0 and clauses are 1 to 3.
        // Clause one takes its title from the title array, while clause two has no entry there and
        // falls back to its name.
        spans().get(1).onClick(text);
        spans().get(2).onClick(text);
        assertEquals(Arrays.asList("status 1 协议标题 ex", "action 1 1 协议标题|ex", "click https://a.test/1 协议标题",
                "status 2 隐私政策 ex", "action 1 2 隐私政策|ex", "click https://a.test/2 隐私政策"), calls);
        // The second click's intent is read first, then the first one's. Each intent carries the
        // clause URL as its data and the title under EXTRA_TITLE.
        assertEquals("https://a.test/2", shadowOf(app).getNextStartedActivity().getDataString());
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals("https://a.test/1", first.getDataString());
        assertEquals("协议标题", first.getStringExtra(PrivacyActivityLauncher.EXTRA_TITLE));
    }

    @Test
    public void configuredTextOperatorFirstOrLastWithAndWithoutBrackets() {
        // Each row holds the clause count, operator-last flag, brackets-hidden flag, expected text
        // and expected links.
        String[][] cases = {
                // clauses, operator last, brackets hidden, text, links
                {"1", "true", "false", "我已阅读《用户协议》与《" + OP + "》。", "《用户协议》|《" + OP + "》"},
                {"2", "true", "false", "我已阅读《用户协议》与《隐私政策》及《" + OP + "》。", "《用户协议》|《隐私政策》|《" + OP + "》"},
                {"3", "true", "false", "我已阅读《用户协议》与《隐私政策》及《儿童须知》及《" + OP + "》。", "《用户协议》|《隐私政策》|《儿童须知》|《" + OP + "》"},
                {"2", "false", "false", "我已阅读《" + OP + "》与《用户协议》及《隐私政策》。", "《" + OP + "》|《用户协议》|《隐私政策》"},
                {"1", "true", "true", "我已阅读用户协议与" + OP + "。", "用户协议|" + OP},
                {"3", "true", "true", "我已阅读用户协议与隐私政策及儿童须知及" + OP + "。", "用户协议|隐私政策|儿童须知|" + OP},
                {"3", "false", "true", "我已阅读" + OP + "与用户协议及隐私政策及儿童须知。", OP + "|用户协议|隐私政策|儿童须知"},
        };
        // Every case renders into the same TextView, and each build replaces the earlier text.
        for (String[] c : cases) {
            // The five parts are a prefix, three connectors and a suffix, and connectors fill the
            // gaps between consecutive items whichever items they are. With two clauses and the
            // operator last, this gives prefix, clause one, "与", clause two, "及", operator, "。".
            // Connectors left over after the last item are dropped.
            build(clauses(Integer.parseInt(c[0])).setPrivacyText("我已阅读", "与", "及", "及", "。")
                    .setOperatorPrivacyAtLast(Boolean.parseBoolean(c[1])).setPrivacySmhHidden(Boolean.parseBoolean(c[2])).build(), -1, 0, -1);
            assertEquals(c[3], text.getText().toString());
            // The expected text serves as the failure message, so a failing row can be identified.
            assertEquals(c[3], c[4], links());
        }
    }

    @Test
    public void topAndSideMarginsWidthAndOperatorClickWithoutPrivacyScreen() {
        // With no clauses only the operator link exists. Left offset gravity, underlining and a
        // disabled privacy activity are checked below.
        build(new ShanYanUIConfig.Builder().setPrivacyWidth(200).setPrivacyOffsetGravityLeft(true)
                .setPrivacyNameUnderline(true).setPrivacyActivityEnabled(false).build(), 10, 30, 15);
        assertEquals("同意《" + OP + "》并授权FunChat获取本机号码", text.getText().toString());
        // Masking keeps only the horizontal bits, since the gravity may also carry vertical ones.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) privacyView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        // Top 10 aligns the view to the parent top with topMargin dp(10), and bottomMargin stays 0
        // although 30 was passed. Side 15 goes to both sides, and width 200 becomes dp(200).
        assertEquals(Arrays.asList(dp(15), dp(10), dp(15), 0, dp(200)), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin, lp.width));
        TextPaint paint = new TextPaint();
        spans().get(0).updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
        spans().get(0).onClick(text);
        // The operator link reports index 0, its own name as title, and
        // AuthConfig.operatorPrivacyUrl.
        assertEquals(Arrays.asList("status 0 " + OP + " ex", "action 1 0 " + OP + "|ex", "click " + AuthConfig.operatorPrivacyUrl + " " + OP), calls);
        // With the privacy activity disabled, the listeners still fire but no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
