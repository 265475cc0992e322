// Stand-in for the servers the app calls (effect list, effect zips and icons, download counter,
// subject cut-out, AI restyle). A plain-JDK HTTPS proxy in its own process: it accepts CONNECT host:443, mints
// a certificate for that host with keytool, signed by its own CA, ends TLS itself and answers by
// path and form fields from the data under stubs/server/. Plain HTTP proxy requests are answered
// the same way. Generated files (CA, trust store, host keys, built zips and icons) go to target/.
// Usage: java StandInServer <port> <stubs/server folder>

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * main resolves its folders, creates the CA only when ca.p12 or trust.p12 is missing, writes each
 * effects folder out as loose files plus a zip, then listens on loopback and writes the bound port
 * to target/ready. Each connection gets its own thread and exactly one request; the socket is
 * closed after the reply. For CONNECT, TLS is ended with a per-host key store that is kept on disk
 * under hosts/ and cached in the contexts map by the synchronized contextFor. answer picks a route
 * in a fixed order: cut-out and restyle by their form fields, then countDownloads, then /files/
 * (with one optional byte range), then data/<name>.json, then data/<name>.packed.json, and
 * otherwise 404. countDownload is synchronized, so records appended from concurrent connections do
 * not interleave.
 */
public class StandInServer {
    static final String PASS = "changeit";
    static final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    static Path home, work, files;

    public static void main(String[] args) throws Exception {
        home = Paths.get(args.length > 1 ? args[1] : ".").toAbsolutePath().normalize();
        work = home.resolve("target");
        files = work.resolve("files");
        Files.createDirectories(work.resolve("hosts"));
        makeCa();
        buildEffects();
        ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        Files.writeString(work.resolve("ready"), String.valueOf(ss.getLocalPort()));
        while (true) {
            Socket s = ss.accept();
            new Thread(() -> handle(s)).start();
        }
    }

    // ---- certificates ----

    static void makeCa() throws Exception {
        if (Files.exists(work.resolve("ca.p12")) && Files.exists(work.resolve("trust.p12"))) return;
        try (Stream<Path> old = Files.list(work.resolve("hosts"))) {
            for (Path p : (Iterable<Path>) old::iterator) Files.delete(p);
        }
        for (String f : new String[]{"ca.p12", "ca.pem", "trust.p12"}) Files.deleteIfExists(work.resolve(f));
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=Stand-in CA", "-ext", "bc:c", "-keystore", "ca.p12", "-storetype", "PKCS12", "-storepass", PASS);
        keytool("-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASS, "-rfc", "-file", "ca.pem");
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", "trust.p12",
                "-storetype", "PKCS12", "-storepass", PASS);
    }

