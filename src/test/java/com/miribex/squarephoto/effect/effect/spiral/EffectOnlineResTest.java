/*
 * Serves a generated zip from a local HttpServer and has EffectOnlineRes download and unpack it,
 * recording every EventBus message it posts. Each test serves one path, starts the download, then
 * idles the main looper until a finish or error message arrives. The checks cover the order and
 * contents of the messages, the unpacked files and bitmap, and that a body which is not a zip ends
 * in an error with nothing marked downloaded.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An effect zip served from a local HTTP server: download, unpack and the messages on the way. */
@RunWith(RobolectricTestRunner.class)
public class EffectOnlineResTest {
    HttpServer server;
    /**
     * Filled by the subscriber, possibly from another thread, and read by the test under the same
     * lock.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Copies of each posted message, kept in the same order as events so their arg fields can be
     * compared.
     */
    final List<Message> messages = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void onDownloadMessage(Message msg) {
            synchronized (events) {
                events.add(((EffectOnlineRes) msg.obj).getDownloadMessage());
                // Message.obtain(msg) copies the fields, so later asserts read the values as they
                // were when posted.
                messages.add(Message.obtain(msg));
            }
        }
    }

    final Listener listener = new Listener();

    /**
     * Every entry carries this 4x3 PNG, which is why the decoded background is 4 pixels wide.
     */
    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Each named entry gets the same picture bytes, giving a well-formed zip with the names the
     * effect expects.
     */
    static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // On a device Blankj's own manifest provider does this; Robolectric starts no such provider.
        Utils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, read back later with getAddress to build the
        // zip URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // Registering before each download means no message of that download is missed.
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop(0);
    }

    /**
     * Serves the body, points a fresh Drip resource at it, and checks it starts not downloaded so
     * a later true proves the download did it.
     */
    EffectOnlineRes download(String name, byte[] body) throws Exception {
        serve("/" + name + ".zip", body);
        EffectOnlineRes res = new EffectOnlineRes();
        res.setName(name);
        res.setType(EffectRes.Type.Drip);
        res.setZipUri("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".zip");
        assertFalse(res.isDownloaded());
        // The 2 passed here comes back as arg2 on the posted messages.
        res.downloadRes(RuntimeEnvironment.getApplication(), 2);
        // Polls up to 1000 times at 10 ms, about 10 seconds, idling the main looper so main-thread
        // posts get delivered.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                if (events.contains("DownloadFinish") || events.contains("DownloadError")) break;
            }
            Thread.sleep(10);
        }
        return res;
    }

    @Test
    public void zipIsUnpackedIntoTheEffectFolderAndFinishIsPosted() throws Exception {
        EffectOnlineRes res = download("Zipped", zip("main_fg.png", "main_bg.png"));
        Context context = RuntimeEnvironment.getApplication();

        // Progress is posted before the end, and the last message marks the finish.
        assertEquals("DownloadProgress", events.get(0));
        assertEquals("DownloadFinish", events.get(events.size() - 1));
        Message last = messages.get(messages.size() - 1);
        assertEquals(2, last.arg2);
        // The final message carries 100 as progress and the resource itself as its object.
        assertEquals(100, last.arg1);
        assertSame(res, last.obj);

        assertTrue(res.isDownloaded());
        assertTrue(new File(res.getFgPath()).isFile());
        Bitmap bg = res.getBgBitmap(context);
        assertNotNull(bg);
        assertEquals(4, bg.getWidth());
    }

    @Test
    public void brokenZipPostsErrorAndLeavesNoFolder() throws Exception {
        // A plain text body cannot be unpacked, so the download ends with an error message.
        EffectOnlineRes res = download("Broken", "not a zip".getBytes());

        assertEquals("DownloadError", events.get(events.size() - 1));
        assertFalse(res.isDownloaded());
    }
}
