// Stand-in for the SoundStripe music catalogue API (https://api.soundstripe.com/v1/songs...), served
// under <base>/soundstripe/. Answers in the JSON:API shape the app reads (SoundStripeResponse,
// SingleSoundStripeResponse): songs in "data", their artists and audio files in "included", paging
// links in "links". Requests must carry "Authorization: Token <SOUND_STRIPE_KEY>", the key
// general/v1/retrieveClientKeys hands out.
package stubserver;

import static stubserver.StubServer.Access.PUBLIC;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

final class SoundStripeRoutes {
    private SoundStripeRoutes() {
    }

    static Raw jsonApi(int status, Object body) {
        return new Raw(status, "application/vnd.api+json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static Raw error(int status, String title, String detail) {
        return jsonApi(status, Json.obj("errors", Json.list(Json.obj("status", Integer.toString(status), "title", title, "detail", detail))));
    }

    static boolean authorised(Store s, Req req) {
        String key = null;
        for (Map<String, Object> k : s.clientKeys) if ("SOUND_STRIPE_KEY".equals(Json.str(k, "key"))) key = Json.str(k, "value");
        List<String> auths = req.headers.get("Authorization");
        if (auths == null) return false;
        for (String a : auths) {
            // Any value that starts with "Token " passes when the seed has no SOUND_STRIPE_KEY,
            // whatever follows it; the real service rejects tokens it does not know.
            if (a.startsWith("Token ") && (key == null || a.substring(6).trim().equals(key))) return true;
        }
        return false;
    }

    /** The audio files of a song that pass the duration filter. */
    static List<Map<String, Object>> audioFiles(Map<String, Object> song, Double min, Double max) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.array(song.get("audioFiles"))) {
            Map<String, Object> f = Json.map(o);
            Double d = Json.number(f, "duration");
            if (d == null) d = 0.0;
            if ((min == null || d >= min) && (max == null || d <= max)) out.add(f);
        }
        return out;
    }

    static Map<String, Object> songJson(Map<String, Object> song, List<Map<String, Object>> files) {
        Map<String, Object> artist = Json.map(song.get("artist"));
        List<Object> fileRefs = new ArrayList<>();
        for (Map<String, Object> f : files) fileRefs.add(Json.obj("id", Json.str(f, "id"), "type", "audio_files"));
        Map<String, Object> tags = Json.map(song.get("tags"));
        return Json.obj(
                "id", Json.integer(song, "id"),
                "type", "songs",
                "attributes", Json.obj(
                        "title", Json.str(song, "title"),
                        "bpm", Json.integer(song, "bpm") == null ? 0 : Json.integer(song, "bpm"),
                        "description", Json.str(song, "description"),
                        "energy", Json.str(song, "energy"),
                        "explicit", Boolean.TRUE.equals(Json.bool(song, "explicit")),
                        "key", song.get("key"),
                        "lyrics", Views.nz(Json.str(song, "lyrics")),
                        "tags", Json.obj(
                                "characteristic", Json.strings(tags.get("characteristic")),
                                "genre", Json.strings(tags.get("genre")),
                                "instrument", Json.strings(tags.get("instrument")),
                                "mood", Json.strings(tags.get("mood")))),
                "relationships", Json.obj(
                        "artists", Json.obj("data", Json.list(Json.obj("id", Json.str(artist, "id"), "type", "artists"))),
                        "audio_files", Json.obj("data", fileRefs)));
    }

    static void include(Map<String, Map<String, Object>> included, Map<String, Object> song, List<Map<String, Object>> files) {
        Map<String, Object> artist = Json.map(song.get("artist"));
        included.putIfAbsent("artists/" + Json.str(artist, "id"), Json.obj(
                "id", Json.str(artist, "id"),
                "type", "artists",
                "attributes", Json.obj("name", Json.str(artist, "name"), "image", Json.str(artist, "image"))));
        for (Map<String, Object> f : files) {
            included.putIfAbsent("audio_files/" + Json.str(f, "id"), Json.obj(
                    "id", Json.str(f, "id"),
                    "type", "audio_files",
                    "attributes", Json.obj(
                            "name", Json.str(f, "name") != null ? Json.str(f, "name") : Json.str(song, "title"),
                            "description", Json.str(f, "description"),
                            "duration", Json.number(f, "duration"),
                            "instrumental", Boolean.TRUE.equals(Json.bool(f, "instrumental")),
                            "song_id", Json.str(song, "id"),
                            "versions", Json.obj("mp3", Json.str(f, "url"), "wav", Json.str(f, "url")))));
        }
    }

    static boolean matches(Map<String, Object> song, Req req) {
        String vocals = req.q("filter[vocals]");
        if (vocals != null && Boolean.parseBoolean(vocals) != Boolean.TRUE.equals(Json.bool(song, "vocals"))) return false;
        Map<String, Object> tags = Json.map(song.get("tags"));
        for (String kind : new String[] {"mood", "characteristic", "instrument", "genre"}) {
            String want = req.q("filter[tags][" + kind + "]");
            if (want == null) continue;
            boolean found = false;
            for (String t : Json.strings(tags.get(kind))) {
                for (String w : want.split(",")) if (t.equalsIgnoreCase(w.trim())) found = true;
            }
            if (!found) return false;
        }
        String q = req.q("filter[q]");
        if (q != null && !q.trim().isEmpty()) {
            String text = (Json.str(song, "title") + " " + Json.str(Json.map(song.get("artist")), "name") + " "
                    + Json.strings(tags.get("genre")) + " " + Json.strings(tags.get("mood"))).toLowerCase();
            for (String word : q.toLowerCase().trim().split("\\s+")) if (!text.contains(word)) return false;
        }
        return true;
    }

    static void register(StubServer.Router r, Store s) {
        r.get("soundstripe/v1/songs", PUBLIC, req -> {
            if (!authorised(s, req)) return error(401, "Unauthorized", "A valid API token is required");
            Double min = parse(req.q("filter[duration][min]"));
            Double max = parse(req.q("filter[duration][max]"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> song : s.soundStripeSongs) {
                if (matches(song, req) && !audioFiles(song, min, max).isEmpty()) hits.add(song);
            }
            int size = Math.max(1, Math.min(100, req.qInt("page[size]", 10)));
            int number = Math.max(1, req.qInt("page[number]", 1));
            int last = Math.max(1, (hits.size() + size - 1) / size);
            int from = Math.min(hits.size(), (number - 1) * size);
            int to = Math.min(hits.size(), from + size);
            List<Object> data = new ArrayList<>();
            Map<String, Map<String, Object>> included = new LinkedHashMap<>();
            for (Map<String, Object> song : hits.subList(from, to)) {
                List<Map<String, Object>> files = audioFiles(song, min, max);
                data.add(songJson(song, files));
                include(included, song, files);
            }
            return jsonApi(200, Json.obj(
                    "data", data,
                    "included", new ArrayList<>(included.values()),
                    "links", Json.obj(
                            "self", pageLink(s, req, number),
                            "first", pageLink(s, req, 1),
                            "prev", number > 1 ? pageLink(s, req, number - 1) : null,
                            "next", number < last ? pageLink(s, req, number + 1) : null,
                            "last", pageLink(s, req, last),
                            "meta", Json.obj("total_count", hits.size()))));
        });

        r.get("soundstripe/v1/songs/{songId}", PUBLIC, req -> {
            if (!authorised(s, req)) return error(401, "Unauthorized", "A valid API token is required");
            for (Map<String, Object> song : s.soundStripeSongs) {
                if (String.valueOf(Json.str(song, "id")).equals(req.param("songId"))) {
                    List<Map<String, Object>> files = audioFiles(song, null, null);
                    Map<String, Map<String, Object>> included = new LinkedHashMap<>();
                    include(included, song, files);
                    return jsonApi(200, Json.obj("data", songJson(song, files), "included", new ArrayList<>(included.values())));
                }
            }
            return error(404, "Not Found", "No song with id " + req.param("songId"));
        });
    }

    private static Double parse(String v) {
        try {
            return v == null ? null : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The same query with another page number. */
    private static String pageLink(Store s, Req req, int number) {
        StringBuilder sb = new StringBuilder(s.publicUrl).append("soundstripe/v1/songs?");
        boolean first = true;
        for (Map.Entry<String, String> e : req.query.entrySet()) {
            if (e.getKey().equals("page[number]")) continue;
            if (!first) sb.append('&');
            sb.append(FileRoutes.encodeKey(e.getKey()).replace("/", "%2F")).append('=')
                    .append(FileRoutes.encodeKey(e.getValue()).replace("/", "%2F"));
            first = false;
        }
        if (!first) sb.append('&');
        sb.append("page%5Bnumber%5D=").append(number);
        return sb.toString();
    }
}
