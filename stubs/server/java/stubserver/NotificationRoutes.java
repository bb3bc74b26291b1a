// Stand-in for the app's backend: the notification list (NotificationService). Follows, likes,
// comments, gifts and new lives make notifications (Store.notify). In the summary list all new
// followers form one entry and all new lives another; every other notification is its own entry.
package stubserver;

import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;

final class NotificationRoutes {
    private NotificationRoutes() {
    }

    private static final String GROUP = "summary-";

    static boolean grouped(String actionType) {
        return "USER_FOLLOW".equals(actionType) || "NEW_LIVE".equals(actionType);
    }

    /** My notifications, newest first, leaving out those from users I can no longer see. */
    static List<Store.Notification> mine(Store s, String me) {
        List<Store.Notification> out = new ArrayList<>();
        for (Store.Notification n : s.notifications.values()) {
            if (n.recipientId.equals(me) && s.canSee(me, n.senderId)) out.add(n);
        }
        out.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return out;
    }

    /** The notifications a summary entry stands for. */
    static List<Store.Notification> members(Store s, String me, String summaryId) {
        List<Store.Notification> out = new ArrayList<>();
        for (Store.Notification n : mine(s, me)) {
            if (summaryId.equals(GROUP + n.actionType) && grouped(n.actionType) || n.id.equals(summaryId)) out.add(n);
        }
        if (out.isEmpty()) throw new ApiError(404, "Notification not found");
        return out;
    }

    static Map<String, Object> info(Store s, Store.Notification n, String id, String message, boolean seen, int count) {
        Store.User sender = s.users.get(n.senderId);
        Store.User recipient = s.users.get(n.recipientId);
        return Json.obj(
                "id", id,
                "actionType", n.actionType,
                "message", message,
                "seen", seen,
                "actionTypeReferenceId", n.referenceId,
                "createdDt", Json.time(n.createdAt),
                "senderUserDetails", sender == null ? null : Views.messageUser(sender),
                "recipientUserDetails", Views.messageUser(recipient),
                "followedByMe", s.follows(n.recipientId, n.senderId),
                "notificationsCount", count);
    }

    static void register(StubServer.Router r, Store s) {
        r.get("notification/v1/retrieveSummaryNotifications", USER, req -> {
            String me = req.me().id;
            Map<String, List<Store.Notification>> groups = new LinkedHashMap<>();
            for (Store.Notification n : mine(s, me)) {
                groups.computeIfAbsent(grouped(n.actionType) ? GROUP + n.actionType : n.id, k -> new ArrayList<>()).add(n);
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Store.Notification>> g : groups.entrySet()) {
                List<Store.Notification> list = g.getValue();
                Store.Notification latest = list.get(0);
                boolean seen = true;
                for (Store.Notification n : list) seen &= n.seen;
                String message = latest.message;
                if (list.size() > 1 && "USER_FOLLOW".equals(latest.actionType)) {
                    message = s.users.get(latest.senderId).userName + " and " + (list.size() - 1) + " others started following you";
                } else if (list.size() > 1 && "NEW_LIVE".equals(latest.actionType)) {
                    message = list.size() + " people you follow started a live";
                }
                out.add(info(s, latest, g.getKey(), message, seen, list.size()));
            }
            return Views.page(out, req);
        });

        r.post("notification/v1/{notificationId}/markSummaryNotificationAsSeen", USER, req -> {
            for (Store.Notification n : members(s, req.me().id, req.param("notificationId"))) n.seen = true;
            return Json.obj();
        });

        r.post("notification/v1/summaryNotifications/{notificationId}/notifications", USER, req -> {
            List<Store.Notification> list = members(s, req.me().id, req.param("notificationId"));
            return Views.page(list, req, n -> info(s, n, n.id, n.message, n.seen, 1));
        });
    }
}
