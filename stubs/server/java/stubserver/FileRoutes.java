// Stand-in for the presigned object-storage URLs and the public media host
// (https://media.files.example/<fileKey>): */getUploadUrl hands out a signed PUT URL under
// <base>/upload/<fileKey> (it carries x-amz-acl=public-read, which the app's AccessTokenInterceptor
// recognises); the PUT stores the bytes; <base>/files/<fileKey> serves them, and a video's HLS form
// below <base>/files/<fileKey>/ (Media.hls).
package stubserver;

import static stubserver.StubServer.Access.PUBLIC;
import static stubserver.StubServer.Access.USER;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

final class FileRoutes {
    private FileRoutes() {
    }

    static final long UPLOAD_URL_TTL_SECONDS = 3600;
    /** How long an add waits for a file whose PUT may still be on its way. */
    static final long UPLOAD_WAIT_MILLIS = 3000;

    static String sign(Store s, String key, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s.uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Store.hex(mac.doFinal((key + "\n" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Percent-encodes each segment of a key, keeping the '/' between them. */
    static String encodeKey(String key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-._~/".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** A file key as the app builds it (UploadLinksManager): relative, no empty or dot segments. */
    static String checkKey(String key) {
        if (key == null || key.isEmpty()) throw new ApiError(400, "fileKey is required");
        while (key.startsWith("/")) key = key.substring(1);
        for (String seg : key.split("/", -1)) {
            if (seg.isEmpty() || seg.equals(".") || seg.equals("..")) throw new ApiError(400, "Invalid fileKey: " + key);
        }
        return key;
    }

    static Object uploadLink(Store s, Req req) {
        req.me();
        String key = checkKey(req.q("fileKey"));
        long expires = System.currentTimeMillis() / 1000 + UPLOAD_URL_TTL_SECONDS;
        String url = s.publicUrl + "upload/" + encodeKey(key) + "?x-amz-acl=public-read&X-Amz-Expires="
                + expires + "&X-Amz-Signature=" + sign(s, key, expires);
        return Json.obj("url", url);
    }

    /** The key of a URL on this server's media host, or null for another host. */
    static String keyOf(Store s, String url) {
        if (url == null || !url.startsWith(s.mediaBase())) return null;
        String rest = url.substring(s.mediaBase().length());
        int q = rest.indexOf('?');
        if (q >= 0) rest = rest.substring(0, q);
        StringBuilder key = new StringBuilder();
        for (String seg : rest.split("/", -1)) {
            if (key.length() > 0) key.append('/');
            key.append(StubServer.percentDecode(seg));
        }
        return key.toString();
    }

    /**
     * A media URL on this server must name an uploaded file. The app's upload services add their
     * record once the last byte of the PUT is sent, which can be before that PUT is handled here, so
     * a file not there yet is waited for a moment (the store's lock is free meanwhile).
     */
    static void requireStored(Store s, String url) {
        String key = keyOf(s, url);
        long end = System.currentTimeMillis() + UPLOAD_WAIT_MILLIS;
        while (key != null && !s.files.containsKey(key) && System.currentTimeMillis() < end) {
            try {
                s.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (key != null && !s.files.containsKey(key)) {
            throw new ApiError(400, "No file was uploaded to " + url);
        }
    }

    static void register(StubServer.Router r, Store s) {
        r.get("media/v1/getUploadUrl", USER, req -> uploadLink(s, req));
        r.get("post/v1/getUploadUrl", USER, req -> uploadLink(s, req));
        r.get("user/v1/getUploadUrl", USER, req -> uploadLink(s, req));
        r.get("story/v1/getUploadUrl", USER, req -> uploadLink(s, req));

        r.put("upload/**", PUBLIC, req -> {
            String key = checkKey(req.param("**"));
            long expires;
            try {
                expires = Long.parseLong(String.valueOf(req.q("X-Amz-Expires")));
            } catch (NumberFormatException e) {
                throw new ApiError(403, "Missing upload signature");
            }
            if (!sign(s, key, expires).equals(req.q("X-Amz-Signature"))) throw new ApiError(403, "Bad upload signature");
            if (expires < System.currentTimeMillis() / 1000) throw new ApiError(403, "Upload URL expired");
            String type = req.header("Content-Type");
            if (type == null || !type.contains("/") || type.contains("*")) type = Media.contentType(key);
            s.files.put(key, new Store.StoredFile(req.rawBody, type));
            s.notifyAll();
            Raw ok = new Raw(200, null, new byte[0]);
            ok.headers.put("ETag", "\"" + Integer.toHexString(Arrays.hashCode(req.rawBody)) + "\"");
            return ok;
        });

        r.get("files/**", PUBLIC, req -> {
            Store.StoredFile f = s.files.get(req.param("**"));
            if (f == null) f = Media.hls(s.files, req.param("**"));
            if (f == null) return new Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            String range = req.header("Range");
            Raw out;
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] p = range.substring(6).split("-", -1);
                long len = f.bytes.length;
                long start;
                long end;
                try {
                    if (p[0].isEmpty()) {
                        start = Math.max(0, len - Long.parseLong(p[1]));
                        end = len - 1;
                    } else {
                        start = Long.parseLong(p[0]);
                        end = p[1].isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(p[1]));
                    }
                } catch (NumberFormatException e) {
                    start = 0;
                    end = len - 1;
                }
                if (start >= len || start > end) {
                    out = new Raw(416, null, new byte[0]);
                    out.headers.put("Content-Range", "bytes */" + len);
                    return out;
                }
                out = new Raw(206, f.contentType, Arrays.copyOfRange(f.bytes, (int) start, (int) end + 1));
                out.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
            } else {
                out = new Raw(200, f.contentType, f.bytes);
            }
            out.headers.put("Accept-Ranges", "bytes");
            return out;
        });
    }
}
