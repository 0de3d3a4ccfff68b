/*
 * Serializable list of video entries, kept by @Keep from shrinking. The adapter reads these fields
 * and writes is_follow, is_praise and praises back after follow and praise actions.
 */
package com.mf.video.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VideoBean implements Serializable {
    public List<Dto> data;
    public static class Dto implements Serializable{

        public long user_id;
        public long video_id;
        public String nickname;
        public String video_cover;
        public String video_url;
        public int age;
        public String icon;
        public int praises;
        public boolean is_follow;
        public int video_coin;
        public int status;
        public int is_online;
        public boolean is_praise;
    }
}
