// Stand-in for the app's backend: the JSON shapes of the app's response models (field names as the
// Kotlin data classes and their @Json names declare them; non-null fields are always written).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds the JSON-ready maps that the stub server returns, each made by Json.obj with keys
 * following one response model, and fills the viewer-dependent flags from the Store for the given
 * viewer id; when that id is null, the liked, favourite and seen flags come out false. The shapers
 * nest one another: video embeds hashtag and videoUser, comment and reply embed videoUser, and
 * post and userStory embed postUser. Counts such as totalComments, numberOfComments, totalReplies
 * and a song's numberOfVideos are recomputed on every call by scanning the Store's maps, keeping
 * only entries that the Store's canSee or visible checks allow for the viewer. page slices a list
 * by the 1-based page and size query values: a size of zero or less becomes 10, and larger sizes
 * are capped at 1000. Its generic overload slices first and then maps each item of the page
 * through a shaper.
 */
final class Views {
    private Views() {
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** One page of a list, each item turned into its JSON shape. */
    static <T> Map<String, Object> page(List<T> all, StubServer.Req req, Function<T, Object> shape) {
        Map<String, Object> page = page(all, req);
        List<Object> data = new ArrayList<>();
        for (Object o : (List<?>) page.get("data")) {
            @SuppressWarnings("unchecked") T t = (T) o;
            data.add(shape.apply(t));
        }
        page.put("data", data);
        return page;
    }

    /** One page of a list, 1-based as the app counts (0 is taken as the first page too). */
    static Map<String, Object> page(List<?> all, StubServer.Req req) {
        int page = Math.max(1, req.qInt("page", 1));
        int size = req.qInt("size", 10);
        if (size <= 0) size = 10;
        size = Math.min(size, 1000);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return Json.obj(
                "data", new ArrayList<Object>(all.subList(from, to)),
                "pageNumber", page,
                "pageSize", size,
                "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size);
    }

    /** VideoUserInfo (also the userInfo of comments and replies). */
    static Map<String, Object> videoUser(Store s, Store.User u, String viewer) {
        return Json.obj(
                "userId", u.id,
                "userProfileImage", u.profilePictureUrl,
                "userName", u.userName,
                "followedByMe", s.follows(viewer, u.id),
                "isBlocked", s.blocked(viewer, u.id));
    }

    /** PostUserDetails. */
    static Map<String, Object> postUser(Store s, Store.User u, String viewer) {
        return Json.obj(
                "userId", u.id,
                "userName", nz(u.userName),
                "profilePictureUrl", u.profilePictureUrl,
                "followedByMe", s.follows(viewer, u.id));
    }

    /** MessageUser. */
    static Map<String, Object> messageUser(Store.User u) {
        return Json.obj(
                "userId", u.id,
                "userName", nz(u.userName),
                "profileImageUrl", u.profilePictureUrl,
                "profilePictureUrl", u.profilePictureUrl);
    }

    /** FollowFollowing (follow lists, people search, block list). */
    static Map<String, Object> followEntry(Store s, Store.User u, String viewer) {
        String rel = s.relation(viewer, u.id);
        return Json.obj(
                "userId", u.id,
                "userName", nz(u.userName),
                "profilePictureUrl", u.profilePictureUrl,
                "friendType", rel,
                "followType", rel,
                "agoraUserId", Integer.toString(u.num));
    }

    /** UserDetails: the logged-in user's own profile. */
    static Map<String, Object> userDetails(Store s, Store.User u) {
        return Json.obj(
                "userName", nz(u.userName),
                "optubeUserName", u.optubeUserName,
                "birthDate", u.birthDate,
                "country", u.country,
                "profilePictureUrl", u.profilePictureUrl,
                "userId", u.id,
                "bio", u.bio,
                "totalLikes", totalLikes(s, u.id),
                "favoriteCategories", u.favoriteCategories,
                "gender", u.gender,
                "instagram", u.instagram,
                "youtube", u.youtube,
                "profileCompleted", u.profileCompleted,
                "mobileNumber", u.mobileNumber);
    }

    /** Likes on everything the user made (videos and posts). */
    static int totalLikes(Store s, String userId) {
        int n = 0;
        for (Store.Video v : s.videos.values()) if (v.ownerId.equals(userId)) n += v.likes.size();
        for (Store.Post p : s.posts.values()) if (p.ownerId.equals(userId)) n += p.likes.size();
        return n;
    }

    static Map<String, Object> hashtag(Store s, Store.Hashtag h, String viewer) {
        return Json.obj(
                "id", h.id,
                "text", h.text,
                "totalNumberOfVideos", s.videoCountOfHashtag(h.id, viewer),
                "isAddedToFavorite", viewer != null && h.favouriteOf.contains(viewer));
    }

    /** VideoDetails. */
    static Map<String, Object> video(Store s, Store.Video v, String viewer) {
        List<Object> tags = new ArrayList<>();
        for (String hid : v.hashtagIds) {
            Store.Hashtag h = s.hashtags.get(hid);
            if (h != null) tags.add(hashtag(s, h, viewer));
        }
        int comments = 0;
        for (Store.Comment c : s.comments.values()) {
            if ("video".equals(c.targetType) && c.targetId.equals(v.id) && s.canSee(viewer, c.userId)) comments++;
        }
        Store.Song song = v.songId == null ? null : s.songs.get(v.songId);
        Store.User owner = s.users.get(v.ownerId);
        return Json.obj(
                "totalComments", comments,
                "hashtags", tags,
                "videoInfo", Json.obj(
                        "id", v.id,
                        "url", nz(FileRoutes.keyOf(s, v.url) != null ? v.url + Media.HLS_PLAYLIST : v.url),
                        "mp4url", v.url,
                        "title", nz(v.title),
                        "thumb", nz(v.thumb),
                        "views", v.views,
                        "duet", v.duet,
                        "isAddedToFavorite", viewer != null && v.favouriteOf.contains(viewer)),
                "userInfo", owner == null ? null : videoUser(s, owner, viewer),
                "likesInfo", Json.obj("totalLikes", v.likes.size(), "likedByMe", viewer != null && v.likes.contains(viewer)),
                "songDetails", song == null ? null : Json.obj("id", song.id, "name", song.name, "image", song.image));
    }

    static List<Object> videos(Store s, List<Store.Video> list, String viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Video v : list) out.add(video(s, v, viewer));
        return out;
    }

    /** SongDetails. */
    static Map<String, Object> song(Store s, Store.Song song, String viewer) {
        int n = 0;
        for (Store.Video v : s.videos.values()) if (song.id.equals(v.songId) && s.visible(v, viewer)) n++;
        return Json.obj(
                "id", song.id,
                "name", song.name,
                "url", nz(song.url),
                "image", nz(song.image),
                "numberOfVideos", n,
                "addedToFavorite", viewer != null && song.favouriteOf.contains(viewer),
                "versionId", nz(song.versionId),
                "externalId", nz(song.externalId));
    }

    /**
     * Comment (video and post comments share it). Its replies are only counted: the app fetches them
     * page by page (viewCommentReplies) and appends them to commentReplies.
     */
    static Map<String, Object> comment(Store s, Store.Comment c, String viewer) {
        List<Object> replies = new ArrayList<>();
        for (Store.Reply r : c.replies) if (s.canSee(viewer, r.userId)) replies.add(reply(s, r, viewer));
        return Json.obj(
                "userInfo", videoUser(s, s.users.get(c.userId), viewer),
                "commentId", c.id,
                "content", c.content,
                "createdTime", Json.time(c.createdAt),
                "videoUrl", c.videoUrl,
                "totalReplies", replies.size(),
                "totalLikes", c.likes.size(),
                "likeByMe", viewer != null && c.likes.contains(viewer),
                "commentReplies", new ArrayList<Object>());
    }

    /** CommentReplay. */
    static Map<String, Object> reply(Store s, Store.Reply r, String viewer) {
        return Json.obj(
                "userInfo", videoUser(s, s.users.get(r.userId), viewer),
                "commentReplyId", r.id,
                "content", r.content,
                "createdTime", Json.time(r.createdAt),
                "totalLikes", r.likes.size(),
                "likeByMe", viewer != null && r.likes.contains(viewer));
    }

    /** Post. */
    static Map<String, Object> post(Store s, Store.Post p, String viewer) {
        Store.User owner = s.users.get(p.ownerId);
        Map<String, Object> lastLiker = null;
        for (String l : p.likes) {
            Store.User u = s.users.get(l);
            if (u != null && s.canSee(viewer, l)) lastLiker = postUser(s, u, viewer);
        }
        int comments = 0;
        for (Store.Comment c : s.comments.values()) {
            if ("post".equals(c.targetType) && c.targetId.equals(p.id) && s.canSee(viewer, c.userId)) comments++;
        }
        return Json.obj(
                "lastLikerInfo", lastLiker,
                "userDetails", postUser(s, owner, viewer),
                "mediaDetails", postMedia(p),
                "contentText", p.contentText,
                "creationTime", Json.time(p.createdAt),
                "numberOfLike", p.likes.size(),
                "numberOfComments", comments,
                "likedByMe", viewer != null && p.likes.contains(viewer),
                "postId", p.id,
                "followedByMe", s.follows(viewer, p.ownerId));
    }

    static Map<String, Object> postMedia(Store.Post p) {
        return Json.obj(
                "mediaType", nz(p.mediaType),
                "mediaUrl", nz(p.mediaUrl),
                "thumb", p.thumb,
                "width", p.width,
                "height", p.height);
    }

    /** StoryDetails' and MyStory's media (MediaDetails: all three fields non-null). */
    static Map<String, Object> storyMedia(Store.Story st) {
        return Json.obj("mediaType", nz(st.mediaType), "mediaUrl", nz(st.mediaUrl), "thumb", nz(st.thumb));
    }

    /** UserStory. */
    static Map<String, Object> userStory(Store s, Store.Story st, String viewer) {
        return Json.obj(
                "userDetails", postUser(s, s.users.get(st.ownerId), viewer),
                "seen", viewer != null && st.seenBy.contains(viewer),
                "storyDetails", Json.obj(
                        "storyId", st.id,
                        "caption", st.caption,
                        "creationTime", Json.time(st.createdAt),
                        "mediaDetails", storyMedia(st)));
    }

    /** Active stories of one user, oldest first. */
    static List<Store.Story> storiesOf(Store s, String userId) {
        List<Store.Story> out = new ArrayList<>();
        for (Store.Story st : s.stories.values()) if (st.ownerId.equals(userId)) out.add(st);
        out.sort((a, b) -> Long.compare(a.createdAt, b.createdAt));
        return out;
    }

    /** GiftHistoryDetails. */
    static Map<String, Object> giftSent(Store s, Store.GiftSent g) {
        Store.User sender = s.users.get(g.senderId);
        Store.Gift gift = s.gifts.get(g.giftId);
        return Json.obj(
                "id", g.id,
                "liveId", g.liveId,
                "giftId", g.giftId,
                "userId", g.senderId,
                "numberOfGifts", g.quantity,
                "totalPriceInCoins", g.totalCoins,
                "giftStickerUrl", gift == null ? null : gift.imageUrl,
                "username", sender == null ? null : sender.userName,
                "userProfilePicUrl", sender == null ? null : sender.profilePictureUrl);
    }
}
