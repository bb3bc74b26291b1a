// Stand-in for the app's backend: stories, which last 24 hours (StoryService).
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;

final class StoryRoutes {
    private StoryRoutes() {
    }

    static Store.Story story(Store s, String id, String viewer) {
        Store.Story st = id == null ? null : s.stories.get(id);
        if (st == null || !s.canSee(viewer, st.ownerId)) throw new ApiError(404, "Story not found");
        return st;
    }

    static void register(StubServer.Router r, Store s) {
        r.post("story/v1/addStory", USER, req -> {
            Store.User me = req.me();
            Map<String, Object> media = Json.map(req.body.containsKey("mediaDetails")
                    ? req.body.get("mediaDetails") : req.body.get("mediaData"));
            Store.Story st = new Store.Story();
            st.id = s.newId("s");
            st.ownerId = me.id;
            st.caption = req.s("caption");
            st.mediaType = Json.str(media, "mediaType");
            st.mediaUrl = Json.str(media, "mediaUrl");
            st.thumb = Json.str(media, "thumb");
            if (st.mediaUrl == null || st.mediaUrl.isEmpty()) throw new ApiError(400, "mediaDetails.mediaUrl is required");
            FileRoutes.requireStored(s, st.mediaUrl);
            st.createdAt = System.currentTimeMillis();
            s.stories.put(st.id, st);
            return Json.obj("storyId", st.id);
        });

        r.delete("story/v1/{storyId}/removeStory", USER, req -> {
            Store.User me = req.me();
            Store.Story st = story(s, req.param("storyId"), me.id);
            if (!st.ownerId.equals(me.id)) throw new ApiError(403, "Only the owner can delete this story");
            s.stories.remove(st.id);
            return Json.obj();
        });

        r.post("story/v1/{storyId}/markAsSeen", USER, req -> {
            Store.User me = req.me();
            Store.Story st = story(s, req.param("storyId"), me.id);
            if (!st.ownerId.equals(me.id)) st.seenBy.add(me.id);
            return Json.obj();
        });

        r.get("story/v1/{storyId}/getStorySeenByUsers", USER, req -> {
            Store.User me = req.me();
            Store.Story st = story(s, req.param("storyId"), me.id);
            if (!st.ownerId.equals(me.id)) throw new ApiError(403, "Only the owner can see who viewed this story");
            List<String> seen = new ArrayList<>(st.seenBy);
            Collections.reverse(seen);
            return Views.page(seen, req, id -> Views.messageUser(s.users.get(id)));
        });

        r.get("story/v1/retrieveFollowingsStories", USER, req -> {
            String me = req.me().id;
            List<List<Store.Story>> groups = new ArrayList<>();
            for (String f : s.followingOf(me)) {
                if (!s.canSee(me, f)) continue;
                List<Store.Story> list = Views.storiesOf(s, f);
                if (!list.isEmpty()) groups.add(list);
            }
            // Users with stories not yet seen come first, then the most recent.
            groups.sort(Comparator.comparing((List<Store.Story> g) -> allSeen(g, me))
                    .thenComparing(g -> -g.get(g.size() - 1).createdAt));
            return Views.page(groups, req, g -> {
                List<Object> items = new ArrayList<>();
                for (Store.Story st : g) items.add(Views.userStory(s, st, me));
                return Json.obj(
                        "userDetails", Views.postUser(s, s.users.get(g.get(0).ownerId), me),
                        "userStories", items,
                        "isLoggedUser", false);
            });
        });

        r.get("story/v1/{userId}/getFollowingStories", OPTIONAL, req -> {
            Store.User owner = s.activeUser(req.param("userId"));
            String me = VideoRoutes.viewer(req);
            List<Object> items = new ArrayList<>();
            if (s.canSee(me, owner.id)) for (Store.Story st : Views.storiesOf(s, owner.id)) items.add(Views.userStory(s, st, me));
            Map<String, Object> page = Views.page(items, req);
            return Json.obj("data", page.get("data"));
        });

        r.get("story/v1/getMyStories", USER, req -> {
            String me = req.me().id;
            return Views.page(Views.storiesOf(s, me), req, st -> Json.obj(
                    "storyId", st.id,
                    "creationTime", Json.time(st.createdAt),
                    "mediaDetails", Views.storyMedia(st)));
        });
    }

    private static boolean allSeen(List<Store.Story> group, String me) {
        for (Store.Story st : group) if (!st.seenBy.contains(me)) return false;
        return true;
    }
}
