// Stand-in for the app's committee server: the in-memory state (seeded from /stubserver/seed.json) and
// one small handler per endpoint that NetHelper, NetUploadHelper and UpdateHelper call.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {

    static final String DEMO_MOBILE = "13800000001";
    static final String DEMO_PASSWORD = "123456";

    static class Req {
        String path, token, base;
        Map<String, String> p = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        JSONObject me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            if (s(k).isEmpty()) {
                throw new Fail(400, msg);
            }
            return s(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            return Arrays.stream(s(k).split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        }
    }

    static class Upload {
        String name, type;
        byte[] bytes;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface H {
        Object on(Req r);
    }

    private final JSONObject seed;
    private final List<JSONObject> committees, communities, users, feeds, replies, feedbacks, categories, groups,
            requests, notices, messages, visits, reports = new ArrayList<>(), applications = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, H> open = new HashMap<>(), auth = new HashMap<>();
    private int seq = 1000;

    Api() {
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        committees = seedList("committees");
        communities = seedList("communities");
        users = seedList("users");
        feeds = seedList("feeds");
        replies = seedList("replies");
        feedbacks = seedList("feedbacks");
        categories = seedList("categories");
        groups = seedList("groups");
        requests = seedList("requests");
        notices = seedList("notices");
        messages = seedList("messages");
        visits = seedList("visits");
        for (JSONObject m : communities) {
            for (JSONObject area : objs(m, "areas")) for (JSONObject b : objs(area, "buildings")) for (JSONObject un : objs(b, "units")) for (JSONObject room : objs(un, "rooms")) {
                for (Object id : ids(room, "users")) {
                    JSONObject u = find(users, (String) id, "用户");
                    u.put("communityId", m.getString("id"));
                    u.put("building", area.getString("name") + "-" + b.getString("name"));
                    u.put("address", m.getString("name") + area.getString("name") + b.getString("name") + un.getString("name") + room.getString("name"));
                }
            }
        }
        for (JSONObject u : users) {
            u.putIfAbsent("showMessage", true);
            u.putIfAbsent("avatar", "");
            u.putIfAbsent("selected", u.getString("communityId"));
            u.put("tips", seed.getJSONObject("tips").clone());
        }
        for (JSONObject g : groups) {
            g.put("groupId3rd", "group_" + g.getString("id"));
            JSONObject gags = new JSONObject();
            for (Map.Entry<String, Object> e : obj(g, "gags").entrySet()) {
                gags.put(e.getKey(), System.currentTimeMillis() + ((Number) e.getValue()).longValue() * 60000);
            }
            g.put("gags", gags);
        }
        for (Map.Entry<String, Object> e : obj(seed, "likes").entrySet()) {
            String id = e.getKey();
            find(id.startsWith("p") ? replies : feeds, id, "内容").put("likes", e.getValue());
        }
        routes();
    }

    private List<JSONObject> seedList(String key) {
        List<JSONObject> list = objs(seed, key);
        long now = System.currentTimeMillis();
        for (JSONObject o : list) {
            o.put("t", now - o.getLongValue("ago") * 60000);
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("t")).reversed());
        return list;
    }

    Upload file(String id) {
        return uploads.get(id);
    }

    /** The page at /web/{name} (platform rule, privacy settings, committee/{id}) as HTML, from the seed; null when there is none. */
    String web(String name) {
        JSONObject p = seed.getJSONObject("web").getJSONObject(name);
        JSONObject c = committees.stream().filter(x -> name.equals("committee/" + x.getString("id"))).findFirst().orElse(null);
        if (c != null) { // a committee's page: its communities
            p = of("title", c.getString("name"), "paragraphs", map(communitiesOf(c), m -> m.getString("name") + "：" + m.getString("description")));
        }
        if (p == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.getString("title")).append("</title></head><body><h1>").append(p.getString("title")).append("</h1>");
        for (Object line : p.getJSONArray("paragraphs")) {
            b.append("<p>").append(line).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    Object call(Req r) {
        H h = open.get(r.path);
        boolean needLogin = h == null;
        if (h == null) {
            h = auth.get(r.path);
        }
        if (h == null) {
            h = auth.get(r.path + " ");
        }
        if (h == null) {
            throw new Fail(404, "接口不存在：" + r.path);
        }
        String uid = r.token == null ? null : sessions.get(r.token);
        r.me = uid == null ? null : find(users, uid, "用户");
        if (needLogin && r.me == null) {
            throw new Fail(510, "登录已失效，请重新登录");
        }
        return h.on(r);
    }

    // ---- small helpers -------------------------------------------------------------------------

    static List<JSONObject> objs(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            o.put(key, a = new JSONArray());
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    static JSONArray ids(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            o.put(key, a = new JSONArray());
        }
        return a;
    }

    static JSONObject obj(JSONObject o, String key) {
        JSONObject v = o.getJSONObject(key);
        if (v == null) {
            o.put(key, v = new JSONObject());
        }
        return v;
    }

    static JSONObject find(List<JSONObject> list, String id, String what) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new Fail(404, what + "不存在");
    }

    static JSONObject of(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (src.containsKey(k)) {
                o.put(k, src.get(k));
            }
        }
        return o;
    }

    static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static boolean has(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private JSONObject stamp(JSONObject o, String prefix) {
        o.put("id", nextId(prefix));
        o.put("t", System.currentTimeMillis());
        return o;
    }

    /** One page of items after the one whose id is lastId ("0" or empty: the first page). */
    static JSONObject page(JSONObject out, String key, List<JSONObject> items, Req r, int size, Function<JSONObject, Object> render) {
        String last = r.s("lastId");
        int from = 0;
        for (int i = 0; i < items.size() && !last.isEmpty() && !"0".equals(last); i++) {
            if (items.get(i).getString("id").equals(last)) {
                from = i + 1;
            }
        }
        size = r.i("size", size);
        List<JSONObject> sub = items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
        String next = sub.isEmpty() ? last : sub.get(sub.size() - 1).getString("id");
        out.put(key, map(sub, render));
        out.put("hasMore", from + size < items.size());
        out.put("lastId", next);
        out.put("newLastId", next);
        return out;
    }

    static JSONObject res(Object o) {
        return of("res", o);
    }

    // ---- users ---------------------------------------------------------------------------------

    private JSONObject user(String id) {
        return find(users, id, "用户");
    }

    private JSONObject userByAny(String id) {
        for (JSONObject u : users) {
            if (u.getString("id").equals(id) || ("user_" + u.getString("id")).equals(id)) {
                return u;
            }
        }
        throw new Fail(404, "用户不存在");
    }

    private JSONObject committeeOf(JSONObject u) {
        return find(committees, u.getString("committeeId"), "居委会");
    }

    private List<JSONObject> communitiesOf(JSONObject committee) {
        return filter(communities, m -> m.getString("committeeId").equals(committee.getString("id")));
    }

    private List<JSONObject> residents(JSONObject committee) {
        return filter(users, u -> !u.getBooleanValue("staff") && u.getString("committeeId").equals(committee.getString("id")));
    }

    private List<JSONObject> staff(JSONObject committee) {
        return filter(users, u -> u.getBooleanValue("staff") && u.getString("committeeId").equals(committee.getString("id")));
    }

    private boolean staffOf(JSONObject me, String communityId) {
        return me.getBooleanValue("staff") && communitiesOf(committeeOf(me)).stream().anyMatch(m -> m.getString("id").equals(communityId));
    }

    private JSONObject u(JSONObject u, Req r) {
        JSONObject o = pick(u, "id", "name", "avatar", "description", "mobile", "age", "points", "owner", "resideTime",
                "staffTitle", "staffDesc", "address", "building", "showMessage");
        List<Object> labels = ids(u, "labels");
        boolean staff = u.getBooleanValue("staff");
        o.put("nickname", u.getString("name"));
        o.put("showParty", labels.contains("party"));
        o.put("showSoldier", labels.contains("soldier"));
        o.put("label", !labels.isEmpty());
        o.put("v", staff || u.getBooleanValue("owner"));
        o.put("vType", staff ? "committee" : u.getString("vType"));
        o.put("committeeName", committeeOf(u).getString("name"));
        o.put("chat", of("id", "user_" + u.getString("id")));
        o.put("black", r.me != null && ids(r.me, "blacks").contains(u.getString("id")));
        return o;
    }

    private List<JSONObject> people(List<?> ids) {
        return ids.stream().map(id -> user((String) id)).collect(Collectors.toList());
    }

    private List<Object> us(List<?> ids, Req r) {
        return map(people(ids), x -> u(x, r));
    }

    private List<JSONObject> matching(List<JSONObject> list, String keyword) {
        return filter(list, u -> has(u.getString("name"), keyword) || has(u.getString("mobile"), keyword) || has(u.getString("address"), keyword));
    }

    private Object login(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("password", "请输入密码");
        JSONObject me = filter(users, x -> mobile.equals(x.getString("mobile"))).stream().findFirst().orElseThrow(() -> new Fail(404, "该手机号未注册"));
        if (!me.getBooleanValue("staff")) {
            throw new Fail(403, "该账号不是居委会工作人员");
        }
        if (!password.equals(me.getString("password"))) {
            throw new Fail(400, "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, me.getString("id"));
        r.me = me;
        JSONObject o = u(me, r);
        o.put("token", token);
        // the IM kit stand-in reads the chat user id from the part of its token before ':'
        o.put("chat", of("id", "user_" + me.getString("id"), "token", "user_" + me.getString("id") + ":im_" + token));
        return o;
    }

    private Object register(Req r) {
        String committee = r.need("committeeName", "请输入居委会名称");
        String name = r.need("userName", "请输入姓名");
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        if (users.stream().anyMatch(x -> mobile.equals(x.getString("mobile")))) {
            throw new Fail(400, "该手机号已注册");
        }
        applications.add(stamp(of("committeeName", committee, "userName", name, "mobile", mobile), "a"));
        return null;
    }

    private Object profile(Req r) {
        JSONObject target = user(r.need("userId", "缺少用户"));
        if (target != r.me) {
            visits.add(0, stamp(of("userId", r.me.getString("id"), "toUserId", target.getString("id")), "w"));
        }
        return of("user", u(target, r));
    }

    static Object set(JSONObject o, String key, Object value) {
        o.put(key, value);
        return null;
    }

    private Object setField(Req r, String param, String field, boolean required) {
        r.me.put(field, required ? r.need(param, "内容不能为空") : r.s(param));
        return null;
    }

    private Object mobileCode(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        if (users.stream().anyMatch(x -> mobile.equals(x.getString("mobile")))) {
            throw new Fail(400, "该手机号已被使用");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        codes.put(token, of("mobile", mobile, "code", code, "userId", r.me.getString("id")));
        System.out.println("[stubserver] 验证码 " + code + " -> " + mobile);
        return of("token", token, "code", code);
    }

    private Object mobileChange(Req r) {
        JSONObject c = codes.get(r.need("token", "请先获取验证码"));
        if (c == null || !c.getString("mobile").equals(r.s("mobile")) || !c.getString("code").equals(r.s("code"))
                || !c.getString("userId").equals(r.me.getString("id"))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(r.s("token"));
        r.me.put("mobile", c.getString("mobile"));
        return null;
    }

    private Object report(Req r) {
        if (r.s("typeId").isEmpty() && r.s("description").isEmpty()) {
            throw new Fail(400, "请选择举报类型");
        }
        if (!r.s("userId").isEmpty()) {
            user(r.s("userId"));
        }
        reports.add(stamp(of("userId", r.s("userId"), "typeId", r.s("typeId"), "description", r.s("description"),
                "fileIds", r.list("fileIds"), "byUserId", r.me.getString("id")), "rp"));
        return null;
    }

    private Object userSearch(Req r) {
        String keyword = r.need("keyword", "请输入搜索内容");
        JSONObject g = r.s("groupId").isEmpty() ? null : group(r.s("groupId"));
        List<JSONObject> list = matching(filter(users, x -> x.getString("committeeId").equals(r.me.getString("committeeId"))), keyword);
        if (!r.s("communityId").isEmpty()) {
            list = filter(list, x -> r.s("communityId").equals(x.getString("communityId")));
        }
        return new JSONArray(map(list, x -> marked(x, g, r)));
    }

    private JSONObject marked(JSONObject x, JSONObject g, Req r) {
        JSONObject o = u(x, r);
        if (g != null) {
            o.put("imGroup", ids(g, "members").contains(x.getString("id")));
            o.put("notOptional", ids(g, "members").contains(x.getString("id")));
        }
        return o;
    }

    private Object neighbors(Req r) {
        JSONObject m = find(communities, r.s("communityId").isEmpty() ? r.me.getString("selected") : r.s("communityId"), "小区");
        JSONObject g = r.s("groupId").isEmpty() ? null : group(r.s("groupId"));
        return of("identifiedAreas", map(objs(m, "areas"), a -> of("name", a.getString("name"), "buildings",
                map(objs(a, "buildings"), b -> of("name", b.getString("name"), "units",
                        map(objs(b, "units"), un -> of("name", un.getString("name"), "rooms",
                                map(objs(un, "rooms"), room -> of("name", room.getString("name"), "users",
                                        map(people(ids(room, "users")), x -> marked(x, g, r)))))))))));
    }

    private List<JSONObject> party(Req r) {
        return filter(residents(committeeOf(r.me)), x -> ids(x, "labels").contains("party"));
    }

    private Object latest(Req r) {
        JSONObject out = page(new JSONObject(true), "users", residents(committeeOf(r.me)), r, 20, x -> x);
        Map<String, List<Object>> byCommunity = new LinkedHashMap<>();
        for (Object x : out.getJSONArray("users")) {
            JSONObject u = (JSONObject) x;
            byCommunity.computeIfAbsent(find(communities, u.getString("communityId"), "小区").getString("name"), k -> new ArrayList<>()).add(u(u, r));
        }
        out.remove("users");
        out.put("communities", map(new ArrayList<>(byCommunity.entrySet()), e -> of("name", e.getKey(), "users", e.getValue())));
        return out;
    }

    private JSONObject groupAsUser(JSONObject g) {
        return of("id", g.getString("id"), "name", g.getString("name"), "avatar", g.getString("image"), "group", true,
                "imGroup", true, "chat", of("id", g.getString("groupId3rd")));
    }

    private Object shareTargets(Req r) {
        String keyword = r.s("keyword");
        List<Object> recent = new ArrayList<>();
        for (JSONObject v : visits) {
            if (v.getString("userId").equals(r.me.getString("id")) && !recent.contains(v.getString("toUserId")) && recent.size() < 5) {
                recent.add(v.getString("toUserId"));
            }
        }
        JSONObject committee = committeeOf(r.me);
        List<Object> myGroups = map(filter(mine(r), g -> has(g.getString("name"), keyword)), this::groupAsUser);
        if (!keyword.isEmpty()) {
            return of("users", map(matching(filter(users, x -> x.getString("committeeId").equals(committee.getString("id"))), keyword), x -> u(x, r)), "myGroups", myGroups);
        }
        List<Object> labels = new ArrayList<>();
        labels.add(of("title", "同事", "users", map(filter(staff(committee), x -> x != r.me), x -> u(x, r))));
        for (JSONObject m : communitiesOf(committee)) {
            labels.add(of("title", m.getString("name"),
                    "users", map(filter(users, x -> m.getString("id").equals(x.getString("communityId")) && !x.getBooleanValue("staff")), x -> u(x, r))));
        }
        return of("recentlyUsers", us(recent, r), "myGroups", myGroups, "users", labels);
    }

    private Object black(Req r, boolean on) {
        String id = user(r.need("byUserId", "缺少用户")).getString("id");
        if (id.equals(r.me.getString("id"))) {
            throw new Fail(400, "不能拉黑自己");
        }
        ids(r.me, "blacks").remove(id);
        if (on) {
            ids(r.me, "blacks").add(id);
        }
        return null;
    }

    // ---- communities, committee statistics -----------------------------------------------------

    private JSONObject community(JSONObject m, Req r) {
        String url = r.base + "/share/community/" + m.getString("id");
        return of("id", m.getString("id"), "name", m.getString("name"), "selected", m.getString("id").equals(r.me.getString("selected")),
                "identifiedUsers", filter(users, x -> m.getString("id").equals(x.getString("communityId")) && !x.getBooleanValue("staff")).size(),
                "share", of("title", "邀请你加入" + m.getString("name"), "text", m.getString("description"), "photo", "", "url", url),
                "sms", of("text", "邀请你加入" + m.getString("name") + "邻里圈：" + url).toJSONString());
    }

    private int identified(JSONObject c) {
        return c.containsKey("identifiedUsers") ? c.getIntValue("identifiedUsers") : residents(c).size();
    }

    private JSONObject committee(JSONObject c, Req r) {
        return of("id", c.getString("id"), "name", c.getString("name"), "url", r.base + "/web/committee/" + c.getString("id"), "identifiedUsers", identified(c));
    }

    private List<JSONObject> ranked(Predicate<JSONObject> p) {
        List<JSONObject> list = filter(committees, p);
        list.sort(Comparator.comparingInt(this::identified).reversed());
        return list;
    }

    private int rankOf(JSONObject c, Predicate<JSONObject> p) {
        return ranked(p).indexOf(c) + 1;
    }

    private List<JSONObject> newResidents(JSONObject c, long since) {
        return filter(residents(c), x -> x.getLongValue("t") >= since);
    }

    private Object communityList(Req r) {
        JSONObject c = committeeOf(r.me);
        return of("committee", committee(c, r), "communities", map(communitiesOf(c), m -> community(m, r)),
                "latest", newResidents(c, System.currentTimeMillis() - 7 * 86400000L).size());
    }

    private Object stat(Req r) {
        JSONObject c = r.s("committeeId").isEmpty() ? committeeOf(r.me) : find(committees, r.s("committeeId"), "居委会");
        boolean own = c == committeeOf(r.me);
        JSONObject out = of("isOwner", own, "committee", committee(c, r), "totalIdentifiedUsers", identified(c),
                "countryRank", rankOf(c, x -> true));
        long day = 86400000L, today = System.currentTimeMillis() / day * day;
        out.put("monthIdentifiedUsers", newResidents(c, today - 30 * day).size());
        out.put("partyIdentifiedUsers", filter(residents(c), x -> ids(x, "labels").contains("party")).size());
        List<Object> follows = new ArrayList<>(), pvs = new ArrayList<>(), stats = new ArrayList<>();
        List<String> mine = map(communitiesOf(c), m -> m.getString("id")).stream().map(Object::toString).collect(Collectors.toList());
        for (int i = 6; i >= 0; i--) {
            long from = today - i * day, to = from + day;
            String name = new SimpleDateFormat("MM-dd").format(new Date(from));
            List<JSONObject> fs = filter(feeds, f -> f.getLongValue("t") >= from && f.getLongValue("t") < to
                    && ids(f, "communityIds").stream().anyMatch(mine::contains));
            int nf = fs.size(), nr = filter(replies, p -> p.getLongValue("t") >= from && p.getLongValue("t") < to).size();
            int nl = fs.stream().mapToInt(f -> ids(f, "likes").size()).sum(), ns = fs.stream().mapToInt(f -> ids(f, "shares").size()).sum();
            int nu = filter(residents(c), x -> x.getLongValue("t") >= from && x.getLongValue("t") < to).size();
            follows.add(of("id", name, "name", name, "count", nu));
            pvs.add(of("id", name, "name", name, "count", nf + nr + nl + ns));
            stats.add(of("id", name, "name", name, "countFeeds", nf, "countReplies", nr, "countLikes", nl, "countShares", ns,
                    "countUsers", nu, "sum", nf + nr + nl + ns, "hasData", own));
        }
        out.put("userFollows", follows);
        out.put("indexPvs", pvs);
        out.put("stats", stats);
        return out;
    }

    private Object statRank(Req r) {
        JSONObject mine = committeeOf(r.me);
        String cityId = r.s("cityId").isEmpty() ? mine.getString("cityId") : r.s("cityId");
        JSONObject city = find(objs(seed, "cities"), cityId, "城市");
        JSONObject out = of("cities", map(objs(seed, "cities"), x -> of("id", x.getString("id"), "name", x.getString("name"), "selected", x == city)),
                "isSelfCity", cityId.equals(mine.getString("cityId")), "countryRank", rankOf(mine, x -> true), "city", pick(city, "id", "name"),
                "cityRank", rankOf(mine, x -> x.getString("cityId").equals(mine.getString("cityId"))));
        List<JSONObject> list = ranked(x -> x.getString("cityId").equals(cityId));
        return page(out, "committeeRank", list, r, 10, c -> {
            JSONObject o = committee(c, r);
            o.put("rank", list.indexOf(c) + 1);
            return o;
        });
    }

    private Object switchCommunity(Req r) {
        String id = r.need("communityId", "请选择小区");
        if (communitiesOf(committeeOf(r.me)).stream().noneMatch(m -> m.getString("id").equals(id))) {
            throw new Fail(404, "小区不存在");
        }
        r.me.put("selected", id);
        return null;
    }

    // ---- feeds and replies ---------------------------------------------------------------------

    private JSONObject feed(String id) {
        return find(feeds, id, "动态");
    }

    private List<JSONObject> visible(Req r, Predicate<JSONObject> p) {
        List<JSONObject> list = filter(feeds, f -> !ids(r.me, "blacks").contains(f.getString("userId")) && p.test(f));
        list.sort(Comparator.comparing((JSONObject f) -> !f.getBooleanValue("top")));
        return list;
    }

    private JSONObject feedPage(Req r, Predicate<JSONObject> p) {
        return page(new JSONObject(true), "feeds", visible(r, p), r, 10, f -> dynamic(f, r));
    }

    private JSONObject dynamic(JSONObject f, Req r) {
        JSONObject o = pick(f, "id", "type", "body", "tags", "idle", "house", "car", "say", "article", "top");
        JSONObject author = user(f.getString("userId"));
        JSONObject au = u(author, r);
        au.put("publishedTime", fmt(f.getLongValue("t")));
        o.put("user", au);
        o.put("files", ids(f, "files"));
        String mid = ids(f, "communityIds").isEmpty() ? null : ids(f, "communityIds").getString(0);
        if (mid != null) {
            o.put("community", pick(find(communities, mid, "小区"), "id", "name"));
        }
        String me = r.me.getString("id");
        boolean mine = author == r.me, staff = mid != null && staffOf(r.me, mid);
        o.put("canContact", !mine);
        o.put("canDelete", mine || staff);
        o.put("canTop", staff && !f.getBooleanValue("top"));
        o.put("canCancelTop", staff && f.getBooleanValue("top"));
        o.put("canView", true);
        o.put("countViews", f.getIntValue("views"));
        o.put("followed", ids(f, "follows").contains(me));
        o.put("liked", ids(f, "likes").contains(me));
        o.put("countLikes", ids(f, "likes").size());
        o.put("likedUsers", us(ids(f, "likes"), r));
        o.put("countShares", ids(f, "shares").size());
        o.put("shareUsers", us(ids(f, "shares"), r));
        List<JSONObject> top = topReplies("feedId", f.getString("id"));
        o.put("countReplies", top.size());
        o.put("replies", map(top.subList(0, Math.min(3, top.size())), p -> reply(p, r, true)));
        o.put("hasMoreReplies", top.size() > 3);
        JSONArray files = ids(f, "files");
        String body = f.getString("body");
        o.put("share", of("title", body.length() > 20 ? body.substring(0, 20) : body, "text", body,
                "photo", files.isEmpty() ? "" : files.getJSONObject(0).getString("url"), "url", r.base + "/share/feed/" + f.getString("id")));
        if (f.containsKey("poll")) {
            JSONObject poll = f.getJSONObject("poll");
            List<Object> voters = new ArrayList<>();
            objs(poll, "options").forEach(x -> voters.addAll(ids(x, "voters")));
            o.put("poll", of("subject", poll.getString("subject"), "expiredTime", poll.getString("expiredTime"),
                    "stateName", voters.contains(me) ? "已投票" : "投票中", "going", true, "polled", voters.contains(me),
                    "countUsers", voters.size(), "users", us(voters, r),
                    "options", map(objs(poll, "options"), x -> of("id", x.getString("id"), "name", x.getString("name"),
                            "countUsers", ids(x, "voters").size(), "selected", ids(x, "voters").contains(me)))));
        }
        if (f.containsKey("help")) {
            o.put("help", pick(f.getJSONObject("help"), "leftDays"));
            o.put("solve", solver(f, r));
        }
        if (f.containsKey("buying")) {
            o.put("buying", buying(f.getJSONObject("buying"), r));
        }
        return o;
    }

    private JSONObject solver(JSONObject f, Req r) {
        JSONObject help = f.getJSONObject("help");
        boolean solved = help.getBooleanValue("solved");
        boolean can = f.getString("userId").equals(r.me.getString("id")) || staffOf(r.me, ids(f, "communityIds").getString(0));
        return of("canSolve", can && !solved, "solved", solved, "solver", solved ? user(help.getString("solverId")).getString("name") : "",
                "stateName", solved ? "已解决" : "待解决", "solvingButtonText", "标记为已解决", "solvedButtonText", "感谢 _user_ 的帮助",
                // the client acts on the button at index 0 (solved by me) and 2 (pick the neighbours to thank)
                "buttons", Arrays.asList(of("text", "我自己解决了"), of("text", "还没解决"), of("text", "邻居帮我解决了")),
                "users", us(ids(help, "thanks"), r));
    }

    private JSONObject buying(JSONObject b, Req r) {
        JSONArray joined = ids(b, "joined");
        boolean in = joined.contains(r.me.getString("id")), full = joined.size() >= b.getIntValue("quota");
        JSONObject o = pick(b, "id", "subject", "address", "fee", "quota", "dateTimeFrom", "datetimeTo");
        o.put("stateName", full ? "已满员" : "进行中");
        o.put("going", !full);
        o.put("joined", in);
        o.put("canJoin", !in && !full);
        o.put("countUsers", joined.size());
        o.put("users", us(joined, r));
        o.put("usersUrl", "");
        return o;
    }

    private List<JSONObject> topReplies(String key, String id) {
        return filter(replies, p -> id.equals(p.getString(key)) && p.getString("parentId") == null);
    }

    private List<JSONObject> children(JSONObject p) {
        return filter(replies, x -> p.getString("id").equals(x.getString("parentId")));
    }

    private JSONObject reply(JSONObject p, Req r, boolean nested) {
        JSONObject o = of("id", p.getString("id"), "body", p.getString("body"), "user", u(user(p.getString("userId")), r),
                "createdTime", fmt(p.getLongValue("t")), "countLikes", ids(p, "likes").size(),
                "liked", ids(p, "likes").contains(r.me.getString("id")), "canDelete", p.getString("userId").equals(r.me.getString("id")));
        if (p.getString("toUserId") != null) {
            o.put("toUser", u(user(p.getString("toUserId")), r));
        }
        List<JSONObject> kids = children(p);
        o.put("countReplies", kids.size());
        if (nested) {
            o.put("replies", map(kids.subList(0, Math.min(2, kids.size())), x -> reply(x, r, false)));
            o.put("hasMoreReplies", kids.size() > 2);
        }
        return o;
    }

    private JSONObject replyOf(Req r) {
        return find(replies, r.s("replyId"), "评论");
    }

    private Object publish(Req r) {
        String body = r.s("body");
        List<Object> files = files(r);
        if (body.isEmpty() && files.isEmpty()) {
            throw new Fail(400, "请输入内容");
        }
        List<String> to = r.list("communityIds");
        List<Object> mine = map(communitiesOf(committeeOf(r.me)), m -> m.getString("id"));
        if (to.isEmpty() && !r.me.getString("selected").isEmpty()) {
            to.add(r.me.getString("selected"));
        }
        if (to.isEmpty() || !mine.containsAll(to)) {
            throw new Fail(400, "请选择可见小区");
        }
        String type = Arrays.asList("help", "poll", "buy", "idle", "house", "car", "say", "article").contains(r.s("groupId")) ? r.s("groupId") : "default";
        JSONObject f = stamp(of("type", type, "userId", r.me.getString("id"), "communityIds", new JSONArray(new ArrayList<>(to)), "body", body, "files", files), "f");
        if ("help".equals(type)) {
            f.put("help", of("leftDays", 7));
        }
        feeds.add(0, f);
        return of("feeds", Arrays.asList(dynamic(f, r)));
    }

    private List<Object> files(Req r) {
        return map(r.list("fileIds"), id -> {
            if (!uploads.containsKey(id)) {
                throw new Fail(404, "文件不存在");
            }
            return mfile(id, r);
        });
    }

    private Object publishForm(Req r) {
        return of("options", of("bodyMaxSize", 1000, "bodyPlaceholder", "说说小区里的新鲜事…", "communities",
                map(communitiesOf(committeeOf(r.me)), m -> of("id", m.getString("id"), "name", m.getString("name"),
                        "selected", m.getString("id").equals(r.me.getString("selected"))))));
    }

    private Object feedDetail(Req r) {
        JSONObject f = feed(r.need("feedId", "缺少动态"));
        f.put("views", f.getIntValue("views") + 1);
        JSONObject o = dynamic(f, r);
        return page(o, "replies", topReplies("feedId", f.getString("id")), r, 10, p -> reply(p, r, true));
    }

    private Object replyList(Req r) {
        if (!r.s("replyId").isEmpty()) {
            List<JSONObject> kids = children(replyOf(r));
            return page(of("countReplies", kids.size()), "replies", kids, r, 10, p -> reply(p, r, false));
        }
        List<JSONObject> top = topReplies(r.s("feedbackId").isEmpty() ? "feedId" : "feedbackId",
                r.s("feedbackId").isEmpty() ? feed(r.need("feedId", "缺少动态")).getString("id") : feedback(r).getString("id"));
        return page(of("countReplies", top.size()), "replies", top, r, 10, p -> reply(p, r, true));
    }

    private Object doReply(Req r) {
        String body = r.need("body", "请输入评论内容");
        JSONObject p = stamp(of("userId", r.me.getString("id"), "body", body), "p");
        if (!r.s("replyId").isEmpty()) {
            JSONObject to = replyOf(r);
            p.put("feedId", to.getString("feedId"));
            p.put("feedbackId", to.getString("feedbackId"));
            p.put("parentId", to.getString("parentId") != null ? to.getString("parentId") : to.getString("id"));
            p.put("toUserId", to.getString("userId"));
        } else if (!r.s("feedbackId").isEmpty()) {
            p.put("feedbackId", feedback(r).getString("id"));
        } else {
            p.put("feedId", feed(r.need("feedId", "缺少动态")).getString("id"));
        }
        replies.add(0, p);
        return reply(p, r, true);
    }

    private Object deleteReply(Req r) {
        JSONObject p = replyOf(r);
        if (!p.getString("userId").equals(r.me.getString("id"))) {
            throw new Fail(403, "只能删除自己的评论");
        }
        replies.removeIf(x -> x == p || p.getString("id").equals(x.getString("parentId")));
        return null;
    }

    /** Adds or removes me in the id list key of o; answers the new count under countKey. */
    private Object toggle(JSONObject o, String key, boolean on, String countKey, Req r) {
        JSONArray a = ids(o, key);
        a.remove(r.me.getString("id"));
        if (on) {
            a.add(r.me.getString("id"));
        }
        return of(countKey, a.size());
    }

    private Object deleteFeed(Req r) {
        JSONObject f = feed(r.need("feedId", "缺少动态"));
        if (!f.getString("userId").equals(r.me.getString("id")) && !staffOf(r.me, ids(f, "communityIds").getString(0))) {
            throw new Fail(403, "无权删除该动态");
        }
        feeds.remove(f);
        replies.removeIf(p -> f.getString("id").equals(p.getString("feedId")));
        return null;
    }

    private JSONObject helpFeed(Req r) {
        JSONObject f = feed(r.need("feedId", "缺少动态"));
        if (!f.containsKey("help")) {
            throw new Fail(400, "该动态不是求助");
        }
        if (!solver(f, r).getBooleanValue("canSolve") && !f.getJSONObject("help").getBooleanValue("solved")) {
            throw new Fail(403, "只有发布者可以标记解决");
        }
        return f;
    }

    private Object solve(Req r) {
        JSONObject f = helpFeed(r);
        f.getJSONObject("help").put("solved", true);
        f.getJSONObject("help").put("solverId", r.me.getString("id"));
        return solver(f, r);
    }

    private Object thank(Req r) {
        JSONObject f = helpFeed(r);
        r.list("userIds").forEach(this::user);
        if (r.list("userIds").isEmpty()) {
            throw new Fail(400, "请选择要感谢的邻居");
        }
        f.getJSONObject("help").put("thanks", new JSONArray(new ArrayList<>(r.list("userIds"))));
        f.getJSONObject("help").put("solved", true);
        f.getJSONObject("help").put("solverId", r.list("userIds").get(0));
        return solver(f, r);
    }

    private Object vote(Req r) {
        JSONObject f = feed(r.need("feedId", "缺少动态"));
        if (!f.containsKey("poll")) {
            throw new Fail(400, "该动态不是投票");
        }
        List<JSONObject> options = objs(f.getJSONObject("poll"), "options");
        if (options.stream().anyMatch(x -> ids(x, "voters").contains(r.me.getString("id")))) {
            throw new Fail(400, "你已经投过票了");
        }
        ids(find(options, r.need("optionId", "请选择选项"), "选项"), "voters").add(r.me.getString("id"));
        return null;
    }

    private Object buyJoin(Req r) {
        String id = r.need("buyingId", "缺少团购");
        JSONObject b = filter(feeds, f -> f.containsKey("buying") && id.equals(f.getJSONObject("buying").getString("id"))).stream()
                .findFirst().orElseThrow(() -> new Fail(404, "团购不存在")).getJSONObject("buying");
        JSONObject o = buying(b, r);
        if (o.getBooleanValue("joined")) {
            throw new Fail(400, "你已参加该团购");
        }
        if (!o.getBooleanValue("canJoin")) {
            throw new Fail(400, "名额已满");
        }
        ids(b, "joined").add(r.me.getString("id"));
        return buying(b, r);
    }

    private Object ratings(Req r) {
        String me = r.me.getString("id");
        List<JSONObject> list = filter(replies, p -> p.getString("feedId") != null && (r.i("type", 1) == 2 ? me.equals(p.getString("userId"))
                : !me.equals(p.getString("userId")) && (me.equals(p.getString("toUserId"))
                || p.getString("parentId") == null && me.equals(feed(p.getString("feedId")).getString("userId")))));
        return page(new JSONObject(true), "comments", list, r, 10, p -> {
            JSONObject o = reply(p, r, false);
            o.put("feed", dynamic(feed(p.getString("feedId")), r));
            if (p.getString("parentId") != null) {
                o.put("comment", reply(find(replies, p.getString("parentId"), "评论"), r, false));
            }
            return o;
        });
    }

    // ---- feedback ------------------------------------------------------------------------------

    private JSONObject feedback(Req r) {
        return find(feedbacks, r.need("feedbackId", "缺少反馈"), "反馈");
    }

    private JSONObject feedbackOut(JSONObject k, Req r) {
        List<JSONObject> top = topReplies("feedbackId", k.getString("id"));
        return of("id", k.getString("id"), "content", k.getString("content"), "user", u(user(k.getString("userId")), r),
                "community", pick(find(communities, k.getString("communityId"), "小区"), "id", "name"), "files", ids(k, "files"),
                "createdTime", fmt(k.getLongValue("t")), "countReplies", top.size(),
                "replies", map(top.subList(0, Math.min(2, top.size())), p -> reply(p, r, false)), "hasMoreReplies", top.size() > 2);
    }

    private Object feedbackList(Req r) {
        List<Object> mine = map(communitiesOf(committeeOf(r.me)), m -> m.getString("id"));
        return page(new JSONObject(true), "feedbacks", filter(feedbacks, k -> mine.contains(k.getString("communityId"))), r, 10, k -> feedbackOut(k, r));
    }

    private Object feedbackDetail(Req r) {
        JSONObject k = feedback(r);
        return page(feedbackOut(k, r), "replies", topReplies("feedbackId", k.getString("id")), r, 10, p -> reply(p, r, true));
    }

    private Object feedbackSend(Req r) {
        String content = r.need("content", "请输入反馈内容");
        String mid = r.me.getString("selected").isEmpty() ? communitiesOf(committeeOf(r.me)).get(0).getString("id") : r.me.getString("selected");
        feedbacks.add(0, stamp(of("userId", r.me.getString("id"), "communityId", mid, "content", content, "files", files(r)), "k"));
        return null;
    }

    // ---- IM groups -----------------------------------------------------------------------------

    private JSONObject group(String id) {
        for (JSONObject g : groups) {
            if (g.getString("id").equals(id) || g.getString("groupId3rd").equals(id)) {
                return g;
            }
        }
        throw new Fail(404, "群组不存在");
    }

    private JSONObject group(Req r) {
        return group(r.need("groupId", "缺少群组"));
    }

    private JSONObject owned(Req r) {
        JSONObject g = group(r);
        if (!g.getString("ownerId").equals(r.me.getString("id"))) {
            throw new Fail(403, "只有群主可以操作");
        }
        return g;
    }

    private List<JSONObject> mine(Req r) {
        return filter(groups, g -> ids(g, "members").contains(r.me.getString("id")));
    }

    private JSONObject category(String id) {
        for (JSONObject c : categories) {
            if (c.getString("id").equals(id)) {
                return c;
            }
            for (JSONObject s : objs(c, "sub")) {
                if (s.getString("id").equals(id)) {
                    return of("id", id, "name", s.getString("name"), "icon", s.getString("icon"), "parent", c);
                }
            }
        }
        throw new Fail(404, "群分类不存在");
    }

    private long gagUntil(JSONObject g, String uid) {
        return obj(g, "gags").getLongValue(uid);
    }

    private JSONObject imUser(JSONObject x, JSONObject g, Req r) {
        JSONObject o = u(x, r);
        String id = x.getString("id");
        o.put("userId", id);
        o.put("user_id", id);
        o.put("idName", x.getString("name"));
        o.put("username", x.getString("name"));
        o.put("fromUser", id);
        o.put("fromUserRC", "user_" + id);
        o.put("systemUser", 0);
        if (g != null) {
            long until = gagUntil(g, id);
            o.put("group_id", g.getString("id"));
            o.put("isHost", g.getString("ownerId").equals(id) ? 1 : 0);
            o.put("isGaged", until > System.currentTimeMillis() ? 1 : 0);
            o.put("time", until > 0 ? fmt(until) : "");
        }
        return o;
    }

    private JSONObject groupOut(JSONObject g, Req r) {
        JSONArray members = ids(g, "members");
        String me = r.me.getString("id");
        JSONObject cat = category(g.getString("categoryId"));
        boolean member = members.contains(me);
        boolean pending = requests.stream().anyMatch(q -> q.getIntValue("state") == 0 && q.getString("groupId").equals(g.getString("id")) && ids(q, "userIds").contains(me));
        int left = g.getIntValue("max") - members.size();
        JSONObject o = pick(g, "id", "groupId3rd", "name", "image", "headimage", "introduce", "notice");
        o.put("groupId", g.getString("id"));
        o.put("thirdGroupName", g.getString("groupId3rd"));
        o.put("imageUrl", g.getString("image"));
        o.put("category_id", cat.getString("id"));
        o.put("category_name", cat.getString("name"));
        o.put("father_category_name", cat.containsKey("parent") ? cat.getJSONObject("parent").getString("name") : "");
        o.put("community_id", g.getString("communityId"));
        o.put("created_at", fmt(g.getLongValue("t")));
        o.put("group_user_sum", members.size());
        o.put("user_size", members.size());
        o.put("userLeftSize", left);
        o.put("user_list", map(people(members.subList(0, Math.min(20, members.size()))), x -> imUser(x, g, r)));
        o.put("state", member ? 1 : pending ? 3 : left <= 0 ? 2 : 0);
        o.put("isMember", member ? 1 : 0);
        o.put("isHeHost", g.getString("ownerId").equals(me) ? 1 : 0);
        o.put("isFamilyGroup", 0);
        o.put("isSuperGroup", 0);
        o.put("group_config", g.getIntValue("config"));
        o.put("examined", g.getIntValue("config") == 1);
        return o;
    }

    private Object createGroup(Req r) {
        String name = r.need("name", "请输入群名称");
        JSONObject cat = category(r.need("category_id", "请选择群分类"));
        String image = r.s("image").isEmpty() ? "" : mfile(r.s("image"), r).getString("url");
        JSONObject g = stamp(of("name", name, "categoryId", cat.getString("id"), "communityId", r.me.getString("selected"),
                "ownerId", r.me.getString("id"), "members", new JSONArray(new ArrayList<>(Arrays.asList(r.me.getString("id")))),
                "config", 0, "max", 200, "introduce", r.s("introduce"), "notice", "", "image", image), "g");
        g.put("groupId3rd", "group_" + g.getString("id"));
        groups.add(0, g);
        return res(of("group_id", g.getString("id"), "id", cat.getString("id"), "name", name, "url", image,
                "defaultTypeAvatar", cat.containsKey("parent") ? cat.getJSONObject("parent").getString("icon") : ""));
    }

    private Object updateGroup(Req r, String param, String field, boolean file) {
        JSONObject g = owned(r);
        String v = r.need(param, "内容不能为空");
        g.put(field, file ? mfile(v, r).getString("url") : v);
        return null;
    }

    private List<String> members(JSONObject g, List<String> ids) {
        for (String id : ids) {
            if (!ids(g, "members").contains(user(id).getString("id"))) {
                throw new Fail(400, user(id).getString("name") + "不在群中");
            }
        }
        return ids;
    }

    private Object removeMembers(Req r) {
        JSONObject g = owned(r);
        List<String> ids = members(g, r.list("userId"));
        if (ids.isEmpty() || ids.contains(g.getString("ownerId"))) {
            throw new Fail(400, "请选择要移除的成员");
        }
        ids(g, "members").removeAll(ids);
        return res(true);
    }

    private Object quit(Req r) {
        JSONObject g = group(r);
        JSONArray members = ids(g, "members");
        if (!members.remove(r.me.getString("id"))) {
            throw new Fail(400, "你不在该群中");
        }
        if (members.isEmpty()) {
            groups.remove(g);
        } else if (g.getString("ownerId").equals(r.me.getString("id"))) {
            g.put("ownerId", members.getString(0));
        }
        return null;
    }

    private Object transfer(Req r) {
        JSONObject g = owned(r);
        g.put("ownerId", members(g, Arrays.asList(r.need("userId", "请选择新群主"))).get(0));
        return null;
    }

    private Object join(Req r) {
        JSONObject g = group(r);
        String me = r.me.getString("id");
        List<String> who = r.list("userId").isEmpty() ? Arrays.asList(me) : r.list("userId");
        who = filter(who, id -> !ids(g, "members").contains(user(id).getString("id")));
        if (who.isEmpty()) {
            return res(of("res", true, "message", "已在群中"));
        }
        if (g.getIntValue("max") - ids(g, "members").size() < who.size()) {
            return res(of("res", false, "message", "群已满员"));
        }
        if (g.getIntValue("config") == 1 && !g.getString("ownerId").equals(me)) {
            requests.add(0, stamp(of("groupId", g.getString("id"), "fromUserId", me, "userIds", new JSONArray(new ArrayList<>(who)),
                    "words", who.contains(me) ? "申请加入" : "邀请好友加入", "state", 0), "v"));
            return res(of("res", false, "message", "已提交申请，等待群主审核"));
        }
        ids(g, "members").addAll(who);
        return res(of("res", true, "message", "加入成功"));
    }

    private Object groupList(Req r) {
        String father = r.s("fatherId");
        List<JSONObject> list = filter(groups, g -> g.getString("communityId").equals(r.me.getString("selected"))
                && (father.isEmpty() || "0".equals(father) || father.equals(g.getString("categoryId"))
                || father.equals(category(g.getString("categoryId")).getJSONObject("parent") == null ? "" : category(g.getString("categoryId")).getJSONObject("parent").getString("id"))));
        return res(page(new JSONObject(true), "data", list, r, 20, g -> groupOut(g, r)));
    }

    private Object groupSearch(Req r, boolean onlyMine) {
        String keyword = r.s("keyword");
        if (!onlyMine && keyword.isEmpty()) {
            throw new Fail(400, "请输入搜索内容");
        }
        List<Object> list = map(filter(onlyMine ? mine(r) : groups, g -> has(g.getString("name"), keyword)), g -> groupOut(g, r));
        return res(of(onlyMine ? "all" : "hits", list));
    }

    private List<Object> memberLabels(JSONObject g, Req r, String keyword) {
        List<JSONObject> all = filter(people(ids(g, "members")), x -> has(x.getString("name"), keyword));
        return Arrays.asList(
                of("title", "群主", "users", map(filter(all, x -> x.getString("id").equals(g.getString("ownerId"))), x -> imUser(x, g, r))),
                of("title", "成员", "users", map(filter(all, x -> !x.getString("id").equals(g.getString("ownerId"))), x -> imUser(x, g, r))));
    }

    private List<Object> gagOptions() {
        return map(objs(seed, "gagOptions"), o -> pick(o, "index", "txt"));
    }

    private Object gag(Req r) {
        JSONObject g = owned(r);
        int index = r.i("index", -1);
        JSONObject option = objs(seed, "gagOptions").stream().filter(o -> o.getIntValue("index") == index).findFirst()
                .orElseThrow(() -> new Fail(400, "请选择禁言时长"));
        List<String> ids = members(g, r.list("userIds"));
        if (ids.isEmpty() || ids.contains(g.getString("ownerId"))) {
            throw new Fail(400, "请选择要禁言的成员");
        }
        ids.forEach(id -> obj(g, "gags").put(id, System.currentTimeMillis() + option.getLongValue("minutes") * 60000));
        return null;
    }

    private JSONObject request(Req r) {
        return find(requests, r.need("verifyPageId", "缺少审核"), "审核");
    }

    private Object verifyInfo(Req r) {
        JSONObject q = request(r);
        JSONObject g = group(q.getString("groupId"));
        JSONObject from = user(q.getString("fromUserId"));
        JSONObject out = page(new JSONObject(true), "userList", people(ids(q, "userIds")), r, 20, x -> imUser(x, g, r));
        out.put("size", ids(q, "userIds").size());
        out.put("words", q.getString("words"));
        out.put("thisGroupCommunityId", g.getString("communityId"));
        out.put("groupName", g.getString("name"));
        out.put("formUserName", from.getString("name"));
        out.put("formUserAvatar", from.getString("avatar"));
        out.put("formUserId", from.getString("id"));
        out.put("done", q.getIntValue("state") != 0);
        out.put("inviteType", ids(q, "userIds").contains(from.getString("id")) ? 1 : 2);
        return res(out);
    }

    private Object verify(Req r) {
        JSONObject q = request(r);
        JSONObject g = group(q.getString("groupId"));
        if (!g.getString("ownerId").equals(r.me.getString("id"))) {
            throw new Fail(403, "只有群主可以审核");
        }
        if (q.getIntValue("state") == 0) {
            q.put("state", 1);
            for (Object id : ids(q, "userIds")) {
                if (!ids(g, "members").contains(id)) {
                    ids(g, "members").add(id);
                }
                messages.add(0, stamp(of("toUserId", id, "title", "入群通知", "body", "你已加入" + g.getString("name"), "type", 100, "groupId", g.getString("id")), "y"));
            }
        }
        return res(of("done", true, "words", "已同意入群"));
    }

    /** Join requests to my groups and my system messages, newest first, as IMSystemMessageMeta / IMGroupExamineMeta. */
    private List<JSONObject> inbox(Req r) {
        String me = r.me.getString("id");
        List<Object> read = ids(r.me, "reads");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : requests) {
            JSONObject g = groups.stream().filter(x -> x.getString("id").equals(q.getString("groupId"))).findFirst().orElse(null);
            if (g != null && g.getString("ownerId").equals(me)) {
                String from = user(q.getString("fromUserId")).getString("name");
                list.add(of("id", q.getString("id"), "t", q.getLongValue("t"), "verifyPageId", q.getString("id"), "groupId", g.getString("id"),
                        "title", "入群审核", "body", ids(q, "userIds").contains(q.getString("fromUserId")) ? from + " 申请加入 " + g.getString("name")
                                : from + " 邀请 " + ids(q, "userIds").size() + " 人加入 " + g.getString("name"),
                        "image", g.getString("image"), "isVerifed", q.getIntValue("state"), "groupVerifyUsing", 1, "type", 102,
                        "userId", q.getString("fromUserId"), "action_json", of("groupID", g.getString("id"))));
            }
        }
        for (JSONObject m : messages) {
            if (m.getString("toUserId").equals(me)) {
                list.add(of("id", m.getString("id"), "t", m.getLongValue("t"), "verifyPageId", m.getString("id"), "groupId", m.getString("groupId"),
                        "title", m.getString("title"), "body", m.getString("body"), "image", "", "isVerifed", 1, "groupVerifyUsing", 0,
                        "type", m.getIntValue("type"), "userId", me, "action_json", of("groupID", m.getString("groupId"),
                                "toUserId", m.getString("targetId"), "url", m.getString("url"), "feedId", m.getString("feedId"))));
            }
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("t")).reversed());
        list.forEach(o -> {
            o.put("created_at", fmt(o.getLongValue("t")));
            o.put("isRead", read.contains(o.getString("id")) ? 1 : 0);
        });
        return list;
    }

    private List<JSONObject> noticesOf(Req r) {
        List<JSONObject> list = filter(notices, n -> n.getString("committeeId").equals(r.me.getString("committeeId")));
        list.sort(Comparator.comparingInt((JSONObject n) -> -n.getIntValue("top")));
        return list;
    }

    private JSONObject notice(JSONObject n, Req r) {
        JSONObject from = user(n.getString("fromUserId"));
        boolean read = ids(r.me, "reads").contains(n.getString("id"));
        return of("id", n.getString("id"), "logid", n.getString("id"), "title", n.getString("title"), "body", n.getString("body"),
                "type", n.getIntValue("type"), "top_order", n.getIntValue("top"), "avatar", from.getString("avatar"), "avata", from.getString("avatar"),
                "name", from.getString("name"), "from_userid", from.getString("id"), "to_userid", n.getString("toUserId"),
                "community_id", "", "created_at", fmt(n.getLongValue("t")), "created_at_unixtime", n.getLongValue("t") / 1000,
                "isRead", read ? 1 : 0, "isNew", read ? 0 : 1, "showTag", n.getIntValue("top") > 0 ? "1" : "", "tagStr", n.getIntValue("top") > 0 ? "置顶" : "",
                "jobType", from.getString("staffTitle"),
                "action_json", of("groupID", n.getString("groupId"), "url", n.getString("url"), "toUserId", n.getString("toUserId"), "type", String.valueOf(n.getIntValue("type"))));
    }

    private Object noticeSummary(Req r) {
        List<JSONObject> ns = noticesOf(r), box = inbox(r);
        ns.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("t")).reversed());
        List<Object> read = ids(r.me, "reads");
        return of("res", of("lastOne", ns.isEmpty() ? null : pick(notice(ns.get(0), r), "title", "body", "created_at", "created_at_unixtime"),
                        "unreadNoticesSize", filter(ns, n -> !read.contains(n.getString("id"))).size()),
                "system", of("lastOne", box.isEmpty() ? null : of("title", box.get(0).getString("title"), "body", box.get(0).getString("body"),
                                "created_at", box.get(0).getString("created_at"), "created_at_unixtime", box.get(0).getLongValue("t") / 1000),
                        "unreadNoticesSize", filter(box, o -> o.getIntValue("isRead") == 0).size()));
    }

    private Object readNotice(Req r) {
        String id = r.need("logid", "缺少消息");
        if (notices.stream().noneMatch(n -> n.getString("id").equals(id)) && inbox(r).stream().noneMatch(o -> o.getString("id").equals(id))) {
            throw new Fail(404, "消息不存在");
        }
        if (!ids(r.me, "reads").contains(id)) {
            ids(r.me, "reads").add(id);
        }
        return null;
    }

    private Object sendSystem(Req r, String title, String body, int type) {
        messages.add(0, stamp(of("toUserId", r.me.getString("id"), "title", title, "body", body, "type", type), "y"));
        return res(body);
    }

    private JSONObject visitorOut(JSONObject v) {
        JSONObject x = user(v.getString("userId"));
        return of("id", v.getString("id"), "name", x.getString("name"), "avatar", x.getString("avatar"), "title", x.getString("name"),
                "body", x.getString("name") + " 看过你的主页", "type", 800, "created_at", fmt(v.getLongValue("t")),
                "action_json", of("toUserId", x.getString("id")));
    }

    private Object sameTag(Req r) {
        List<Object> mineTags = ids(r.me, "labels");
        List<JSONObject> list = filter(users, x -> x != r.me && x.getString("committeeId").equals(r.me.getString("committeeId"))
                && ids(x, "labels").stream().anyMatch(mineTags::contains));
        return res(page(new JSONObject(true), "userList", list, r, 10, x -> of("userId", x.getString("id"), "name", x.getString("name"),
                "avatar", x.getString("avatar"), "jobTitle", x.getBooleanValue("staff") ? x.getString("staffTitle") : "居民",
                "tagString", ids(x, "labels").stream().map(l -> "party".equals(l) ? "党员" : "soldier".equals(l) ? "退役军人" : String.valueOf(l)).collect(Collectors.joining(" ")))));
    }

    private Object nearby(Req r) {
        String keyword = r.s("keyword");
        return res(map(communitiesOf(committeeOf(r.me)), m -> {
            List<Object> list = map(matching(filter(users, x -> m.getString("id").equals(x.getString("communityId"))), keyword), x -> u(x, r));
            return of("id", m.getString("id"), "name", m.getString("name"), "communityId", m.getString("id"), "communityName", m.getString("name"),
                    "count", list.size(), "users", list, "userList", list);
        }));
    }

    private Object chatInfo(Req r) {
        String id = r.need("userId", "缺少会话");
        if (id.startsWith("group_")) {
            JSONObject g = group(id);
            return of("id", g.getString("id"), "name", g.getString("name"), "avatar", g.getString("image"), "systemUser", 0, "group", true);
        }
        return imUser(userByAny(id), null, r);
    }

    private Object contacts(Req r) {
        String keyword = r.need("name", "请输入搜索内容");
        List<JSONObject> people = matching(filter(users, x -> x != r.me && x.getString("committeeId").equals(r.me.getString("committeeId"))), keyword);
        return of("person", map(people, x -> imUser(x, null, r)), "group", map(filter(mine(r), g -> has(g.getString("name"), keyword)),
                g -> of("avatar", g.getString("image"), "groupIdRC", g.getString("groupId3rd"), "content", g.getString("introduce"),
                        "groupName", g.getString("name"), "time", fmt(g.getLongValue("t")), "groupId", g.getString("id"), "superGroup", 0)));
    }

    private Object communityInfo(Req r) {
        JSONObject m = find(communities, r.need("communityId", "缺少小区"), "小区");
        return res(of("id", m.getString("id"), "name", m.getString("name"), "description", m.getString("description"), "avatar", ids(m, "avatar")));
    }

    private Object mates(Req r) {
        return res(map(matching(filter(staff(committeeOf(r.me)), x -> x != r.me), r.s("keyword")), x -> u(x, r)));
    }

    private Object tipsSet(Req r) {
        for (String k : new String[]{"weatherAdvance", "restrictionAdvance"}) {
            if (r.i(k, -1) < 0) {
                throw new Fail(400, "提醒设置不正确");
            }
            r.me.getJSONObject("tips").put(k, r.i(k, 0));
        }
        for (String k : new String[]{"weatherTime", "restrictionTime"}) {
            if (!r.s(k).matches("\\d{1,2}:\\d{2}")) {
                throw new Fail(400, "提醒时间不正确");
            }
            r.me.getJSONObject("tips").put(k, r.s(k));
        }
        return null;
    }

    private Object version(Req r) {
        JSONObject v = seed.getJSONObject("version");
        String client = r.s("version_name").isEmpty() ? r.s("versionName") : r.s("version_name");
        boolean update = !client.isEmpty() && newer(v.getString("version"), client);
        return of("version", v.getString("version"), "description", v.getString("description"), "url", r.base + "/download/jwh-" + v.getString("version") + ".apk",
                "update", update, "force", update && v.getBooleanValue("force"), "service_tel", v.getString("service_tel"));
    }

    /** Whether version a is newer than b, comparing their numeric parts in turn (1.10.0 is newer than 1.9.0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private Object upload(Req r) {
        Upload u = r.files.get("uploadFile");
        if (u == null) {
            throw new Fail(400, "请选择文件");
        }
        String id = nextId("file");
        uploads.put(id, u);
        return mfile(id, r);
    }

    private JSONObject mfile(String id, Req r) {
        Upload u = uploads.get(id);
        if (u == null) {
            throw new Fail(404, "文件不存在");
        }
        int w = 0, h = 0;
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(u.bytes));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (java.io.IOException | RuntimeException ignored) {
        }
        boolean video = u.type.startsWith("video/") || u.name.toLowerCase().endsWith(".mp4");
        String url = r.base + "/files/" + id + "/" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        return of("id", id, "url", url, "name", u.name, "width", w, "height", h, "video", video, "cover", video ? "" : url, "size", u.bytes.length);
    }

    // ---- the routing table ---------------------------------------------------------------------

    private void routes() {
        open.put("/committee/app/version", this::version);
        open.put("/committee/register/create", this::register);
        open.put("/committee/login/verify", this::login);

        auth.put("/file/upload", this::upload);
        auth.put("/committee/me", r -> of("user", u(r.me, r)));
        auth.put("/committee/me/profile", this::profile);
        auth.put("/committee/me/avatar/update", r -> {
            r.me.put("avatar", mfile(r.need("fileId", "请先上传头像"), r).getString("url"));
            return null;
        });
        auth.put("/committee/me/id/name/update", r -> setField(r, "idName", "name", true));
        auth.put("/committee/me/staff/title/update", r -> setField(r, "title", "staffTitle", false));
        auth.put("/committee/me/staff/desc/update", r -> setField(r, "desc", "staffDesc", false));
        auth.put("/committee/me/mobile/code", this::mobileCode);
        auth.put("/committee/me/mobile/change", this::mobileChange);
        auth.put("/committee/me/disable/message", r -> set(r.me, "showMessage", false));
        auth.put("/committee/me/enable/message", r -> set(r.me, "showMessage", true));
        auth.put("/committee/user/report/form", r -> of("types", map(objs(seed, "reportTypes"), t -> pick(t, "id", "name")),
                "other", of("title", seed.getString("reportHint"))));
        auth.put("/committee/user/report", this::report);
        auth.put("/committee/user/search", this::userSearch);
        auth.put("/committee/neighbors", this::neighbors);
        auth.put("/committee/user/list/party/users", r -> new JSONArray(map(party(r), x -> u(x, r))));
        auth.put("/committee/user/search/party/users", r -> new JSONArray(map(matching(party(r), r.need("keyword", "请输入搜索内容")), x -> u(x, r))));
        auth.put("/committee/neighbors/latest", this::latest);
        auth.put("/committee/neighbors/share/users", this::shareTargets);
        auth.put("/committee/neighbors/search/share/users", r -> {
            r.need("keyword", "请输入搜索内容");
            return shareTargets(r);
        });
        auth.put("/committee/user/blacks", r -> of("userBlacks", us(ids(r.me, "blacks"), r)));
        auth.put("/committee/user/black", r -> black(r, true));
        auth.put("/committee/user/remove/black", r -> black(r, false));

        auth.put("/committee/index/index", r -> {
            JSONObject out = feedPage(r, f -> ids(f, "communityIds").contains(r.me.getString("selected")));
            out.put("communities", map(communitiesOf(committeeOf(r.me)), m -> community(m, r)));
            return out;
        });
        auth.put("/committee/feed/list", r -> feedPage(r, f -> ids(f, "communityIds").contains(r.me.getString("selected"))));
        auth.put("/committee/feed/groups/updates", r -> {
            JSONObject s = (JSONObject) noticeSummary(r);
            return of("updates", of("latest", ((JSONObject) communityList(r)).get("latest"),
                    "unreadNotices", s.getJSONObject("res").get("unreadNoticesSize"), "unreadSystem", s.getJSONObject("system").get("unreadNoticesSize")));
        });
        auth.put("/committee/switch/switch", this::switchCommunity);
        auth.put("/committee/community", this::communityList);
        auth.put("/community/default", r -> of("community", r.me.getString("selected").isEmpty() ? null
                : community(find(communities, r.me.getString("selected"), "小区"), r)));
        auth.put("/committee/stat", this::stat);
        auth.put("/committee/stat/rank", this::statRank);
        auth.put("/committee/feed/publish/form", this::publishForm);
        auth.put("/committee/feed/publish", this::publish);
        auth.put("/committee/his/feeds", r -> feedPage(r, f -> f.getString("userId").equals(user(r.need("userId", "缺少用户")).getString("id"))));
        auth.put("/committee/me/publish/feeds", r -> feedPage(r, f -> f.getString("userId").equals(r.me.getString("id"))));
        auth.put("/committee/me/like/feeds", r -> feedPage(r, f -> ids(f, "likes").contains(r.me.getString("id"))));
        auth.put("/committee/me/follow/feeds", r -> feedPage(r, f -> ids(f, "follows").contains(r.me.getString("id"))));
        auth.put("/committee/me/comment/feeds", this::ratings);
        auth.put("/committee/feed", this::feedDetail);
        auth.put("/committee/feed/replies", this::replyList);
        auth.put("/committee/feed/reply", this::doReply);
        auth.put("/committee/feed/reply/delete", this::deleteReply);
        auth.put("/committee/feed/reply/like", r -> toggle(replyOf(r), "likes", true, "countLikes", r));
        auth.put("/committee/feed/reply/unlike", r -> toggle(replyOf(r), "likes", false, "countLikes", r));
        auth.put("/committee/feed/like", r -> toggle(feed(r.need("feedId", "缺少动态")), "likes", true, "countLikes", r));
        auth.put("/committee/feed/unlike", r -> toggle(feed(r.need("feedId", "缺少动态")), "likes", false, "countLikes", r));
        auth.put("/committee/feed/follow", r -> toggle(feed(r.need("feedId", "缺少动态")), "follows", true, "countFollows", r));
        auth.put("/committee/feed/unFollow", r -> toggle(feed(r.need("feedId", "缺少动态")), "follows", false, "countFollows", r));
        auth.put("/committee/feed/share/success", r -> toggle(feed(r.need("feedId", "缺少动态")), "shares", true, "countShares", r));
        auth.put("/committee/feed/delete", this::deleteFeed);
        auth.put("/committee/feed/solve", this::solve);
        auth.put("/committee/feed/solver/update", this::thank);
        auth.put("/committee/feed/poll", this::vote);
        auth.put("/committee/buying/join", this::buyJoin);

        auth.put("/committee/feedback/list", this::feedbackList);
        auth.put("/committee/feedback/index", this::feedbackDetail);
        auth.put("/committee/feedback/replies", this::replyList);
        auth.put("/committee/feedback/reply", r -> {
            feedback(r);
            return doReply(r);
        });
        auth.put("/committee/feedback/send", this::feedbackSend);

        auth.put("/committee/chat/info", this::chatInfo);
        auth.put("/committee/im/group_mates", this::mates);
        auth.put("/committee/im/group_mates_search", this::mates);
        auth.put("/committee/im/get_community_binfo", this::communityInfo);
        auth.put("/committee/group/share", r -> {
            JSONObject g = group(r);
            String url = r.base + "/share/group/" + g.getString("id");
            // the QR code image of the group's invitation, which the app's scanner opens as the group's page
            String invite = r.base + "/@qr/group/invite?groupId=" + g.getString("id") + "&userId=" + r.me.getString("id");
            return of("qrcode", r.base + "/qrcode/" + invite.replace("?", "%3F"), "title", "邀请你加入群聊：" + g.getString("name"), "text", g.getString("introduce"), "photo", g.getString("image"), "url", url);
        });
        auth.put("/committee/group/categories", r -> of("categories", r.s("categoryId").isEmpty() ? categories
                : objs(find(categories, r.s("categoryId"), "群分类"), "sub")));
        auth.put("/committee/im/group_category_image", r -> res(of("url", categories.get(0).getString("icon"), "group_id", "")));
        auth.put("/committee/im/group_create", this::createGroup);
        auth.put("/committee/im/get_group_info", r -> res(groupOut(group(r), r)));
        auth.put("/committee/im/group_update_notice", r -> updateGroup(r, "notice", "notice", false));
        auth.put("/committee/im/group_update_introduce", r -> updateGroup(r, "introduce", "introduce", false));
        auth.put("/committee/im/group_update_name", r -> updateGroup(r, "groupName", "name", false));
        auth.put("/committee/im/group_update_headimage", r -> updateGroup(r, "fileId", "headimage", true));
        auth.put("/committee/im/group_update_avata", r -> updateGroup(r, "fileId", "image", true));
        auth.put("/im/group_user_remove_by_admin", this::removeMembers);
        auth.put("/committee/im/get_group_users", r -> {
            JSONObject g = group(r);
            // the member list pages with its lastId here; the transfer screen sends the asker's own id
            r.p.put("lastId", r.s("userId").equals(r.me.getString("id")) ? "" : r.s("userId"));
            return res(page(of("thisGroupCommunityId", g.getString("communityId")), "userList", people(ids(g, "members")), r, 20, x -> imUser(x, g, r)));
        });
        auth.put("/committee/im/group_user_quit", this::quit);
        auth.put("/committee/im/group_abdicate_by_admin", this::transfer);
        auth.put("/committee/im/group_update_category", r -> {
            JSONObject g = owned(r);
            g.put("categoryId", category(r.need("categoryId", "请选择群分类")).getString("id"));
            return null;
        });
        auth.put("/committee/im/get_group_list_in_community", this::groupList);
        auth.put("/committee/im/group/category/config", r -> res(map(categories, c -> of("id", c.getString("id"), "name", c.getString("name"),
                "sons", map(objs(c, "sub"), s -> pick(s, "id", "name"))))));
        auth.put("/committee/im/group_search_by_keyword", r -> groupSearch(r, false));
        auth.put("/committee/im/group_join", this::join);
        auth.put("/im/group_hisAll", r -> groupSearch(r, true));
        auth.put("/committee/im/group_hisAll_search_keyword", r -> groupSearch(r, true));
        auth.put("/im/getHisCommiteeGroupNb", this::nearby);
        auth.put("/committee/im/getHisCommiteeGroupNb4search", this::nearby);
        auth.put("/im/getHislog4Newbee", r -> res(page(new JSONObject(true), "userList", residents(committeeOf(r.me)), r, 20, x -> u(x, r))));
        auth.put("/im/getHislog4NewbeeSearch", r -> res(of("userList", map(matching(residents(committeeOf(r.me)), r.need("keyword", "请输入搜索内容")), x -> u(x, r)))));
        auth.put("/committee/im/search/contacts", this::contacts);
        auth.put("/im/getGroupUsers", r -> {
            JSONObject g = group(r);
            return res(of("users", memberLabels(g, r, ""), "menuConfig", gagOptions(), "keywords", ""));
        });
        auth.put("/im/getGroupUsers4search", r -> {
            JSONObject g = group(r);
            List<Object> found = new ArrayList<>();
            memberLabels(g, r, r.s("keywords")).forEach(l -> found.addAll(((JSONObject) l).getJSONArray("users")));
            return res(of("users", found, "menuConfig", gagOptions(), "keywords", r.s("keywords")));
        });
        auth.put("/committee/im/group/gag/user", r -> {
            JSONObject g = group(r);
            return of("users", map(filter(people(ids(g, "members")), x -> gagUntil(g, x.getString("id")) > System.currentTimeMillis()), x -> imUser(x, g, r)));
        });
        auth.put("/committee/im/group/gag/add", this::gag);
        auth.put("/committee/im/group/gag/remove", r -> {
            JSONObject g = owned(r);
            obj(g, "gags").remove(user(r.need("userId", "缺少用户")).getString("id"));
            return null;
        });
        auth.put("/im/getGroupUsersToVerify", this::verifyInfo);
        auth.put("/committee/im/user/verify", this::verify);
        auth.put("/committee/im/group/invite", r -> res(page(new JSONObject(true), "verifyList", inbox(r), r, 20, o -> o)));
        auth.put("/committee/im/group/verify", r -> {
            JSONObject g = owned(r);
            g.put("config", r.i("state", 0) == 1 ? 1 : 0);
            return res(of("data", true));
        });
        auth.put("/committee/im/robot/info", r -> {
            JSONObject g = group(r);
            JSONObject o = (JSONObject) seed.getJSONObject("robot").clone();
            o.put("title", g.getString("name") + " · " + o.getString("title"));
            o.put("groupHost", g.getString("ownerId").equals(r.me.getString("id")) ? 1 : 0);
            return res(o);
        });
        auth.put("/committee/read/notice", this::readNotice);
        auth.put("/committee/im/notice/list", r -> {
            List<JSONObject> ns = noticesOf(r);
            List<Object> read = ids(r.me, "reads");
            JSONObject out = of("unreadNotices", map(filter(ns, x -> !read.contains(x.getString("id"))), x -> notice(x, r)),
                    "readNotices", map(filter(ns, x -> read.contains(x.getString("id"))), x -> notice(x, r)));
            return res(page(out, "datalist", ns, r, 20, x -> notice(x, r)));
        });
        auth.put("/im/im_runHorses", r -> {
            List<JSONObject> list = visible(r, f -> ids(f, "communityIds").contains(r.me.getString("selected")));
            return res(map(list.subList(0, Math.min(r.i("size", 20), list.size())), f -> {
                JSONObject x = user(f.getString("userId"));
                return of("id", f.getString("id"), "logid", f.getString("id"), "name", x.getString("name"), "avatar", x.getString("avatar"),
                        "title", x.getString("name"), "body", f.getString("body"), "type", 300, "created_at", fmt(f.getLongValue("t")),
                        "action_json", of("feedId", f.getString("id"), "type", f.getString("type")));
            }));
        });
        auth.put("/committee/notice", this::noticeSummary);
        auth.put("/committee/tips/get/setting", r -> r.me.getJSONObject("tips"));
        auth.put("/committee/tips/setting", this::tipsSet);
        auth.put("/committee/im/check/version", r -> sendSystem(r, "版本检查", "当前最新版本为 " + seed.getJSONObject("version").getString("version"), 0));
        auth.put("/committee/im/welcome/user ", r -> sendSystem(r, "欢迎使用", "欢迎使用居委会工作台，" + r.me.getString("name") + "！", 900));
        auth.put("/im/getWhomPassByMyHome", r -> {
            List<JSONObject> list = filter(visits, v -> v.getString("toUserId").equals(r.me.getString("id")));
            return res(page(of("sum", list.size()), "userList", list, r, 20, this::visitorOut));
        });
        auth.put("/im/getSameTagMan", this::sameTag);
    }
}
