/*
 * A ClickableSpan that draws its text in a fixed colour without underline and, on click, resolves
 * an Activity and hands it with the MineInfo to CommonUtil.performLink.
 */
package span;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.melverix.common.utils.CommonUtil;
import com.netease.nim.uikit.common.ConfigInfo;

/**
 * Clickable text in the given colour (no underline) that opens a configured link.
 */
public class LinkSpan extends ClickableSpan {
    private final Context context;
    private final ConfigInfo.MineInfo info;
    private final int color;

    public LinkSpan(Context context, ConfigInfo.MineInfo info, int color) {
        this.context = context;
        this.info = info;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The span's own context is tried first; the clicked widget's context is the fallback when
        // that one wraps no Activity.
        Activity activity = findActivity(context);
        if (activity == null) {
            activity = findActivity(widget.getContext());
        }
        CommonUtil.performLink(activity, info);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    private static Activity findActivity(Context c) {
        // Unwraps ContextWrapper layers until an Activity turns up; a chain that ends in a plain
        // Context gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
