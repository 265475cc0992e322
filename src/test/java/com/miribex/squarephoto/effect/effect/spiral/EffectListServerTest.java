/*
 * Runs EffectManager and a plain OkHttp client against the server started by StandInServerProcess,
 * checking three things. The first is that the online effect list loads with server-hosted icon
 * paths. The second is that a listed effect's zip holds its foreground and background pictures.
 * The third is that a click record sent by EffectManager reaches the server's counter file. The
 * server is started once before all tests and stopped after them. The counter file persists
 * between runs, so its line count is compared to a baseline taken at test start.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServerProcess;

/** The effect list, its zips and the download counter, from the stand-in server process. */
@RunWith(RobolectricTestRunner.class)
public class EffectListServerTest {
    /**
     * The server appends one line to this file per download record it receives, so line count is
     * the number of uploads.
     */
    private static final Path COUNTED = Paths.get("stubs/server/target/downloads.txt");

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Test
    public void effectManagerLoadsTheOnlineList() throws Exception {
        EffectManager manager = EffectManager.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback only stores which branch ran; the test thread waits on that value instead
        // of on the UI thread.
        manager.getOnlineRes("test", new EffectManager.OnlineDataCallBack() {
            @Override
            public void getDataSucUIThread() {
                answer.set("ok");
            }

            @Override
            public void getDataErrorUIThread() {
                answer.set("error");
            }
        });
        // await polls until the callback has fired; its result is ignored here because the next
        // assertion tells ok from error or unset.
        StandInServerProcess.await(() -> answer.get() != null);

        assertEquals("ok", answer.get());
        EffectRes drip = manager.getGroupItemByName("Drip202");
        assertTrue(drip instanceof EffectOnlineRes);
        // Online items carry remote icon URLs, unlike bundled ones, so the prefix shows the item
        // came from the server.
        assertTrue(drip.getIconPath(), drip.getIconPath().startsWith("https://s1.materials.example/files/"));
    }

    @Test
    public void eachListedZipHoldsTheEffectPictures() throws Exception {
        // Asked the way EffectManager asks (POST, form field "data"), then its data_zip fetched.
        OkHttpClient client = new OkHttpClient();
        String url = "https://s1.materials.example/Material_library/public/V2/PhotoApp/getGroupEffect2AiPlay";
        EffectOnlineJson list;
        try (Response r = client.newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("data", "x").build()).build()).execute()) {
            list = JSON.parseObject(r.body().string(), EffectOnlineJson.class);
        }
        // Takes the second group's first item, which is the one whose zip is fetched and listed.
        String zip = list.getData().get(1).getConf().get(0).getMaterial().getData_zip();
        List<String> names = new ArrayList<>();
        try (Response r = client.newCall(new Request.Builder().url(zip).build()).execute();
             ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(r.body().bytes()))) {
            // Walks the zip entries to collect names only; entry contents are never read.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        assertTrue(names.toString(), names.contains("main_fg.png") && names.contains("main_bg.png"));
    }

    @Test
    public void effectManagerSendsTheDownloadRecordToTheCounter() throws Exception {
        // The counter file may already hold lines from earlier runs, so only the growth by one is
        // checked.
        long before = Files.exists(COUNTED) ? Files.readAllLines(COUNTED).size() : 0;
        EffectManager manager = EffectManager.getInstance(RuntimeEnvironment.getApplication());
        EffectOnlineRes res = new EffectOnlineRes();
        res.setUniqid("drip202");
        // onResClick records the click locally; sendResClickMessage then uploads the collected
        // record to the server.
        manager.onResClick(res);
        manager.sendResClickMessage();

        // Here await's boolean result is asserted, so a timeout fails the test; read errors while
        // the file is being written count as not yet.
        assertTrue(StandInServerProcess.await(() -> {
            try {
                return Files.exists(COUNTED) && Files.readAllLines(COUNTED).size() == before + 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
