/*
 * Stand-in for the merchant's picture host http://upload.example, part of the server stand-in
 * ShopServer: POST /api/uploadImage takes the multipart upload of utils/ImageUploadHelper (text
 * parameters tel, nonce_str, time_stamp, ver_no, sign, signed like every API call, and one part
 * per file) and answers {errcode "0", urls [...]}, one URL per file; GET /upload/... serves the
 * uploaded bytes; any other GET (the picture URLs of the seed, e.g. /pic/shop1.png) is answered
 * with a small generated PNG of one colour.
 */
package kwyserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Pictures {

    static final String HOST = "http://upload.example";
    private static final int SIZE = 64;

    private Pictures() {
    }

    static void handle(HttpExchange exchange, Store store) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("/api/uploadImage".equals(path)) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    throw new ApiFail(405, "1", "不支持的请求方式");
                }
                ShopServer.sendJson(exchange, 200, upload(exchange, store));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.uploads.get(path);
                }
                String type;
                if (bytes != null) {
                    type = URLConnection.guessContentTypeFromName(path);
                } else if (path.startsWith("/upload/")) {
                    throw new ApiFail(404, "1", "图片不存在");
                } else {
                    bytes = png(SIZE, SIZE, colourOf(path));
                    type = "image/png";
                }
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                ShopServer.send(exchange, 200, bytes);
            } else {
                throw new ApiFail(405, "1", "不支持的请求方式");
            }
        } catch (ApiFail fail) {
            ShopServer.sendJson(exchange, fail.status, ShopServer.toJson(ShopServer.envelope(fail.errcode, fail.errmsg)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ShopServer.sendJson(exchange, 500, ShopServer.toJson(ShopServer.envelope("1", "服务器错误: " + e)));
        }
    }

    /** Checks the sign, keeps each file part and answers the URLs where they are served. */
    private static String upload(HttpExchange exchange, Store store) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw ApiFail.of("不是 multipart/form-data 请求");
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] body = ShopServer.readAll(exchange.getRequestBody());

        Map<String, String> params = new HashMap<>();
        List<String> names = new ArrayList<>();
        List<byte[]> files = new ArrayList<>();
        for (Part part : parts(body, boundary)) {
            if (part.filename != null) {
                names.add(part.filename);
                files.add(part.data);
            } else if (part.name != null) {
                params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        ShopServer.checkSign(params);
        if (files.isEmpty()) {
            throw ApiFail.of("没有上传图片");
        }
        List<String> urls = new ArrayList<>();
        synchronized (store) {
            for (int i = 0; i < files.size(); i++) {
                String path = "/upload/" + store.newId() + "/" + safeName(names.get(i));
                store.uploads.put(path, files.get(i));
                urls.add(HOST + path);
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("urls", urls);
        return ShopServer.toJson(reply);
    }

    private static String safeName(String name) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.isEmpty() ? "image" : safe;
    }

    private static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts. */
    private static List<Part> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length;
            if (headersFrom + 1 < body.length && body[headersFrom] == '-' && body[headersFrom + 1] == '-') {
                break;
            }
            headersFrom += 2; // CRLF after the delimiter
            int headersTo = indexOf(body, headerEnd, headersFrom);
            int next = indexOf(body, delimiter, headersFrom);
            if (headersTo < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersFrom, headersTo - headersFrom, StandardCharsets.UTF_8);
            int dataFrom = headersTo + headerEnd.length;
            int dataTo = Math.max(dataFrom, next - 2); // CRLF before the next delimiter
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.filename = attribute(headers, "filename");
            part.data = java.util.Arrays.copyOfRange(body, dataFrom, dataTo);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A soft colour picked from the path, so that different pictures look different. */
    private static int colourOf(String path) {
        int hash = path.hashCode();
        return 0x404040 + (hash & 0x7f7f7f) % 0xbfbfbf;
    }

    /** A w×h PNG of one RGB colour. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter, no interlace
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
