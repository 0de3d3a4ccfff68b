/*
 * Wraps one MediaPlayer at a time around a TextureView surface. start creates the player and
 * prepares it asynchronously, and the prepared callback begins playback. pause, resume, error and
 * release then move between states, each change going through setState, which also keeps the
 * screen on while playing. The surface and the player can appear in either order, and whichever
 * comes second attaches them. applyScale keeps the video's aspect by a matrix on the TextureView
 * and reruns on size or scale changes.
 */
package com.melverix.common.player.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * A video player view: a MediaPlayer drawing into a TextureView. It reports its play state
 * (idle, preparing, playing, paused, ...) to an OnStateChangeListener.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Only 3 and 5 get special handling; any other value behaves as SCREEN_SCALE_DEFAULT.
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /** Play state changes (STATE_*). */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    private final TextureView textureView;
    private MediaPlayer player;
    /**
     * Made from the TextureView's SurfaceTexture; null until it is available and again after it is
     * destroyed.
     */
    private Surface surface;
    private String url;
    /**
     * looping and mute are remembered so that a player created later by start gets them.
     */
    private boolean looping;
    private boolean mute;
    private int scaleType = SCREEN_SCALE_DEFAULT;
    private int state = STATE_IDLE;
    private OnStateChangeListener listener;

    public VideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    public void setScreenScaleType(int type) {
        scaleType = type;
        applyScale();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING && player != null && player.isPlaying();
    }

    /** Prepares and plays the url; a paused player resumes. */
    public void start() {
        // From paused, or the brief prepared state, start only resumes. Idle, error and completed
        // build a new player, so calling start retries after an error.
        if (state == STATE_PAUSED || state == STATE_PREPARED) {
            resume();
            return;
        }
        // start does nothing when there is no url or when a prepare or playback is already
        // running.
        if (TextUtils.isEmpty(url) || state == STATE_PREPARING || state == STATE_PLAYING) {
            return;
        }
        releasePlayer();
        player = new MediaPlayer();
        player.setLooping(looping);
        setMute(mute);
        if (surface != null) player.setSurface(surface);
        // The listener sees PREPARED and then PLAYING straight away.
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> {
            if (!looping) setState(STATE_PLAYBACK_COMPLETED);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> applyScale());
        setState(STATE_PREPARING);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (player != null && (state == STATE_PAUSED || state == STATE_PREPARED)) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Puts the player into the error state (e.g. no network): playback stops. */
    public void onError() {
        if (player != null) {
            try {
                // pause throws IllegalStateException before preparing finishes; that exception is
                // ignored and the state still becomes error.
                player.pause();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
        }
        setState(STATE_ERROR);
    }

    /** Stops and frees the player; the view returns to idle. */
    public void release() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (player != null) {
            // Clearing these first keeps a pending prepare or error callback from changing the
            // state after the player is gone.
            player.setOnPreparedListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        // The screen stays on only in STATE_PLAYING; every other state lets it sleep.
        setKeepScreenOn(newState == STATE_PLAYING);
        if (listener != null) listener.onPlayStateChanged(newState);
    }

    /** Fits (default), stretches (3) or centre-crops (5) the video in the view. */
    private void applyScale() {
        int vw = player == null ? 0 : player.getVideoWidth();
        int vh = player == null ? 0 : player.getVideoHeight();
        float w = textureView.getWidth(), h = textureView.getHeight();
        // When either size is unknown, or the type is MATCH_PARENT, the transform is cleared and
        // the video stretches to the view.
        if (vw <= 0 || vh <= 0 || w <= 0 || h <= 0 || scaleType == SCREEN_SCALE_MATCH_PARENT) {
            textureView.setTransform(null);
            return;
        }
        // sx and sy are how much the TextureView's default stretch changes each axis, and dividing
        // both by fit brings one of them to 1. For a 1920x1080 video in a 1080x1920 view, sx is
        // about 1.78 and sy is 0.5625. The default fit of 1.78 gives scales 1 and 0.316, a
        // 1080x607 band. Centre crop with fit 0.5625 gives 3.16 and 1, so the width overflows and
        // is cropped about the centre.
        float sx = vw / w, sy = vh / h;
        float fit = scaleType == SCREEN_SCALE_CENTER_CROP ? Math.min(sx, sy) : Math.max(sx, sy);
        Matrix m = new Matrix();
        m.setScale(sx / fit, sy / fit, w / 2f, h / 2f);
        textureView.setTransform(m);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // A player made before the surface existed gets it here.
        surface = new Surface(st);
        if (player != null) player.setSurface(surface);
        applyScale();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture; the player has no
        // surface until a new one becomes available.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
