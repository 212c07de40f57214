/*
 * A plain stand-in for the app's backend server, not the real server: the endpoints of
 * index.php?g=Babyapi&m=MapiV1&a=..., written from the app's callers only. Every reply is computed
 * from the request, the catalogue (data/catalogue.json) and the state kept in memory per user.
 */
package com.peldetec.wl.baby.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Api {
    /** Everything the server keeps for one user (a device, or a phone number after SMS login). */
    static final class User {
        final String token;
        JSONObject baby;
        final Map<Integer, String> subTimes = new LinkedHashMap<>();
        final Map<Integer, LocalDate> subSince = new HashMap<>();
        final Set<Integer> favs = new LinkedHashSet<>();
        final Map<Integer, JSONObject> rings = new TreeMap<>();
        final List<JSONObject> records = new ArrayList<>();
        final Map<String, Integer> flowerStats = new HashMap<>();
        final Map<Integer, int[]> ruleStats = new HashMap<>();
        final Map<Integer, String> custRules = new HashMap<>();
        final Map<Integer, String> custRewards = new HashMap<>();
        final List<Object> feedback = new ArrayList<>(), statistics = new ArrayList<>(), plays = new ArrayList<>();

        User(String token) {
            this.token = token;
        }
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    private final JSONObject cat;
    private final Map<Integer, JSONObject> packs = new LinkedHashMap<>(), progs = new HashMap<>(), progPack = new HashMap<>(),
            albums = new LinkedHashMap<>(), flowers = new LinkedHashMap<>(), rules = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>(), byDevice = new HashMap<>(), byPhone = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<Integer, Set<User>> praises = new HashMap<>();
    private final Map<Integer, Integer> packPlays = new HashMap<>(), albumPlays = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    Api(String catalogue) {
        cat = JSON.parseObject(catalogue);
        for (JSONObject p : list(cat, "packages")) {
            packs.put(p.getInteger("id"), p);
            for (JSONObject pr : list(p, "programs")) {
                progs.put(pr.getInteger("id"), pr);
                progPack.put(pr.getInteger("id"), p);
            }
        }
        for (JSONObject a : list(cat, "albums")) albums.put(a.getInteger("id"), a);
        for (JSONObject f : list(cat, "flowers")) {
            flowers.put(f.getInteger("id"), f);
            for (JSONObject r : list(f, "rules")) rules.put(r.getInteger("id"), r);
        }
    }

    static JSONObject fail(String msg) {
        return o("state", "fail", "msg", msg);
    }

    synchronized JSONObject call(String a, Map<String, String> p, Map<String, byte[]> files, String base) {
        try {
            JSONObject r = o("state", "success", "msg", "成功");
            r.putAll(dispatch(a == null ? "" : a, p, files, base));
            return r;
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    synchronized String sharePage(String packageId) {
        JSONObject p = packs.get(toInt(packageId));
        return p == null ? "<html><body>节目包不存在</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + p.getString("name") + "</title></head><body><h1>"
                + p.getString("name") + "</h1><p>" + p.getString("description") + "</p></body></html>";
    }

    private JSONObject dispatch(String a, Map<String, String> p, Map<String, byte[]> files, String base) {
        if (a.equals("login")) return login(p, base);
        User u = user(p);
        switch (a) {
            case "login_tel_send_vcode": {
                String phone = req(p, "phone_num");
                if (!phone.matches("1[358]\\d{9}")) throw bad("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(u.token, new String[]{phone, code});
                System.out.println("[stub-sms] 手机 " + phone + " 的验证码: " + code);
                return o("msg", "验证码已发送至" + phone);
            }
            case "login_tel_verify_vcode": {
                String[] sent = smsCodes.get(u.token);
                if (sent == null) throw bad("请先获取验证码");
                if (!sent[1].equals(req(p, "vcode"))) throw bad("验证码错误");
                smsCodes.remove(u.token);
                User pu = byPhone.get(sent[0]);
                if (pu == null) {
                    pu = newUser();
                    if (u.baby != null) pu.baby = u.baby.clone();
                    byPhone.put(sent[0], pu);
                }
                JSONObject r = loginReply(pu, base, "登录成功");
                if (pu.baby == null) r.put("babyinfo", o("id", 0, "name", "", "birthday", "", "sex", 0, "picture", "/img/avatar.png"));
                return r;
            }
            case "bunding_baby":
                saveBaby(u, p);
                return o("msg", "宝宝信息已保存", "baby_id", u.baby.get("id"), "has_baby", 1, "babyinfo", u.baby);
            case "update_baby_info": {
                saveBaby(u, p);
                JSONObject r = o("msg", "保存成功", "babyinfo", u.baby);
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    if (!f.getKey().startsWith("file:") || f.getValue().length == 0) continue;
                    String ext = f.getKey().replaceAll(".*\\.", "").toLowerCase();
                    String path = "/upload/baby" + u.baby.get("id") + "_" + (nextId++) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
                    uploads.put(path, f.getValue());
                    u.baby.put("picture", path);
                    r.put("picture", path);
                }
                return r;
            }
            case "user_package_album_count":
                return o("package_count", u.subTimes.size(), "album_count", u.favs.size());
            case "user_feedback": {
                String text = req(p, "feedback").trim();
                if (text.isEmpty()) throw bad("反馈内容不能为空");
                u.feedback.add(o("feedback", text, "time", LocalDateTime.now().format(DT)));
                return o("msg", "感谢您的反馈");
            }
            case "update_statistics": {
                int added = 0;
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (e.getKey().matches("token_id|g|m|a")) continue;
                    if (e.getValue().trim().startsWith("[")) {
                        JSONArray rows = array(p, e.getKey());
                        u.statistics.addAll(rows);
                        added += rows.size();
                    } else {
                        u.statistics.add(o(e.getKey(), e.getValue()));
                        added++;
                    }
                }
                return o("msg", "已上传" + added + "条统计", "count", u.statistics.size());
            }
            case "home": {
                JSONArray buy = new JSONArray(), hot = new JSONArray();
                for (int id : u.subTimes.keySet()) buy.add(basePackage(packs.get(id)));
                for (JSONObject pk : packs.values()) hot.add(basePackage(pk));
                hot.sort((x, y) -> ((JSONObject) y).getIntValue("play_count") - ((JSONObject) x).getIntValue("play_count"));
                return o("buy_packages", buy, "buy_packages_count", buy.size(), "hot_packages", hot, "playList", playList(u));
            }
            case "praise_click": {
                int id = num(p, "program_id");
                if (!progs.containsKey(id)) throw bad("节目不存在");
                if (!praises.computeIfAbsent(id, k -> new HashSet<>()).add(u))
                    return o("result", 0, "msg", "您已经赞过了", "praise_count", praiseCount(id));
                return o("result", 1, "msg", "点赞成功", "praise_count", praiseCount(id));
            }
            case "program_struff": {
                int id = num(p, "program_id");
                JSONObject pk = progPack.get(id);
                if (pk == null) throw bad("节目不存在");
                return playProgram(u, pk, progs.get(id));
            }
            case "user_play_album_list": {
                if (p.containsKey("typeid")) {
                    int type = num(p, "typeid");
                    JSONObject al = null;
                    for (JSONObject x : albums.values()) if (al == null && x.getIntValue("typeid") == type) al = x;
                    if (al == null) al = albums.get(type);
                    if (al == null) throw bad("专辑不存在");
                    int id = al.getIntValue("id");
                    albumPlays.merge(id, 1, Integer::sum);
                    JSONArray tracks = new JSONArray();
                    for (JSONObject t : list(al, "tracks"))
                        tracks.add(o("stuff_id", t.get("stuff_id"), "title", t.get("title"), "url", t.get("url"), "content", t.getJSONArray("pictures").toJSONString()));
                    return o("album", o("id", id, "typeid", al.get("typeid"), "name", al.get("name"), "picture", al.get("picture"),
                            "play_count", albumPlayCount(al), "is_collect", u.favs.contains(id) ? 1 : 0, "subStuffList", tracks));
                }
                int programId = num(p, "pack_id");
                JSONObject pk = progPack.get(programId);
                if (pk == null) throw bad("节目不存在");
                packPlays.merge(pk.getInteger("id"), 1, Integer::sum);
                u.plays.add(o("program_id", programId, "time", LocalDateTime.now().format(DT)));
                return o("msg", "播放记录已保存", "play_count", packPlayCount(pk));
            }
            case "packet_home": {
                JSONArray types = new JSONArray();
                for (JSONObject t : list(cat, "packages_type")) {
                    JSONArray items = new JSONArray();
                    for (JSONObject pk : packs.values())
                        if (pk.getIntValue("type_id") == t.getIntValue("id"))
                            items.add(o("package_id", pk.get("id"), "name", pk.get("name"), "picture", pk.get("picture"), "play_count", packPlayCount(pk)));
                    types.add(o("type_id", t.get("id"), "type_name", t.get("name"), "packages", items));
                }
                return o("package_list", types);
            }
            case "packet_search": {
                int type = p.containsKey("typeid") ? num(p, "typeid") : -1;
                int index = p.containsKey("pageIndex") ? num(p, "pageIndex") : 0;
                int count = p.containsKey("pageCount") ? num(p, "pageCount") : 10;
                if (index < 0 || count <= 0) throw bad("分页参数无效");
                JSONArray all = new JSONArray();
                for (JSONObject pk : packs.values())
                    if (type == -1 || pk.getIntValue("type_id") == type) all.add(basePackage(pk));
                int from = (int) Math.min((long) index * count, all.size());
                return o("items", new JSONArray(all.subList(from, Math.min(from + count, all.size()))), "total", all.size(),
                        "pageIndex", index, "pageCount", count);
            }
            case "packet_detail": {
                int id = num(p, "package_id");
                JSONObject pk = packs.get(id);
                if (pk == null) throw bad("节目包不存在");
                List<JSONObject> ps = list(pk, "programs");
                int cur = todayIndex(u, pk);
                JSONArray subs = new JSONArray();
                int praise = 0;
                for (int i = 0; i < ps.size(); i++) {
                    int pid = ps.get(i).getIntValue("id");
                    praise += praiseCount(pid);
                    subs.add(o("program_id", pid, "package_id", id, "name", ps.get(i).get("name"), "can_play", i <= cur ? 1 : 0));
                }
                JSONObject detail = o("id", id, "name", pk.get("name"), "description", pk.get("description"), "picture", pk.get("picture"),
                        "play_count", packPlayCount(pk), "praise_count", praise, "in_playlist", u.subTimes.containsKey(id) ? 1 : 0,
                        "play_time_str", playTime(u, pk), "subProgramList", subs);
                return o("package_detail", detail, "cur_program_id", ps.get(cur).get("id"), "cur_program_name", ps.get(cur).get("name"),
                        "cur_duration", duration(ps.get(cur)));
            }
            case "user_subscribe_add": {
                int id = num(p, "pack_id");
                if (!packs.containsKey(id)) throw bad("节目包不存在");
                String time = req(p, "play_time");
                if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw bad("播放时间格式应为HH:mm");
                boolean had = u.subTimes.containsKey(id);
                u.subTimes.put(id, time);
                u.subSince.putIfAbsent(id, LocalDate.now());
                return o("msg", had ? "播放时间已修改" : "已加入节目表", "playList", playList(u));
            }
            case "user_subscribe_delete": {
                int id = num(p, "pack_id");
                if (u.subTimes.remove(id) == null) throw bad("该节目不在节目表中");
                u.subSince.remove(id);
                return o("msg", "已移出节目表", "playList", playList(u));
            }
            case "user_subscribe_restore_default":
                restoreDefault(u);
                return o("msg", "已恢复默认节目表", "playList", playList(u));
            case "user_package_list":
            case "user_album_list": {
                int type = p.containsKey("typeid") ? num(p, "typeid") : -1;
                boolean packages = a.equals("user_package_list");
                JSONArray items = new JSONArray();
                for (int id : packages ? u.subTimes.keySet() : u.favs) {
                    JSONObject x = packages ? basePackage(packs.get(id)) : albumItem(albums.get(id));
                    if (type == -1 || x.getIntValue("typeid") == type) items.add(x);
                }
                return o("items", items, "count", items.size());
            }
            case "user_album_add":
            case "user_album_delete": {
                int id = num(p, "album_id");
                if (!albums.containsKey(id)) throw bad("专辑不存在");
                String msg;
                if (a.equals("user_album_add")) msg = u.favs.add(id) ? "收藏成功" : "已经收藏过了";
                else if (u.favs.remove(id)) msg = "已取消收藏";
                else throw bad("未收藏该专辑");
                return o("msg", msg, "album_count", u.favs.size());
            }
            case "ring_list": {
                JSONArray items = new JSONArray();
                for (JSONObject r : u.rings.values())
                    if (!p.containsKey("type") || r.getIntValue("type") == num(p, "type")) items.add(r.clone());
                return o("item", items);
            }
            case "update_ring_list":
                return updateRings(u, array(p, "update_data"));
            case "ring_update_record":
                return updateRecords(u, array(p, "ring_record_array"));
            case "ring_statistics_record":
                return statistics(u, p);
            case "red_flower_list": {
                LocalDate monday = dateParam(p, "query_date").with(DayOfWeek.MONDAY);
                JSONArray list = new JSONArray();
                for (JSONObject f : flowers.values()) {
                    JSONArray days = new JSONArray();
                    for (int w = 1; w <= 7; w++) {
                        String d = monday.plusDays(w - 1).toString();
                        days.add(o("week", w, "date", d, "flower_stat", flowerStat(u, f.getIntValue("id"), d)));
                    }
                    list.add(o("id", f.get("id"), "name", f.get("name"), "type", f.get("type"), "flower_detail", days));
                }
                return o("redflower_list", list, "start_date", monday.toString(), "end_date", monday.plusDays(6).toString());
            }
            case "red_flower_change_stat": {
                JSONArray stats = array(p, "flowers_stat");
                for (int i = 0; i < stats.size(); i++) {
                    JSONObject s = stats.getJSONObject(i);
                    Integer fid = s.getInteger("flower_id"), st = s.getInteger("state");
                    if (fid == null || !flowers.containsKey(fid)) throw bad("红花不存在");
                    if (st == null || (st != 0 && st != 1)) throw bad("state只能为0或1");
                    String d = date(s.getString("date")).toString();
                    u.flowerStats.put(fid + "|" + d, st);
                }
                return o("msg", "修改成功", "today_count", countFlowers(u, LocalDate.now(), LocalDate.now()));
            }
            case "red_flower_rule": {
                JSONObject f = flower(p);
                int fid = f.getIntValue("id");
                JSONArray rl = new JSONArray();
                for (JSONObject r : list(f, "rules")) {
                    int[] st = ruleStat(u, r);
                    rl.add(o("id", r.get("id"), "title", r.get("title"), "is_start", st[0], "cur_stage", st[1], "stage", r.get("stage")));
                }
                return o("red_flower", o("id", fid, "name", f.get("name"), "type", f.get("type"), "descript", f.get("descript"),
                        "flower_stat", flowerStat(u, fid, LocalDate.now().toString()), "cust_rule", u.custRules.getOrDefault(fid, ""), "rule_list", rl));
            }
            case "red_flower_update_rule": {
                JSONArray in = array(p, "flower_rule_stat");
                for (int i = 0; i < in.size(); i++) {
                    JSONObject x = in.getJSONObject(i);
                    JSONObject r = x.getInteger("id") != null ? rules.get(x.getInteger("id")) : null;
                    for (Iterator<JSONObject> it = rules.values().iterator(); r == null && it.hasNext(); ) {
                        JSONObject c = it.next();
                        if (c.getString("title").equals(x.getString("title"))) r = c;
                    }
                    if (r == null) throw bad("规则不存在");
                    int[] st = ruleStat(u, r);
                    if (x.getInteger("is_start") != null) st[0] = x.getIntValue("is_start") == 1 ? 1 : 0;
                    Integer stage = x.getInteger("cur_stage");
                    if (stage != null) {
                        boolean known = false;
                        for (JSONObject s : list(r, "stage")) known |= s.getIntValue("stage") == stage;
                        if (!known) throw bad("阶段不存在");
                        st[1] = stage;
                    }
                }
                return o("msg", "规则已更新", "count", in.size());
            }
            case "update_cust_flower_rule": {
                int fid = flower(p).getIntValue("id");
                u.custRules.put(fid, req(p, "cust_rule"));
                return o("msg", "规则已保存", "cust_rule", u.custRules.get(fid));
            }
            case "red_flower_reward": {
                int type = p.containsKey("type") ? num(p, "type") : 0;
                LocalDate d = dateParam(p, "query_date"), from, to;
                if (type == 0) from = to = d;
                else if (type == 1) to = (from = d.with(DayOfWeek.MONDAY)).plusDays(6);
                else if (type == 2) to = (from = d.withDayOfMonth(1)).plusDays(d.lengthOfMonth() - 1);
                else throw bad("type只能为0、1、2");
                return o("flower_count", countFlowers(u, from, to), "start_date", from.toString(), "end_date", to.toString(),
                        "cust_reward", u.custRewards.getOrDefault(type, ""), "flower_reward", cat.getJSONObject("flower_reward").get(String.valueOf(type)));
            }
            case "red_flower_update_reward": {
                int type = num(p, "type");
                if (type < 0 || type > 2) throw bad("type只能为0、1、2");
                u.custRewards.put(type, req(p, "cust_reward"));
                return o("msg", "奖励已保存", "type", type, "cust_reward", u.custRewards.get(type));
            }
            default:
                throw bad("未知接口: " + a);
        }
    }

    // ---- users and login ----

    private User newUser() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        User u = new User(t.toString());
        restoreDefault(u);
        byToken.put(u.token, u);
        return u;
    }

    private User user(Map<String, String> p) {
        String t = p.get("token_id");
        if (t == null || t.isEmpty() || t.equals("null")) throw bad("请先登录");
        User u = byToken.get(t);
        if (u == null) throw bad("token_id无效，请重新登录");
        return u;
    }

    private JSONObject login(Map<String, String> p, String base) {
        String phone = p.get("phone_num");
        User u = phone == null ? null : byPhone.get(phone);
        if (u == null) u = byDevice.computeIfAbsent(req(p, "device_id"), k -> newUser());
        return loginReply(u, base, "登录成功");
    }

    private JSONObject loginReply(User u, String base, String msg) {
        JSONObject share = cat.getJSONObject("share_info").clone();
        share.put("package_share_url", base + share.getString("package_share_url"));
        return o("msg", msg, "token_id", u.token, "has_baby", u.baby != null ? 1 : 0, "babyinfo", u.baby,
                "config", o("share_info", share, "packages_type", cat.get("packages_type"), "albums_type", cat.get("albums_type")));
    }

    private void saveBaby(User u, Map<String, String> p) {
        String name = req(p, "name").trim(), birthday = req(p, "baby_birthday");
        int sex = num(p, "baby_sex");
        if (name.isEmpty()) throw bad("请输入宝宝的名字");
        if (sex != 1 && sex != 2) throw bad("性别参数无效");
        String[] ymd = birthday.split("-");
        try {
            if (ymd.length != 3 || LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])).isAfter(LocalDate.now()))
                throw bad("生日无效");
        } catch (RuntimeException e) {
            throw bad("生日无效");
        }
        if (u.baby == null) u.baby = o("id", nextId++, "picture", "/img/avatar.png");
        u.baby.put("name", name);
        u.baby.put("birthday", birthday);
        u.baby.put("sex", sex);
    }

    // ---- programs ----

    private void restoreDefault(User u) {
        u.subTimes.clear();
        u.subSince.clear();
        for (JSONObject d : list(cat, "default_subscriptions")) {
            u.subTimes.put(d.getInteger("pack_id"), d.getString("play_time"));
            u.subSince.put(d.getInteger("pack_id"), LocalDate.now());
        }
    }

    private int todayIndex(User u, JSONObject pk) {
        LocalDate since = u.subSince.get(pk.getInteger("id"));
        return since == null ? 0 : (int) (ChronoUnit.DAYS.between(since, LocalDate.now()) % list(pk, "programs").size());
    }

    private String playTime(User u, JSONObject pk) {
        return u.subTimes.getOrDefault(pk.getInteger("id"), pk.getString("play_time"));
    }

    private JSONObject playList(User u) {
        JSONArray items = new JSONArray();
        for (int id : u.subTimes.keySet()) {
            JSONObject pk = packs.get(id);
            items.add(playProgram(u, pk, list(pk, "programs").get(todayIndex(u, pk))));
        }
        items.sort((x, y) -> ((JSONObject) x).getString("play_time_str").compareTo(((JSONObject) y).getString("play_time_str")));
        return o("pack_list", items);
    }

    private JSONObject playProgram(User u, JSONObject pk, JSONObject pr) {
        String time = playTime(u, pk);
        int start = Integer.parseInt(time.substring(0, 2)) * 3600 + Integer.parseInt(time.substring(3, 5)) * 60, dur = duration(pr);
        JSONArray segs = new JSONArray();
        for (JSONObject s : list(pr, "segments"))
            segs.add(o("id", s.get("id"), "title", s.get("title"), "url", s.get("url"), "content", s.getJSONArray("pictures").toJSONString()));
        return o("program_id", pr.get("id"), "pack_id", pk.get("id"), "pack_name", pk.get("name"), "program_name", pr.get("name"),
                "prog_desc", pr.get("desc"), "pack_pic", pk.get("picture"), "praise_count", praiseCount(pr.getIntValue("id")),
                "play_time_str", time, "play_time", start, "end_time", start + dur, "cur_duration", dur, "prog_list", segs);
    }

    private static int duration(JSONObject pr) {
        int d = 0;
        for (JSONObject s : list(pr, "segments")) d += s.getIntValue("duration");
        return d;
    }

    private int praiseCount(int programId) {
        return progs.get(programId).getIntValue("praise_count") + praises.getOrDefault(programId, new HashSet<>()).size();
    }

    private int packPlayCount(JSONObject pk) {
        return pk.getIntValue("play_count") + packPlays.getOrDefault(pk.getInteger("id"), 0);
    }

    private int albumPlayCount(JSONObject al) {
        return al.getIntValue("play_count") + albumPlays.getOrDefault(al.getInteger("id"), 0);
    }

    private String typeName(String key, int id) {
        for (JSONObject t : list(cat, key)) if (t.getIntValue("id") == id) return t.getString("name");
        return "";
    }

    private JSONObject basePackage(JSONObject pk) {
        int type = pk.getIntValue("type_id");
        return o("id", pk.get("id"), "name", pk.get("name"), "type_name", typeName("packages_type", type), "play_count", packPlayCount(pk),
                "picture", pk.get("picture"), "typeid", type);
    }

    private JSONObject albumItem(JSONObject al) {
        int type = al.getIntValue("typeid");
        return o("id", al.get("id"), "name", al.get("name"), "type_name", typeName("albums_type", type), "play_count", albumPlayCount(al),
                "picture", al.get("picture"), "typeid", type);
    }

    // ---- rings and records ----

    private JSONObject updateRings(User u, JSONArray data) {
        JSONArray added = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            JSONObject x = data.getJSONObject(i);
            int oper = x.getInteger("oper_type") != null ? x.getIntValue("oper_type") : 0;
            Integer id = x.getInteger("id");
            if (oper == 0) {
                int type = x.getInteger("type") != null ? x.getIntValue("type") : 0;
                if (type < 0 || type > 2) throw bad("type只能为0、1、2");
                JSONObject r = x.clone();
                r.remove("local_id");
                r.put("id", id = nextId++);
                r.put("type", type);
                r.putIfAbsent("is_start", 0);
                r.putIfAbsent("oper_time", LocalDateTime.now().format(DT));
                u.rings.put(id, r);
                added.add(o("local_id", x.getIntValue("local_id"), "remote_id", id));
            } else if (id == null || !u.rings.containsKey(id)) {
                throw bad("闹钟不存在: " + id);
            } else if (oper == 1) {
                JSONObject r = u.rings.get(id);
                for (String k : x.keySet()) if (x.get(k) != null && !k.equals("local_id")) r.put(k, x.get(k));
                if (x.get("start_time") == null && Integer.valueOf(0).equals(x.getInteger("is_start"))) r.remove("start_time");
                r.put("oper_time", x.getString("oper_time") != null ? x.getString("oper_time") : LocalDateTime.now().format(DT));
            } else if (oper == 2) {
                u.rings.remove(id);
                u.records.removeIf(rec -> rec.getIntValue("id") == x.getIntValue("id"));
            } else {
                throw bad("oper_type只能为0、1、2");
            }
        }
        return o("msg", "同步成功", "add_ring_list", added);
    }

    private JSONObject updateRecords(User u, JSONArray in) {
        JSONArray errors = new JSONArray();
        int saved = 0;
        for (int i = 0; i < in.size(); i++) {
            JSONObject x = in.getJSONObject(i);
            Integer id = x.getInteger("id");
            String start = x.getString("start_time");
            try {
                if (id == null || !u.rings.containsKey(id)) throw bad("no ring");
                long s = ms(start), e = x.getIntValue("oper_type") == 2 ? s : ms(x.getString("end_time"));
                if (e < s) throw bad("end before start");
                u.records.removeIf(r -> r.getIntValue("id") == id && r.getString("start_time").equals(start));
                if (x.getIntValue("oper_type") != 2) {
                    JSONObject r = x.clone();
                    r.put("start_ms", s);
                    r.put("end_ms", e);
                    u.records.add(r);
                    saved++;
                }
            } catch (RuntimeException ex) {
                errors.add(id);
            }
        }
        if (saved == 0 && !errors.isEmpty()) return o("state", "fail", "msg", "记录无效", "error_ids", errors);
        return o("msg", "已保存" + saved + "条记录", "error_ids", errors);
    }

    private JSONObject statistics(User u, Map<String, String> p) {
        String key = p.containsKey("id") ? "id" : p.containsKey("ring_id") ? "ring_id" : "item_id";
        int id = num(p, key);
        JSONObject ring = u.rings.get(id);
        if (ring == null) throw bad("记录项不存在");
        LocalDate d = p.containsKey("year") && p.containsKey("month")
                ? LocalDate.of(num(p, "year"), num(p, "month"), 1) : dateParam(p, "query_date");
        LocalDate monday = d.with(DayOfWeek.MONDAY), first = d.withDayOfMonth(1);
        int weekTotal = 0, weekCount = 0, monthTotal = 0, monthCount = 0;
        Map<LocalDate, Integer> perDay = new TreeMap<>();
        JSONArray dayData = new JSONArray();
        for (JSONObject r : u.records) {
            if (r.getIntValue("id") != id) continue;
            long s = r.getLongValue("start_ms"), e = r.getLongValue("end_ms");
            int sec = (int) ((e - s) / 1000);
            LocalDate day = LocalDateTime.ofInstant(Instant.ofEpochMilli(s), ZONE).toLocalDate();
            if (!day.isBefore(monday) && !day.isAfter(monday.plusDays(6))) {
                weekTotal += sec;
                weekCount++;
            }
            if (day.getYear() == d.getYear() && day.getMonth() == d.getMonth()) {
                monthTotal += sec;
                monthCount++;
                perDay.merge(day, sec, Integer::sum);
                dayData.add(o("date", epoch(day), "start_time", s, "end_time", e));
            }
        }
        JSONArray days = new JSONArray();
        for (LocalDate x = first; x.getMonth() == first.getMonth(); x = x.plusDays(1))
            days.add(o("date", epoch(x), "date_str", x.toString(), "total_sec", perDay.getOrDefault(x, 0)));
        return o("title", ring.get("title"), "week_total", weekTotal, "week_count", weekCount, "month_total", monthTotal,
                "month_count", monthCount, "day_statistics", days, "day_data", dayData);
    }

    // ---- red flowers ----

    private JSONObject flower(Map<String, String> p) {
        JSONObject f = flowers.get(num(p, "flower_id"));
        if (f == null) throw bad("红花不存在");
        return f;
    }

    private int flowerStat(User u, int fid, String date) {
        return u.flowerStats.getOrDefault(fid + "|" + date, 0);
    }

    private int countFlowers(User u, LocalDate from, LocalDate to) {
        int n = 0;
        for (Map.Entry<String, Integer> e : u.flowerStats.entrySet()) {
            LocalDate d = LocalDate.parse(e.getKey().substring(e.getKey().indexOf('|') + 1));
            if (e.getValue() == 1 && !d.isBefore(from) && !d.isAfter(to)) n++;
        }
        return n;
    }

    private int[] ruleStat(User u, JSONObject rule) {
        return u.ruleStats.computeIfAbsent(rule.getInteger("id"), k -> new int[]{1, list(rule, "stage").get(0).getIntValue("stage")});
    }

    // ---- helpers ----

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (Object x : a) r.add((JSONObject) x);
        return r;
    }

    private static IllegalArgumentException bad(String msg) {
        return new IllegalArgumentException(msg);
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw bad("缺少参数 " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        Integer v = toInt(req(p, key));
        if (v == null) throw bad("参数 " + key + " 无效");
        return v;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONArray array(Map<String, String> p, String key) {
        try {
            JSONArray a = JSON.parseArray(req(p, key));
            if (a != null) return a;
        } catch (com.alibaba.fastjson.JSONException e) {
            // reported below
        }
        throw bad("参数 " + key + " 不是JSON数组");
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw bad("日期格式应为yyyy-MM-dd");
        }
    }

    private static LocalDate dateParam(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? LocalDate.now() : date(v);
    }

    private static long epoch(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** yyyy-MM-dd HH:mm:ss to epoch milliseconds; "24:00:00" is the next midnight. */
    private static long ms(String dt) {
        String[] a = dt.trim().split(" ");
        String[] t = a[1].split(":");
        long sec = Integer.parseInt(t[0]) * 3600L + Integer.parseInt(t[1]) * 60L + (t.length > 2 ? Integer.parseInt(t[2]) : 0);
        if (sec > 86400) throw bad("时间无效");
        return epoch(date(a[0])) + sec * 1000;
    }
}