    static synchronized SSLContext contextFor(String host) throws Exception {
        SSLContext c = contexts.get(host);
        if (c != null) return c;
        if (!host.matches("[A-Za-z0-9.-]+")) throw new IOException("bad host");
        String ks = "hosts/" + Integer.toHexString(host.hashCode()) + ".p12";
        if (!Files.exists(work.resolve(ks))) {
            String tmp = ks + ".tmp";
            Files.deleteIfExists(work.resolve(tmp));
            keytool("-genkeypair", "-alias", "h", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + host,
                    "-keystore", tmp, "-storetype", "PKCS12", "-storepass", PASS);
            keytool("-certreq", "-alias", "h", "-keystore", tmp, "-storepass", PASS, "-file", tmp + ".csr");
            keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASS, "-validity", "3650",
                    "-infile", tmp + ".csr", "-outfile", tmp + ".crt", "-ext", "SAN=dns:" + host, "-rfc");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", tmp, "-storepass", PASS);
            keytool("-importcert", "-noprompt", "-alias", "h", "-file", tmp + ".crt", "-keystore", tmp, "-storepass", PASS);
            Files.move(work.resolve(tmp), work.resolve(ks));
            Files.delete(work.resolve(tmp + ".csr"));
            Files.delete(work.resolve(tmp + ".crt"));
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(work.resolve(ks))) {
            k.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(k, PASS.toCharArray());
        c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        contexts.put(host, c);
        return c;
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(work.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    // ---- effect zips and icons, drawn from the art.txt of each folder under effects/ ----

    static void buildEffects() throws Exception {
        Path src = home.resolve("effects");
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> dirs = Files.list(src)) {
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                if (!Files.isDirectory(dir)) continue;
                String name = dir.getFileName().toString();
                Path out = files.resolve("effects").resolve(name);
                Files.createDirectories(out);
                Map<String, byte[]> entries = new TreeMap<>();
                try (Stream<Path> in = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) in::iterator)
                        if (!f.getFileName().toString().equals("art.txt")) entries.put(f.getFileName().toString(), Files.readAllBytes(f));
                }
                Path art = dir.resolve("art.txt");
                if (Files.exists(art))
                    for (String line : Files.readAllLines(art)) {
                        if (line.isBlank() || line.startsWith("#")) continue;
                        String[] a = line.trim().split("\\s+");
                        entries.put(a[0], drawPng(Integer.parseInt(a[1]), Integer.parseInt(a[2]), a[3], a[4], a[5]));
                    }
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    Files.createDirectories(out.resolve(e.getKey()).getParent());
                    Files.write(out.resolve(e.getKey()), e.getValue());
                }
                try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(files.resolve("effects").resolve(name + ".zip")))) {
                    for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                        zip.putNextEntry(new ZipEntry(e.getKey()));
                        zip.write(e.getValue());
                        zip.closeEntry();
                    }
                }
            }
        }
    }

    /** A w x h PNG: background colour (or "none", transparent) with one solid shape (rect, oval or "-"). */
    static byte[] drawPng(int w, int h, String bg, String shape, String colour) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (!bg.equals("none")) {
            g.setColor(Color.decode(bg));
            g.fillRect(0, 0, w, h);
        }
        if (!shape.equals("-")) {
            g.setColor(Color.decode(colour));
            if (shape.equals("oval")) g.fillOval(w / 6, h / 6, w * 2 / 3, h * 2 / 3);
            else g.fillRect(w / 6, h / 6, w * 2 / 3, h * 2 / 3);
        }
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---- HTTP ----

    static class Req {
        String method, target;
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
    }

    static class Reply {
        int code;
        String type;
        byte[] body;
        String extra = "";

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.append((char) c);
        if (c == -1 && b.length() == 0) throw new EOFException();
        return b.toString();
    }

    static Req readRequest(InputStream in) throws IOException {
        Req r = new Req();
        String[] line = readLine(in).split(" ");
        r.method = line[0];
        r.target = line[1];
        String l;
        while (!(l = readLine(in)).isEmpty()) {
            int i = l.indexOf(':');
            if (i > 0) r.headers.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
        }
        String len = r.headers.get("content-length");
        if (len != null) r.body = in.readNBytes(Integer.parseInt(len));
        return r;
    }

    static void handle(Socket s) {
        try (s) {
            s.setSoTimeout(60000);
            Req first = readRequest(s.getInputStream());
            if (first.method.equals("CONNECT")) {
                String host = first.target.split(":")[0];
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                s.getOutputStream().flush();
                SSLSocket t = (SSLSocket) contextFor(host).getSocketFactory().createSocket(s, host, s.getPort(), false);
                t.setUseClientMode(false);
                Req r = readRequest(t.getInputStream());
                write(t.getOutputStream(), answer("https", host, r.target, r));
                t.close();
            } else {
                URI u = URI.create(first.target);
                String target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
                write(s.getOutputStream(), answer("http", u.getHost(), target, first));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void write(OutputStream o, Reply r) throws IOException {
        String head = "HTTP/1.1 " + r.code + (r.code < 300 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                + "\r\nContent-Length: " + r.body.length + "\r\n" + r.extra + "Connection: close\r\n\r\n";
        o.write(head.getBytes(StandardCharsets.ISO_8859_1));
        o.write(r.body);
        o.flush();
    }

    // ---- routes: by form fields first, then by path ----

    static Reply answer(String scheme, String host, String target, Req r) throws IOException {
        String path = target.split("\\?")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(r.body, StandardCharsets.ISO_8859_1));
        Path list = home.resolve("data").resolve(name + ".json");
        // Only the route taken is logged: hosts and paths the app hides stay unwritten.
        if (form.containsKey("img") && form.containsKey("data")) return log("cutout", cutout(form.get("img")));
        if (form.containsKey("photo") && form.containsKey("style")) return log("restyle", restyle(form.get("photo"), form.get("style")));
        if (name.equals("countDownloads")) return log(name, countDownload(form.get("data")));
        if (path.startsWith("/files/")) return log("file", file(path.substring("/files/".length()), r.headers.get("range")));
        if (!name.isEmpty() && Files.exists(list)) return log(name, list(Files.readString(list), scheme + "://" + host));
        Path packedList = home.resolve("data").resolve(name + ".packed.json");
        if (!name.isEmpty() && Files.exists(packedList)) return log(name, packed(Files.readString(packedList), scheme + "://" + host));
        return log("none", new Reply(404, "text/plain", "no route"));
    }

    static Reply log(String route, Reply r) {
        System.out.println(route + " " + r.code + " " + r.body.length);
        return r;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A list from data/<name>.json; links written as "/files/..." point back at the host asked. */
    static Reply list(String json, String base) {
        Matcher m = Pattern.compile("\"(/files/[^\"]*)\"").matcher(json);
        return new Reply(200, "application/json", m.replaceAll(Matcher.quoteReplacement("\"" + base) + "$1\""));
    }

    /** The material service's envelope: data is five characters, then the Base64 of the list. */
    static Reply packed(String json, String base) {
        String encoded = Base64.getEncoder().encodeToString(list(json, base).body);
        return new Reply(200, "application/json", "{\"status\":1,\"msg\":\"success\",\"data\":\"mdata" + encoded + "\"}");
    }

    /** Each posted download record is appended to target/downloads.txt; "1" tells the app it was counted. */
    static synchronized Reply countDownload(String data) throws IOException {
        if (data == null || data.isEmpty()) return new Reply(200, "text/plain", "0");
        Files.writeString(work.resolve("downloads.txt"), System.currentTimeMillis() + " " + data.replaceAll("\\s", "") + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return new Reply(200, "text/plain", "1");
    }

    static Reply file(String rel, String range) throws IOException {
        Path f = files.resolve(rel).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) return new Reply(404, "text/plain", "no file");
        byte[] all = Files.readAllBytes(f);
        String type = rel.endsWith(".png") ? "image/png" : rel.endsWith(".zip") ? "application/zip"
                : rel.endsWith(".json") ? "application/json" : "application/octet-stream";
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) return new Reply(200, type, all);
        int start = Integer.parseInt(m.group(1));
        int end = m.group(2).isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(m.group(2)), all.length - 1);
        if (start >= all.length || start > end) return new Reply(416, "text/plain", "range not satisfiable");
        Reply r = new Reply(206, type, Arrays.copyOfRange(all, start, end + 1));
        r.extra = "Content-Range: bytes " + start + "-" + end + "/" + all.length + "\r\n";
        return r;
    }

    // ---- cut-out: the subject is what the background, grown in from the border, does not reach ----

    static Reply cutout(String img) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img)));
        if (src == null) return new Reply(200, "application/json", "{\"status\":0,\"msg\":\"unreadable image\"}");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(mask(src), "png", b);
        String scoremap = Base64.getEncoder().encodeToString(b.toByteArray());
        return new Reply(200, "application/json", "{\"status\":1,\"msg\":\"success\",\"data\":{\"scoremap\":\"" + scoremap + "\"}}");
    }

    /**
     * Grey mask the size of the photo, 255 on the subject and 0 on the background. The background
     * colour is the median of the border pixels; a pixel is background when it is near that colour
     * and joined to the border through such pixels.
     */
    static BufferedImage mask(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        List<Integer> border = new ArrayList<>();
        for (int x = 0; x < w; x++) { border.add(x); border.add((h - 1) * w + x); }
        for (int y = 1; y < h - 1; y++) { border.add(y * w); border.add(y * w + w - 1); }
        int[] bg = new int[3];
        for (int ch = 0; ch < 3; ch++) {
            int shift = 16 - 8 * ch;
            int[] v = border.stream().mapToInt(i -> (px[i] >> shift) & 0xff).sorted().toArray();
            bg[ch] = v[v.length / 2];
        }
        double[] dist = new double[w * h];
        for (int i = 0; i < px.length; i++) {
            int dr = ((px[i] >> 16) & 0xff) - bg[0], dg = ((px[i] >> 8) & 0xff) - bg[1], db = (px[i] & 0xff) - bg[2];
            dist[i] = Math.sqrt(dr * dr + dg * dg + db * db);
        }
        double spread = border.stream().mapToDouble(i -> dist[i]).sorted().toArray()[border.size() * 3 / 4];
        double limit = Math.max(40, Math.min(160, 2 * spread + 30));
        boolean[] back = new boolean[w * h];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        for (int i : border) if (!back[i] && dist[i] < limit) { back[i] = true; todo.add(i); }
        while (!todo.isEmpty()) {
            int i = todo.poll(), x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) if (n >= 0 && !back[n] && dist[n] < limit) { back[n] = true; todo.add(n); }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < px.length; i++) out.getRaster().setSample(i % w, i / w, 0, back[i] ? 0 : 255);
        return out;
    }

    // ---- AI restyle: the posted photo redrawn in the asked style ----

    /**
     * Answers {"code":0,"image":PNG Base64} at the size of the photo ("sr": twice the size, smoothly
     * enlarged), or {"code":1} for an unreadable photo and {"code":2} for no style. "sketch" is a
     * pencil drawing (the grey photo divided by its blurred negative); every other style is a
     * cartoon: colours cut to four levels a channel over a smoothed photo, with dark outlines
     * where the brightness changes sharply.
     */
    static Reply restyle(String photo, String style) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(photo)));
        if (src == null) return new Reply(200, "application/json", "{\"code\":1,\"msg\":\"unreadable image\"}");
        if (style.isBlank()) return new Reply(200, "application/json", "{\"code\":2,\"msg\":\"unsupported style\"}");
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out;
        if (style.equals("sr")) {
            out = new BufferedImage(w * 2, h * 2, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.drawImage(src, 0, 0, w * 2, h * 2, null);
            g.dispose();
        } else {
            int[] px = src.getRGB(0, 0, w, h, null, 0, w);
            int[] grey = new int[w * h], blur = new int[w * h * 3];
            for (int i = 0; i < px.length; i++)
                grey[i] = (((px[i] >> 16) & 0xff) * 299 + ((px[i] >> 8) & 0xff) * 587 + (px[i] & 0xff) * 114) / 1000;
            int r = style.equals("sketch") ? 4 : 1;
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int n = 0;
                    for (int dy = -r; dy <= r; dy++)
                        for (int dx = -r; dx <= r; dx++) {
                            int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                            int p = px[yy * w + xx];
                            for (int ch = 0; ch < 3; ch++) blur[(y * w + x) * 3 + ch] += style.equals("sketch") ? 255 - grey[yy * w + xx] : (p >> (16 - 8 * ch)) & 0xff;
                            n++;
                        }
                    for (int ch = 0; ch < 3; ch++) blur[(y * w + x) * 3 + ch] /= n;
                }
            out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int i = y * w + x, rgb;
                    if (style.equals("sketch")) {
                        int v = Math.min(255, grey[i] * 255 / Math.max(1, 255 - blur[i * 3]));
                        rgb = v << 16 | v << 8 | v;
                    } else {
                        int gx = grey[y * w + Math.min(w - 1, x + 1)] - grey[y * w + Math.max(0, x - 1)];
                        int gy = grey[Math.min(h - 1, y + 1) * w + x] - grey[Math.max(0, y - 1) * w + x];
                        rgb = 0;
                        if (gx * gx + gy * gy <= 60 * 60)
                            for (int ch = 0; ch < 3; ch++) rgb |= (blur[i * 3 + ch] / 64 * 85) << (16 - 8 * ch);
                    }
                    out.setRGB(x, y, rgb);
                }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(out, "png", b);
        return new Reply(200, "application/json", "{\"code\":0,\"image\":\"" + Base64.getEncoder().encodeToString(b.toByteArray()) + "\"}");
    }
}
