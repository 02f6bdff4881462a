// Stand-in for the app's PHP backend (a test/dev replacement written from the app's own calls),
// NOT the real server. Plain JDK 17, one file, no libraries.
// Start:  java stubs/server/BackendServer.java [port=80] [dataDir=new temp dir]
// Stop:   kill <pid> (or Ctrl-C). Records live in memory and start empty; uploaded files go to dataDir.
// Pair with stubs/hosts (-Djdk.net.hosts.file=stubs/hosts) so the app's five host names reach it.
//
// Routing: any host, any path prefix (/php/, /app/php/, /site/php/, /user/php/, /member/php/, ...).
// A path whose last segment ends in ".php" is answered by that script name. Other paths are static:
//   .../<name>.html                   a plain page (contest.html; terms.html and privacy.html)
//   .../jdoe/thumbnail/<name>.jpg     thumbnail of video <name>.mp4   (dataDir/jdoe/thumbnail)
//   .../jdoe/<file>                   uploaded videos and photos      (dataDir/jdoe)
//   .../images/<file>                 uploaded profile images, default avatar (dataDir/images)
//   .../member/<file>                 uploaded audio clips            (dataDir/member)
// Anything else: 404. Every JSON reply is an object; lists are {"data":[...]}. Writes also carry "status".
//
// JSON field names (all always present; text fields default to "", counts to 0):
//  video   (get_video_list.php data[], uploadVideoClip.php reply): id (int), videoId (int, = id),
//          video ("jdoe/<file>"), videoUrl (absolute http URL of the file), thumbnail (absolute URL: the
//          .jpg thumbnail for a video, the photo itself for a photo, "" for a video sent without one),
//          isPhoto (int 0/1), userId, userName, userImageURL (owner's current name/image), hashtag,
//          language, category, commentsAllowed (int 0/1), publicAllowed (int 0/1), likes (int),
//          isLiked (int 0/1, for myId), dateTime
//  user    (get_profile.php data[0], getUserList.php data[], db_user_functions.php data[0]):
//          user_id, user_name, user_about, user_image_url (never "": default avatar URL when unset)
//  stats   (getUserStats.php data[0]): bFollow, totalFollowing, totalFollowers, totalHearts (all int)
//  follow  (updateFollowTable.php data[0]): follower, following, bFollow (int), totalFollowers (int)
//  message (getInbox.php data[], updateInboxTable.php data[0]): id (int), message, dateTime, senderId,
//          senderName, senderPhoto, receiverId, receiverName, receiverPhoto
//  comment (getCommentList.php data[], updateCommentTable.php data[0]): id (int), videoId (int),
//          comment, userId, userName, userImageURL, dateTime
//  clip    (get_audioclip_list.php data[], uploadAudioClip.php reply): id (int), Clip_title, Clip_path
//          ("<file>", fetched as /member/<file>), user_id, user_name, language, tags, dateTime
//  like    (updateLikeTable.php data[0]): videoId (int), likes (int), isLiked (int)
// Upload scripts (multipart) reply with exactly ONE line (the app runs its success step once per line):
//   {"status":"ok","data":[<record>]} with HTTP 200, or {"status":"error","message":"..."} with HTTP 400.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static class User { String id, name = "", about = "", image = "", email = ""; }
    static class Video { int id; String file, thumb = "", userId, userName, userImage, hashtag, language, category, time;
        int comments, pub; boolean photo; final Set<String> likers = new HashSet<>(); }
    static class Comment { int id, videoId; String text, userId, userName, userImage, time; }
    static class Message { int id; String text, time, senderId, senderName, senderPhoto, receiverId, receiverName, receiverPhoto; }
    static class Clip { int id; String title, file, userId, userName, language, tags, time; }

    static final Object LOCK = new Object();
    static final Map<String, User> users = new LinkedHashMap<>();
    static final List<Video> videos = new ArrayList<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Message> messages = new ArrayList<>();
    static final List<Clip> clips = new ArrayList<>();
    static final Set<List<String>> follows = new HashSet<>(); // [follower, following]
    static int nextId = 1;
    static Path data;
    static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-]+\\.[A-Za-z0-9]{1,5}");
    static final Set<String> IMAGE_EXT = Set.of("jpg", "jpeg", "png", "gif", "webp", "bmp");
    static final String DEFAULT_AVATAR = "default_avatar.png";

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        data = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("svideo-backend");
        for (String d : new String[]{"jdoe/thumbnail", "images", "member"}) Files.createDirectories(data.resolve(d));
        writeDefaultAvatar(data.resolve("images").resolve(DEFAULT_AVATAR));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(16));
        server.start();
        System.out.println("BackendServer (stand-in) on port " + port + ", data dir " + data.toAbsolutePath());
    }

    static void handle(HttpExchange ex) {
        int code = 500;
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.endsWith(".php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                Map<String, String> fileNames = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                readBody(ex, p, files, fileNames);
                String[] r = script(last, p, files, fileNames, base(ex));
                code = r == null ? 404 : Integer.parseInt(r[0]);
                String body = r == null ? "{\"status\":\"error\",\"message\":\"unknown script\",\"data\":[]}" : r[1];
                send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (last.endsWith(".html")) { // contest.html, and the terms and privacy pages the login screen links
                code = 200;
                String title = last.substring(0, last.length() - 5);
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>\n").getBytes(StandardCharsets.UTF_8));
            } else {
                code = serveFile(ex, path, last);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "application/json; charset=utf-8", "{\"status\":\"error\",\"data\":[]}".getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
            ex.close();
        }
    }

    // ---------------------------------------------------------------- scripts
    static String[] script(String name, Map<String, String> p, Map<String, byte[]> files, Map<String, String> fileNames, String base) throws IOException {
        synchronized (LOCK) {
            switch (name) {
                case "db_user_functions.php": {
                    String id = id(p.get("userId"));
                    if (id.isEmpty()) return err(200, "userId missing");
                    User u = user(id, "", "");
                    if (!v(p, "userName").isEmpty()) u.name = v(p, "userName");
                    if (!v(p, "userImageURL").isEmpty()) u.image = v(p, "userImageURL");
                    if (!v(p, "userEmail").isEmpty()) u.email = v(p, "userEmail");
                    return ok(List.of(userJson(u, base)));
                }
                case "get_video_list.php": {
                    String who = id(p.get("userId")), me = id(p.get("myId"));
                    String lang = v(p, "language"), cat = v(p, "category");
                    List<Object> out = new ArrayList<>();
                    for (int i = videos.size() - 1; i >= 0; i--) {
                        Video x = videos.get(i);
                        if (!who.isEmpty() && !who.equals("GRIDVIEW") && !who.equals(x.userId)) continue;
                        if (x.pub == 0 && !x.userId.equals(me)) continue;
                        if (!matches(lang, x.language) || !matches(cat, x.category)) continue;
                        out.add(videoJson(x, me, base));
                    }
                    return list(out);
                }
                case "uploadVideoClip.php": {
                    byte[] media = files.get("videoData");
                    String uid = id(p.get("userId"));
                    if (media == null || media.length == 0) return err(400, "videoData missing");
                    if (uid.isEmpty()) return err(400, "userId missing");
                    Video x = new Video();
                    x.id = nextId++;
                    String ext = ext(fileNames.get("videoData"), "mp4");
                    String stem = "v" + x.id + "_" + System.currentTimeMillis();
                    x.file = stem + "." + ext;
                    x.photo = IMAGE_EXT.contains(ext);
                    Files.write(data.resolve("jdoe").resolve(x.file), media);
                    byte[] th = files.get("thumbnailData");
                    if (th != null && th.length > 0) { x.thumb = stem + ".jpg"; Files.write(data.resolve("jdoe/thumbnail").resolve(x.thumb), th); }
                    x.userId = uid; x.userName = v(p, "userName"); x.userImage = v(p, "userImageURL");
                    x.hashtag = v(p, "hashtag"); x.language = v(p, "language"); x.category = v(p, "category");
                    x.comments = "0".equals(v(p, "commentsAllowed")) ? 0 : 1;
                    x.pub = "0".equals(v(p, "publicAllowed")) ? 0 : 1;
                    x.time = now();
                    user(uid, x.userName, x.userImage);
                    videos.add(x);
                    return ok(List.of(videoJson(x, uid, base)));
                }
                case "updateLikeTable.php": { // the feed page's like toggle
                    Video x = video(p.get("videoId"));
                    String uid = id(p.get("userId"));
                    if (x == null || uid.isEmpty()) return err(200, "unknown video or userId missing");
                    if ("0".equals(v(p, "likeCode"))) x.likers.remove(uid); else x.likers.add(uid);
                    return ok(List.of(obj("videoId", x.id, "likes", x.likers.size(), "isLiked", x.likers.contains(uid) ? 1 : 0)));
                }
                case "get_profile.php": {
                    User u = users.get(id(p.get("userId")));
                    return list(u == null ? List.of() : List.of(userJson(u, base)));
                }
                case "getUserStats.php": {
                    String uid = id(p.get("userId")), me = id(p.get("myId"));
                    int following = 0, followers = 0, hearts = 0;
                    for (List<String> f : follows) { if (f.get(0).equals(uid)) following++; if (f.get(1).equals(uid)) followers++; }
                    for (Video x : videos) if (x.userId.equals(uid)) hearts += x.likers.size();
                    return list(List.of(obj("bFollow", follows.contains(List.of(me, uid)) ? 1 : 0, "totalFollowing", following,
                            "totalFollowers", followers, "totalHearts", hearts)));
                }
                case "updateFollowTable.php": {
                    String a = id(p.get("follower")), b = id(p.get("following"));
                    if (a.isEmpty() || b.isEmpty() || a.equals(b)) return err(200, "bad follower/following");
                    if ("0".equals(v(p, "followCode"))) follows.remove(List.of(a, b)); else follows.add(List.of(a, b));
                    int n = 0;
                    for (List<String> f : follows) if (f.get(1).equals(b)) n++;
                    return ok(List.of(obj("follower", a, "following", b, "bFollow", follows.contains(List.of(a, b)) ? 1 : 0, "totalFollowers", n)));
                }
                case "updateProfileDetails.php": {
                    String uid = id(p.get("userId"));
                    if (uid.isEmpty()) return err(400, "userId missing");
                    User u = user(uid, "", "");
                    if (!id(p.get("userName")).isEmpty()) u.name = v(p, "userName");
                    if (p.containsKey("userAbout") && !"null".equals(p.get("userAbout"))) u.about = v(p, "userAbout");
                    byte[] img = files.get("imageData");
                    if (img != null && img.length > 0) {
                        String f = "p" + nextId++ + "_" + System.currentTimeMillis() + "." + ext(fileNames.get("imageData"), "jpg");
                        Files.write(data.resolve("images").resolve(f), img);
                        u.image = base + "/images/" + f;
                    }
                    return ok(List.of(userJson(u, base)));
                }
                case "getUserList.php": {
                    String me = id(p.get("userId"));
                    List<Object> out = new ArrayList<>();
                    for (User u : users.values()) if (!u.id.equals(me)) out.add(userJson(u, base));
                    return list(out);
                }
                case "getInbox.php": {
                    String me = id(p.get("userId"));
                    List<Object> out = new ArrayList<>();
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        Message m = messages.get(i);
                        if (!me.isEmpty() && (m.senderId.equals(me) || m.receiverId.equals(me))) out.add(messageJson(m));
                    }
                    return list(out);
                }
                case "updateInboxTable.php": {
                    Message m = new Message();
                    m.text = v(p, "msg"); m.receiverId = id(p.get("userId")); m.senderId = id(p.get("senderId"));
                    if (m.text.isEmpty() || m.receiverId.isEmpty() || m.senderId.isEmpty()) return err(200, "msg, userId and senderId are required");
                    m.receiverName = v(p, "userName"); m.receiverPhoto = v(p, "userImageURL");
                    m.senderName = v(p, "senderName"); m.senderPhoto = v(p, "senderImageURL");
                    m.id = nextId++; m.time = now();
                    user(m.receiverId, m.receiverName, m.receiverPhoto);
                    user(m.senderId, m.senderName, m.senderPhoto);
                    messages.add(m);
                    return ok(List.of(messageJson(m)));
                }
                case "getCommentList.php": {
                    String vid = v(p, "videoId");
                    List<Object> out = new ArrayList<>();
                    for (Comment c : comments) if (String.valueOf(c.videoId).equals(vid)) out.add(commentJson(c));
                    return list(out);
                }
                case "updateCommentTable.php": {
                    Video x = video(p.get("videoId"));
                    Comment c = new Comment();
                    c.text = v(p, "comment"); c.userId = id(p.get("userId"));
                    if (x == null) return err(200, "unknown videoId");
                    if (c.text.isEmpty() || c.userId.isEmpty()) return err(200, "comment and userId are required");
                    c.id = nextId++; c.videoId = x.id; c.userName = v(p, "userName"); c.userImage = v(p, "userImageURL"); c.time = now();
                    user(c.userId, c.userName, c.userImage);
                    comments.add(c);
                    return ok(List.of(commentJson(c)));
                }
                case "get_audioclip_list.php": {
                    String q = v(p, "QUERY").trim().toLowerCase(Locale.ROOT);
                    List<Object> out = new ArrayList<>();
                    for (int i = clips.size() - 1; i >= 0; i--) {
                        Clip c = clips.get(i);
                        if (c.title.toLowerCase(Locale.ROOT).contains(q)) out.add(clipJson(c));
                    }
                    return list(out);
                }
                case "uploadAudioClip.php": {
                    byte[] audio = files.get("audioData");
                    if (audio == null || audio.length == 0) return err(400, "audioData missing");
                    if (v(p, "description").isBlank()) return err(400, "description (title) missing");
                    Clip c = new Clip();
                    c.id = nextId++;
                    c.file = "a" + c.id + "_" + System.currentTimeMillis() + "." + ext(fileNames.get("audioData"), "aac");
                    Files.write(data.resolve("member").resolve(c.file), audio);
                    c.title = v(p, "description").trim(); c.userId = id(p.get("user_id")); c.userName = v(p, "awaj");
                    c.language = v(p, "language"); c.tags = v(p, "tags"); c.time = now();
                    if (!c.userId.isEmpty()) user(c.userId, c.userName, "");
                    clips.add(c);
                    return ok(List.of(clipJson(c)));
                }
                default:
                    return null;
            }
        }
    }

    // ---------------------------------------------------------------- records -> JSON objects
    static Map<String, Object> videoJson(Video x, String me, String base) {
        User u = users.get(x.userId);
        String thumb = !x.thumb.isEmpty() ? base + "/jdoe/thumbnail/" + x.thumb : x.photo ? base + "/jdoe/" + x.file : "";
        return obj("id", x.id, "videoId", x.id, "video", "jdoe/" + x.file, "videoUrl", base + "/jdoe/" + x.file,
                "thumbnail", thumb, "isPhoto", x.photo ? 1 : 0, "userId", x.userId,
                "userName", u != null && !u.name.isEmpty() ? u.name : x.userName,
                "userImageURL", avatar(u != null && !u.image.isEmpty() ? u.image : x.userImage, base),
                "hashtag", x.hashtag, "language", x.language, "category", x.category, "commentsAllowed", x.comments,
                "publicAllowed", x.pub, "likes", x.likers.size(), "isLiked", x.likers.contains(me) ? 1 : 0,
                "dateTime", x.time);
    }
    static Map<String, Object> userJson(User u, String base) {
        return obj("user_id", u.id, "user_name", u.name, "user_about", u.about, "user_image_url", avatar(u.image, base));
    }
    static Map<String, Object> messageJson(Message m) {
        return obj("id", m.id, "message", m.text, "dateTime", m.time, "senderId", m.senderId, "senderName", m.senderName,
                "senderPhoto", m.senderPhoto, "receiverId", m.receiverId, "receiverName", m.receiverName, "receiverPhoto", m.receiverPhoto);
    }
    static Map<String, Object> commentJson(Comment c) {
        return obj("id", c.id, "videoId", c.videoId, "comment", c.text, "userId", c.userId, "userName", c.userName,
                "userImageURL", c.userImage, "dateTime", c.time);
    }
    static Map<String, Object> clipJson(Clip c) {
        return obj("id", c.id, "Clip_title", c.title, "Clip_path", c.file, "user_id", c.userId, "user_name", c.userName,
                "language", c.language, "tags", c.tags, "dateTime", c.time);
    }

    // ---------------------------------------------------------------- helpers
    /** Finds or creates a user; a new one takes the given name/image, an existing one fills only blanks. */
    static User user(String id, String name, String image) {
        User u = users.computeIfAbsent(id, k -> { User n = new User(); n.id = k; return n; });
        if (u.name.isEmpty() && !name.equals("null")) u.name = name;
        if (u.image.isEmpty() && !image.equals("null")) u.image = image;
        return u;
    }
    static Video video(String id) {
        for (Video x : videos) if (String.valueOf(x.id).equals(id == null ? "" : id.trim())) return x;
        return null;
    }
    static String v(Map<String, String> p, String k) { String s = p.get(k); return s == null ? "" : s; }
    /** An id/required value: null, blank and the text "null" (sent for Java nulls) all mean absent. */
    static String id(String s) { return s == null || s.isBlank() || s.trim().equals("null") ? "" : s.trim(); }
    static boolean matches(String filter, String value) {
        return filter.isBlank() || filter.equalsIgnoreCase("all") || filter.trim().equalsIgnoreCase(value.trim());
    }
    static String avatar(String url, String base) {
        return url == null || url.isBlank() || url.equals("null") ? base + "/images/" + DEFAULT_AVATAR : url;
    }
    static String ext(String fileName, String dflt) {
        String e = fileName == null || fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return e.matches("[a-z0-9]{1,5}") ? e : dflt;
    }
    static String now() { return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date()); }
    static String base(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (h == null || h.isBlank() ? "backend.example" : h.trim());
    }
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }
    static String[] list(List<?> items) { return new String[]{"200", json(obj("data", items))}; }
    static String[] ok(List<?> items) { return new String[]{"200", json(obj("status", "ok", "data", items))}; }
    static String[] err(int code, String msg) { return new String[]{"" + code, json(obj("status", "error", "message", msg, "data", List.of()))}; }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(String.valueOf(e.getKey())) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (o instanceof Collection) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object e : (Collection<?>) o) j.add(json(e));
            return j.toString();
        }
        if (o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        if (o == null) return "\"\"";
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c)); else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    // ---------------------------------------------------------------- request parsing
    /** Form/query decoding: "+" and "%20" both become a space; a malformed "%" escape keeps the raw text. */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }
    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s.replace('+', ' '); }
    }

    static void readBody(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files, Map<String, String> names) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes(); // also handles chunked uploads
        if (body.length == 0) return;
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher bm = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(ct);
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && bm.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
            String delim = "--" + bm.group(2);
            int pos = all.indexOf(delim);
            while (pos >= 0) {
                int start = pos + delim.length();
                if (all.startsWith("--", start)) break;
                int headEnd = all.indexOf("\r\n\r\n", start);
                if (headEnd < 0) break;
                int next = all.indexOf("\r\n" + delim, headEnd + 4);
                if (next < 0) break;
                String head = all.substring(start, headEnd);
                Matcher n = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
                Matcher f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
                if (n.find()) {
                    String name = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (f.find()) { files.put(name, content); names.put(name, f.group(1)); }
                    else p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p); // application/x-www-form-urlencoded
        }
    }

    // ---------------------------------------------------------------- static files
    static int serveFile(HttpExchange ex, String path, String last) throws IOException {
        List<String> segs = Arrays.asList(path.split("/"));
        String dir = segs.contains("thumbnail") && segs.contains("jdoe") ? "jdoe/thumbnail" : segs.contains("jdoe") ? "jdoe"
                : segs.contains("images") ? "images" : segs.contains("member") ? "member" : null;
        Path f = dir == null || !SAFE_NAME.matcher(last).matches() ? null : data.resolve(dir).resolve(last);
        if (f == null || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        long len = Files.size(f), from = 0, to = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
            if (r.group(1).isEmpty()) from = Math.max(0, len - Long.parseLong(r.group(2)));
            else { from = Long.parseLong(r.group(1)); if (!r.group(2).isEmpty()) to = Math.min(to, Long.parseLong(r.group(2))); }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", mime(last));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        long n = to - from + 1;
        ex.sendResponseHeaders(code, head ? -1 : n == 0 ? -1 : n);
        if (!head && n > 0) try (InputStream in = Files.newInputStream(f); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            byte[] buf = new byte[65536];
            while (n > 0) { int k = in.read(buf, 0, (int) Math.min(buf.length, n)); if (k < 0) break; out.write(buf, 0, k); n -= k; }
        }
        return code;
    }

    static String mime(String name) {
        switch (ext(name, "")) {
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "aac": return "audio/aac";
            case "m4a": return "audio/mp4";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "ogg": return "audio/ogg";
            default: return "application/octet-stream";
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A plain grey circle, served when a user has no image (the app cannot load an empty image URL). */
    static void writeDefaultAvatar(Path to) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new java.awt.Color(0xB0BEC5));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        javax.imageio.ImageIO.write(img, "png", to.toFile());
    }
}
