// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/** The mine screens' endpoints (VIP and its orders, labels, withdraw accounts, transfer, shop and exchange, noble) of the backend stand-in. */
class MineRoutes {
    static void register(Backend b) {
        b.on("tag", call -> {
            JsonArray mine = perUser(b, "mine_user_tags", call, new JsonArray());
            JsonArray groups = b.list("mine_tags").deepCopy();
            for (JsonElement g : groups) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                    t.getAsJsonObject().addProperty("is_select", mine.contains(t.getAsJsonObject().get("id")) ? 1 : 0);
                }
            }
            return groups;
        });
        b.on("tag/set", call -> {
            String ids = call.str("tag_id");
            JsonArray chosen = new JsonArray();
            Set<Integer> known = new HashSet<>();
            for (JsonElement g : b.list("mine_tags")) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) known.add(t.getAsJsonObject().get("id").getAsInt());
            }
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                int tag = parse(id.trim());
                if (!known.contains(tag)) throw new Backend.Fail(404, "标签不存在: " + id);
                chosen.add(tag);
            }
            b.state.getAsJsonObject("mine_user_tags").add(call.uid(), chosen);
            return true;
        });

        b.on("info/withdraw/list", call -> {
            String type = call.str("type");
            JsonElement def = b.state.getAsJsonObject("mine_withdraw_default").get(call.uid());
            JsonArray list = new JsonArray();
            for (JsonObject a : owned(b, "mine_withdraw_accounts", call)) {
                if (type != null && !type.equals(a.get("type").getAsString())) continue;
                JsonObject dto = a.deepCopy();
                dto.addProperty("select", a.get("id").equals(def) ? 1 : 0);
                list.add(dto);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        b.on("info/withdraw/save", call -> {
            JsonObject w = call.body.has("withdraw") ? call.body.getAsJsonObject("withdraw") : new JsonObject();
            for (String f : new String[]{"account", "name", "identity", "phone"}) {
                if (text(w, f).isEmpty()) throw new Backend.Fail(400, "请填写完整的账号信息");
            }
            String type = text(w, "type");
            if (!type.equals("alipay") && !type.equals("bank")) throw new Backend.Fail(400, "不支持的账号类型");
            JsonObject account = w.has("id") && w.get("id").getAsInt() > 0
                    ? find(b, "mine_withdraw_accounts", call, w.get("id").getAsInt(), "账号不存在") : null;
            if (account == null) {
                account = new JsonObject();
                account.addProperty("id", nextId(b.list("mine_withdraw_accounts")));
                account.addProperty("user_id", call.user().get("user_id").getAsLong());
                b.list("mine_withdraw_accounts").add(account);
            }
            for (String f : new String[]{"type", "account", "name", "identity", "phone"}) account.addProperty(f, text(w, f));
            b.state.getAsJsonObject("mine_withdraw_default").add(call.uid(), account.get("id"));
            return pass();
        });
        b.on("info/withdraw/del", call -> {
            JsonObject account = find(b, "mine_withdraw_accounts", call, call.integer("id"), "账号不存在");
            b.list("mine_withdraw_accounts").remove(account);
            JsonObject defaults = b.state.getAsJsonObject("mine_withdraw_default");
            if (account.get("id").equals(defaults.get(call.uid()))) defaults.remove(call.uid());
            return pass();
        });
        b.on("info/withdraw", call -> {
            JsonElement def = b.state.getAsJsonObject("mine_withdraw_default").get(call.uid());
            return def == null ? null : find(b, "mine_withdraw_accounts", call, def.getAsInt(), "账号不存在");
        });

        b.on("info/transfer/list", call -> {
            JsonElement def = b.state.getAsJsonObject("mine_transfer_default").get(call.uid());
            JsonArray list = new JsonArray();
            for (JsonObject t : owned(b, "mine_transfers", call)) {
                JsonObject dto = t.deepCopy();
                dto.addProperty("select", t.get("id").equals(def) ? 1 : 0);
                list.add(dto);
            }
            return list;
        });
        b.on("info/transfer/save", call -> {
            JsonObject t = call.body.has("transfer") ? call.body.getAsJsonObject("transfer") : new JsonObject();
            if (text(t, "nickname").isEmpty() || text(t, "user_code").isEmpty()) throw new Backend.Fail(400, "请完善信息");
            if (text(t, "user_code").length() < 8) throw new Backend.Fail(400, "请输入正确的转赠人用户号");
            int id = t.has("id") ? t.get("id").getAsInt() : 0;
            for (JsonObject other : owned(b, "mine_transfers", call)) {
                if (other.get("id").getAsInt() != id && text(other, "user_code").equals(text(t, "user_code"))) {
                    throw new Backend.Fail(400, "该转赠人已添加");
                }
            }
            JsonObject contact = id > 0 ? find(b, "mine_transfers", call, id, "转赠人不存在") : null;
            if (contact == null) {
                contact = new JsonObject();
                contact.addProperty("id", nextId(b.list("mine_transfers")));
                contact.addProperty("user_id", call.user().get("user_id").getAsLong());
                b.list("mine_transfers").add(contact);
            }
            contact.addProperty("nickname", text(t, "nickname"));
            contact.addProperty("user_code", text(t, "user_code"));
            return pass();
        });
        b.on("info/transfer/del", call -> {
            JsonObject contact = find(b, "mine_transfers", call, call.integer("id"), "转赠人不存在");
            b.list("mine_transfers").remove(contact);
            return pass();
        });

        b.on("info/integral", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("integral", integral(b, call));
            return data;
        });
        b.on("shopping", call -> {
            String type = call.str("type");
            JsonArray list = new JsonArray();
            for (JsonElement s : b.list("mine_shop")) {
                if (type == null || type.equals(text(s.getAsJsonObject(), "type"))) list.add(s);
            }
            return list;
        });
        b.on("convert/check", call -> {
            JsonObject item = shopItem(b, call.integer("type_id"));
            JsonObject data = new JsonObject();
            String lock = item.has("lock_msg") ? item.get("lock_msg").getAsString()
                    : integral(b, call) < price(item) ? "你的积分不够！" : null;
            data.addProperty("is_lock", lock == null ? 0 : 1);
            data.addProperty("is_lock_msg", lock == null ? "" : lock);
            return data;
        });
        b.on("convert", call -> {
            JsonObject item = shopItem(b, call.integer("type_id"));
            if (!"coin".equals(text(item, "type"))) throw new Backend.Fail(400, "该商品不能兑换金币");
            pay(b, call, item);
            JsonObject user = call.user();
            user.addProperty("coin", user.get("coin").getAsLong() + item.get("coin").getAsLong());
            return true;
        });
        b.on("convert/rmb/v2", call -> {
            JsonObject item = shopItem(b, call.body.has("type_id") ? call.body.get("type_id").getAsInt() : 0);
            JsonObject w = call.body.has("withdraw") ? call.body.getAsJsonObject("withdraw") : new JsonObject();
            boolean transfer = "transfer".equals(text(w, "type"));
            if (!text(item, "type").equals(transfer ? "transfer" : "rmb")) throw new Backend.Fail(400, "该商品不能" + (transfer ? "转赠" : "提现"));
            String msg;
            if (transfer) {
                JsonObject contact = null;
                for (JsonObject t : owned(b, "mine_transfers", call)) {
                    if (text(t, "user_code").equals(text(w, "account"))) contact = t;
                }
                if (contact == null) throw new Backend.Fail(404, "转赠人不存在");
                pay(b, call, item);
                b.state.getAsJsonObject("mine_transfer_default").add(call.uid(), contact.get("id"));
                msg = "已转赠给" + text(contact, "nickname");
            } else {
                for (String f : new String[]{"account", "name", "type"}) {
                    if (text(w, f).isEmpty()) throw new Backend.Fail(400, "请先选择提现账号！");
                }
                pay(b, call, item);
                msg = "提现申请已提交，请等待到账";
            }
            JsonObject record = w.deepCopy();
            record.addProperty("user_id", call.user().get("user_id").getAsLong());
            record.addProperty("type_id", item.get("id").getAsInt());
            b.list("mine_convert_records").add(record);
            return new Backend.Answer(msg, msg);
        });

        b.on("vip", call -> b.list("mine_vip_prices"));
        b.on("vip_privilege", call -> b.list("mine_vip_privileges"));
        b.on("vip/new", call -> vipConfig(b));
        b.on("GET vip/config", call -> {
            JsonObject user = call.user();
            if (!user.has("is_vip") || user.get("is_vip").getAsInt() != 1) throw new Backend.Fail(403, "您还不是会员");
            return vipConfig(b);
        });
        b.on("wechat/create", call -> {
            JsonObject order = vipOrder(b, call, "wechat"), wechat = b.map("mine_pay").getAsJsonObject("wechat");
            TreeMap<String, String> req = new TreeMap<>();
            req.put("appid", text(wechat, "appid"));
            req.put("partnerid", text(wechat, "partnerid"));
            req.put("prepayid", text(order, "order_no"));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", Backend.newToken());
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            req.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            req.put("sign", md5(signed.append("key=").append(text(wechat, "key")).toString()).toUpperCase());
            return req;
        });
        b.on("alipay/create", call -> {
            JsonObject order = vipOrder(b, call, "alipay"), biz = new JsonObject();
            biz.addProperty("out_trade_no", text(order, "order_no"));
            biz.addProperty("total_amount", text(order, "amount"));
            biz.addProperty("subject", "会员" + text(order, "name"));
            return "app_id=" + text(b.map("mine_pay").getAsJsonObject("alipay"), "app_id")
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
        });
        b.on("nobility/home", call -> {
            JsonObject all = b.map("mine_nobility");
            return all.has(call.uid()) ? all.get(call.uid()) : all.get("default");
        });
    }

    /** The VIP settings: tiers (the seed's selected one marked), privileges, title and the selected tier's price per day. */
    static JsonObject vipConfig(Backend b) {
        JsonObject config = new JsonObject();
        JsonArray tiers = b.list("mine_vip_prices");
        config.add("shopping", tiers);
        config.add("privilege", b.list("mine_vip_privileges"));
        config.addProperty("shopping_title", "会员套餐");
        for (JsonElement t : tiers) {
            JsonObject tier = t.getAsJsonObject();
            if (tier.has("sel") && tier.get("sel").getAsBoolean()) {
                config.addProperty("day_price", Math.round(tier.get("price").getAsDouble() * 100 / tier.get("days").getAsInt()) / 100.0);
            }
        }
        return config;
    }

    /** Records an unpaid order of the signed-in user for the VIP tier type_id; an unknown tier is refused. */
    static JsonObject vipOrder(Backend b, Backend.Call call, String pay) {
        int typeId = call.integer("type_id");
        for (JsonElement t : b.list("mine_vip_prices")) {
            JsonObject tier = t.getAsJsonObject();
            if (tier.get("id").getAsInt() != typeId) continue;
            JsonObject order = new JsonObject();
            order.addProperty("order_no", Backend.newToken());
            order.addProperty("user_id", call.user().get("user_id").getAsLong());
            order.addProperty("type_id", typeId);
            order.addProperty("name", text(tier, "name"));
            order.addProperty("amount", text(tier, "price"));
            order.addProperty("from_type", call.str("from_type"));
            order.addProperty("pay", pay);
            order.addProperty("status", "unpaid");
            b.list("mine_pay_orders").add(order);
            return order;
        }
        throw new Backend.Fail(404, "会员套餐不存在");
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray perUser(Backend b, String key, Backend.Call call, JsonArray fallback) {
        JsonElement e = b.state.getAsJsonObject(key).get(call.uid());
        return e == null ? fallback : e.getAsJsonArray();
    }

    /** The signed-in user's entries of a list. */
    static java.util.List<JsonObject> owned(Backend b, String key, Backend.Call call) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        long uid = call.user().get("user_id").getAsLong();
        for (JsonElement e : b.list(key)) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == uid) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    static JsonObject find(Backend b, String key, Backend.Call call, int id, String missing) {
        for (JsonObject e : owned(b, key, call)) {
            if (e.get("id").getAsInt() == id) return e;
        }
        throw new Backend.Fail(404, missing);
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    static JsonObject shopItem(Backend b, int id) {
        for (JsonElement e : b.list("mine_shop")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Fail(404, "商品不存在");
    }

    static long integral(Backend b, Backend.Call call) {
        JsonElement e = b.state.getAsJsonObject("mine_integral").get(call.uid());
        return e == null ? 0 : e.getAsLong();
    }

    /** The item's price in points, from its text ("500积分"). */
    static long price(JsonObject item) {
        return Long.parseLong(text(item, "integral").replace("积分", ""));
    }

    /** Takes the item's price from the stored balance, refusing when it is short. */
    static void pay(Backend b, Backend.Call call, JsonObject item) {
        long left = integral(b, call) - price(item);
        if (left < 0) throw new Backend.Fail(400, "你的积分不够！");
        b.state.getAsJsonObject("mine_integral").addProperty(call.uid(), left);
    }

    static JsonObject pass() {
        JsonObject data = new JsonObject();
        data.addProperty("pass", true);
        data.addProperty("msg", "");
        return data;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "参数错误: tag_id");
        }
    }
}
