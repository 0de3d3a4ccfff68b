// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Home, trend, video and popup endpoints (task icon, chat broadcast, notices, blogs, follow, praise, red packets, gifts) of the backend stand-in. */
class HomeRoutes {
    static final int NOTICE_PAGE = 20, BLOG_PAGE = 10, USER_PAGE = 10;

    static void register(Backend b) {
        b.on("task/icon", call -> {
            call.user();
            JsonObject icon = b.state.getAsJsonObject("home_task_icon").deepCopy();
            icon.addProperty("img_svg", host(call) + icon.get("img_svg").getAsString());
            return icon;
        });
        // Gift and task animations: the file's bytes are the answer's data (the SVGA stand-in reads any bytes).
        for (Map.Entry<String, JsonElement> gift : b.state.getAsJsonObject("home_gifts").entrySet()) {
            b.on("gift/" + gift.getKey(), call -> gift.getValue().getAsString());
        }
        b.on("verbaltrick/chatbroad", call -> {
            JsonObject user = call.user();
            int num = call.integer("usernum");
            String text = call.str("chatcontent") == null ? "" : call.str("chatcontent").trim();
            if (num != 1 && num != 3 && num != 5 && num != 10) throw new Backend.Fail(1001, "请选择广播人数");
            if (text.isEmpty()) throw new Backend.Fail(1002, "请输入广播内容");
            if (text.length() > 50) throw new Backend.Fail(1003, "广播内容不能超过50字");
            JsonObject sent = new JsonObject();
            sent.add("user_id", user.get("user_id"));
            sent.addProperty("usernum", num);
            sent.addProperty("chatcontent", text);
            b.list("home_broadcasts").add(sent);
            return sent;
        });
        b.on("info", call -> call.user());
        b.on("blog/notice/list", call -> {
            long me = call.user().get("user_id").getAsLong();
            JsonArray mine = new JsonArray();
            for (JsonElement n : b.list("home_notices")) {
                if (n.getAsJsonObject().get("owner_id").getAsLong() == me) mine.add(n);
            }
            return page(mine, call.integer("page"), NOTICE_PAGE);
        });
        b.on("blog/detail", call -> {
            call.user();
            return blog(b, call.integer("id"));
        });
        b.on("blog/reply", call -> {
            JsonObject user = call.user();
            JsonObject blog = blog(b, call.integer("blog_id"));
            String text = call.str("content") == null ? "" : call.str("content").trim();
            if (text.isEmpty()) throw new Backend.Fail(1002, "回复内容不能为空");
            JsonObject notice = new JsonObject();
            notice.add("owner_id", blog.get("user_id"));
            notice.add("user_id", user.get("user_id"));
            notice.add("nickname", user.get("nickname"));
            notice.add("icon", user.get("icon"));
            notice.addProperty("content", text);
            notice.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            notice.add("blog_id", blog.get("id"));
            notice.addProperty("is_blog", 1);
            b.list("home_notices").add(notice);
            return true;
        });
        b.on("blog/list", call -> {
            long me = call.user().get("user_id").getAsLong();
            long target = call.str("target_id") == null ? 0 : call.number("target_id");
            JsonArray blogs = new JsonArray();
            for (JsonElement e : b.list("home_blogs")) {
                JsonObject blog = e.getAsJsonObject().deepCopy();
                long author = blog.get("user_id").getAsLong();
                if (target != 0 && author != target) continue;
                blog.addProperty("is_follow", follows(b, me).contains(blog.get("user_id")) ? 1 : 0);
                blogs.add(blog);
            }
            return page(blogs, call.integer("page"), BLOG_PAGE);
        });
        b.on("follow", call -> {
            long me = call.user().get("user_id").getAsLong();
            long target = call.number("user_id");
            if (person(b, target) == null) throw new Backend.Fail(1001, "用户不存在");
            if (target == me) throw new Backend.Fail(1002, "不能关注自己");
            JsonArray followed = follows(b, me);
            for (int i = 0; i < followed.size(); i++) {
                if (followed.get(i).getAsLong() == target) {
                    followed.remove(i);
                    return false;
                }
            }
            followed.add(target);
            return true;
        });
        b.on("video/praise", call -> {
            long me = call.user().get("user_id").getAsLong();
            long id = call.number("id");
            JsonObject video = null;
            for (JsonElement e : b.list("home_videos")) {
                if (e.getAsJsonObject().get("video_id").getAsLong() == id) video = e.getAsJsonObject();
            }
            if (video == null) throw new Backend.Fail(1001, "视频不存在");
            JsonArray praised = perUser(b, "home_praises", me);
            if (praised.contains(video.get("video_id"))) throw new Backend.Fail(1002, "已点赞");
            praised.add(video.get("video_id"));
            video.addProperty("praises", video.get("praises").getAsInt() + 1);
            return video.get("praises").getAsInt();
        });
        b.on("red_packet/open", call -> {
            JsonObject user = call.user();
            long me = user.get("user_id").getAsLong();
            JsonObject packet = packet(b, call.integer("id"));
            JsonArray opened = packet.getAsJsonArray("opened");
            if (share(packet, me) != null) throw new Backend.Fail(1004, "你已领取过该红包");
            if (opened.size() >= packet.getAsJsonArray("shares").size()) throw new Backend.Fail(1002, "手慢了，红包已领完");
            if (Instant.parse(packet.get("expire_at").getAsString()).isBefore(Instant.now())) {
                throw new Backend.Fail(1003, "红包超过领取有效期");
            }
            int coin = packet.getAsJsonArray("shares").get(opened.size()).getAsInt();
            JsonObject got = new JsonObject();
            got.addProperty("user_id", me);
            got.addProperty("get_coin", coin);
            got.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            opened.add(got);
            user.addProperty("coin", user.get("coin").getAsLong() + coin);
            return got;
        });
        b.on("red_packet/open_list", call -> {
            long me = call.user().get("user_id").getAsLong();
            JsonObject packet = packet(b, call.integer("id"));
            JsonObject creator = person(b, packet.get("create_red_packet_user_id").getAsLong());
            JsonArray opened = packet.getAsJsonArray("opened");
            int total = packet.getAsJsonArray("shares").size();
            JsonObject d = new JsonObject();
            d.add("icon", packet.get("icon"));
            d.add("nickname", creator.get("nickname"));
            d.add("des", packet.get("des"));
            d.addProperty("plan_message", "已领取" + opened.size() + "/" + total + "个");
            JsonObject mine = share(packet, me);
            d.addProperty("is_receive", mine == null ? 0 : 1);
            d.addProperty("get_coin", mine == null ? 0 : mine.get("get_coin").getAsLong());
            long best = 0, max = -1;
            JsonArray list = new JsonArray();
            for (JsonElement e : opened) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                JsonObject who = person(b, r.get("user_id").getAsLong());
                r.add("nickname", who.get("nickname"));
                r.add("icon", who.get("icon"));
                if (r.get("get_coin").getAsLong() > max) {
                    max = r.get("get_coin").getAsLong();
                    best = r.get("user_id").getAsLong();
                }
                list.add(r);
            }
            // The best-luck mark is known only once every share is taken.
            d.addProperty("max_user_id", opened.size() == total ? best : 0);
            d.add("list", list);
            return d;
        });
        b.on("user/recommend", call -> {
            long me = call.user().get("user_id").getAsLong();
            String type = call.str("type");
            if (type == null) throw new Backend.Fail(400, "参数错误: type");
            JsonArray users = new JsonArray();
            for (JsonElement e : b.list("home_people")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("user_id").getAsLong() != me && p.getAsJsonArray("types").contains(new JsonPrimitive(type))) users.add(p);
            }
            return page(users, call.integer("page"), USER_PAGE);
        });
        b.on("user/search", call -> {
            call.user();
            String key = call.str("keyword") == null ? "" : call.str("keyword").trim();
            if (key.isEmpty()) throw new Backend.Fail(1001, "请输入昵称或ID");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.list("home_people")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("nickname").getAsString().contains(key) || p.get("user_id").getAsString().equals(key)) found.add(p);
            }
            return found;
        });
        b.on("behavior/before_call_check", call -> {
            JsonObject user = call.user();
            long target = call.number("user_id");
            JsonObject callee = person(b, target);
            if (callee == null) throw new Backend.Fail(1001, "用户不存在");
            if (target == user.get("user_id").getAsLong()) throw new Backend.Fail(1002, "不能呼叫自己");
            if (callee.has("is_busy") && callee.get("is_busy").getAsInt() == 1) throw new Backend.Fail(1003, "对方忙线中，请稍后再试");
            if (user.get("sex").getAsInt() == 1 && callee.has("video_coin") && user.get("coin").getAsLong() < callee.get("video_coin").getAsLong()) {
                throw new Backend.Fail(1004, "金币不足，请先充值");
            }
            JsonObject check = new JsonObject();
            check.add("user_id", user.get("user_id"));
            check.addProperty("to", target);
            check.addProperty("from", call.integer("from"));
            b.list("home_call_checks").add(check);
            return new JsonObject();
        });
    }

    /** "scheme://host:port" of the request, for absolute file URLs. */
    static String host(Backend.Call call) {
        return "http://" + call.exchange.getRequestHeaders().getFirst("Host");
    }

    /** Page {@code page} (from 1) of {@code size} items; past the end it is empty. */
    static JsonArray page(JsonArray all, int page, int size) {
        if (page < 1) throw new Backend.Fail(400, "参数错误: page");
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    static JsonObject blog(Backend b, int id) {
        for (JsonElement e : b.list("home_blogs")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Fail(1001, "动态不存在");
    }

    static JsonObject packet(Backend b, int id) {
        for (JsonElement e : b.list("home_red_packets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Fail(1001, "红包不存在");
    }

    /** The share the user took from the packet, or null. */
    static JsonObject share(JsonObject packet, long userId) {
        for (JsonElement e : packet.getAsJsonArray("opened")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A signed-up user or one of the other people of the home lists. */
    static JsonObject person(Backend b, long id) {
        JsonObject user = b.userById(id);
        if (user != null) return user;
        for (JsonElement e : b.list("home_people")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray follows(Backend b, long userId) {
        return perUser(b, "home_follows", userId);
    }

    /** The user's array under the state object {@code key}, created when missing. */
    static JsonArray perUser(Backend b, String key, long userId) {
        JsonObject all = b.map(key);
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(userId));
    }
}
