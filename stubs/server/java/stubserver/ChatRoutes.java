// Stand-in for the app's backend: chats, message requests and the (non-working) Agora tokens for
// chat and calls (MessagesService). Delivery to the other device goes through Agora RTM in the
// app; the server keeps the record the chat screens page through.
package stubserver;

import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static Store.Chat chatBetween(Store s, String a, String b) {
        for (Store.Chat c : s.chats.values()) {
            if ((c.initiatorId.equals(a) && c.otherId.equals(b)) || (c.initiatorId.equals(b) && c.otherId.equals(a))) {
                return c;
            }
        }
        return null;
    }

    static Store.Chat myChat(Store s, String chatId, String me) {
        Store.Chat c = chatId == null ? null : s.chats.get(chatId);
        if (c == null || !(c.initiatorId.equals(me) || c.otherId.equals(me))) throw new ApiError(404, "Chat not found");
        return c;
    }

    /** Messages of the chat that the user has not deleted. */
    static List<Map<String, Object>> visibleMessages(Store.Chat c, String me) {
        int from = Math.min(c.messages.size(), c.clearedUpTo.getOrDefault(me, 0));
        return c.messages.subList(from, c.messages.size());
    }

    static Map<String, Object> messageJson(Map<String, Object> stored) {
        Map<String, Object> out = Json.obj();
        for (Map.Entry<String, Object> e : stored.entrySet()) if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        return out;
    }

    static Map<String, Object> chatJson(Store s, Store.Chat c, String me) {
        Store.User peer = s.users.get(c.peerOf(me));
        List<Map<String, Object>> visible = visibleMessages(c, me);
        int readFrom = Math.max(c.clearedUpTo.getOrDefault(me, 0), c.readUpTo.getOrDefault(me, 0));
        int unread = 0;
        for (int i = readFrom; i < c.messages.size(); i++) if (!me.equals(c.messages.get(i).get("_sender"))) unread++;
        return Json.obj(
                "chatId", c.id,
                "userInfo", Json.obj(
                        "userId", peer.id,
                        "userProfileImage", peer.profilePictureUrl,
                        "userName", peer.userName,
                        "agoraUserId", Integer.toString(peer.num),
                        "isUserBlocked", s.blocked(me, peer.id),
                        "isBlockingMe", s.blocked(peer.id, me)),
                "lastMessageDetails", visible.isEmpty() ? null : messageJson(visible.get(visible.size() - 1)),
                "hasNewMessages", unread > 0,
                "isMyMessageRequestAccepted", c.acceptedBy.contains(peer.id),
                "isMessageRequestAcceptedByMe", c.acceptedBy.contains(me),
                "firstUserName", s.users.get(c.initiatorId).userName,
                "secondUserName", s.users.get(c.otherId).userName,
                "unreadMessagesCount", unread);
    }

    static Map<String, Object> chatList(Store s, Req req, boolean requests) {
        String me = req.me().id;
        String text = req.q("searchText") == null ? "" : req.q("searchText").trim().toLowerCase();
        List<Store.Chat> list = new ArrayList<>();
        for (Store.Chat c : s.chats.values()) {
            if (!(c.initiatorId.equals(me) || c.otherId.equals(me))) continue;
            if (visibleMessages(c, me).isEmpty()) continue;
            if (c.acceptedBy.contains(me) == requests) continue;
            Store.User peer = s.users.get(c.peerOf(me));
            if (peer == null || !peer.isActive()) continue;
            if (!text.isEmpty() && !Views.nz(peer.userName).toLowerCase().contains(text)
                    && !Views.nz(peer.optubeUserName).toLowerCase().contains(text)) continue;
            list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        return Views.page(list, req, c -> chatJson(s, c, me));
    }

    static void register(StubServer.Router r, Store s) {
        r.get("message/v1/getAgoraUser", USER, req -> Json.obj("agoraUser", Integer.toString(req.me().num)));

        // A plain non-working value: the app's Agora RTM stand-in accepts any token.
        r.get("message/v1/generateToken", USER, req -> Json.obj("agoraToken", "stub-rtm-token-" + s.randomToken(8)));

        r.get("message/v1/chat/generateAgoraTokenForCall", USER, req -> {
            Store.User me = req.me();
            String target = req.q("targerUser");
            Store.User other = target == null ? null : s.users.get(target);
            if (other == null && target != null) other = s.userByNum(target);
            if (other == null || !other.isActive()) throw new ApiError(404, "User not found");
            if (other == me) throw new ApiError(400, "You cannot call yourself");
            if (s.blockedEither(me.id, other.id)) throw new ApiError(403, "You cannot call this user");
            return Json.obj(
                    "agoraToken", "stub-rtc-token-" + s.randomToken(8),
                    "channelName", "call_" + me.num + "_" + other.num + "_" + System.currentTimeMillis(),
                    "targetAgoraUserToken", "stub-rtc-token-" + s.randomToken(8));
        });

        r.get("message/v1/chat/getAllChats", USER, req -> chatList(s, req, false));
        r.get("message/v1/chat/getMyMessageRequests", USER, req -> chatList(s, req, true));

        r.get("message/v1/chat/{chatId}/getMessages", USER, req -> {
            Store.User me = req.me();
            Store.Chat c = myChat(s, req.param("chatId"), me.id);
            List<Map<String, Object>> newestFirst = new ArrayList<>(visibleMessages(c, me.id));
            Collections.reverse(newestFirst);
            // Page 1 holds the newest messages; each page is newest first (the screen turns it
            // into time order and puts older pages in front).
            Map<String, Object> page = Views.page(newestFirst, req, m -> messageJson(m));
            page.put("myUserDetails", Views.messageUser(me));
            page.put("secondUserDetails", Views.messageUser(s.users.get(c.peerOf(me.id))));
            return page;
        });

        r.post("message/v1/sendMessage", USER, req -> {
            Store.User me = req.me();
            String type = req.need("type");
            Store.Chat chat = null;
            String chatId = req.s("chatId");
            if (chatId != null && !chatId.isEmpty() && !"null".equals(chatId)) chat = myChat(s, chatId, me.id);
            Store.User to;
            if (chat != null) {
                to = s.users.get(chat.peerOf(me.id));
            } else {
                to = s.users.get(req.s("userId"));
                if (to == null || to == me) to = s.userByNum(req.s("agoraUserId"));
                if (to == null || to == me) throw new ApiError(404, "Recipient not found");
                chat = chatBetween(s, me.id, to.id);
            }
            if (!to.isActive()) throw new ApiError(404, "Recipient not found");
            if (s.blockedEither(me.id, to.id)) throw new ApiError(403, "You cannot message this user");
            boolean first = false;
            if (chat == null) {
                chat = new Store.Chat();
                chat.id = s.newId("ch");
                chat.initiatorId = me.id;
                chat.otherId = to.id;
                chat.acceptedBy.add(me.id);
                if (s.follows(to.id, me.id)) chat.acceptedBy.add(to.id);
                s.chats.put(chat.id, chat);
                first = true;
            } else if (!chat.acceptedBy.contains(me.id)) {
                // Answering a message request accepts it.
                chat.acceptedBy.add(me.id);
            } else if (!chat.acceptedBy.contains(to.id)) {
                boolean sentBefore = false;
                for (Map<String, Object> m : visibleMessages(chat, me.id)) if (me.id.equals(m.get("_sender"))) sentBefore = true;
                if (sentBefore) {
                    throw new ApiError(400, "Your message request has not been accepted yet", "MESSAGE_REQUEST_NOT_ACCEPTED");
                }
            }
            long now = System.currentTimeMillis();
            Map<String, Object> m = Json.obj(
                    "type", type,
                    "mediaUrl", req.s("mediaUrl"),
                    "entityId", req.s("entityId"),
                    "message", req.s("message"),
                    "date", req.s("date") != null ? req.s("date") : Json.time(now),
                    "timestamp", req.s("timestamp") != null ? req.s("timestamp") : Long.toString(now),
                    "agoraUserId", Integer.toString(to.num),
                    "userId", to.id,
                    "chatId", chat.id,
                    "isFirstMessage", Boolean.toString(first || chat.messages.isEmpty()),
                    "_sender", me.id);
            chat.messages.add(m);
            chat.updatedAt = now;
            // A live shared in a chat counts toward the live's shares (endLive reports them).
            Store.Live shared = "LIVE".equals(type) && req.s("entityId") != null ? s.lives.get(req.s("entityId")) : null;
            if (shared != null && !shared.ended()) shared.shareNumber++;
            chat.readUpTo.put(me.id, chat.messages.size());
            if (Boolean.TRUE.equals(chat.open.get(to.id))) chat.readUpTo.put(to.id, chat.messages.size());
            return Json.obj("chatId", chat.id);
        });

        r.post("message/v1/{chatId}/acceptConversation", USER, req -> {
            Store.User me = req.me();
            myChat(s, req.param("chatId"), me.id).acceptedBy.add(me.id);
            return Json.obj();
        });

        r.post("message/v1/updateChatStatus", USER, req -> {
            Store.User me = req.me();
            // A chat screen opened before its first message has no chat id yet and reports "null".
            if ("null".equals(req.need("chatId"))) return Json.obj();
            Store.Chat c = myChat(s, req.need("chatId"), me.id);
            boolean opened = Boolean.TRUE.equals(Json.bool(req.body, "opened"));
            c.open.put(me.id, opened);
            if (opened) c.readUpTo.put(me.id, c.messages.size());
            return Json.obj();
        });

        r.post("message/v1/{chatId}/deleteChat", USER, req -> {
            Store.User me = req.me();
            Store.Chat c = myChat(s, req.param("chatId"), me.id);
            c.clearedUpTo.put(me.id, c.messages.size());
            return Json.obj();
        });
    }
}
