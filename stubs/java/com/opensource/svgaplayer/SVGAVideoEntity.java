// Stand-in for the SVGA player library's SVGAVideoEntity (com.opensource.svgaplayer): holds the animation
// file's bytes as read; nothing is decoded into frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String cacheKey;
    private final byte[] data;

    SVGAVideoEntity(String cacheKey, byte[] data) {
        this.cacheKey = cacheKey;
        this.data = data;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
