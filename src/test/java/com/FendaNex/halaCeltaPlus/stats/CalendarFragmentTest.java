/*
 * Drives the stats screen's calendar tab under Robolectric against a local test server that
 * receives the app's requests. It checks which source fills the list and what its rows show: for
 * Celta the list comes from the football API, and Celta B uses the Marca page. Each test puts
 * response bodies on the server, opens the activity and selects tab 1. It then waits for the
 * adapter to reach the expected count and reads row text through helpers that first run the main
 * looper. Further tests cover the fixture toggle button, a fragment built by newInstance, the live
 * mark on a recycled row, adding a match to the device calendar, sharing a row and opening match
 * details.
 */
package com.FendaNex.halaCeltaPlus.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.CalendarParsersTest;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.stats.adapter.CalendarRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MarcaNarrationFragment;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchActionFragment;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchDetailsActivity;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchStatsFragment;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter.SectionsMatchAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The CALENDARIO tab of the stats screen for Celta and Celta B. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    /**
     * Each test instance gets one server; setUp routes requests to it and tearDown closes it.
     */
    private final TestSupport.Server server = new TestSupport.Server();
    private StatsActivityImpl activity;

    /**
     * A field initializer that can throw a checked exception forces every constructor to declare
     * it, which is why this empty constructor has a throws clause.
     */
    public CalendarFragmentTest() throws Exception {
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        LocalSharedPreferences.init(RuntimeEnvironment.getApplication());
        // From here the app's requests go to this server. A path with no body put on it fails,
        // which is how the fallback tests make a source unavailable.
        server.proxyHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A date some days from now at the given hour, in the given pattern. */
    public static String day(int days, int hour, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // The minute is fixed at 45, so rows show times such as 19:45 or 20:45. Seconds are left
        // as they are, but no pattern used here prints them.
        c.set(Calendar.MINUTE, 45);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Builds one API match as JSON. The kickoff is 18:45 local time written with a literal Z. A
     * null goals value concatenates as JSON null, and such a row shows a time instead of a score.
     * Every match carries matchday 16, the number the fixture request asks for.
     */
    static String apiMatch(String home, String away, int days, Integer goals) {
        return "{\"season\":{\"currentMatchday\":16},\"utcDate\":\"" + day(days, 18, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                + "\",\"score\":{\"fullTime\":{\"homeTeam\":" + goals + ",\"awayTeam\":" + goals + "}},\"homeTeam\":{\"name\":\""
                + home + "\"},\"awayTeam\":{\"name\":\"" + away + "\"}}";
    }

    /**
     * Tab 1 is the calendar, and page() runs the looper so that the fragment's view exists before
     * it is returned.
     */
    private RecyclerView openCalendar() {
        activity = Robolectric.buildActivity(StatsActivityImpl.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        return (RecyclerView) page(activity, CalendarFragment.class);
    }

    /** The view of the shown page of the given class. */
    private static View page(FragmentActivity activity, Class<?> type) {
        // Idling first runs pending fragment transactions and posted work, so the fragment being
        // searched for has its view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    /**
     * These are the view ids of the home name, the score or kickoff time, and the away name, which
     * row() reads in that order.
     */
    private static final int[] MATCH = {R.id.name_team_home, R.id.match_score, R.id.name_team_away};

    private static String row(RecyclerView list, int position, int... ids) {
        // The short idle lets pending layout run, because findViewHolderForAdapterPosition gives
        // null for a row not yet laid out, and the next line would then throw.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        String text = "";
        for (int id : ids) text += (text.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
        return text;
    }

    @Test
    public void celtaCalendarFromTheApiAndTheFixtureToggle() throws Exception {
        StringBuilder matches = new StringBuilder();
        // This builds thirty matches starting ten days ago. The first ten are played with goals i
        // % 3, so row 9 (yesterday) shows 0 - 0 and row 10 (today) has no score.
        for (int i = 0; i < 30; i++) matches.append(i > 0 ? "," : "").append(apiMatch("Celta", "Rival " + i, i - 10, i < 10 ? i % 3 : null));
        server.put("/v2/teams/558/matches", "{\"matches\":[" + matches + "]}");
        server.put("/v2/competitions/2014/matches?matchday=16", "{\"matches\":[" + apiMatch("Getafe", "Levante", 1, null) + "]}");
        RecyclerView list = openCalendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertEquals("Celta 0 - 0 RIVAL 9", row(list, 9, MATCH));
        // The list is expected to open scrolled so that row 9, the last played match, is the first
        // visible.
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The 18:45 from the API shows as 19:45 after the one-hour shift that CalendarParsersTest
        // checks.
        assertEquals("Celta 19:45 RIVAL 10", row(list, 10, MATCH));

        // The button switches to the current matchday from the competition request, and a second
        // click brings back the 30 Celta matches.
        activity.findViewById(R.id.fab_fixture).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Getafe 19:45 Levante", row(list, 0, MATCH));
        activity.findViewById(R.id.fab_fixture).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aFragmentFromNewInstanceShowsTheCeltaCalendar() throws Exception {
        server.put("/v2/teams/558/matches", "{\"matches\":[" + apiMatch("Celta", "Eibar", 2, null) + "]}");
        activity = Robolectric.buildActivity(StatsActivityImpl.class).setup().get();
        // The fragment is added by hand to the pager's container, outside the tabs, to show that
        // newInstance(1) loads the Celta calendar on its own.
        CalendarFragment fragment = CalendarFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_view_pager, fragment).commitNow();
        TestSupport.waitFor(() -> ((RecyclerView) fragment.getView()).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRecycledRowDropsTheLiveMark() {
        Team celta = new Team(), rival = new Team();
        celta.setTeamName("Celta");
        rival.setTeamName("Rival");
        // Both rows share one holder, and only the first match is built as live, at "20".
        List<Match> matches = Arrays.asList(new Match(celta, rival, 99, 99, "-", null, null, "20", true),
                new Match(celta, rival, 99, 99, "-", null, null, null, false));
        CalendarRecyclerViewAdapter adapter = new CalendarRecyclerViewAdapter(RuntimeEnvironment.getApplication(), matches, null);
        CalendarRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.matchIsLive.getVisibility());
        // Rebinding the holder to the non-live match must hide the mark and clear its animation,
        // or the reused view would keep the earlier match's live state.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.matchIsLive.getVisibility());
        assertNull(holder.matchIsLive.getAnimation());
    }

    @Test
    public void celtaFallsBackToAsThenMarcaAndAddsToTheCalendar() throws Exception {
        // Only the Marca page is served, so the API and AS requests fail, and the log shows the
        // Marca attempt for CELTA.
        server.put("/futbol/primera/calendario.html", CalendarParsersTest.page("marca-calendar.html"));
        RecyclerView list = openCalendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("CELTA", ShadowLog.getLogsForTag("trying Marca").get(0).msg);
        assertEquals("Celta 2 - 1 Eibar", row(list, 0, MATCH));
        // The upcoming match has no score and shows its kickoff, 20:45, from the date page() put
        // in.
        assertEquals("Girona 20:45 Celta", row(list, 1, MATCH));

        activity.addEventToCalendar(((CalendarRecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).mItem);
        Intent event = shadowOf(activity).getNextStartedActivity();
        // This is parsed in the default zone like PAST, so begin is three days ago at 20:45 local
        // time.
        long begin = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(day(-3, 20, "yyyy-MM-dd'T'HH:mm")).getTime();
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("\u26BD #CeltaEibar", event.getStringExtra("title"));
        assertEquals(begin, event.getLongExtra("beginTime", 0));
        // The end is 6,300,000 ms after the start, which is 105 minutes.
        assertEquals(begin + 6300000L, event.getLongExtra("endTime", 0));
        assertEquals("Balaídos", event.getStringExtra("eventLocation"));
    }

    @Test
    public void celtaBCalendarItsCurrentRoundAndSharingAMatch() throws Exception {
        // The Celta B page is served raw, without going through page().
        server.put("/futbol/mas-futbol/segunda-b-grupo-i/calendario.html", TestSupport.fixture("marca-celtab.html"));
        openCalendar();
        // The Celta B menu item switches the team, and page() then finds the calendar fragment
        // that is now showing.
        shadowOf(activity).clickMenuItem(R.id.menu_celta_b);
        RecyclerView list = (RecyclerView) page(activity, CalendarFragment.class);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Celta B 2 - 1 OURENSE", row(list, 0, MATCH));

        // A long click opens a dialog whose first option shares the match. Choosing it starts an
        // ACTION_SEND intent and shows the same text in a toast.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Compartir", options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*#CeltaBOurense.*2 - 1.*"));
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fab_fixture).performClick();
        // In Celta B's current round the second row reads OURENSE SD LUGO B, so waitFor polls
        // until that row is bound.
        TestSupport.waitFor(() -> "OURENSE SD LUGO B".equals(row(list, 1, MATCH)));
    }

    /**
     * The h1000dp qualifier gives a tall screen, so all nine stats rows get laid out; row() needs
     * a bound holder for row 8.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void clickingARowOpensItsMatchDetails() throws Exception {
        server.put("/futbol/primera/calendario.html", CalendarParsersTest.page("marca-calendar.html"));
        // The first Marca row links to /p/1.json, so the details screen loads the match-detail
        // fixture from there.
        server.put("/p/1.json", TestSupport.fixture("match-detail.json"));
        RecyclerView list = openCalendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // row() is called here only so that it idles and lays out the list before the click.
        row(list, 0, MATCH);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the click starts the details activity, whose header shows the clicked
        // match's score.
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        assertEquals("2 - 1", ((TextView) details.findViewById(R.id.match_details_score)).getText());
        TestSupport.waitFor(() -> page(details, MatchActionFragment.class) != null
                && ((RecyclerView) page(details, MatchActionFragment.class)).getAdapter().getItemCount() == 3);
        RecyclerView actions = (RecyclerView) page(details, MatchActionFragment.class);
        int[] action = {R.id.local_match_action, R.id.icon_match_action, R.id.visitor_match_action};
        // Local actions fill the left column and visitor actions the right, so the visitor's red
        // card reads minute first.
        assertEquals("Tiro \uD83D\uDE31 20'", row(actions, 0, action));
        assertEquals("50' \uD83D\uDD34 Roja", row(actions, 1, action));
        assertEquals("Gol \u26BD 70'", row(actions, 2, action));

        // The narration tab loads the match URL itself into a WebView.
        assertEquals("http://www.marca.com/p/1.json", shadowOf((WebView) page(details, MarcaNarrationFragment.class)).getLastLoadedUrl());
        // For a bare Match the adapter's second page is a placeholder.
        assertTrue(new SectionsMatchAdapter(null, new Match()).getItem(1) instanceof MatchDetailsActivity.PlaceholderFragment);

        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView stats = (RecyclerView) page(details, MatchStatsFragment.class);
        int[] stat = {R.id.local_stat_text, R.id.stat_description_text, R.id.visitor_stat_text};
        // This fixture gives nine stats rows, from possession in row 0 to yellow cards in row 8.
        assertEquals(9, stats.getAdapter().getItemCount());
        assertEquals("55 Posesión 45", row(stats, 0, stat));
        assertEquals("2 Cartóns amarelos 3", row(stats, 8, stat));
    }
}
