/*
 * Holds the server's app configuration as plain public fields whose snake_case names are the JSON
 * keys, so a JSON parser fills them by name and renaming a field drops its value. The root splits
 * into system settings (sys), display and navigation settings (share_config) and API-side lists
 * (api). The nested types are static, so the parser can build them without an outer instance. Any
 * section or entry may be null when the JSON lacks it, so readers check before use.
 */
package com.netease.nim.uikit.common;

import java.util.List;

/** The app config sent by the server and cached as JSON (UserProviderService.setConfigInfo). */
public class ConfigInfo {
    public Sys sys;
    public ShareConfig share_config;
    public Api api;

    public static class Sys {
        public String common_api_scheme;
        public String common_domain;
        /** Loading page shown above the home tabs; null when there is none. */
        public String loading_h5;
        public float home_tv_height;
        /** 0 while the app is under review (top entries hidden). */
        public int is_verified;
        public String web_view_to_invite;
    }

    public static class ShareConfig {
        /** Entries of the "my" page. */
        public List<MineInfo> my;
        public List<HomeTabNav> home_tab_config;
        public int is_show_search;
        public int is_show_vip;
        public String show_vip_desc;
        public HomeTopNav home_top_nav;
    }

    public static class Api {
        /** Notices under the VIP purchase button (title, optional link). */
        public List<MineInfo> vip_recharge;
    }

    /** The home top entries; a null entry is not shown. */
    public static class HomeTopNav {
        public MineInfo nav_1;
        public MineInfo nav_2;
        public MineInfo nav_3;
        public MineInfo nav_4;
    }

    /** A home tab: {@code type} selects the list, {@code title} is shown. */
    public static class HomeTabNav {
        public String type;
        public String title;
    }

    /** A titled link (e.g. "webview://..."), with display options. */
    public static class MineInfo {
        public String title;
        public String link;
        public Option option;

        /**
         * The no-argument constructor lets a JSON parser create entries; the link constructor
         * builds one in code with title and option left null.
         */
        public MineInfo() {
        }

        public MineInfo(String link) {
            this.link = link;
        }
    }

    public static class Option {
        /** 1 = the web page shows a top bar. */
        public int is_topbar;
    }
}
