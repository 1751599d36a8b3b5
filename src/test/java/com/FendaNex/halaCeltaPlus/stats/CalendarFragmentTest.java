package com.FendaNex.halaCeltaPlus.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.CalendarParsersTest;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.stats.adapter.CalendarRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The CALENDARIO tab of the stats screen for Celta and Celta B. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    private final TestSupport.Server server = new TestSupport.Server();
    private StatsActivityImpl activity;

    public CalendarFragmentTest() throws Exception {
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        LocalSharedPreferences.init(RuntimeEnvironment.getApplication());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.port());
    }

    @After
    public void tearDown() {
        for (String p : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) System.clearProperty(p);
        server.close();
    }

    /** A date some days from now at the given hour, in the given pattern. */
    public static String day(int days, int hour, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 45);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    static String apiMatch(String home, String away, int days, Integer goals) {
        return "{\"season\":{\"currentMatchday\":16},\"utcDate\":\"" + day(days, 18, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                + "\",\"score\":{\"fullTime\":{\"homeTeam\":" + goals + ",\"awayTeam\":" + goals + "}},\"homeTeam\":{\"name\":\""
                + home + "\"},\"awayTeam\":{\"name\":\"" + away + "\"}}";
    }

    private RecyclerView openCalendar() {
        activity = Robolectric.buildActivity(StatsActivityImpl.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        return calendar();
    }

    private RecyclerView calendar() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof CalendarFragment && f.isAdded()) return (RecyclerView) f.getView();
        throw new AssertionError("no calendar");
    }

    private String row(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) v.findViewById(R.id.name_team_home)).getText() + " " + ((TextView) v.findViewById(R.id.match_score)).getText()
                + " " + ((TextView) v.findViewById(R.id.name_team_away)).getText();
    }

    @Test
    public void celtaCalendarFromTheApiAndTheFixtureToggle() throws Exception {
        StringBuilder matches = new StringBuilder();
        for (int i = 0; i < 30; i++) matches.append(i > 0 ? "," : "").append(apiMatch("Celta", "Rival " + i, i - 10, i < 10 ? i % 3 : null));
        server.put("/v2/teams/558/matches", "{\"matches\":[" + matches + "]}");
        server.put("/v2/competitions/2014/matches?matchday=16", "{\"matches\":[" + apiMatch("Getafe", "Levante", 1, null) + "]}");
        RecyclerView list = openCalendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertEquals("Celta 0 - 0 RIVAL 9", row(list, 9));
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Celta 19:45 RIVAL 10", row(list, 10));

        activity.findViewById(R.id.fab_fixture).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Getafe 19:45 Levante", row(list, 0));
        activity.findViewById(R.id.fab_fixture).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void celtaFallsBackToAsThenMarcaAndAddsToTheCalendar() throws Exception {
        server.put("/futbol/primera/calendario.html", CalendarParsersTest.page("marca-primera.html"));
        RecyclerView list = openCalendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("CELTA", ShadowLog.getLogsForTag("trying Marca").get(0).msg);
        assertEquals("Celta 2 - 1 Eibar", row(list, 0));
        assertEquals("Girona 20:45 Celta", row(list, 1));

        activity.addEventToCalendar(((CalendarRecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).mItem);
        Intent event = shadowOf(activity).getNextStartedActivity();
        long begin = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(day(-3, 20, "yyyy-MM-dd'T'HH:mm")).getTime();
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("\u26BD #CeltaEibar", event.getStringExtra("title"));
        assertEquals(begin, event.getLongExtra("beginTime", 0));
        assertEquals(begin + 6300000L, event.getLongExtra("endTime", 0));
        assertEquals("Balaídos", event.getStringExtra("eventLocation"));
    }

    @Test
    public void celtaBCalendarItsCurrentRoundAndSharingAMatch() throws Exception {
        server.put("/futbol/mas-futbol/segunda-b-grupo-i/calendario.html", TestSupport.fixture("marca-celtab.html"));
        openCalendar();
        shadowOf(activity).clickMenuItem(R.id.menu_celta_b);
        RecyclerView list = calendar();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Celta B 2 - 1 OURENSE", row(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Compartir", options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*#CeltaBOurense.*2 - 1.*"));
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fab_fixture).performClick();
        TestSupport.waitFor(() -> "OURENSE SD LUGO B".equals(row(list, 1)));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
