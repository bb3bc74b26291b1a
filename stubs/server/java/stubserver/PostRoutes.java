// Stand-in for the app's backend: feed posts, their likes, comments and gifts (PostsService).
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;

final class PostRoutes {
    private PostRoutes() {
    }

    static Store.Post post(Store s, String id, String viewer) {
        Store.Post p = id == null ? null : s.posts.get(id);
        if (p == null || !s.visible(p, viewer)) throw new ApiError(404, "Post not found");
        return p;
    }

    static void register(StubServer.Router r, Store s) {
        r.get("post/v1/getAllPosts", OPTIONAL, req -> {
            String me = VideoRoutes.viewer(req);
            String kind = req.q("postsKind") == null ? "PUBLIC" : req.q("postsKind").toUpperCase();
            boolean subscribed = kind.startsWith("SUBSCRIBE");
            if (subscribed) req.me();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : s.posts.values()) {
                if (!s.visible(p, me)) continue;
                if (subscribed ? s.follows(me, p.ownerId) : "PUBLIC".equalsIgnoreCase(p.postFor)) list.add(p);
            }
            list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            return Views.page(list, req, p -> Views.post(s, p, me));
        });

        r.get("post/v1/{userId}/posts", OPTIONAL, req -> {
            Store.User owner = s.activeUser(req.param("userId"));
            String me = VideoRoutes.viewer(req);
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : s.posts.values()) if (p.ownerId.equals(owner.id) && s.visible(p, me)) list.add(p);
            list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            return Views.page(list, req, p -> Views.post(s, p, me));
        });

        r.post("post/v1/addPost", USER, req -> {
            Store.User me = req.me();
            Map<String, Object> media = Json.map(req.body.get("mediaDetails"));
            Store.Post p = new Store.Post();
            p.id = s.newId("p");
            p.ownerId = me.id;
            setMedia(s, p, media);
            if (p.mediaUrl == null) throw new ApiError(400, "mediaDetails.mediaUrl is required");
            p.contentText = req.s("contentText");
            if (req.s("postFor") != null) p.postFor = req.s("postFor").toUpperCase();
            p.createdAt = System.currentTimeMillis();
            s.posts.put(p.id, p);
            return Json.obj("postId", p.id);
        });

        r.put("post/v1/{postId}/updatePost", USER, req -> {
            Store.User me = req.me();
            Store.Post p = post(s, req.param("postId"), me.id);
            if (!p.ownerId.equals(me.id)) throw new ApiError(403, "Only the owner can edit this post");
            if (req.body.containsKey("contentText")) p.contentText = req.s("contentText");
            if (req.s("postFor") != null) p.postFor = req.s("postFor").toUpperCase();
            Map<String, Object> media = Json.map(req.body.get("mediaDetails"));
            if (Json.str(media, "mediaUrl") != null) setMedia(s, p, media);
            return Json.obj();
        });

        r.get("post/v1/{postId}/getPostDetails", OPTIONAL, req -> {
            String me = VideoRoutes.viewer(req);
            return Views.post(s, post(s, req.param("postId"), me), me);
        });

        r.post("post/v1/{postId}/likeUnlikePost", USER, req -> {
            Store.User me = req.me();
            Store.Post p = post(s, req.param("postId"), me.id);
            if (!p.likes.remove(me.id)) {
                p.likes.add(me.id);
                s.notify(p.ownerId, me.id, "POST_LIKE", p.id, me.userName + " liked your post");
            }
            return Json.obj();
        });

        r.delete("post/v1/{postId}/removePost", USER, req -> {
            Store.User me = req.me();
            Store.Post p = post(s, req.param("postId"), me.id);
            if (!p.ownerId.equals(me.id)) throw new ApiError(403, "Only the owner can delete this post");
            s.posts.remove(p.id);
            VideoRoutes.removeComments(s, "post", p.id);
            return Json.obj();
        });

        r.get("post/v1/{postId}/retrieveLikers", OPTIONAL, req -> {
            String me = VideoRoutes.viewer(req);
            Store.Post p = post(s, req.param("postId"), me);
            List<String> likers = new ArrayList<>();
            for (String l : p.likes) if (s.canSee(me, l)) likers.add(l);
            Collections.reverse(likers);
            return Views.page(likers, req, id -> Views.postUser(s, s.users.get(id), me));
        });

        r.post("comment/v1/post/{postId}/addComment", USER, req -> {
            Store.User me = req.me();
            Store.Post p = post(s, req.param("postId"), me.id);
            Store.Comment c = VideoRoutes.newComment(s, me, "post", p.id, req);
            c.videoUrl = req.s("videoUrl");
            s.notify(p.ownerId, me.id, "POST_COMMENT", p.id, me.userName + " commented: " + c.content);
            return Json.obj("commentId", c.id);
        });

        r.get("comment/v1/post/{postId}/retrievePostComments", OPTIONAL, req -> {
            Store.Post p = post(s, req.param("postId"), VideoRoutes.viewer(req));
            return VideoRoutes.commentPage(s, "post", p.id, req);
        });

        r.delete("comment/v1/post/comment/remove", USER, req -> {
            VideoRoutes.deleteComment(s, req, "post");
            return Json.obj();
        });

        r.get("gift/v1/post/{postId}/getPostGifts", OPTIONAL, req -> {
            Store.Post p = post(s, req.param("postId"), VideoRoutes.viewer(req));
            List<Store.GiftSent> list = new ArrayList<>();
            for (Store.GiftSent g : s.giftsSent.values()) if (p.id.equals(g.postId)) list.add(g);
            Collections.reverse(list);
            return Views.page(list, req, g -> Views.giftSent(s, g));
        });
    }

    private static void setMedia(Store s, Store.Post p, Map<String, Object> media) {
        p.mediaUrl = Json.str(media, "mediaUrl");
        if (p.mediaUrl != null) FileRoutes.requireStored(s, p.mediaUrl);
        p.mediaType = Json.str(media, "mediaType");
        p.thumb = Json.str(media, "thumb");
        p.width = Json.number(media, "width");
        p.height = Json.number(media, "height");
    }
}
