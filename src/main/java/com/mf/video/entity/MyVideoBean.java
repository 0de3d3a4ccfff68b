/*
 * Serializable holder for a user's own videos: a status text, an example list and a main list,
 * each entry with id, URL, status code, cover and owner id.
 */
package com.mf.video.entity;

import java.io.Serializable;
import java.util.List;

public class MyVideoBean implements Serializable {

    public String statusText;
    public List<MyVideoBean.Dto> example;
    public List<MyVideoBean.Dto> list;

    public static class Dto implements Serializable {
        public int id;
        public String videoUrl;
        public int status;
        public String videoCover;
        public long userId;
    }
}
