/*
 * getProxyUrl hands back its argument unchanged, null included, so callers may pass any URL.
 */
package com.melverix.common.base;

/**
 * Local passthrough in place of a caching video proxy: videos are played straight from their URL,
 * so the proxy URL of a video is the URL itself.
 */
public class VideoProxy {
    public String getProxyUrl(String url) {
        return url;
    }
}
