/*
 * Runs EffectDownloader against a real HTTP server on a free loopback port and reads the outcome
 * from the listener callbacks. Each test registers a handler with a status and body, builds a
 * downloader for that URL, and blocks in download until onSuccess or onError sets result. The
 * cases are a 404, a resumed download answered with the whole file, and a response cut short.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import start.AppHost;

/** Downloads from a local HTTP server, seen through the listener the effect zips use. */
@RunWith(RobolectricTestRunner.class)
public class EffectDownloaderTest {
    /**
     * JUnit makes a new instance for each test, so result and file start null every time; download
     * depends on result staying null until a callback fires.
     */
    HttpServer server;
    String result;
    File file;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; url reads the chosen port back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void serve(String path, int code, byte[] body) {
        server.createContext(path, exchange -> {
            // Passing body.length sends a fixed Content-Length that matches the bytes written.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void download(EffectDownloader downloader) throws Exception {
        downloader.download(new EffectDownloader.DownloadListener() {
            @Override
            public void downloadProgress(int percent) {
            }

            @Override
            public void onSuccess(File targetFile) {
                result = "success";
                file = targetFile;
            }

            @Override
            public void onError(File targetFile) {
                result = "error";
            }
        });
        // Waits up to 10 seconds for a callback to set result; if none does, result stays null and
        // the test's assertEquals fails.
        AppHost.settle(10000, () -> result != null);
    }

    @Test
    public void errorStatusEndsInOnError() throws Exception {
        serve("/missing.zip", 404, "no file".getBytes());
        download(EffectDownloader.create(url("/missing.zip")));
        assertEquals("error", result);
    }

    @Test
    public void resumeAnsweredWithTheWholeFileYieldsExactlyThatFile() throws Exception {
        byte[] body = "the whole effect zip".getBytes();
        serve("/whole.zip", 200, body);
        EffectDownloader downloader = EffectDownloader.create(url("/whole.zip"));
        // A 6-byte prefix already on disk, plus a recorded length of 20 for this URL, sets the
        // download up as a resume. The server ignores that and sends a full 200 reply, so the file
        // must hold the body exactly once, not the prefix followed by the body.
        Files.write(downloader.targetFile.toPath(), "the wh".getBytes());
        DownloadRegistry.downloadedLengths.put(downloader.url, (long) body.length);
        download(downloader);
        assertEquals("success", result);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void connectionDroppedWhileStreamingEndsInOnError() throws Exception {
        server.createContext("/cut.zip", exchange -> {
            // Promises 1000 bytes, sends 10 and closes, so the body ends 990 bytes short.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        download(EffectDownloader.create(url("/cut.zip")));
        assertEquals("error", result);
    }
}
