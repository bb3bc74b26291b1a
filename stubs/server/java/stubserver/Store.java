// Stand-in for the app's backend: the data it holds, in memory. Every handler runs while holding
// the Store's lock (StubServer.dispatch), so nothing here needs its own locking.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final class User {
        public String id;
        public int num;
        public String mobileNumber;
        public String passwordHash;
        public String googleId;
        public String facebookId;
        public String userName;
        public String optubeUserName;
        public String birthDate;
        public String country;
        public String profilePictureUrl;
        public String bio;
        public String gender;
        public List<String> favoriteCategories;
        public String youtube;
        public String instagram;
        public boolean profileCompleted;
        public long createdAt;
        /** ACTIVE, MARKED_FOR_DELETE or DELETED. */
        public String status = "ACTIVE";
        public long markedForDeleteAt;
        public Map<String, Object> deleteReason;
        public int coins;
        public final Map<String, String> fcmTokens = new LinkedHashMap<>();
        public final Map<String, Boolean> notificationSettings = new LinkedHashMap<>();

        public boolean isActive() {
            return "ACTIVE".equals(status);
        }
    }

    public static final class Token {
        public final String userId;
        public final long expiresAt;
        public final String deviceId;

        Token(String userId, long expiresAt, String deviceId) {
            this.userId = userId;
            this.expiresAt = expiresAt;
            this.deviceId = deviceId;
        }
    }

    public static final class Otp {
        public String code;
        public long expiresAt;
        public boolean validated;
    }

    public static final class Video {
        public String id;
        public String ownerId;
        public String url;
        public String thumb;
        public String title;
        public boolean isPublic = true;
        public String category;
        public String country;
        public final List<String> hashtagIds = new ArrayList<>();
        public boolean duet;
        public String songId;
        public int views;
        public final LinkedHashSet<String> likes = new LinkedHashSet<>();
        public final Set<String> favouriteOf = new LinkedHashSet<>();
        public long createdAt;
    }

    public static final class Comment {
        public String id;
        /** "video" or "post". */
        public String targetType;
        public String targetId;
        public String userId;
        public String content;
        public String videoUrl;
        public long createdAt;
        public final LinkedHashSet<String> likes = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public String id;
        public String commentId;
        public String userId;
        public String content;
        public long createdAt;
        public final LinkedHashSet<String> likes = new LinkedHashSet<>();
    }

    public static final class Hashtag {
        public String id;
        public String text;
        public final Set<String> favouriteOf = new LinkedHashSet<>();
    }

    public static final class Song {
        public String id;
        public String name;
        public String url;
        public String image;
        public String externalId = "";
        public String versionId = "";
        public final Set<String> favouriteOf = new LinkedHashSet<>();
    }

    public static final class Post {
        public String id;
        public String ownerId;
        public String mediaType;
        public String mediaUrl;
        public String thumb;
        public Double width;
        public Double height;
        public String contentText;
        public String postFor = "PUBLIC";
        public long createdAt;
        public final LinkedHashSet<String> likes = new LinkedHashSet<>();
    }

    public static final class Story {
        public String id;
        public String ownerId;
        public String caption;
        public String mediaType;
        public String mediaUrl;
        public String thumb;
        public long createdAt;
        public final LinkedHashSet<String> seenBy = new LinkedHashSet<>();
    }

    public static final class Chat {
        public String id;
        /** The user who sent the first message. */
        public String initiatorId;
        public String otherId;
        public final Set<String> acceptedBy = new LinkedHashSet<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** Per user: messages up to this index are hidden (deleteChat). */
        public final Map<String, Integer> clearedUpTo = new HashMap<>();
        /** Per user: messages up to this index have been read (updateChatStatus opened=true). */
        public final Map<String, Integer> readUpTo = new HashMap<>();
        public final Map<String, Boolean> open = new HashMap<>();
        public long updatedAt;

        public String peerOf(String userId) {
            return userId.equals(initiatorId) ? otherId : initiatorId;
        }
    }

    public static final class Live {
        public String id;
        public String hostId;
        public String channelName;
        public String liveType;
        public String country;
        public long startedAt;
        public long endedAt;
        public long lastSeenAt;
        public int shareNumber;
        public int newFollows;
        public int maxAudience;
        public final Set<String> viewers = new LinkedHashSet<>();
        public final Set<String> everyViewer = new LinkedHashSet<>();
        /** Users publishing besides the host, in the order they joined. */
        public final LinkedHashSet<String> guests = new LinkedHashSet<>();
        /** Users allowed to publish (accepted requests) who have not joined as publisher yet. */
        public final Set<String> accepted = new LinkedHashSet<>();
        public final LinkedHashMap<String, String> joinRequests = new LinkedHashMap<>();

        public boolean ended() {
            return endedAt != 0;
        }
    }

    public static final class Gift {
        public String giftId;
        public String name;
        public double priceInCoins;
        public String imageUrl;
    }

    public static final class GiftSent {
        public String id;
        public String giftId;
        public String senderId;
        public String recipientId;
        public String liveId;
        public String videoId;
        public String postId;
        public int quantity;
        public int totalCoins;
        public long createdAt;
    }

    public static final class Product {
        public String productId;
        public int numberOfCoins;
        public double price;
        public String currency;
        public boolean isActive = true;
        public long creationDate;
    }

    public static final class Purchase {
        public String userId;
        public String productId;
        public String purchaseTrxId;
        public long createdAt;
    }

    public static final class Notification {
        public String id;
        public String recipientId;
        public String senderId;
        public String actionType;
        public String referenceId;
        public String message;
        public long createdAt;
        public boolean seen;
    }

    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // --- settings -----------------------------------------------------------------------------

    final String publicUrl;
    final long accessTtlMillis = 1000L * Long.getLong("stubserver.accessTokenTtlSeconds", 15 * 60);
    final long refreshTtlMillis = 1000L * Long.getLong("stubserver.refreshTokenTtlSeconds", 30L * 24 * 3600);
    final long otpTtlMillis = 1000L * Long.getLong("stubserver.otpTtlSeconds", 10 * 60);
    final long deleteGraceMillis = 1000L * Long.getLong("stubserver.deleteGraceSeconds", 30L * 24 * 3600);
    final long storyTtlMillis = 24L * 3600 * 1000;
    /** A live that sent no updateLiveTime or other call for this long counts as ended. */
    final long liveIdleMillis = 1000L * Long.getLong("stubserver.liveIdleSeconds", 5 * 60);
    int minimumAge = 13;
    int minFollowersForLive = 0;
    public boolean forceUpdate = false;
    final SecureRandom random = new SecureRandom();
    final String uploadSecret;
    /**
     * The phones' Firestore, which the backend writes for the live screens to hear: set by the app that
     * shares this JVM (StubBackend in the tests and the start command); a server started on its own
     * reaches no phone's Firestore, so its writes go nowhere.
     */
    public volatile Firestore firestore;

    public interface Firestore {
        /** Replaces the document collection/id with fields. */
        void set(String collection, String id, Map<String, Object> fields);
    }

    // --- data ---------------------------------------------------------------------------------

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Token> accessTokens = new HashMap<>();
    public final Map<String, Token> refreshTokens = new HashMap<>();
    public final Map<String, Otp> otps = new HashMap<>();
    /** Birth-date checks: key "device:<id>" or "user:<id>" → {verificationStatus, reason, birthday}. */
    public final Map<String, Map<String, Object>> birthdayChecks = new HashMap<>();
    /** follower → (followed → since). */
    public final Map<String, LinkedHashMap<String, Long>> following = new HashMap<>();
    /** followed → (follower → since). */
    public final Map<String, LinkedHashMap<String, Long>> followers = new HashMap<>();
    /** blocker → blocked users. */
    public final Map<String, LinkedHashSet<String>> blocks = new HashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Reply> replies = new LinkedHashMap<>();
    public final Map<String, Hashtag> hashtags = new LinkedHashMap<>();
    public final Map<String, Song> songs = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Story> stories = new LinkedHashMap<>();
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    public final Map<String, Live> lives = new LinkedHashMap<>();
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    public final Map<String, GiftSent> giftsSent = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public final Map<String, Notification> notifications = new LinkedHashMap<>();
    public final List<String> interests = new ArrayList<>();
    public final List<Map<String, Object>> clientKeys = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> problems = new ArrayList<>();
    public final List<Map<String, Object>> contactMessages = new ArrayList<>();
    /** Video views: "videoId|deviceId" → number of times reported. */
    public final Map<String, Integer> viewsByDevice = new HashMap<>();
    /** Video views: video id → the percentage watched that the last report gave. */
    public final Map<String, Integer> viewedPercentage = new HashMap<>();
    /** The SoundStripe catalogue, as the seed gives it. */
    public final List<Map<String, Object>> soundStripeSongs = new ArrayList<>();
    public final Map<String, StoredFile> files = new HashMap<>();

    private int nextId = 1000;
    private int nextNum = 100001;

    Store(String publicUrl) {
        this.publicUrl = publicUrl;
        byte[] b = new byte[16];
        random.nextBytes(b);
        uploadSecret = hex(b);
    }

    String mediaBase() {
        return publicUrl + "files/";
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    int newNum() {
        return nextNum++;
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String hashPassword(String userSalt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((userSalt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.passwordHash = hashPassword(u.id, password);
    }

    boolean checkPassword(User u, String password) {
        return u.passwordHash != null && password != null && u.passwordHash.equals(hashPassword(u.id, password));
    }

    // --- users --------------------------------------------------------------------------------

    User newUser() {
        User u = new User();
        u.id = newId("u");
        u.num = newNum();
        u.createdAt = System.currentTimeMillis();
        for (String k : NOTIFICATION_SETTINGS) u.notificationSettings.put(k, true);
        users.put(u.id, u);
        return u;
    }

    User userByMobile(String mobile) {
        String d = digits(mobile);
        if (d.isEmpty()) return null;
        for (User u : users.values()) {
            if (!"DELETED".equals(u.status) && d.equals(u.mobileNumber)) return u;
        }
        return null;
    }

    User userByHandle(String handle) {
        if (handle == null) return null;
        for (User u : users.values()) {
            if (!"DELETED".equals(u.status) && handle.equalsIgnoreCase(u.optubeUserName)) return u;
        }
        return null;
    }

    User userByNum(String num) {
        for (User u : users.values()) if (Integer.toString(u.num).equals(num)) return u;
        return null;
    }

    /** A handle made from a name: lower case letters, digits, '_' and '.'; free at the time of asking. */
    String freeHandle(String base) {
        String h = base == null ? "" : base.toLowerCase().replaceAll("[^a-z0-9_.]", "");
        if (h.isEmpty()) h = "user";
        String candidate = h;
        int n = 1;
        while (userByHandle(candidate) != null) candidate = h + (n++);
        return candidate;
    }

    User activeUser(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null || !u.isActive()) throw new StubServer.ApiError(404, "User not found");
        return u;
    }

    /** Issues a new access and refresh token pair. */
    Map<String, Object> issueTokens(User u, String deviceId) {
        long now = System.currentTimeMillis();
        String access = randomToken(24);
        String refresh = randomToken(32);
        accessTokens.put(access, new Token(u.id, now + accessTtlMillis, deviceId));
        refreshTokens.put(refresh, new Token(u.id, now + refreshTtlMillis, deviceId));
        return Json.obj("refreshToken", refresh, "accessToken", access);
    }

    void revokeTokens(String userId, String deviceId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId) && (deviceId == null || deviceId.equals(t.deviceId)));
        refreshTokens.values().removeIf(t -> t.userId.equals(userId) && (deviceId == null || deviceId.equals(t.deviceId)));
    }

    /** Age in whole years on the given birth date (yyyy-MM-dd, or the date part of an ISO time). */
    static Integer age(String birthDate) {
        if (birthDate == null || birthDate.length() < 10) return null;
        try {
            LocalDate d = LocalDate.parse(birthDate.substring(0, 10));
            return Period.between(d, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // --- relations ----------------------------------------------------------------------------

    boolean follows(String a, String b) {
        return a != null && following.getOrDefault(a, new LinkedHashMap<>()).containsKey(b);
    }

    void follow(String a, String b) {
        long now = System.currentTimeMillis();
        following.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, now);
        followers.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, now);
    }

    void unfollow(String a, String b) {
        LinkedHashMap<String, Long> f = following.get(a);
        if (f != null) f.remove(b);
        LinkedHashMap<String, Long> r = followers.get(b);
        if (r != null) r.remove(a);
    }

    List<String> followingOf(String id) {
        List<String> out = new ArrayList<>();
        for (String f : following.getOrDefault(id, new LinkedHashMap<>()).keySet()) {
            User u = users.get(f);
            if (u != null && u.isActive()) out.add(f);
        }
        return out;
    }

    List<String> followersOf(String id) {
        List<String> out = new ArrayList<>();
        for (String f : followers.getOrDefault(id, new LinkedHashMap<>()).keySet()) {
            User u = users.get(f);
            if (u != null && u.isActive()) out.add(f);
        }
        return out;
    }

    boolean blocked(String blocker, String blocked) {
        return blocker != null && blocks.getOrDefault(blocker, new LinkedHashSet<>()).contains(blocked);
    }

    boolean blockedEither(String a, String b) {
        return blocked(a, b) || blocked(b, a);
    }

    /** Whether the viewer (null = guest) may see what the user made. */
    boolean canSee(String viewerId, String ownerId) {
        User owner = users.get(ownerId);
        if (owner == null || !owner.isActive()) return false;
        return viewerId == null || !blockedEither(viewerId, ownerId);
    }

    /** FOLLOWING, FOLLOWER, BOTH or FOLLOW: the relation of another user as seen by the viewer. */
    String relation(String viewerId, String otherId) {
        boolean iFollow = follows(viewerId, otherId);
        boolean followsMe = follows(otherId, viewerId);
        if (iFollow && followsMe) return "BOTH";
        if (iFollow) return "FOLLOWING";
        if (followsMe) return "FOLLOWER";
        return "FOLLOW";
    }

    Live liveOf(String userId) {
        for (Live l : lives.values()) if (!l.ended() && l.hostId.equals(userId)) return l;
        return null;
    }

    // --- notifications ------------------------------------------------------------------------

    static final String[] NOTIFICATION_SETTINGS = {
        "allowVideoLikeNotification", "allowVideoCommentNotification", "allowNewVideoNotification",
        "allowPostLikeNotification", "allowPostCommentNotification", "allowNewLiveNotification",
        "allowUserFollowNotification", "allowPostGiftNotification"
    };

    private static String settingFor(String actionType) {
        switch (actionType) {
            case "VIDEO_LIKE": return "allowVideoLikeNotification";
            case "VIDEO_COMMENT": return "allowVideoCommentNotification";
            case "POST_LIKE": return "allowPostLikeNotification";
            case "POST_COMMENT": return "allowPostCommentNotification";
            case "NEW_LIVE": return "allowNewLiveNotification";
            case "USER_FOLLOW": return "allowUserFollowNotification";
            case "POST_GIFT": return "allowPostGiftNotification";
            default: return null;
        }
    }

    /** Records a notification for the recipient, unless it is their own act, or they turned that kind off. */
    void notify(String recipientId, String senderId, String actionType, String referenceId, String message) {
        if (recipientId == null || recipientId.equals(senderId)) return;
        User r = users.get(recipientId);
        if (r == null || !r.isActive() || blockedEither(recipientId, senderId)) return;
        String setting = settingFor(actionType);
        if (setting != null && Boolean.FALSE.equals(r.notificationSettings.get(setting))) return;
        Notification n = new Notification();
        n.id = newId("n");
        n.recipientId = recipientId;
        n.senderId = senderId;
        n.actionType = actionType;
        n.referenceId = referenceId;
        n.message = message;
        n.createdAt = System.currentTimeMillis();
        notifications.put(n.id, n);
    }

    /** Writes a document to the phones' Firestore, when the server shares a JVM with them. */
    void firestore(String collection, String id, Object... fields) {
        Firestore f = firestore;
        if (f != null) f.set(collection, id, Json.obj(fields));
    }

    // --- housekeeping, run before each request -------------------------------------------------

    void expire() {
        long now = System.currentTimeMillis();
        // Expired access tokens are kept a day, so that a request with one is told it expired.
        accessTokens.values().removeIf(t -> t.expiresAt < now - 24L * 3600 * 1000);
        refreshTokens.values().removeIf(t -> t.expiresAt < now);
        otps.values().removeIf(o -> o.expiresAt < now);
        for (User u : users.values()) {
            if ("MARKED_FOR_DELETE".equals(u.status) && now - u.markedForDeleteAt > deleteGraceMillis) {
                u.status = "DELETED";
            }
        }
        for (Live l : lives.values()) {
            if (!l.ended() && now - l.lastSeenAt > liveIdleMillis) l.endedAt = now;
        }
        stories.values().removeIf(s -> now - s.createdAt > storyTtlMillis);
    }

    // --- hashtags and songs -------------------------------------------------------------------

    Hashtag hashtagByText(String text, boolean create) {
        String t = text == null ? "" : text.trim();
        while (t.startsWith("#")) t = t.substring(1);
        if (t.isEmpty()) return null;
        for (Hashtag h : hashtags.values()) if (h.text.equalsIgnoreCase(t)) return h;
        if (!create) return null;
        Hashtag h = new Hashtag();
        h.id = newId("h");
        h.text = t;
        hashtags.put(h.id, h);
        return h;
    }

    int videoCountOfHashtag(String hashtagId, String viewerId) {
        int n = 0;
        for (Video v : videos.values()) if (v.hashtagIds.contains(hashtagId) && visible(v, viewerId)) n++;
        return n;
    }

    boolean visible(Video v, String viewerId) {
        if (v.ownerId.equals(viewerId)) return true;
        return v.isPublic && canSee(viewerId, v.ownerId);
    }

    boolean visible(Post p, String viewerId) {
        if (p.ownerId.equals(viewerId)) return true;
        if (!canSee(viewerId, p.ownerId)) return false;
        return !"SUBSCRIBERS".equalsIgnoreCase(p.postFor) || follows(viewerId, p.ownerId);
    }

    // --- seed ---------------------------------------------------------------------------------

    /** A seed media reference "seed/<name>" becomes a generated file on the media host. */
    String seedMedia(String ref) {
        if (ref == null) return null;
        if (ref.startsWith("http://") || ref.startsWith("https://")) return ref;
        if (!files.containsKey(ref)) files.put(ref, Media.generate(ref));
        return mediaBase() + ref;
    }

    void loadSeed() throws IOException {
        String text = readSeed();
        if (text == null) {
            System.out.println("[stub-server] no seed.json found: starting empty");
            return;
        }
        Map<String, Object> seed = Json.map(Json.parse(text));
        Map<String, Object> config = Json.map(seed.get("config"));
        if (Json.integer(config, "minimumAge") != null) minimumAge = Json.integer(config, "minimumAge");
        if (Json.integer(config, "minFollowersForLive") != null) {
            minFollowersForLive = Json.integer(config, "minFollowersForLive");
        }
        if (Json.bool(config, "forceUpdate") != null) forceUpdate = Json.bool(config, "forceUpdate");
        interests.addAll(Json.strings(seed.get("interests")));
        for (Object o : Json.array(seed.get("clientKeys"))) clientKeys.add(Json.map(o));
        for (Object o : Json.array(seed.get("gifts"))) {
            Map<String, Object> m = Json.map(o);
            Gift g = new Gift();
            g.giftId = Json.str(m, "giftId");
            g.name = Json.str(m, "name");
            g.priceInCoins = Json.number(m, "priceInCoins");
            g.imageUrl = seedMedia(Json.str(m, "image"));
            gifts.put(g.giftId, g);
        }
        long now = System.currentTimeMillis();
        for (Object o : Json.array(seed.get("products"))) {
            Map<String, Object> m = Json.map(o);
            Product p = new Product();
            p.productId = Json.str(m, "productId");
            p.numberOfCoins = Json.integer(m, "numberOfCoins");
            p.price = Json.number(m, "price");
            p.currency = Json.str(m, "currency");
            p.creationDate = now;
            products.put(p.productId, p);
        }
        for (Object o : Json.array(seed.get("soundstripe"))) {
            Map<String, Object> m = Json.map(o);
            Map<String, Object> artist = Json.map(m.get("artist"));
            artist.put("image", seedMedia(Json.str(artist, "image")));
            for (Object af : Json.array(m.get("audioFiles"))) {
                Map<String, Object> f = Json.map(af);
                f.put("url", seedMedia(Json.str(f, "file")));
            }
            soundStripeSongs.add(m);
        }
        for (Object o : Json.array(seed.get("songs"))) {
            Map<String, Object> m = Json.map(o);
            Song s = new Song();
            s.id = Json.str(m, "id");
            s.name = Json.str(m, "name");
            s.image = seedMedia(Json.str(m, "image"));
            s.externalId = String.valueOf(Json.str(m, "externalId"));
            s.versionId = String.valueOf(Json.str(m, "versionId"));
            s.url = seedMedia(Json.str(m, "file"));
            if (s.url == null) s.url = soundStripeFileUrl(s.externalId, s.versionId);
            songs.put(s.id, s);
        }
        for (Object o : Json.array(seed.get("users"))) {
            Map<String, Object> m = Json.map(o);
            User u = new User();
            u.id = Json.str(m, "id");
            u.num = newNum();
            u.createdAt = now;
            u.mobileNumber = digits(Json.str(m, "mobileNumber"));
            u.userName = Json.str(m, "userName");
            u.optubeUserName = Json.str(m, "optubeUserName");
            u.birthDate = Json.str(m, "birthDate");
            u.country = Json.str(m, "country");
            u.gender = Json.str(m, "gender");
            u.bio = Json.str(m, "bio");
            u.profilePictureUrl = seedMedia(Json.str(m, "picture"));
            u.favoriteCategories = Json.strings(m.get("favoriteCategories"));
            u.profileCompleted = true;
            u.coins = Json.integer(m, "coins") == null ? 0 : Json.integer(m, "coins");
            for (String k : NOTIFICATION_SETTINGS) u.notificationSettings.put(k, true);
            users.put(u.id, u);
            setPassword(u, Json.str(m, "password"));
        }
        for (Object o : Json.array(seed.get("users"))) {
            Map<String, Object> m = Json.map(o);
            for (String f : Json.strings(m.get("following"))) follow(Json.str(m, "id"), f);
        }
        int age = 0;
        for (Object o : Json.array(seed.get("videos"))) {
            Map<String, Object> m = Json.map(o);
            Video v = new Video();
            v.id = Json.str(m, "id");
            v.ownerId = Json.str(m, "owner");
            v.title = Json.str(m, "title");
            v.url = seedMedia(Json.str(m, "file"));
            v.thumb = seedMedia(Json.str(m, "thumb"));
            v.category = Json.str(m, "category");
            v.country = Json.str(m, "country");
            v.songId = Json.str(m, "song");
            v.views = Json.integer(m, "views") == null ? 0 : Json.integer(m, "views");
            for (String t : Json.strings(m.get("hashtags"))) v.hashtagIds.add(hashtagByText(t, true).id);
            v.likes.addAll(Json.strings(m.get("likedBy")));
            v.createdAt = now - (++age) * 3_600_000L;
            videos.put(v.id, v);
        }
        for (Object o : Json.array(seed.get("posts"))) {
            Map<String, Object> m = Json.map(o);
            Post p = new Post();
            p.id = Json.str(m, "id");
            p.ownerId = Json.str(m, "owner");
            p.contentText = Json.str(m, "contentText");
            p.mediaType = Json.str(m, "mediaType");
            p.mediaUrl = seedMedia(Json.str(m, "file"));
            p.thumb = seedMedia(Json.str(m, "thumb"));
            p.width = Json.number(m, "width");
            p.height = Json.number(m, "height");
            if (Json.str(m, "postFor") != null) p.postFor = Json.str(m, "postFor");
            p.likes.addAll(Json.strings(m.get("likedBy")));
            p.createdAt = now - (++age) * 3_600_000L;
            posts.put(p.id, p);
        }
    }

    /** The mp3 URL of a catalogue song's audio file. */
    String soundStripeFileUrl(String songId, String audioFileId) {
        for (Map<String, Object> s : soundStripeSongs) {
            if (!String.valueOf(Json.str(s, "id")).equals(songId)) continue;
            for (Object af : Json.array(s.get("audioFiles"))) {
                Map<String, Object> f = Json.map(af);
                if (audioFileId == null || audioFileId.isEmpty() || audioFileId.equals(Json.str(f, "id"))) {
                    return Json.str(f, "url");
                }
            }
        }
        return null;
    }

    /**
     * The seed: the file the system property stubserver.seed names, else stubserver/seed.json on the class
     * path, else stubs/server/seed.json in the working directory or one of its parents.
     */
    private static String readSeed() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        return null;
    }
}
