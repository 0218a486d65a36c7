/*
 * Robolectric tests of the material features: the material tab inside MainActivity, its per-scene
 * pages, CopyWritingActivity and DetailActivity, all served by TestServer. Taps go through tap(),
 * which moves the clock forward first so the app's click guard lets repeated clicks through.
 * Launches are read with started(), which consumes the next recorded intent and checks its target
 * class. Detail screens are built directly from a MaterialData passed as the MATERIAL_DATA extra.
 * Favourite and up-vote state is read back from DataSource under the current MmkvStore user id.
 */
package com.dortanor.copywriting.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;
import com.dortanor.copywriting.login.LoginActivity;
import com.dortanor.copywriting.main.MainActivity;
import com.dortanor.copywriting.material.activity.CopyWritingActivity;
import com.dortanor.copywriting.material.activity.DetailActivity;
import com.dortanor.copywriting.mine.activity.WebActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.copywriting.ui.BirthdayFragment;
import app.copywriting.ui.MaterialListFragment;
import app.prefs.MmkvStore;
import server.AppServer;
import storage.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {
    private final AppServer server = TestServer.get();

    @Before
    public void clickGuardLetsTheFirstTapThrough() {
        // Runs before every test; together with the one-second clock advance in tap(), it lets
        // every tap in a test register.
        Wait.pastClickGuard();
    }

    private static void tap(View v) {
        // Each click first moves the system clock on by one second. performClick returns true only
        // when a click listener is attached, so the assertion also catches views with no handler.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    private static int rows(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // Reads the adapter's item count, not the number of laid-out children; it is 0 while no
        // adapter is set, so it can be polled before the list is bound.
        return a == null ? 0 : a.getItemCount();
    }

    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each launch can be checked only
        // once; waits elsewhere use peekNextStartedActivity so that they leave the intent in
        // place.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private BirthdayFragment materialTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping section1 adds the material tab; the wait for exactly two detailList rows means
        // every caller starts from a loaded tab.
        tap(main.findViewById(R.id.section1));
        BirthdayFragment tab = (BirthdayFragment) main.getSupportFragmentManager().findFragmentByTag("material_fragment");
        Wait.until("two travel materials", () -> rows(tab.requireView().findViewById(R.id.detailList)) == 2);
        return tab;
    }

    private static MaterialListFragment page(Fragment tabs, int scenesId) {
        // Finds the child page whose scenes_id argument matches; requireArguments throws for a
        // child without arguments, and an AssertionError naming the scene is thrown when no page
        // matches.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.requireArguments().getInt("scenes_id") == scenesId) return (MaterialListFragment) f;
        }
        throw new AssertionError("no page for scene " + scenesId);
    }

    private static void assertRows(RecyclerView list, int count, String descriptionPrefix) {
        assertEquals(count, rows(list));
        // The count comes from the adapter, but only laid-out children are checked for text and
        // divider; with count 2, position 0 must show its line and position 1 must hide it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(((TextView) row.findViewById(R.id.txt_copy)).getText().toString().startsWith(descriptionPrefix));
            int position = list.getChildAdapterPosition(row);
            assertEquals("only the last row hides its divider", position == count - 1 ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.line).getVisibility());
        }
    }

    @Test
    public void theMaterialTabShowsTodayTwoTravelMaterialsTheSceneTabsAndItsEntries() {
        BirthdayFragment tab = materialTab();
        View root = tab.requireView();
        // The expected day and weekday are computed from the clock at test time with Locale.CHINA,
        // so they match whatever day the test runs.
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd", Locale.CHINA).format(now), ((TextView) root.findViewById(R.id.thirdLabel)).getText());
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(now), ((TextView) root.findViewById(R.id.fifthLabel)).getText());
        assertRows(root.findViewById(R.id.detailList), 2, "世界那么大");

        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals(8, tabs.getTabCount());
        assertEquals(tab.getString(R.string.material_category_mouth), ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabText)).getText());
        assertEquals(View.VISIBLE, root.findViewById(R.id.autoHeightPager).getVisibility());
        // The scene pager sits in a fragment inside listFrame; its mouth page shows only four
        // rows, although the wait message says the scene has six.
        Fragment tabsFragment = tab.getChildFragmentManager().findFragmentById(R.id.listFrame);
        MaterialListFragment first = page(tabsFragment, MaterialScene.SCENE_MOUTH.getScenesId());
        Wait.until("four of the scene's six", () -> rows(first.requireView().findViewById(R.id.secondList)) == 4);
        assertRows(first.requireView().findViewById(R.id.secondList), 4, "做自己的光");
        // The embedded page's refreshLayout must be GONE.
        assertEquals(View.GONE, first.requireView().findViewById(R.id.refreshLayout).getVisibility());

        RecyclerView list = root.findViewById(R.id.detailList);
        // The row's text is read before the tap, so the MaterialData that reaches DetailActivity
        // can be compared with what was actually displayed.
        String shown = ((TextView) list.getChildAt(1).findViewById(R.id.txt_copy)).getText().toString();
        tap(list.getChildAt(1));
        MaterialData opened = (MaterialData) started(tab.requireActivity(), DetailActivity.class).getSerializableExtra("MATERIAL_DATA");
        assertEquals(shown, opened.getArticleDescription());
        assertEquals(MaterialScene.SCENE_TRAVEL.getScenesId(), opened.getScenesId());

        tap(root.findViewById(R.id.sideFrame));
        // sideFrame opens CopyWritingActivity with the app_title_top_copy string as its title.
        assertEquals(tab.getString(R.string.app_title_top_copy), started(tab.requireActivity(), CopyWritingActivity.class).getStringExtra("title"));
    }

    @Test
    public void theDailyBriefingEntryOpensTheServersConfiguredPage() {
        BirthdayFragment tab = materialTab();
        tap(tab.requireView().findViewById(R.id.fourthLabel));
        // The page opens only after a server round trip, so the test waits with peek and then
        // consumes the intent through started().
        Wait.until("the page opens", () -> shadowOf(tab.requireActivity()).peekNextStartedActivity() != null);
        Intent web = started(tab.requireActivity(), WebActivity.class);
        // The URL is the test server's base URL plus the briefing path, and a request carrying
        // configKey daily_briefing must have been made.
        assertEquals(server.baseUrl() + "/app/protocol/briefing", web.getStringExtra("web_url"));
        assertEquals(tab.getString(R.string.app_title_top_daily), web.getStringExtra("web_title"));
        assertTrue(server.requests().stream().anyMatch(r -> "daily_briefing".equals(r.get("configKey"))));
    }

    @Test
    public void theCopywritingScreenListsEveryMaterialOfASceneAndRefreshes() throws Exception {
        // A plain activity acts as the caller, so the intent built by CopyWritingActivity.start
        // can be captured and replayed into buildActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CopyWritingActivity.start(from, "文案大全");
        Intent intent = shadowOf(from).getNextStartedActivity();
        CopyWritingActivity screen = Robolectric.buildActivity(CopyWritingActivity.class, intent).setup().get();
        assertEquals("文案大全", ((TextView) screen.findViewById(R.id.tb_title)).getText());
        Fragment tabs = screen.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertEquals(8, ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.VISIBLE, tabs.requireView().findViewById(R.id.viewPager).getVisibility());

        MaterialListFragment daily = page(tabs, MaterialScene.SCENE_DAILY.getScenesId());
        RecyclerView list = daily.requireView().findViewById(R.id.firstList);
        // The daily page in CopyWritingActivity lists all six rows in firstList, with no four-row
        // cap.
        Wait.until("all six of the scene", () -> rows(list) == 6);
        assertRows(list, 6, "早安");

        SwipeRefreshLayout refresh = daily.requireView().findViewById(R.id.refreshLayout);
        // The refresh listener is private, so it is read by reflection and called directly;
        // setRefreshing(true) comes first so the wait below can see the page turn the spinner off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Counts requests carrying scenesAbbreviation "rczf" before the refresh; exactly one more
        // must follow it.
        long before = server.requests().stream().filter(r -> "rczf".equals(r.get("scenesAbbreviation"))).count();
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Wait.until("reloaded and the spinner stops", () -> !refresh.isRefreshing());
        assertEquals(before + 1, server.requests().stream().filter(r -> "rczf".equals(r.get("scenesAbbreviation"))).count());
        // The reload must leave six rows, not twelve.
        assertEquals(6, rows(list));

        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        tap(list.getChildAt(0));
        // The title shown in the first row must be the title carried to DetailActivity.
        assertEquals(shown, ((MaterialData) started(screen, DetailActivity.class).getSerializableExtra("MATERIAL_DATA")).getArticleTitle());
    }

    @Test
    public void aGivenSceneGetsOnePageWithoutTabs() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithScene with a scene id must hide the tab strip and create exactly one page;
        // page() throws unless that page is the funny scene's.
        CopyWritingActivity.startWithScene(from, "t", MaterialScene.SCENE_FUNNY.getScenesId());
        Intent intent = shadowOf(from).getNextStartedActivity();
        CopyWritingActivity screen = Robolectric.buildActivity(CopyWritingActivity.class, intent).setup().get();
        Fragment tabs = screen.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertEquals(View.GONE, tabs.requireView().findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1, tabs.getChildFragmentManager().getFragments().size());
        page(tabs, MaterialScene.SCENE_FUNNY.getScenesId());
    }

    /**
     * Builds a daily-scene material whose title is "标题" plus the id and whose description is
     * padded with two spaces on each side, so the copy and share checks that expect "正文2001" show
     * that the text is trimmed. Its cover points at the test server.
     */
    private static MaterialData material(long articleId, long upVote, long favourite) {
        MaterialData m = new MaterialData();
        m.setArticleId(articleId);
        m.setScenesId(MaterialScene.SCENE_DAILY.getScenesId());
        m.setArticleTitle("标题" + articleId);
        m.setArticleDescription("  正文" + articleId + "  ");
        m.setMaterialCover(TestServer.get().baseUrl() + "/files/cover.png");
        m.setUpVote(upVote);
        m.setFavourite(favourite);
        return m;
    }

    /** Not shown: created and resumed but never laid out, so its views have no size yet. */
    private static DetailActivity detail(MaterialData m, boolean shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("MATERIAL_DATA", m);
        // setup() also makes the activity visible; the other path stops after resume.
        return shown ? Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
                : Robolectric.buildActivity(DetailActivity.class, intent).create().start().postCreate(null).resume().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheMaterialCopiesItsTextAndSharesTheImageOrTheText() {
        DetailActivity screen = detail(material(2001, 3, 5), true);
        assertEquals("标题2001", text(screen, R.id.article_title));
        // Before the user votes, the label shows the up_vote string rather than the count 3.
        assertEquals(screen.getString(R.string.up_vote), text(screen, R.id.up_vote));
        // The cover is loaded from the test server's URL asynchronously, so its drawable is polled
        // for.
        Wait.until("cover loaded", () -> ((ImageView) screen.findViewById(R.id.cover)).getDrawable() != null);

        tap(screen.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("正文2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Wait.lastToast());

        tap(screen.findViewById(R.id.head_share));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A screen that was never laid out shares the trimmed description as text/plain instead.
        DetailActivity notDrawn = detail(material(2002, 0, 0), false);
        tap(notDrawn.findViewById(R.id.head_share));
        share = shadowOf(notDrawn).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("正文2002", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static MaterialData stored(long articleId) {
        // Opens a DataSource on each call and looks the row up by the current MmkvStore user id
        // and the article id; the tests treat null as "no row stored".
        DataSource db = new DataSource(RuntimeEnvironment.getApplication());
        return db.findMaterial(MmkvStore.getUserId(), articleId);
    }

    @Test
    public void favouriteAndUpVoteAreStoredLocallyAndShownWhenTheScreenReopens() {
        TestServer.loggedIn("13800000071");
        // The user id is set explicitly, so stored() and the screen use the same key for the row.
        MmkvStore.setUserId("m13800000071");
        DetailActivity screen = detail(material(2003, 3, 5), true);
        tap(screen.findViewById(R.id.favorite));
        tap(screen.findViewById(R.id.up_vote));
        // Labels show the server count plus the user's own mark: favourite 5 becomes 6 and up-vote
        // 3 becomes 4, while the stored row keeps the server's favourite count of 5.
        assertEquals("6", text(screen, R.id.favorite));
        assertEquals("4", text(screen, R.id.up_vote));
        Wait.until("stored", () -> stored(2003) != null && stored(2003).getIsUpVote());
        MaterialData row = stored(2003);
        assertTrue(row.getIsFavorites() && row.getIsMaterial());
        assertEquals("counts are kept without the user's own", 5L, (long) row.getFavourite());
        assertEquals("标题2003", row.getArticleTitle());

        // Reopening with the same server counts shows both views selected and the same 6 and 4, so
        // the screen takes the user's marks from the local row.
        DetailActivity again = detail(material(2003, 3, 5), true);
        Wait.until("state shown", () -> again.findViewById(R.id.favorite).isSelected());
        assertTrue(again.findViewById(R.id.up_vote).isSelected());
        assertEquals("6", text(again, R.id.favorite));
        assertEquals("4", text(again, R.id.up_vote));
    }

    @Test
    public void aLoggedOutTapStartsLoginAndStoresNothing() {
        DetailActivity screen = detail(material(2004, 0, 0), true);
        // While logged out, each tap must open LoginActivity and leave the view unselected;
        // afterwards the favourite label is unchanged and no row exists for 2004.
        for (int id : new int[]{R.id.favorite, R.id.up_vote}) {
            tap(screen.findViewById(id));
            Wait.until("login opens", () -> shadowOf(screen).peekNextStartedActivity() != null);
            started(screen, LoginActivity.class);
            assertFalse(screen.findViewById(id).isSelected());
        }
        assertEquals(screen.getString(R.string.favorite), text(screen, R.id.favorite));
        Wait.until("background work done", () -> true);
        assertNull(stored(2004));
    }

    @Test
    public void favouriteTogglesOffAndOnAgainAndTheRowGoesOnlyWithBothFlags() {
        TestServer.loggedIn("13800000072");
        MmkvStore.setUserId("m13800000072");
        DetailActivity screen = detail(material(2005, 0, 0), true);
        View favourite = screen.findViewById(R.id.favorite);
        tap(favourite);
        // Starting from 0, one favourite shows "1", and removing it brings back the favourite
        // string instead of "0".
        assertEquals("1", text(screen, R.id.favorite));
        Wait.until("stored", () -> stored(2005) != null);
        tap(favourite);
        assertEquals(screen.getString(R.string.favorite), text(screen, R.id.favorite));
        Wait.until("removed", () -> stored(2005) == null);
        tap(favourite);
        Wait.until("stored again", () -> stored(2005) != null && stored(2005).getIsFavorites());

        tap(screen.findViewById(R.id.up_vote));
        tap(favourite);
        Wait.until("kept for the up-vote", () -> stored(2005) != null && !stored(2005).getIsFavorites());
        assertTrue(stored(2005).getIsUpVote());
    }

    /**
     * Builds n materials with ids 3000 to 3000 + n - 1 and zero counts.
     */
    private static List<MaterialData> materials(int n) {
        List<MaterialData> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(material(3000 + i, 0, 0));
        return list;
    }

    @Test
    public void randomPicksTakeAtMostTheirSizeAndTheFullListTakesAll() {
        BirthdayFragment tab = materialTab();
        RecyclerView pair = tab.requireView().findViewById(R.id.detailList);
        // The tab's pair list shows at most two materials: 5 given gives 2 rows, 1 given gives 1.
        tab.showMaterials(materials(5), 0);
        assertEquals(2, rows(pair));
        tab.showMaterials(materials(1), 0);
        assertEquals(1, rows(pair));

        MaterialListFragment home = page(tab.getChildFragmentManager().findFragmentById(R.id.listFrame), MaterialScene.SCENE_MOUTH.getScenesId());
        Wait.until("first load", () -> rows(home.requireView().findViewById(R.id.secondList)) == 4);
        List<MaterialData> ten = materials(10);
        // The mouth page caps its list at four: 10 given gives 4 rows, 3 given gives all 3.
        home.showMaterials(ten, 0);
        assertEquals(4, rows(home.requireView().findViewById(R.id.secondList)));
        home.showMaterials(materials(3), 0);
        assertEquals(3, rows(home.requireView().findViewById(R.id.secondList)));
        // No articleList request may carry materialQuantity, so the caps above are applied by the
        // app after the list arrives.
        for (Map<String, String> r : server.requests()) {
            if (r.get("_path").endsWith("articleList")) assertNull("callers send no quantity", r.get("materialQuantity"));
        }
    }
}
