// Stand-in for the SVGA player library's SVGAImageView (com.opensource.svgaplayer): a renderer is not
// rebuilt; startAnimation "plays" (marks animating) and, posted on the main looper, reports each repeat
// and onFinished, then stops. A loop count of 0 (endless in the library) plays once here.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops;
    private boolean animating;
    /** Bumped by every start and stop, so a pending playback of an earlier start does not report. */
    private int generation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        final int run = ++generation;
        animating = true;
        ((SVGADrawable) getDrawable()).setCleared(false);
        // All repeats and onFinished arrive together in one posted task, with no frame timing and
        // no onStep; the library spreads them over the animation's duration and calls onStep for
        // each frame.
        main.post(() -> {
            for (int i = 1; i < loops && run == generation; i++) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            if (run != generation) {
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    /** Shows the given frame, and plays from it when andPlay is true. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).setCurrentFrame(Math.max(frame, 0));
            if (andPlay) {
                startAnimation();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    /** Stops without reporting onFinished; clear marks the drawable cleared (no frame shown). */
    public void stopAnimation(boolean clear) {
        generation++;
        animating = false;
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).setCleared(clear);
        }
    }

    /** Stops and drops the animation. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        generation++;
        animating = false;
    }
}
