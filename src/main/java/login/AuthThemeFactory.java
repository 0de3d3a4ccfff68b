/*
 * Configures the ShanYan one-key-login page: two agreement names with a privacy sentence built
 * from text pieces, plus three tappable text choices. Each choice's click handler captures its own
 * type constant and hands it to the listener, so the caller decides what each login route does.
 */
package login;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Builds the theme of the one-key-login auth page: the privacy wording and the extra login
 * choices shown under the number, each reporting its type to the listener.
 */
public final class AuthThemeFactory {
    /** WeChat login. */
    public static final int TYPE_WECHAT = 0;
    /** QQ login (not open yet). */
    public static final int TYPE_QQ = 1;
    /** Sign in with another phone number. */
    public static final int TYPE_OTHER = 2;

    private AuthThemeFactory() {
    }

    /** Called with the chosen login type when a custom view of the auth page is tapped. */
    public interface OnLoginTypeListener {
        void onLoginType(int type);
    }

    public static ShanYanUIConfig create(Activity activity, OnLoginTypeListener listener) {
        // Both agreement names get null links here; the five setPrivacyText pieces are the
        // connecting words placed around those names.
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder()
                .setAppPrivacyOne("用户协议", null)
                .setAppPrivacyTwo("隐私政策", null)
                .setPrivacyText("登录即同意", "、", "和", "", "并使用本机号码登录")
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyNameUnderline(false);
        // Choices are added in this order (other number, WeChat, QQ), and the SDK receives the
        // custom views in that sequence.
        addChoice(activity, builder, "其他手机号登录", TYPE_OTHER, listener);
        addChoice(activity, builder, "微信登录", TYPE_WECHAT, listener);
        addChoice(activity, builder, "QQ登录", TYPE_QQ, listener);
        return builder.build();
    }

    private static void addChoice(Activity activity, ShanYanUIConfig.Builder builder, String text, int type,
                                  OnLoginTypeListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(14f);
        // With a null listener a tap does nothing; the captured type is the only thing that tells
        // the choices apart.
        builder.addCustomView(view, false, false, (context, v) -> {
            if (listener != null) {
                listener.onLoginType(type);
            }
        });
    }
}
