// Stand-in for the SVGA player library's SVGADrawable (com.opensource.svgaplayer): wraps an SVGAVideoEntity
// and draws nothing, since no renderer is rebuilt.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private int currentFrame;
    private boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        currentFrame = frame;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    @Override
    public void draw(Canvas canvas) {
        // Transparent: frames are not rendered.
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
