/*
 * Stand-in for the app's three web servers -- catalog (catalog.example), vendor
 * (vendor.example) and tips (tips-server.example) -- which can't be had.
 * It is an HTTP proxy on 127.0.0.1: point the JVM at it with http.proxyHost/http.proxyPort
 * and https.proxyHost/https.proxyPort. Plain http arrives as "POST http://host/path?query";
 * https arrives as "CONNECT host:443", answered 200 and then spoken as TLS with the key in a
 * PKCS12 key store (default target/stub-tls.p12, password "changeit"; system properties
 * webstub.keyStore / webstub.keyStorePassword override). Every request is answered with the
 * file <data>/<host>/<path>?<query> (or <data>/<host>/<path> when there is no query) from the
 * data folder handed to it, or 404 where no such file is stored. No answer is built in.
 * Only the JDK is used. Run by hand: java -cp target/classes webstub.WebServerStub <dataDir> [port]
 */
package webstub;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public final class WebServerStub implements Closeable {
    private final Path data;
    private final ServerSocket server;
    private final SSLSocketFactory tls; // null when the key store is missing: CONNECT then gets 502
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "webstub"); t.setDaemon(true); return t; });

    public WebServerStub(Path dataDir, int port) throws IOException {
        this(dataDir, port, Paths.get(System.getProperty("webstub.keyStore", "target/stub-tls.p12")),
                System.getProperty("webstub.keyStorePassword", "changeit").toCharArray());
    }

    public WebServerStub(Path dataDir, int port, Path keyStore, char[] password) throws IOException {
        data = dataDir.toAbsolutePath().normalize();
        tls = Files.isRegularFile(keyStore) ? serverTls(keyStore, password) : null;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /** The bound port (useful when 0 was asked for). */
    public int port() { return server.getLocalPort(); }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { } finally { pool.shutdownNow(); }
    }

    @Override public void close() { stop(); }

    private static SSLSocketFactory serverTls(Path keyStore, char[] password) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot use key store " + keyStore, e);
        }
    }

    private void acceptLoop() {
        try {
            while (true) { Socket s = server.accept(); pool.execute(() -> handle(s)); }
        } catch (IOException | RejectedExecutionException e) { /* closed by stop() */ }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (line.length >= 2 && line[0].equalsIgnoreCase("CONNECT")) {
                String host = line[1].replaceFirst(":\\d+$", "");
                if (tls == null) { respond(s.getOutputStream(), 502, "no key store for TLS\n"); return; }
                s.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                try (SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    InputStream sin = ssl.getInputStream();
                    String[] inner = readLine(sin).split(" ");
                    answer(inner, readHeaders(sin), sin, ssl.getOutputStream(), host);
                }
            } else {
                answer(line, headers, in, s.getOutputStream(), null);
            }
        } catch (IOException | RuntimeException e) {
            // client went away or spoke nonsense: nothing to answer
        }
    }

    private void answer(String[] line, Map<String, String> headers, InputStream in, OutputStream out,
                        String tunnelHost) throws IOException {
        if (line.length < 2) { respond(out, 400, "bad request line\n"); return; }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
        in.readNBytes(length); // the request body is read and ignored
        URI uri = URI.create(line[1]);
        String host = uri.getHost() != null ? uri.getHost()
                : tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
        String path = uri.getRawPath() == null ? "" : uri.getRawPath().replaceFirst("^/+", "");
        String name = uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
        Path file = data.resolve(host.toLowerCase(Locale.ROOT)).resolve(name).normalize();
        if (host.isEmpty() || !file.startsWith(data) || !Files.isRegularFile(file)) {
            respond(out, 404, "nothing stored for " + host + "/" + name + "\n");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean json = text.startsWith("{") || text.startsWith("[");
        respond(out, 200, body, json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
    }

    private static void respond(OutputStream out, int status, String text) throws IOException {
        respond(out, status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void respond(OutputStream out, int status, byte[] body, String type) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error")
                + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** Reads one CRLF-terminated line byte by byte, so nothing past it (e.g. a TLS hello) is consumed. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new EOFException();
            if (b != '\r') buf.write(b);
        }
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        return headers;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) { System.err.println("usage: WebServerStub <dataDir> [port]"); System.exit(2); }
        WebServerStub stub = new WebServerStub(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(stub.port());
        Thread.currentThread().join(); // serve until killed
    }
}
