/*
 * Holds the live home response. A null list is shown by LiveHomeActivity like an empty one. A
 * Room's biz_id is the value passed on to enter that room.
 */
package com.mf.chat.model.dto;

import java.util.List;

/**
 * Live home page (ApiService.getLiveHome): the rooms now open.
 */
public class LiveHomeDto {
    public List<Room> list;

    public static class Room {
        public String biz_id;
        public String title;
        public String cover;
        public String nickname;
        public int online_num;
    }
}
