/*
 * Runs the effect store against StandInServerProcess, which is started once before the class and
 * stopped once after it. The test loads the pack list and downloads both packs through the detail
 * view's download button. It checks that EffectResManager then lists both, and saves a reversed
 * order through SettingListView. Last, it presses the same button on a pack that is already
 * downloaded and expects that pack to be posted on EventBus.
 */
package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miribex.piceditor.R;
import com.miribex.piceditor.effect.onlinestore.OLSEffectD2View;
import com.miribex.piceditor.effect.onlinestore.SettingListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.text.EffectResManager;
import stubserver.StandInServerProcess;

/** The effect store's list, pack download and unpacking, and pack order, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.miribex.piceditor.application.SquareMakerApplication.class)
public class EffectStoreServerTest {
    /**
     * Set by onApplied when EventBus delivers an EffectGroup while this test object is registered.
     */
    private EffectGroup applied;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    /**
     * EventBus calls this only between the register and unregister calls in the test.
     */
    @Subscribe
    public void onApplied(EffectGroup group) {
        applied = group;
    }

    /**
     * Uses a fresh detail view for each pack, then waits through StandInServerProcess.await until
     * isContentExist turns true; if the wait gives up, the assertion fails.
     */
    private void download(Activity activity, EffectGroup group) throws Exception {
        OLSEffectD2View detail = new OLSEffectD2View(activity, group, null);
        detail.findViewById(R.id.btn_download).performClick();
        assertTrue(StandInServerProcess.await(group::isContentExist));
    }

    @Test
    public void packsDownloadUnpackApplyAndKeepTheUsersOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is fetched before loadData and polled afterwards, so the test expects loadData
        // to fill this same list.
        List<EffectGroup> groups = EffectDataWrapper.getInstance().getGroups();
        EffectDataWrapper.getInstance().loadData(activity);
        assertTrue(StandInServerProcess.await(() -> groups.size() == 2));
        EffectGroup leak = groups.get(0);
        EffectGroup neon = groups.get(1);
        assertEquals("Light Leak", leak.getName());
        assertEquals(2, leak.getMaterials().size());
        // Before any download, the pack's content must not exist.
        assertFalse(leak.isContentExist());

        download(activity, leak);
        download(activity, neon);
        EffectResManager manager = new EffectResManager(activity);
        assertEquals(2, manager.getResList().size());

        // The manage screen saves the order the user dragged; the editor's list follows it.
        List<EffectGroup> reordered = new ArrayList<>(manager.getResList());
        Collections.reverse(reordered);
        new SettingListView(activity, reordered, manager).saveOrder();
        // After the reversed order is saved, the manager's list must start with the pack that came
        // second from the server.
        assertEquals("Neon Glow", ((EffectGroup) manager.getResList().get(0)).getName());

        // Apply posts the pack for the editor.
        EventBus.getDefault().register(this);
        // Pressing the button on a pack that is already downloaded is expected to post it on
        // EventBus, which sets applied.
        OLSEffectD2View detail = new OLSEffectD2View(activity, leak, null);
        detail.findViewById(R.id.btn_download).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(leak, applied);
    }
}
