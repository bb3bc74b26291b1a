// Stand-in for the app's backend: live streams, their audience, requests to join as a publisher and
// the (non-working) Agora tokens (LiveService). A live the host stops keeping alive
// (updateLiveTime) ends by itself after stubserver.liveIdleSeconds. What the live screens hear, the
// routes write to the phones' Firestore (Store.firestore): live_stats/{liveId} {totalAudience},
// live_actions/{liveId} {code LIVE_ENDED; or GIFT, message giftHistoryId from GiftRoutes},
// join_request/{hostId} {userId} and join_request/{userId} {liveId}, live_publisher/{userId} {code}.
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;

/**
 * Each Live moves users between collections. requestToJoin puts a user in joinRequests,
 * acceptRequestToJoin moves them to accepted, joinLiveAsPublisher moves them to guests and out of
 * viewers, and removePublisher or switchToAudience puts them back in viewers. activeLive guards
 * many routes, answering 404 for an unknown id and 410 with LIVE_ENDED for an ended live.
 * leaveLive and endLive look the live up directly, so they still work after it has ended.
 * Host-only routes go through hostedLive, which refreshes lastSeenAt as updateLiveTime does.
 * openLive, leaveLive, joinLiveAsPublisher, removePublisher and switchToAudience call pushAudience
 * after changing viewers. endLive reports liveDuration in whole minutes, so 150 000 ms gives 2.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static final String LIVE_ENDED = "LIVE_ENDED";

    /** A live that exists; an ended one answers with systemMessage LIVE_ENDED. */
    static Store.Live activeLive(Store s, String liveId) {
        Store.Live l = liveId == null ? null : s.lives.get(liveId);
        if (l == null) throw new ApiError(404, "Live not found");
        if (l.ended()) throw new ApiError(410, "Live has been ended", LIVE_ENDED);
        return l;
    }

    static String rtcToken(Store s) {
        return "stub-rtc-token-" + s.randomToken(8);
    }

    static boolean eligible(Store s, Store.User u) {
        return u.isActive() && s.followersOf(u.id).size() >= s.minFollowersForLive;
    }

    /** PublishersDetails: the host first, then the guests, each with the top gifters of this live. */
    static List<Object> publishers(Store s, Store.Live l) {
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(l.hostId);
        ids.addAll(l.guests);
        for (String id : ids) {
            Store.User u = s.users.get(id);
            if (u == null) continue;
            out.add(Json.obj(
                    "userName", u.userName,
                    "userId", u.id,
                    "profilePictureUrl", u.profilePictureUrl,
                    "primary", id.equals(l.hostId),
                    "agoraUserId", Integer.toString(u.num),
                    "topFans", GiftRoutes.topFans(s, id, l.id)));
        }
        return out;
    }

    /** The audience count that the live screens show. */
    static void pushAudience(Store s, Store.Live l) {
        s.firestore("live_stats", l.id, "totalAudience", l.viewers.size());
    }

    static void register(StubServer.Router r, Store s) {
        r.get("live/v1/eligibleForLive", USER, req -> eligible(s, req.me()));

        r.get("live/v1/{userId}/onLive", OPTIONAL, req -> {
            Store.User u = s.activeUser(req.param("userId"));
            Store.Live l = s.liveOf(u.id);
            boolean visible = l != null && s.canSee(VideoRoutes.viewer(req), u.id);
            return Json.obj("liveId", visible ? l.id : "", "onLive", visible);
        });

        r.post("live/v1/startLive", USER, req -> {
            Store.User me = req.me();
            if (!eligible(s, me)) {
                throw new ApiError(403, "You need at least " + s.minFollowersForLive + " followers to go live");
            }
            long now = System.currentTimeMillis();
            Store.Live old = s.liveOf(me.id);
            if (old != null) old.endedAt = now;
            Store.Live l = new Store.Live();
            l.id = s.newId("l");
            l.hostId = me.id;
            l.channelName = "live_" + me.num + "_" + now;
            l.liveType = req.s("liveType", "type") == null ? "PUBLIC" : req.s("liveType", "type");
            l.country = req.s("country", "category");
            l.startedAt = now;
            l.lastSeenAt = now;
            s.lives.put(l.id, l);
            for (String f : s.followersOf(me.id)) s.notify(f, me.id, "NEW_LIVE", l.id, me.userName + " started a live");
            return Json.obj("liveId", l.id, "aguraToken", rtcToken(s), "channelName", l.channelName, "agoraUserId", me.num);
        });

        r.post("live/v1/openLive", USER, req -> {
            Store.User me = req.me();
            Store.Live l = activeLive(s, req.need("liveId"));
            if (!s.canSee(me.id, l.hostId)) throw new ApiError(403, "You cannot watch this live");
            if (!me.id.equals(l.hostId)) {
                l.viewers.add(me.id);
                l.everyViewer.add(me.id);
                l.maxAudience = Math.max(l.maxAudience, l.viewers.size());
                pushAudience(s, l);
            }
            return Json.obj(
                    "aguraToken", rtcToken(s),
                    "channelName", l.channelName,
                    "agoraUserId", me.num,
                    "publishersDetails", publishers(s, l));
        });

        r.post("live/v1/leaveLive", USER, req -> {
            Store.User me = req.me();
            Store.Live l = s.lives.get(req.need("liveId"));
            if (l == null) throw new ApiError(404, "Live not found");
            l.viewers.remove(me.id);
            l.guests.remove(me.id);
            l.accepted.remove(me.id);
            l.joinRequests.remove(me.id);
            pushAudience(s, l);
            return Json.obj();
        });

        r.get("live/v1/{liveId}/retrieveLiveDetails", OPTIONAL, req ->
                Json.obj("publishersDetails", publishers(s, activeLive(s, req.param("liveId")))));

        r.post("live/v1/{liveId}/updateLiveTime", USER, req -> {
            Store.User me = req.me();
            Store.Live l = activeLive(s, req.param("liveId"));
            if (!me.id.equals(l.hostId) && !l.guests.contains(me.id)) {
                throw new ApiError(403, "Only a publisher of this live can update it");
            }
            l.lastSeenAt = System.currentTimeMillis();
            return Json.obj();
        });

        r.get("live/v1/getAllRequestsToJoin", USER, req -> {
            Store.Live l = s.liveOf(req.me().id);
            List<Map.Entry<String, String>> list = new ArrayList<>();
            if (l != null) list.addAll(l.joinRequests.entrySet());
            return Views.page(list, req, e -> {
                Store.User u = s.users.get(e.getKey());
                return Json.obj(
                        "userId", u.id,
                        "userName", Views.nz(u.userName),
                        "userProfilePicUrl", u.profilePictureUrl,
                        "userEmailOrMobile", u.mobileNumber,
                        "joinWith", e.getValue());
            });
        });

        r.post("live/v1/requestToJoin", USER, req -> {
            Store.User me = req.me();
            Store.Live l = activeLive(s, req.need("liveId"));
            if (me.id.equals(l.hostId)) throw new ApiError(400, "You are the host of this live");
            if (s.blockedEither(me.id, l.hostId)) throw new ApiError(403, "You cannot join this live");
            String with = req.s("joinWith") == null ? "WITH_VIDEO" : req.s("joinWith");
            l.joinRequests.put(me.id, with);
            s.firestore("join_request", l.hostId, "userId", me.id);
            return Json.obj();
        });

        r.post("live/v1/acceptRequestToJoin", USER, req -> {
            Store.Live l = hostedLive(s, req.me(), req.need("liveId"));
            String userId = req.need("userId");
            if (l.joinRequests.remove(userId) == null) throw new ApiError(404, "No request to join from this user");
            l.accepted.add(userId);
            s.firestore("join_request", userId, "liveId", l.id);
            return Json.obj();
        });

        r.post("live/v1/rejectRequestToJoin", USER, req -> {
            Store.Live l = hostedLive(s, req.me(), req.need("liveId"));
            String userId = req.need("userId");
            if (l.joinRequests.remove(userId) == null) throw new ApiError(404, "No request to join from this user");
            return Json.obj();
        });

        r.post("live/v1/joinLiveAsPublisher", USER, req -> {
            Store.User me = req.me();
            Store.Live l = activeLive(s, req.need("liveId"));
            if (!l.accepted.remove(me.id) && !l.guests.contains(me.id)) {
                throw new ApiError(403, "The host has not accepted your request to join");
            }
            l.guests.add(me.id);
            l.viewers.remove(me.id);
            pushAudience(s, l);
            return Json.obj("aguraToken", rtcToken(s));
        });

        r.post("live/v1/removePublisher", USER, req -> {
            Store.Live l = hostedLive(s, req.me(), req.need("liveId"));
            String userId = req.need("userId");
            if (!l.guests.remove(userId)) throw new ApiError(404, "This user is not publishing in the live");
            l.viewers.add(userId);
            s.firestore("live_publisher", userId, "code", "REMOVE_PUBLISHER");
            pushAudience(s, l);
            return Json.obj();
        });

        r.post("live/v1/switchToAudience", USER, req -> {
            Store.User me = req.me();
            Store.Live l = activeLive(s, req.need("liveId"));
            // A guest the host has just moved back (removePublisher) steps down with the same call.
            if (!l.guests.remove(me.id) && !l.viewers.contains(me.id)) throw new ApiError(400, "You are not publishing in this live");
            l.viewers.add(me.id);
            pushAudience(s, l);
            return Json.obj();
        });

        r.post("live/v1/endLive", USER, req -> {
            Store.User me = req.me();
            Store.Live l = s.lives.get(req.need("liveId"));
            if (l == null) throw new ApiError(404, "Live not found");
            if (!me.id.equals(l.hostId)) throw new ApiError(403, "Only the host can end the live");
            long now = System.currentTimeMillis();
            if (!l.ended()) l.endedAt = now;
            l.viewers.clear();
            l.guests.clear();
            l.joinRequests.clear();
            s.firestore("live_actions", l.id, "code", LIVE_ENDED);
            return Json.obj(
                    "liveDuration", (int) ((l.endedAt - l.startedAt) / 60_000),
                    "totalAudience", l.everyViewer.size(),
                    "maxAudience", l.maxAudience,
                    "newFollows", l.newFollows,
                    "shareNumber", l.shareNumber);
        });

        r.get("live/v1/retrieveHomeLives", OPTIONAL, req -> {
            String me = VideoRoutes.viewer(req);
            List<Store.Live> list = new ArrayList<>();
            for (Store.Live l : s.lives.values()) {
                if (!l.ended() && !l.hostId.equals(me) && s.canSee(me, l.hostId)) list.add(l);
            }
            list.sort((a, b) -> b.viewers.size() != a.viewers.size()
                    ? b.viewers.size() - a.viewers.size() : Long.compare(b.startedAt, a.startedAt));
            return Views.page(list, req, l -> {
                Store.User host = s.users.get(l.hostId);
                return Json.obj(
                        "liveId", l.id,
                        "numberOfViewers", l.viewers.size(),
                        "profilePictureUrl", host.profilePictureUrl,
                        "agoraToken", rtcToken(s),
                        "channelName", l.channelName,
                        "userName", Views.nz(host.userName),
                        "agoraUserId", host.num,
                        "liveHostAgoraUserId", Integer.toString(host.num));
            });
        });
    }

    static Store.Live hostedLive(Store s, Store.User me, String liveId) {
        Store.Live l = activeLive(s, liveId);
        if (!me.id.equals(l.hostId)) throw new ApiError(403, "Only the host can do this");
        l.lastSeenAt = System.currentTimeMillis();
        return l;
    }
}
