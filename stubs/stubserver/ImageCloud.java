/*
 * Stand-in for the image cloud the app stores pictures in (its servers cannot be reached here); part of
 * the server stand-in (see StubServer), on the same address. It answers the cloud SDK's form upload
 * (POST / as multipart: token, key, file) for tokens that PersonalRoutes hands out, keeps each file under
 * its key and serves it back from /files/KEY, the accessUrl the app builds picture addresses from. Point
 * the app's uploader at it with the system property student.upload.host (see utils/helper/QiniuUploader).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ImageCloud {

    /** Where the kept files are served from, below the server's address. */
    static final String FILES = "/files";

    /** Signs the upload tokens; made anew each run, so only this run's tokens pass. */
    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /**
     * An upload token in the form the cloud's SDK parses: an access key, the signature and the url-safe
     * base64 of a JSON policy with the scope and the deadline (seconds, an hour on), joined by ':'.
     */
    static String token(String scope) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return "stub:" + sign(encoded) + ":" + encoded;
    }

    /** A token this run signed, whose deadline has not passed. */
    private static boolean valid(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1])) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        return new JsonParser().parse(policy).getAsJsonObject().get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers an upload or a kept file; false for any other request. */
    boolean serve(HttpExchange exchange, String path) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && "/".equals(path)) {
            upload(exchange);
            return true;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(FILES + "/")) {
            byte[] file = files.get(path.substring(FILES.length() + 1));
            StubServer.send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            return true;
        }
        return false;
    }

    /**
     * Keeps the file under its key and answers the key and the file's hash, as the cloud does for a
     * stored file; a token it did not issue, or an expired one, is refused with 401.
     */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange);
        JsonObject answer = new JsonObject();
        int status = 200;
        byte[] token = parts.get("token");
        if (!valid(token == null ? null : new String(token, StandardCharsets.UTF_8))) {
            status = 401;
            answer.addProperty("error", "invalid token");
        } else if (parts.get("key") == null || parts.get("file") == null) {
            status = 400;
            answer.addProperty("error", "key and file are required");
        } else {
            String key = new String(parts.get("key"), StandardCharsets.UTF_8);
            files.put(key, parts.get("file"));
            answer.addProperty("key", key);
            answer.addProperty("hash", hash(parts.get("file")));
        }
        // The SDK takes an answer with a request id as the cloud's own.
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StubServer.send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The cloud's hash of a small file: url-safe base64 of 0x16 and the file's SHA-1. */
    private static String hash(byte[] file) {
        try {
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(MessageDigest.getInstance("SHA-1").digest(file), 0, tag, 1, 20);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
        // With a leading CRLF every delimiter, the first included, reads "\r\n--boundary".
        byte[] body = ("\r\n" + new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            int headersEnd = indexOf(body, blank, start + delimiter.length);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Matcher name = NAME.matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, next));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
