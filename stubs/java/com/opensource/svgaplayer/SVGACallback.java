// Stand-in for the SVGA player library's SVGACallback (com.opensource.svgaplayer): playback events.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
