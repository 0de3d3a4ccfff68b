/*
 * Singleton that keeps the last Ringtone so the next play can stop it. play is synchronized, so
 * stopping and replacing the ringtone never interleave between threads.
 */
package com.melverix.common.nim;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.melverix.common.base.BaseApplication;

import common.AppUtil;

/**
 * Short chat sounds (gift, accost): the system notification sound, only when the ringer is in
 * normal mode. A new sound stops the one still playing.
 */
public final class ChatSoundPlayer {
    private static final ChatSoundPlayer INSTANCE = new ChatSoundPlayer();
    private Ringtone ringtone;

    public enum RingerTypeEnum {
        GIFT_PLAY, ACCOST
    }

    private ChatSoundPlayer() {
    }

    public static ChatSoundPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Both enum values play the same sound; type only has to be non-null.
        if (type == null || !AppUtil.canPlaySound()) {
            return;
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With no default notification sound, or no Ringtone for it, nothing plays and ringtone
        // stays null.
        ringtone = uri == null ? null : RingtoneManager.getRingtone(BaseApplication.getInstance(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
