// Stand-in for the app's backend: gifts, coin balances, coin products and purchases (GiftsService,
// WalletService). Sending a gift costs the sender its price in coins; a purchase the app reports
// adds the product's coins once per purchase transaction id.
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * send is where coins leave a user in these routes. It checks the gift, the quantity,
 * self-gifting, blocks and the balance, deducts ceil(priceInCoins × quantity) and stores a
 * GiftSent. For example, a gift priced 2.5 sent with quantity 3 costs ceil(7.5) = 8 coins.
 * sendGiftToUser and sendGiftToPost choose the recipient before calling it. topFans later sums
 * those records per sender, highest total first, and skips inactive users. addNewPurchase adds
 * coins only after checking the transaction id against every stored Purchase, so a repeated id
 * gets 409 and no coins.
 */
final class GiftRoutes {
    private GiftRoutes() {
    }

    /** TopFan entries: who gave the user most (within one live, when liveId is given). */
    static List<Object> topFans(Store s, String recipientId, String liveId) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (Store.GiftSent g : s.giftsSent.values()) {
            if (!g.recipientId.equals(recipientId) || (liveId != null && !liveId.equals(g.liveId))) continue;
            totals.merge(g.senderId, g.totalCoins, Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            Store.User u = s.users.get(e.getKey());
            if (u == null || !u.isActive()) continue;
            out.add(Json.obj(
                    "userId", u.id,
                    "username", u.userName,
                    "userProfilePicUrl", u.profilePictureUrl,
                    "totalCoins", e.getValue()));
        }
        return out;
    }

    static Map<String, Object> product(Store.Product p, long when) {
        return Json.obj(
                "productId", p.productId,
                "numberOfCoins", p.numberOfCoins,
                "price", p.price,
                "isActive", p.isActive,
                "currency", p.currency,
                "creationDate", Json.time(when));
    }

    /** Takes the coins from the sender and records the gift. */
    static Store.GiftSent send(Store s, Req req, Store.User to, String liveId, String videoId, String postId) {
        Store.User me = req.me();
        Store.Gift gift = s.gifts.get(req.need("giftId"));
        if (gift == null) throw new ApiError(404, "Gift not found");
        Integer quantity = Json.integer(req.body, "quantity");
        if (quantity == null) quantity = 1;
        if (quantity < 1) throw new ApiError(400, "quantity must be at least 1");
        if (to == me) throw new ApiError(400, "You cannot send a gift to yourself");
        if (s.blockedEither(me.id, to.id)) throw new ApiError(403, "You cannot send a gift to this user");
        int cost = (int) Math.ceil(gift.priceInCoins * quantity);
        if (me.coins < cost) throw new ApiError(402, "Not enough coins: this gift costs " + cost + ", you have " + me.coins);
        me.coins -= cost;
        Store.GiftSent g = new Store.GiftSent();
        g.id = s.newId("g");
        g.giftId = gift.giftId;
        g.senderId = me.id;
        g.recipientId = to.id;
        g.liveId = liveId;
        g.videoId = videoId;
        g.postId = postId;
        g.quantity = quantity;
        g.totalCoins = cost;
        g.createdAt = System.currentTimeMillis();
        s.giftsSent.put(g.id, g);
        return g;
    }

    static void register(StubServer.Router r, Store s) {
        r.get("gift/v1/getAllGiftsDetails", OPTIONAL, req -> {
            List<Store.Gift> list = new ArrayList<>(s.gifts.values());
            list.sort(Comparator.comparingDouble(g -> g.priceInCoins));
            return Views.page(list, req, g -> Json.obj("giftId", g.giftId, "priceInCoins", g.priceInCoins, "imageUrl", g.imageUrl));
        });

        r.post("gift/v1/sendGiftToUser", USER, req -> {
            String liveId = req.s("liveId");
            String videoId = req.s("videoId");
            Store.User to;
            if (liveId != null && !liveId.isEmpty()) {
                to = s.users.get(LiveRoutes.activeLive(s, liveId).hostId);
                videoId = null;
            } else if (videoId != null && !videoId.isEmpty()) {
                to = s.users.get(VideoRoutes.video(s, videoId, req.me().id).ownerId);
                liveId = null;
            } else {
                throw new ApiError(400, "liveId or videoId is required");
            }
            Store.GiftSent g = send(s, req, to, liveId, videoId, null);
            // Every screen of the live shows it (LiveActivity2's live_actions listener).
            if (liveId != null) s.firestore("live_actions", liveId, "code", "GIFT", "message", g.id);
            return Json.obj("giftHistoryId", g.id);
        });

        r.post("gift/v1/sendGiftToPost", USER, req -> {
            Store.User me = req.me();
            Store.Post p = PostRoutes.post(s, req.need("postId"), me.id);
            Store.GiftSent g = send(s, req, s.users.get(p.ownerId), null, null, p.id);
            s.notify(p.ownerId, me.id, "POST_GIFT", p.id, me.userName + " sent a gift to your post");
            return Json.obj("giftHistoryId", g.id);
        });

        r.get("gift/v1/{giftHistoryId}/getGiftHistoryDetails", OPTIONAL, req -> {
            Store.GiftSent g = s.giftsSent.get(req.param("giftHistoryId"));
            if (g == null) throw new ApiError(404, "Gift not found");
            return Views.giftSent(s, g);
        });

        r.get("gift/v1/user/{userId}/getUserTopFans", OPTIONAL, req -> {
            Store.User u = s.activeUser(req.param("userId"));
            return Json.obj("topFans", topFans(s, u.id, null));
        });

        r.get("wallet/v1/user/{userId}/getTotalCoins", USER, req -> {
            Store.User me = req.me();
            if (!me.id.equals(req.param("userId"))) throw new ApiError(403, "You can only see your own coins");
            return Json.obj("totalCoins", me.coins);
        });

        r.get("order/v1/getProductsList", OPTIONAL, req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Product p : s.products.values()) if (p.isActive) out.add(product(p, p.creationDate));
            return out;
        });

        r.post("order/v1/addNewPurchase", USER, req -> {
            Store.User me = req.me();
            Store.Product p = s.products.get(req.need("productId"));
            if (p == null || !p.isActive) throw new ApiError(404, "Product not found");
            String trx = req.need("purchaseTrxId");
            for (Store.Purchase old : s.purchases) {
                if (old.purchaseTrxId.equals(trx)) throw new ApiError(409, "This purchase was already recorded");
            }
            Store.Purchase purchase = new Store.Purchase();
            purchase.userId = me.id;
            purchase.productId = p.productId;
            purchase.purchaseTrxId = trx;
            purchase.createdAt = System.currentTimeMillis();
            s.purchases.add(purchase);
            me.coins += p.numberOfCoins;
            return Json.obj();
        });

        r.get("order/v1/retrievePurchases", USER, req -> {
            String me = req.me().id;
            List<Store.Purchase> mine = new ArrayList<>();
            for (Store.Purchase p : s.purchases) if (p.userId.equals(me)) mine.add(p);
            Collections.reverse(mine);
            return Views.page(mine, req, p -> product(s.products.get(p.productId), p.createdAt));
        });
    }
}
