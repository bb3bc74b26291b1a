// Stand-in for the app's backend: profiles, usernames, interests, settings, follows and blocks
// (UserService user/v1/*, OtherUserService, FollowService, BlockService).
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.PUBLIC;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.ApiError;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer.Router r, Store s) {
        r.get("user/v1/getInterests", PUBLIC, req -> Json.obj("categories", new ArrayList<>(s.interests)));

        r.get("user/v1/getUserDetails", USER, req -> Views.userDetails(s, req.me()));

        r.put("user/v1/updateUser", USER, req -> {
            Store.User u = req.me();
            Map<String, Object> b = req.body;
            String handle = Json.str(b, "optubeUserName");
            if (handle != null && !handle.equalsIgnoreCase(u.optubeUserName)) {
                if (!handle.matches(AuthRoutes.HANDLE_PATTERN)) {
                    throw new ApiError(400, "Username must be 5 to 20 letters, digits, '_' or '.'");
                }
                Store.User other = s.userByHandle(handle);
                if (other != null && other != u) throw new ApiError(409, "This username is already taken");
            }
            String birthDate = Json.str(b, "birthDate");
            if (birthDate != null && !birthDate.isEmpty()) {
                Integer age = Store.age(birthDate);
                if (age == null) throw new ApiError(400, "Birth date must be given as yyyy-MM-dd");
                if (age < s.minimumAge) {
                    throw new ApiError(400, "You must be at least " + s.minimumAge + " years old to use Optube.");
                }
            }
            if (handle != null) u.optubeUserName = handle;
            if (Json.str(b, "userName") != null) u.userName = Json.str(b, "userName");
            if (birthDate != null) u.birthDate = birthDate;
            if (b.containsKey("country")) u.country = Json.str(b, "country");
            if (b.containsKey("profilePictureUrl")) u.profilePictureUrl = Json.str(b, "profilePictureUrl");
            if (b.containsKey("bio")) u.bio = Json.str(b, "bio");
            if (b.containsKey("gender")) u.gender = Json.str(b, "gender");
            if (b.containsKey("favoriteCategories")) u.favoriteCategories = Json.strings(b.get("favoriteCategories"));
            if (b.containsKey("youtube")) u.youtube = Json.str(b, "youtube");
            if (b.containsKey("instagram")) u.instagram = Json.str(b, "instagram");
            if (Json.bool(b, "profileCompleted") != null) u.profileCompleted = Json.bool(b, "profileCompleted");
            return Json.obj();
        });

        r.post("user/v1/isOptubeUserNameAvailable", OPTIONAL, req -> {
            String handle = req.need("optubeUserName");
            Store.User other = s.userByHandle(handle);
            boolean available = handle.matches(AuthRoutes.HANDLE_PATTERN) && (other == null || other == req.user);
            return Json.obj("isOptubeUserNameAvailable", available);
        });

        r.post("user/v1/deleteUser", USER, req -> {
            Store.User u = req.me();
            u.status = "MARKED_FOR_DELETE";
            u.markedForDeleteAt = System.currentTimeMillis();
            u.deleteReason = Json.obj("mainReason", req.s("mainReason"), "detailedReason", req.s("detailedReason"),
                    "other", req.s("other"));
            u.fcmTokens.clear();
            s.revokeTokens(u.id, null);
            Store.Live live = s.liveOf(u.id);
            if (live != null) live.endedAt = System.currentTimeMillis();
            return Json.obj();
        });

        r.get("user/v1/getUserNotificationsSettings", USER, req -> {
            Map<String, Object> settings = Json.obj();
            settings.putAll(req.me().notificationSettings);
            return Json.obj("userNotificationsSettingsDetails", settings);
        });

        r.post("user/v1/addUpdateUserNotificationsSettings", USER, req -> {
            Store.User u = req.me();
            for (String k : Store.NOTIFICATION_SETTINGS) {
                Boolean v = Json.bool(req.body, k);
                if (v != null) u.notificationSettings.put(k, v);
            }
            return Json.obj();
        });

        r.post("user/v1/addUpdateUserFcmToken", USER, req -> {
            String token = req.need("fcmToken");
            req.me().fcmTokens.put(req.deviceId == null ? "default" : req.deviceId, token);
            return Json.obj();
        });

        r.delete("user/v1/deleteUserFcmToken", USER, req -> {
            Store.User u = req.me();
            if (req.deviceId == null) u.fcmTokens.clear();
            else u.fcmTokens.remove(req.deviceId);
            return Json.obj();
        });

        r.get("user/v1/{userId}/retrieveOtherUserDetails", OPTIONAL, req -> {
            Store.User u = s.activeUser(req.param("userId"));
            String me = req.user == null ? null : req.user.id;
            if (me != null && s.blocked(u.id, me)) throw new ApiError(404, "User not found");
            Store.Chat chat = me == null ? null : ChatRoutes.chatBetween(s, me, u.id);
            Store.Live live = s.liveOf(u.id);
            List<Object> stories = new ArrayList<>();
            if (s.canSee(me, u.id)) for (Store.Story st : Views.storiesOf(s, u.id)) stories.add(Views.userStory(s, st, me));
            return Json.obj(
                    "userName", Views.nz(u.userName),
                    "optubeUserName", Views.nz(u.optubeUserName),
                    "country", u.country,
                    "profilePictureUrl", u.profilePictureUrl,
                    "bio", u.bio,
                    "gender", u.gender,
                    "totalLikes", Views.totalLikes(s, u.id),
                    "youtube", u.youtube,
                    "instagram", u.instagram,
                    "followedByMe", s.follows(me, u.id),
                    "chatId", chat == null ? null : chat.id,
                    "numericUserId", Integer.toString(u.num),
                    "followStatus", me == null ? "FOLLOW" : s.relation(me, u.id),
                    "isMyMessageRequestAccepted", chat == null || chat.acceptedBy.contains(u.id),
                    "isMessageRequestAcceptedByMe", chat == null || chat.acceptedBy.contains(me),
                    "onLive", live != null,
                    "liveId", live == null ? null : live.id,
                    "UserStories", stories,
                    "totalFollowing", Integer.toString(s.followingOf(u.id).size()),
                    "totalFollowers", Integer.toString(s.followersOf(u.id).size()));
        });

        r.get("follow/v1/search/searchPeople", OPTIONAL, req -> {
            String text = req.q("searchText") == null ? "" : req.q("searchText").trim().toLowerCase();
            String me = req.user == null ? null : req.user.id;
            List<Object> found = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.id.equals(me) || !s.canSee(me, u.id)) continue;
                if (text.isEmpty() || Views.nz(u.userName).toLowerCase().contains(text)
                        || Views.nz(u.optubeUserName).toLowerCase().contains(text)) {
                    found.add(Views.followEntry(s, u, me));
                }
            }
            return Views.page(found, req);
        });

        r.post("follow/v1/followUser", USER, req -> {
            Store.User me = req.me();
            Store.User target = s.activeUser(req.need("userId", "followUserId", "followingUserId"));
            if (target == me) throw new ApiError(400, "You cannot follow yourself");
            if (s.blockedEither(me.id, target.id)) throw new ApiError(403, "You cannot follow this user");
            if (!s.follows(me.id, target.id)) {
                s.follow(me.id, target.id);
                s.notify(target.id, me.id, "USER_FOLLOW", me.id, me.userName + " started following you");
                Store.Live live = s.liveOf(target.id);
                if (live != null) live.newFollows++;
            }
            return Json.obj();
        });

        r.post("follow/v1/unfollowUser", USER, req -> {
            Store.User me = req.me();
            s.unfollow(me.id, req.need("userId", "followUserId", "followingUserId"));
            return Json.obj();
        });

        r.get("follow/v1/user/{userId}/getTotalFollowingAndFollowers", OPTIONAL, req -> {
            Store.User u = s.activeUser(req.param("userId"));
            return Json.obj("totalFollowings", s.followingOf(u.id).size(), "totalFollowers", s.followersOf(u.id).size());
        });

        r.post("follow/v1/retrieveFollowersAndFollowings", USER, req -> {
            String me = req.me().id;
            String sort = req.q("sortFriends") == null ? "" : req.q("sortFriends").toUpperCase();
            Set<String> ids = new LinkedHashSet<>();
            List<String> followers = s.followersOf(me);
            List<String> following = s.followingOf(me);
            Collections.reverse(followers);
            Collections.reverse(following);
            switch (sort) {
                case "FOLLOWER":
                case "FOLLOWERS":
                    ids.addAll(followers);
                    break;
                case "FOLLOWING":
                case "FOLLOWINGS":
                    ids.addAll(following);
                    break;
                case "BOTH":
                case "FRIENDS":
                    for (String f : following) if (followers.contains(f)) ids.add(f);
                    break;
                default:
                    ids.addAll(following);
                    ids.addAll(followers);
            }
            List<Object> out = new ArrayList<>();
            for (String id : ids) out.add(Views.followEntry(s, s.users.get(id), me));
            return Views.page(out, req);
        });

        r.post("follow/v1/blockUser", USER, req -> {
            Store.User me = req.me();
            Store.User target = s.activeUser(req.need("userId", "blockedUserId", "blockUserId"));
            if (target == me) throw new ApiError(400, "You cannot block yourself");
            s.blocks.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(target.id);
            s.unfollow(me.id, target.id);
            s.unfollow(target.id, me.id);
            for (Store.Live l : s.lives.values()) {
                if (l.hostId.equals(me.id)) {
                    l.joinRequests.remove(target.id);
                    l.accepted.remove(target.id);
                }
            }
            return Json.obj();
        });

        r.post("follow/v1/unblockUser", USER, req -> {
            Store.User me = req.me();
            String target = req.need("userId", "blockedUserId", "unblockUserId");
            Set<String> b = s.blocks.get(me.id);
            if (b != null) b.remove(target);
            return Json.obj();
        });

        r.post("follow/v1/retrieveBlockList", USER, req -> {
            String me = req.me().id;
            List<String> ids = new ArrayList<>(s.blocks.getOrDefault(me, new LinkedHashSet<>()));
            Collections.reverse(ids);
            List<Object> out = new ArrayList<>();
            for (String id : ids) {
                Store.User u = s.users.get(id);
                if (u != null && u.isActive()) out.add(Views.followEntry(s, u, me));
            }
            return Views.page(out, req);
        });

        // The legacy form-encoded contact search (FindFriendsActivity).
        r.post("api/Livestream/getSearchUsersList", OPTIONAL, req -> {
            String me = req.user != null ? req.user.id : req.s("userId");
            String text = req.s("search") == null ? "" : req.s("search").trim().toLowerCase();
            List<Object> details = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.id.equals(me) || !s.canSee(me, u.id)) continue;
                if (text.isEmpty() || Views.nz(u.userName).toLowerCase().contains(text)
                        || Views.nz(u.optubeUserName).toLowerCase().contains(text)) {
                    details.add(Json.obj(
                            "id", u.num,
                            "name", Views.nz(u.userName),
                            "username", Views.nz(u.optubeUserName),
                            "image", Views.nz(u.profilePictureUrl),
                            "status", s.follows(me, u.id) ? 1 : 0));
                }
            }
            return Json.obj("details", details);
        });
    }
}
