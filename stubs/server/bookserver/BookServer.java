/*
 * Replaces the app's book server, which can't be had; this is NOT the real server. A small HTTP
 * server (JDK com.sun.net.httpserver + Gson) answering every path of ApiService and
 * StringApiService under /api/, each answer computed from catalogue.json beside this file, the
 * request's parameters and what earlier requests stored (users, bindings, rewards, switches).
 * Covers (/cover/<id>.png) and /jifenimage/... answer the placeholder cover.png.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BookServer implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static String started;

    static class Book {
        int id, words, chapters;
        String name, author, classid, desc;
        boolean finished, shelfRecommend;
    }

    static class Category {
        String classid, title;
    }

    static class HotWord {
        String id, name, related_page;
    }

    static class Invite {
        String code, reward;
    }

    static class Catalogue {
        List<Book> books;
        List<Category> categories;
        List<HotWord> hotwords;
        List<Invite> invitecodes;
        int videoGold;
    }

    static class User {
        int uid, viplevel;
        String token, username, nickname;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue cat;
    private final byte[] png;
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byWechat = new HashMap<>();
    private final Map<String, User> byFacebook = new HashMap<>();
    private final Map<String, Integer> money = new HashMap<>();
    private final Map<String, Long> adFreeUntil = new HashMap<>();
    private final Set<String> usedInvites = new HashSet<>();
    private final Map<String, String> switches = new HashMap<>();
    private int nextUid = 10001;

    private BookServer() throws IOException {
        try (InputStream c = BookServer.class.getResourceAsStream("/bookserver/catalogue.json");
             InputStream p = BookServer.class.getResourceAsStream("/bookserver/cover.png")) {
            cat = gson.fromJson(new InputStreamReader(Objects.requireNonNull(c, "catalogue.json not on the class path"),
                    StandardCharsets.UTF_8), Catalogue.class);
            png = Objects.requireNonNull(p, "cover.png not on the class path").readAllBytes();
        }
    }

    private static HttpServer create(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new BookServer());
        return server;
    }

    /**
     * Starts the server once per JVM on a free port; points hw05.host at it unless already set. Each
     * Robolectric sandbox loads its own copy of this class, so a host already set (by another copy
     * or by the caller) is the server to use.
     */
    public static synchronized String start() {
        if (started == null) {
            started = System.getProperty("hw05.host");
        }
        if (started == null) {
            try {
                HttpServer server = create(0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "bookserver");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                started = "http://localhost:" + server.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("book server did not start", e);
            }
            if (System.getProperty("hw05.host") == null) {
                System.setProperty("hw05.host", started);
            }
        }
        return started;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = create(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
            JsonObject answer = null;
            if (path.startsWith("/api/")) {
                answer = api(path.substring(5), query(ex.getRequestURI().getRawQuery()), base);
            } else if (path.equals("/jifenimage") || path.startsWith("/jifenimage/")
                    || path.startsWith("/cover/") && path.endsWith(".png") && book(path.substring(7, path.length() - 4)) != null) {
                send(ex, 200, "image/png", png);
                return;
            }
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", bytes(fail("no such path: " + path)));
            } else {
                send(ex, 200, "application/json; charset=utf-8", bytes(answer));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", bytes(fail(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private byte[] bytes(JsonObject o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** One answer per /api/ path; null for an unknown path. Holds the lock for the stored state. */
    private synchronized JsonObject api(String call, Map<String, String> q, String base) {
        String p30 = q.getOrDefault("P30", "");
        switch (call) {
            case "search":
                return search(q, base);
            case "recommendbook": {
                List<JsonObject> data = new ArrayList<>();
                for (Book b : cat.books.subList(0, Math.min(cat.books.size(), num(q.get("num"), 10)))) {
                    data.add(obj("bid", b.id, "name", b.name, "author", b.author, "cover", cover(b, base)));
                }
                return obj("status", 1, "data", data);
            }
            case "hotwords": {
                List<JsonObject> data = new ArrayList<>();
                for (HotWord h : cat.hotwords.subList(0, Math.min(cat.hotwords.size(), num(q.get("num"), 10)))) {
                    data.add(obj("id", h.id, "name", h.name, "related_page", h.related_page == null ? "" : h.related_page));
                }
                return obj("status", 1, "data", data);
            }
            case "listmodules":
                if (!"category".equals(q.get("type"))) return fail("不支持的模块类型: " + q.get("type"));
                List<JsonObject> modules = new ArrayList<>();
                modules.add(obj("type", "category", "content", cat.categories));
                return obj("status", 1, "data", modules);
            case "fenxiang": {
                Book b = book(q.getOrDefault("bids", "").split(",")[0]);
                if (b == null) return obj("stauts", 0, "message", "书籍不存在");
                String url = "download".equals(q.get("type")) ? base + "download.do" : base + "books/" + b.id;
                return obj("stauts", 1, "catename", b.name, "desc", b.desc, "url", url, "imgurl", cover(b, base));
            }
            case "invitecode":
                return invite(q.getOrDefault("code", "").trim(), p30);
            case "wechatuserinfo":
                return signIn(byWechat, q.getOrDefault("code", "").trim(), "wx", "微信用户", false, base);
            case "facebooklogin":
                return signIn(byFacebook, q.getOrDefault("fbid", "").trim(), "fb", "Facebook用户", true, base);
            case "wechatbind":
                return bind(byWechat, q.getOrDefault("code", "").trim(), p30, "微信");
            case "facebookbind":
                return bind(byFacebook, q.getOrDefault("fbid", "").trim(), p30, "Facebook");
            case "videoresult": {
                String uid = q.getOrDefault("uid", "");
                if (uid.isEmpty()) return fail("缺少uid");
                long now = System.currentTimeMillis();
                long until = adFreeUntil.merge(uid, now + DAY, (old, n) -> Math.max(old, now) + DAY);
                return obj("status", 1, "message", "已获得1天免广告", "until", until);
            }
            case "videogoldresult": {
                String uid = q.getOrDefault("uid", "");
                if (uid.isEmpty()) return fail("缺少uid");
                int total = money.merge(uid, cat.videoGold, Integer::sum);
                return obj("status", 1, "message", "获得" + cat.videoGold + "灵石", "gold", cat.videoGold, "money", total);
            }
            case "advip": {
                Long until = adFreeUntil.get(q.getOrDefault("uid", ""));
                return obj("status", 1, "isAdVip", until != null && until > System.currentTimeMillis() ? 1 : 0);
            }
            case "userinfo": {
                User u = byToken.get(p30);
                if (u == null) return fail("用户未登录");
                return obj("status", 1, "data", obj("uid", u.uid, "nickname", u.nickname,
                        "money", money.getOrDefault(String.valueOf(u.uid), 0), "yearValidFlag", u.viplevel > 0 ? 1 : 0));
            }
            case "bookinfo": {
                Book b = book(q.get("bid"));
                if (b == null) return fail("书籍不存在");
                return obj("status", 1, "data", obj("siteBookID", b.id, "name", b.name, "author", b.author,
                        "dftCover", cover(b, base), "source", "server",
                        "firstchapterid", b.id * 1000 + 1, "lastchapterid", b.id * 1000 + b.chapters));
            }
            case "shelfrecommend": {
                List<JsonObject> data = new ArrayList<>();
                for (Book b : cat.books) {
                    if (b.shelfRecommend) {
                        data.add(obj("bid", b.id, "name", b.name, "cover", cover(b, base), "target", "books/" + b.id));
                    }
                }
                return obj("status", 1, "data", data);
            }
            case "bookupdate": {
                List<JsonObject> data = new ArrayList<>();
                for (String bid : q.getOrDefault("bids", "").split(",")) {
                    Book b = book(bid);
                    if (b != null) data.add(obj("bid", b.id, "lastchapterid", b.id * 1000 + b.chapters, "chaptercount", b.chapters));
                }
                return obj("status", 1, "data", data);
            }
            case "updateswitch": {
                String onoff = q.getOrDefault("onoff", "");
                if (!onoff.equals("open") && !onoff.equals("close")) return fail("onoff只能是open或close");
                String clientid = q.getOrDefault("clientid", ""), bid = q.getOrDefault("bid", "");
                switches.put(clientid + "|" + bid, onoff);
                return obj("status", 1, "clientid", clientid, "bid", bid, "onoff", switches.get(clientid + "|" + bid));
            }
            default:
                return null;
        }
    }

    private JsonObject search(Map<String, String> q, String base) {
        String keyword = q.getOrDefault("keyword", "").trim();
        Set<String> classes = new HashSet<>();
        for (String c : q.getOrDefault("classid", "").split(",")) {
            if (!c.trim().isEmpty() && !c.trim().equals("0")) classes.add(c.trim());
        }
        String complete = q.getOrDefault("complete", "");
        String bca = q.getOrDefault("totalbca", "");
        List<Book> hits = new ArrayList<>();
        for (Book b : cat.books) {
            if ((b.name.contains(keyword) || b.author.contains(keyword))
                    && (classes.isEmpty() || classes.contains(b.classid))
                    && (!complete.equals("1") && !complete.equals("2") || complete.equals(b.finished ? "1" : "2"))
                    && (!bca.matches("[1-4]") || bca.equals(band(b.words)))) {
                hits.add(b);
            }
        }
        int page = Math.max(1, num(q.get("page"), 1));
        int size = Math.max(1, num(q.get("pagesize"), 10));
        List<JsonObject> info = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            Book b = hits.get(i);
            info.add(obj("bid", b.id, "name", b.name, "author", b.author, "cover", cover(b, base)));
        }
        if (hits.isEmpty()) {
            return obj("status", 0, "message", "没有找到相关书籍", "pagecount", 0, "totalcount", 0, "pagenum", page, "bookinfo", info);
        }
        return obj("status", 1, "pagecount", (hits.size() + size - 1) / size, "totalcount", hits.size(),
                "pagenum", page, "bookinfo", info);
    }

    private static String band(int words) {
        return words < 100_000 ? "1" : words < 500_000 ? "2" : words < 1_000_000 ? "3" : "4";
    }

    private JsonObject invite(String code, String p30) {
        for (Invite inv : cat.invitecodes) {
            if (inv.code.equalsIgnoreCase(code)) {
                if (!usedInvites.add(inv.code + "|" + p30)) return fail("该邀请码已使用过");
                return obj("status", 1, "message", "兑换成功，获得" + inv.reward, "reward", inv.reward);
            }
        }
        return fail(code.isEmpty() ? "请输入邀请码" : "邀请码不存在");
    }

    private JsonObject signIn(Map<String, User> ids, String id, String prefix, String name, boolean uidAsText, String base) {
        if (id.isEmpty()) return fail("登录失败：缺少账号信息");
        User u = ids.computeIfAbsent(id, k -> {
            User n = new User();
            n.uid = nextUid++;
            n.token = UUID.randomUUID().toString().replace("-", "");
            n.username = prefix + n.uid;
            n.nickname = name + n.uid;
            byToken.put(n.token, n);
            return n;
        });
        return obj("status", 1, "message", "登录成功", "uid", uidAsText ? String.valueOf(u.uid) : u.uid,
                "username", u.username, "nickname", u.nickname, "usercode", u.token, "P30", u.token,
                "viplevel", u.viplevel, "groupid", u.viplevel > 0 ? 2 : 1, "groupname", u.viplevel > 0 ? "VIP会员" : "普通会员",
                "avatar", base + "jifenimage/avatar/" + u.uid + ".png", "isauthor", 0,
                "money", money.getOrDefault(String.valueOf(u.uid), 0));
    }

    private JsonObject bind(Map<String, User> ids, String id, String p30, String kind) {
        User u = byToken.get(p30);
        if (u == null) return fail("请先登录");
        if (id.isEmpty()) return fail(kind + "授权失败");
        User other = ids.get(id);
        if (other != null && other != u) return fail("该" + kind + "账号已绑定其他用户");
        ids.values().removeIf(v -> v == u);
        ids.put(id, u);
        return obj("status", 1, "message", "绑定成功");
    }

    private Book book(String id) {
        try {
            int bid = Integer.parseInt(id == null ? "" : id.trim());
            for (Book b : cat.books) {
                if (b.id == bid) return b;
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    private static String cover(Book b, String base) {
        return base + "cover/" + b.id + ".png";
    }

    private static int num(String s, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private JsonObject fail(String message) {
        return obj("status", 0, "message", message);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
