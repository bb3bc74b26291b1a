// Stand-in for the app's backend: client settings and keys, reports and contact messages
// (SettingsService). The client keys are plain non-working values from the seed.
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.PUBLIC;
import static stubserver.StubServer.Access.USER;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Registers the general/v1 routes on the router; each handler takes its required fields through
 * req.need, then either answers from Store fields or appends a map to one of the Store's in-memory
 * lists, prints that map to stdout and replies with an empty object.
 */
final class GeneralRoutes {
    private GeneralRoutes() {
    }

    static Map<String, Object> report(Store s, Req req, String reporterId) {
        String contentId = req.need("contentId");
        Map<String, Object> report = Json.obj(
                "id", s.newId("rep"),
                "contentId", contentId,
                "contentType", req.s("contentType"),
                "category", req.s("category"),
                "other", req.s("other"),
                "reporterId", reporterId,
                "deviceId", req.deviceId,
                "createdAt", Json.time(System.currentTimeMillis()));
        s.reports.add(report);
        System.out.println("[stub-server] report: " + Json.write(report));
        return Json.obj();
    }

    static void register(StubServer.Router r, Store s) {
        r.get("general/v1/clientConfigs", PUBLIC, req -> Json.obj("forceUpdate", s.forceUpdate));

        r.get("general/v1/retrieveClientKeys", USER, req -> {
            req.me();
            List<Object> keys = new ArrayList<>();
            for (Map<String, Object> k : s.clientKeys) keys.add(Json.obj("key", Json.str(k, "key"), "value", Json.str(k, "value")));
            return keys;
        });

        r.post("general/v1/reporting/reportContent", USER, req -> report(s, req, req.me().id));

        r.post("general/v1/anonymous/reporting/reportContent", PUBLIC, req -> report(s, req, null));

        r.post("general/v1/addContactUs", OPTIONAL, req -> {
            String email = req.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid email address");
            Map<String, Object> msg = Json.obj(
                    "name", req.need("name"),
                    "email", email,
                    "subject", req.need("subject"),
                    "message", req.need("message"),
                    "userId", req.user == null ? null : req.user.id,
                    "createdAt", Json.time(System.currentTimeMillis()));
            s.contactMessages.add(msg);
            System.out.println("[stub-server] contact message: " + Json.write(msg));
            return Json.obj();
        });

        r.post("general/v1/support/reportProblem", OPTIONAL, req -> {
            Map<String, Object> problem = Json.obj(
                    "topic", req.s("topic"),
                    "feedback", req.need("feedback"),
                    "attachments", Json.strings(req.body.get("attachments")),
                    "userId", req.user == null ? null : req.user.id,
                    "createdAt", Json.time(System.currentTimeMillis()));
            s.problems.add(problem);
            System.out.println("[stub-server] problem report: " + Json.write(problem));
            return Json.obj();
        });
    }
}
