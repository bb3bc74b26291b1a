// Stand-in for the app's backend: videos, the three home feeds, likes, views, favourites, comments
// and replies, hashtags and songs (VideoService, DiscoveryService, UserService.getUserVideos,
// OtherUserService.getOtherUserVideos).
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static String viewer(Req req) {
        return req.user == null ? null : req.user.id;
    }

    static Store.Video video(Store s, String id, String viewer) {
        Store.Video v = id == null ? null : s.videos.get(id);
        if (v == null || !s.visible(v, viewer)) throw new ApiError(404, "Video not found");
        return v;
    }

    static Store.Comment comment(Store s, String id, String viewer) {
        Store.Comment c = id == null ? null : s.comments.get(id);
        if (c == null || !s.canSee(viewer, c.userId)) throw new ApiError(404, "Comment not found");
        return c;
    }

    static Store.Song song(Store s, String id) {
        Store.Song song = id == null ? null : s.songs.get(id);
        if (song == null) throw new ApiError(404, "Song not found");
        return song;
    }

    static int score(Store s, Store.Video v) {
        int comments = 0;
        for (Store.Comment c : s.comments.values()) if (c.targetId.equals(v.id)) comments++;
        return v.likes.size() * 3 + comments * 2 + v.views;
    }

    static Comparator<Store.Video> newest() {
        return (a, b) -> Long.compare(b.createdAt, a.createdAt);
    }

    static Map<String, Object> videoPage(Store s, List<Store.Video> list, Req req) {
        String viewer = viewer(req);
        return Views.page(list, req, v -> Views.video(s, v, viewer));
    }

    static void register(StubServer.Router r, Store s) {
        r.get("media/v1/{videoId}/video", OPTIONAL, req -> Views.video(s, video(s, req.param("videoId"), viewer(req)), viewer(req)));

        // --- feeds ---
        r.get("media/v1/video/retrieveTrendingVideos", OPTIONAL, req -> {
            String me = viewer(req);
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (v.isPublic && s.canSee(me, v.ownerId)) list.add(v);
            list.sort(Comparator.comparingInt((Store.Video v) -> score(s, v)).reversed().thenComparing(newest()));
            return videoPage(s, list, req);
        });

        r.get("media/v1/video/retrieveInterestedVideos", USER, req -> {
            Store.User me = req.me();
            List<String> interests = me.favoriteCategories == null ? new ArrayList<>() : me.favoriteCategories;
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) {
                if (v.isPublic && !v.ownerId.equals(me.id) && s.canSee(me.id, v.ownerId)) list.add(v);
            }
            list.sort(Comparator.comparing((Store.Video v) -> !matchesInterests(s, v, interests))
                    .thenComparing(Comparator.comparingInt((Store.Video v) -> score(s, v)).reversed())
                    .thenComparing(newest()));
            return videoPage(s, list, req);
        });

        r.get("media/v1/video/retrieveFollowingsVideos", USER, req -> {
            String me = req.me().id;
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (s.follows(me, v.ownerId) && s.visible(v, me)) list.add(v);
            list.sort(newest());
            return videoPage(s, list, req);
        });

        r.get("media/v1/video/getUserVideos", USER, req -> {
            String me = req.me().id;
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (v.ownerId.equals(me)) list.add(v);
            list.sort(newest());
            return videoPage(s, list, req);
        });

        r.get("media/v1/video/getOtherUserVideos/{userId}", OPTIONAL, req -> {
            Store.User owner = s.activeUser(req.param("userId"));
            String me = viewer(req);
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (v.ownerId.equals(owner.id) && s.visible(v, me)) list.add(v);
            list.sort(newest());
            return videoPage(s, list, req);
        });

        // --- adding, removing, viewing, liking ---
        r.post("media/v1/video/add", USER, req -> {
            Store.User me = req.me();
            String url = req.need("url");
            FileRoutes.requireStored(s, url);
            Store.Video v = new Store.Video();
            v.id = s.newId("v");
            v.ownerId = me.id;
            v.url = url;
            v.thumb = req.s("thumb");
            v.title = req.s("title");
            Boolean isPublic = Json.bool(req.body, "public");
            v.isPublic = isPublic == null || isPublic;
            v.category = req.s("category");
            v.country = req.s("country");
            v.duet = Boolean.TRUE.equals(Json.bool(req.body, "duet"));
            for (Object o : Json.array(req.body.get("hashtags"))) {
                Map<String, Object> h = Json.map(o);
                Store.Hashtag tag = null;
                if (Json.str(h, "id") != null) tag = s.hashtags.get(Json.str(h, "id"));
                if (tag == null) tag = s.hashtagByText(Json.str(h, "text"), true);
                if (tag != null && !v.hashtagIds.contains(tag.id)) v.hashtagIds.add(tag.id);
            }
            Map<String, Object> song = Json.map(req.body.get("songDetails"));
            if (!song.isEmpty()) {
                String songId = Json.str(song, "id");
                if (songId != null && s.songs.containsKey(songId)) {
                    v.songId = songId;
                } else if (Json.str(song, "url") != null) {
                    Store.Song created = new Store.Song();
                    created.id = s.newId("song");
                    created.name = Json.str(song, "name") != null ? Json.str(song, "name") : "Original sound - " + me.userName;
                    created.url = Json.str(song, "url");
                    created.image = Json.str(song, "image") != null ? Json.str(song, "image") : me.profilePictureUrl;
                    s.songs.put(created.id, created);
                    v.songId = created.id;
                } else if (songId != null) {
                    throw new ApiError(404, "Song not found");
                }
            }
            v.createdAt = System.currentTimeMillis();
            s.videos.put(v.id, v);
            Map<String, Object> out = Json.obj("videoId", v.id);
            out.putAll(Views.video(s, v, me.id));
            return out;
        });

        r.delete("media/v1/video/remove", USER, req -> {
            Store.User me = req.me();
            Store.Video v = s.videos.get(req.need("videoId"));
            if (v == null) throw new ApiError(404, "Video not found");
            if (!v.ownerId.equals(me.id)) throw new ApiError(403, "Only the owner can delete this video");
            s.videos.remove(v.id);
            removeComments(s, "video", v.id);
            return Json.obj();
        });

        r.post("media/v1/video/{videoId}/markVideoAsViewed", OPTIONAL, req -> {
            Store.Video v = video(s, req.param("videoId"), viewer(req));
            String device = req.s("deviceId") != null ? req.s("deviceId") : req.deviceId;
            v.views++;
            s.viewsByDevice.merge(v.id + "|" + device, 1, Integer::sum);
            if (Json.integer(req.body, "percentage") != null) s.viewedPercentage.put(v.id, Json.integer(req.body, "percentage"));
            return Json.obj();
        });

        r.put("media/v1/video/updateLikeStatus", USER, req -> {
            Store.User me = req.me();
            Store.Video v = video(s, req.need("videoId"), me.id);
            String status = req.need("status").toUpperCase();
            if (status.equals("LIKE")) {
                if (v.likes.add(me.id)) {
                    s.notify(v.ownerId, me.id, "VIDEO_LIKE", v.id, me.userName + " liked your video");
                }
            } else if (status.equals("UNLIKE") || status.equals("DISLIKE")) {
                v.likes.remove(me.id);
            } else {
                throw new ApiError(400, "status must be LIKE or UNLIKE");
            }
            return Json.obj();
        });

        r.post("media/v1/{videoId}/mp4/download", OPTIONAL, req -> {
            Store.Video v = video(s, req.param("videoId"), viewer(req));
            return Json.obj("videoObjectUrl", v.url);
        });

        // --- favourites ---
        r.post("media/v1/video/{videoId}/addVideoToFavorities", USER, req -> {
            video(s, req.param("videoId"), req.me().id).favouriteOf.add(req.me().id);
            return Json.obj();
        });
        r.delete("media/v1/video/{videoId}/deleteVideoFromFavorities", USER, req -> {
            Store.Video v = s.videos.get(req.param("videoId"));
            if (v == null) throw new ApiError(404, "Video not found");
            v.favouriteOf.remove(req.me().id);
            return Json.obj();
        });
        r.get("media/v1/video/retrieveFavoriteVideos", USER, req -> {
            String me = req.me().id;
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (v.favouriteOf.contains(me) && s.visible(v, me)) list.add(v);
            list.sort(newest());
            return videoPage(s, list, req);
        });
        r.post("media/v1/song/{songId}/addSongToFavorities", USER, req -> {
            song(s, req.param("songId")).favouriteOf.add(req.me().id);
            return Json.obj();
        });
        r.delete("media/v1/song/{songId}/deleteSongFromFavorities", USER, req -> {
            song(s, req.param("songId")).favouriteOf.remove(req.me().id);
            return Json.obj();
        });
        r.get("media/v1/song/retrieveFavoriteSongs", USER, req -> {
            String me = req.me().id;
            List<Store.Song> list = new ArrayList<>();
            for (Store.Song song : s.songs.values()) if (song.favouriteOf.contains(me)) list.add(song);
            return Views.page(list, req, song -> Views.song(s, song, me));
        });
        r.post("media/v1/hashtag/{hashtagText}/addHashtagToFavorities", USER, req -> {
            Store.Hashtag h = s.hashtagByText(req.param("hashtagText"), true);
            if (h == null) throw new ApiError(400, "Hashtag text is required");
            h.favouriteOf.add(req.me().id);
            return Json.obj();
        });
        r.delete("media/v1/hashtag/{hashtagText}/deleteHashtagToFavorities", USER, req -> {
            Store.Hashtag h = s.hashtagByText(req.param("hashtagText"), false);
            if (h == null) throw new ApiError(404, "Hashtag not found");
            h.favouriteOf.remove(req.me().id);
            return Json.obj();
        });
        r.get("media/v1/hashtag/retrieveFavoriteHashtags", USER, req -> {
            String me = req.me().id;
            List<Store.Hashtag> list = new ArrayList<>();
            for (Store.Hashtag h : s.hashtags.values()) if (h.favouriteOf.contains(me)) list.add(h);
            return Views.page(list, req, h -> Views.hashtag(s, h, me));
        });

        // --- songs ---
        r.get("media/v1/song/{songId}", OPTIONAL, req -> Views.song(s, song(s, req.param("songId")), viewer(req)));
        r.get("media/v1/video/retrieveVideosBySong/{songId}", OPTIONAL, req -> {
            Store.Song song = song(s, req.param("songId"));
            String me = viewer(req);
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : s.videos.values()) if (song.id.equals(v.songId) && s.visible(v, me)) list.add(v);
            list.sort(Comparator.comparingInt((Store.Video v) -> score(s, v)).reversed().thenComparing(newest()));
            return videoPage(s, list, req);
        });
        r.post("media/v1/song/retrieveSongId", USER, req -> {
            String externalId = req.need("externalId");
            String versionId = req.s("versionId") == null ? "" : req.s("versionId");
            for (Store.Song song : s.songs.values()) {
                if (externalId.equals(song.externalId) && versionId.equals(song.versionId)) {
                    return Json.obj("songId", song.id);
                }
            }
            Store.Song song = new Store.Song();
            song.id = s.newId("song");
            song.externalId = externalId;
            song.versionId = versionId;
            song.name = req.s("name");
            song.url = req.s("url");
            if (song.url == null) song.url = s.soundStripeFileUrl(externalId, versionId);
            song.image = req.s("image");
            s.songs.put(song.id, song);
            return Json.obj("songId", song.id);
        });

        // --- hashtags ---
        r.get("media/v1/hashtag/getTrendingHashtag", OPTIONAL, req -> {
            String me = viewer(req);
            List<Store.Hashtag> tags = new ArrayList<>();
            for (Store.Hashtag h : s.hashtags.values()) if (s.videoCountOfHashtag(h.id, me) > 0) tags.add(h);
            tags.sort(Comparator.comparingInt((Store.Hashtag h) -> s.videoCountOfHashtag(h.id, me)).reversed());
            List<Object> data = new ArrayList<>();
            for (Store.Hashtag h : tags.subList(0, Math.min(10, tags.size()))) {
                data.add(Json.obj("hashtag", Views.hashtag(s, h, me), "videos", hashtagVideos(s, h, me, 1, 10)));
            }
            return Json.obj("data", data);
        });
        r.get("media/v1/hashtag/searchHashtags", OPTIONAL, req -> {
            String me = viewer(req);
            String text = req.q("searchText") == null ? "" : req.q("searchText").trim().toLowerCase();
            while (text.startsWith("#")) text = text.substring(1);
            List<Store.Hashtag> list = new ArrayList<>();
            for (Store.Hashtag h : s.hashtags.values()) if (h.text.toLowerCase().contains(text)) list.add(h);
            list.sort(Comparator.comparingInt((Store.Hashtag h) -> s.videoCountOfHashtag(h.id, me)).reversed());
            return Views.page(list, req, h -> Views.hashtag(s, h, me));
        });
        r.get("media/v1/hashtag/{hashtagId}/getVideosByHashtag", OPTIONAL, req -> {
            Store.Hashtag h = s.hashtags.get(req.param("hashtagId"));
            if (h == null) h = s.hashtagByText(req.param("hashtagId"), false);
            if (h == null) throw new ApiError(404, "Hashtag not found");
            return hashtagVideos(s, h, viewer(req), Math.max(1, req.qInt("page", 1)), req.qInt("size", 10));
        });

        // --- comments ---
        r.post("comment/v1/video/{videoId}/addComment", USER, req -> {
            Store.User me = req.me();
            Store.Video v = video(s, req.param("videoId"), me.id);
            Store.Comment c = newComment(s, me, "video", v.id, req);
            c.videoUrl = req.s("videoUrl") != null ? req.s("videoUrl") : v.url;
            s.notify(v.ownerId, me.id, "VIDEO_COMMENT", v.id, me.userName + " commented: " + c.content);
            return Json.obj("commentId", c.id);
        });
        r.get("comment/v1/video/{videoId}/retrieveVideoComments", OPTIONAL, req -> {
            Store.Video v = video(s, req.param("videoId"), viewer(req));
            return commentPage(s, "video", v.id, req);
        });
        r.delete("comment/v1/video/comment/remove", USER, req -> {
            deleteComment(s, req, "video");
            return Json.obj();
        });
        r.post("comment/v1/{commentId}/replyToComment", USER, req -> {
            Store.User me = req.me();
            Store.Comment c = comment(s, req.param("commentId"), me.id);
            String content = req.need("content", "reply", "comment", "text");
            Store.Reply reply = new Store.Reply();
            reply.id = s.newId("r");
            reply.commentId = c.id;
            reply.userId = me.id;
            reply.content = content;
            reply.createdAt = System.currentTimeMillis();
            c.replies.add(reply);
            s.replies.put(reply.id, reply);
            String type = "video".equals(c.targetType) ? "VIDEO_COMMENT" : "POST_COMMENT";
            s.notify(c.userId, me.id, type, c.targetId, me.userName + " replied to your comment: " + content);
            return Json.obj("replyId", reply.id);
        });
        r.get("comment/v1/{commentId}/viewCommentReplies", OPTIONAL, req -> {
            String me = viewer(req);
            Store.Comment c = comment(s, req.param("commentId"), me);
            List<Store.Reply> list = new ArrayList<>();
            for (Store.Reply reply : c.replies) if (s.canSee(me, reply.userId)) list.add(reply);
            return Views.page(list, req, reply -> Views.reply(s, reply, me));
        });
        r.post("comment/v1/{commentId}/likeUnlikeComment", USER, req -> {
            String me = req.me().id;
            Store.Comment c = comment(s, req.param("commentId"), me);
            if (!c.likes.remove(me)) c.likes.add(me);
            return Json.obj();
        });
        r.post("comment/v1/{replyId}/likeUnlikeCommentReply", USER, req -> {
            String me = req.me().id;
            Store.Reply reply = s.replies.get(req.param("replyId"));
            if (reply == null || !s.canSee(me, reply.userId)) throw new ApiError(404, "Reply not found");
            if (!reply.likes.remove(me)) reply.likes.add(me);
            return Json.obj();
        });
        r.delete("comment/v1/{commentId}/reply/remove", USER, req -> {
            String me = req.me().id;
            Store.Reply reply = s.replies.get(req.need("replyId"));
            if (reply == null) throw new ApiError(404, "Reply not found");
            Store.Comment c = s.comments.get(reply.commentId);
            if (!reply.userId.equals(me) && !me.equals(ownerOfTarget(s, c))) {
                throw new ApiError(403, "You cannot delete this reply");
            }
            s.replies.remove(reply.id);
            if (c != null) c.replies.remove(reply);
            return Json.obj();
        });
    }

    static boolean matchesInterests(Store s, Store.Video v, List<String> interests) {
        for (String i : interests) {
            if (i.equalsIgnoreCase(v.category)) return true;
            for (String hid : v.hashtagIds) {
                Store.Hashtag h = s.hashtags.get(hid);
                if (h != null && h.text.equalsIgnoreCase(i)) return true;
            }
        }
        return false;
    }

    /** HashTagVideosResponse. */
    static Map<String, Object> hashtagVideos(Store s, Store.Hashtag h, String me, int page, int size) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : s.videos.values()) if (v.hashtagIds.contains(h.id) && s.visible(v, me)) list.add(v);
        list.sort(Comparator.comparingInt((Store.Video v) -> score(s, v)).reversed().thenComparing(newest()));
        if (size <= 0) size = 10;
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        return Json.obj(
                "data", Views.videos(s, list.subList(from, to), me),
                "hashTagInfo", Json.obj(
                        "totalNumberOfVideos", list.size(),
                        "text", h.text,
                        "isAddedToFavorite", me != null && h.favouriteOf.contains(me)),
                "pageNumber", page,
                "pageSize", size,
                "totalElements", list.size());
    }

    static Store.Comment newComment(Store s, Store.User me, String type, String targetId, Req req) {
        Store.Comment c = new Store.Comment();
        c.id = s.newId("c");
        c.targetType = type;
        c.targetId = targetId;
        c.userId = me.id;
        c.content = req.need("content");
        c.createdAt = System.currentTimeMillis();
        s.comments.put(c.id, c);
        return c;
    }

    /** CommentList: newest first. */
    static Map<String, Object> commentPage(Store s, String type, String targetId, Req req) {
        String me = viewer(req);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : s.comments.values()) {
            if (type.equals(c.targetType) && c.targetId.equals(targetId) && s.canSee(me, c.userId)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return Views.page(list, req, c -> Views.comment(s, c, me));
    }

    static String ownerOfTarget(Store s, Store.Comment c) {
        if (c == null) return null;
        if ("video".equals(c.targetType)) {
            Store.Video v = s.videos.get(c.targetId);
            return v == null ? null : v.ownerId;
        }
        Store.Post p = s.posts.get(c.targetId);
        return p == null ? null : p.ownerId;
    }

    /** The author, or the owner of what was commented on, may delete a comment. */
    static void deleteComment(Store s, Req req, String type) {
        String me = req.me().id;
        Store.Comment c = s.comments.get(req.need("commentId"));
        if (c == null || !type.equals(c.targetType)) throw new ApiError(404, "Comment not found");
        if (!c.userId.equals(me) && !me.equals(ownerOfTarget(s, c))) {
            throw new ApiError(403, "You cannot delete this comment");
        }
        s.comments.remove(c.id);
        for (Store.Reply reply : c.replies) s.replies.remove(reply.id);
    }

    static void removeComments(Store s, String type, String targetId) {
        List<String> gone = new ArrayList<>();
        for (Store.Comment c : s.comments.values()) {
            if (type.equals(c.targetType) && c.targetId.equals(targetId)) {
                gone.add(c.id);
                for (Store.Reply reply : c.replies) s.replies.remove(reply.id);
            }
        }
        Set<String> keys = s.comments.keySet();
        keys.removeAll(gone);
    }
}
