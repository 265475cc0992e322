/*
 * Tests how EffectManager merges its bundled effects with an online list, using a JSON list
 * written straight into the manager's response cache, so no network is used. The load helper
 * clears the singleton through reflection, primes the cache entry as fresh, and waits for the
 * success callback on the main looper. Each test then starts from a manager holding both lists.
 * The tests cover gallery grouping, the simple list, daily gifts and their persistence, per-effect
 * click counts, and the rule that a reload swaps lists only when a main-thread task runs.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectManagerTest {
    /**
     * Doubles as the cache key: the manager looks up the list under this URL in its cache
     * preferences.
     */
    static final String URL = "https://s1.materials.example/Material_library/public/V2/PhotoApp/getGroupEffect2AiPlay";

    Context context;
    EffectManager manager;

    /**
     * Builds one list item as JSON; a non-empty minVersion lets an item ask for a newer app, and
     * aiplay marks AI-play items.
     */
    static String item(String uniqid, String name, String desc, int hot, int aiplay, String minVersion) {
        return "{\"uniqid\":\"" + uniqid + "\",\"sort_num\":1,\"is_hot\":" + hot + ",\"is_aiplay\":" + aiplay
                + ",\"min_version\":\"" + minVersion + "\",\"material\":{\"name\":\"" + name + "\",\"desc\":\"" + desc
                + "\",\"width\":360,\"height\":640,\"image\":\"https://h/" + name + ".png\",\"data_zip\":\"https://h/" + name + ".zip\"}}";
    }

    /**
     * Wraps items into a group whose sort_num sets its order in the list.
     */
    static String group(String name, String desc, int sort, String... items) {
        return "{\"name\":\"" + name + "\",\"desc\":\"" + desc + "\",\"sort_num\":" + sort + ",\"conf\":[" + String.join(",", items) + "]}";
    }

    /** The list the server sends: Hot, Drip (with an AI-play item, one too new, one without material), DoubleExposure, DailyBenefits. */
    static final String LIST = "{\"data\":[" + String.join(",",
            group("Hot", "", 1, item("hot-d1", "Drip1", "Drip", 1, 0, "")),
            group("Drip", "Drip", 2, item("d1", "Drip1", "Drip", 0, 0, ""), item("d2", "Drip2", "", 0, 0, ""),
                    item("ai1", "Play1", "", 0, 1, ""), item("late", "Late", "Drip", 0, 0, "5"),
                    "{\"uniqid\":\"bare\",\"g_id\":7}"),
            group("DoubleExposure", "DoubleExposure", 3, item("x1", "Double1", "", 0, 0, "")),
            group("DailyBenefits", "DailyBenefits", 4, item("g1", "Gift1", "Drip", 0, 0, ""), item("g2", "Gift2", "Drip", 0, 0, "")))
            + "]}";

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        manager = load(context);
    }

    /** A fresh manager that has read LIST from its cache. */
    public static EffectManager load(Context context) throws Exception {
        // The singleton field is cleared so getInstance builds a new manager that reads the cache
        // afresh.
        Field field = EffectManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        context.getSharedPreferences("NetJsonCache_effect", Context.MODE_PRIVATE).edit()
                .putString(URL, LIST).putLong(URL + "_time", System.currentTimeMillis()).putLong(URL + "_maxage", 3600000L).commit();
        EffectManager manager = EffectManager.getInstance(context);
        final boolean[] done = new boolean[1];
        manager.getOnlineRes("home", new EffectManager.OnlineDataCallBack() {
            @Override
            public void getDataSucUIThread() {
                done[0] = true;
            }

            @Override
            public void getDataErrorUIThread() {
            }
        });
        // Polls for up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round
        // so the UI-thread callback can run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the cached list loads", done[0]);
        return manager;
    }

    static List<String> names(List<EffectRes> list) {
        List<String> names = new ArrayList<>();
        for (EffectRes res : list) names.add(res.getName());
        return names;
    }

    @Test
    public void galleryPutsHotFirstAndJoinsBundledAndOnlineGroupsByName() {
        List<List<EffectRes>> groups = manager.getEffectGroupResForGallery();
        List<String> groupNames = new ArrayList<>();
        for (List<EffectRes> g : groups) groupNames.add(g.get(0).getGroupname());
        // Group order follows sort_num, and Hot leads it.
        assertEquals(List.of("Hot", "Drip", "DoubleExposure", "DailyBenefits"), groupNames);
        // Bundled D11/D12 lead their group; the item too new for the app and the one without material are left out.
        assertEquals(List.of("D11", "D12", "Drip1", "Drip2", "Play1"), names(groups.get(1)));
        // An empty material desc takes the group's type.
        assertEquals(EffectRes.Type.DoubleExposure, groups.get(2).get(0).getType());
        // Index 3 in the Drip group is Drip2, after D11, D12 and Drip1; its empty desc also falls
        // back to the group type, here Drip.
        assertEquals(EffectRes.Type.Drip, groups.get(1).get(3).getType());
    }

    @Test
    public void simpleListHasOnlineNonAiPlayItemsAndClaimedGiftsOnly() {
        // Leaves out Hot, bundled items, the AI-play item and unclaimed gifts, so only three
        // online items remain.
        assertEquals(List.of("Drip1", "Drip2", "Double1"), names(manager.getEffectGroupResForSimple()));
        assertEquals(List.of("Drip", "DoubleExposure"), manager.getEffectGroupNameForSimple());
        // Bundled items remain reachable by name even though the simple list leaves them out.
        assertEquals("Transparent", manager.getGroupItemByName("Transparent").getName());
        assertEquals(0, manager.getGroupIndexByName("Transparent"));
        assertEquals(1, manager.getGroupIndexByName("Drip2"));
    }

    @Test
    public void dailyGiftIsKeptForTheDayThenTheNextUnclaimedOneComes() {
        // DailyBenefits is the fourth group in gallery order, index 3.
        int giftGroup = 3;
        assertNull(manager.getLastGetGiftDate());
        EffectOnlineRes today = manager.getTodayGift(giftGroup);
        assertEquals("g1", today.getUniqid());
        // Asking again on the same day returns the same gift rather than advancing.
        assertEquals("g1", manager.getTodayGift(giftGroup).getUniqid());

        manager.getGift(today, true);
        assertNotNull(manager.getLastGetGiftDate());
        // Once claimed, the gift joins the simple list and its group becomes a simple group.
        assertEquals(List.of("Drip1", "Drip2", "Double1", "Gift1"), names(manager.getEffectGroupResForSimple()));
        assertEquals(List.of("Drip", "DoubleExposure", "DailyBenefits"), manager.getEffectGroupNameForSimple());
        // Even after claiming, the day's gift stays g1 until the day is reset.
        assertEquals("g1", manager.getTodayGift(giftGroup).getUniqid());

        // resetTodayGift lets the next call pick a new day's gift, which skips the already claimed
        // g1.
        manager.resetTodayGift();
        EffectOnlineRes next = manager.getTodayGift(giftGroup);
        assertEquals("g2", next.getUniqid());
        manager.getGift(next, true);
        // Claimed gifts are listed newest first.
        assertEquals(List.of("g2", "g1"), manager.getGotGiftEffectRes());
        manager.resetTodayGift();
        // With both gifts claimed there is nothing left to offer, so null is returned.
        assertNull("every gift claimed", manager.getTodayGift(giftGroup));
    }

    @Test
    public void claimedGiftsSurviveARestart() throws Exception {
        // A fresh singleton built after the claim must read the claimed list back from storage.
        manager.getGift(manager.getTodayGift(3), true);
        Field field = EffectManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        assertEquals(List.of("g1"), EffectManager.getInstance(context).getGotGiftEffectRes());
    }

    @Test
    public void resClicksAreCountedPerEffectForTheUpload() {
        List<EffectRes> simple = manager.getEffectGroupResForSimple();
        manager.onResClick((EffectOnlineRes) simple.get(0));
        manager.onResClick((EffectOnlineRes) simple.get(0));
        manager.onResClick((EffectOnlineRes) simple.get(1));
        // The record is a JSON object in preferences, keyed by uniqid with a click count each, so
        // two clicks on d1 give 2.
        String record = context.getSharedPreferences("EffectResInfo", Context.MODE_PRIVATE).getString("downloadRecord", null);
        assertEquals(2, JSON.parseObject(record).getIntValue("d1"));
        assertEquals(1, JSON.parseObject(record).getIntValue("d2"));
    }

    @Test
    public void aReloadChangesTheListsOnlyInUiTasks() throws Exception {
        Field field = EffectManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        EffectManager fresh = EffectManager.getInstance(context);
        // No callback is passed, so the test learns of completion only through the list contents.
        fresh.getOnlineRes(null);
        // The sleep gives background loading time to finish, while the list swap itself waits on
        // the main looper.
        Thread.sleep(500);
        // No UI task has run yet, so a UI read still sees the bundled list whole.
        assertEquals(List.of("Transparent", "D11", "D12"), names(fresh.getEffectGroupResForSimple()));
        // Running the queued main-thread tasks applies the swap, after which the online items
        // replace the bundled ones.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Drip1", "Drip2", "Double1"), names(fresh.getEffectGroupResForSimple()));
    }
}
