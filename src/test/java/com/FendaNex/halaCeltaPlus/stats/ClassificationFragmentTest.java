/*
 * Robolectric tests for the stats screen's classification list. Each test registers fixture pages
 * on a fresh TestSupport.Server and then opens StatsActivityImpl. It waits until the
 * ClassificationFragment's RecyclerView has bound a given row, then reads that row's texts,
 * background colours and shield views. setUp calls TestSupport.resetSingletons and initialises
 * LocalSharedPreferences before each test, and tearDown closes that test's server. The server and
 * activity fields are the state the helpers share, and every test registers its fixtures before
 * calling openStats. One test binds ClassificationRecyclerViewAdapter directly to check what a
 * reused row holder keeps.
 */
package com.FendaNex.halaCeltaPlus.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.main.MainActivity;
import com.FendaNex.halaCeltaPlus.stats.adapter.ClassificationRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The classification tab of the stats screen, with the API and Marca's pages served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest {
    /**
     * Path and query the screen requests for the table it shows first. Tests serve the fixture
     * under it and then expect the full URL, with the api.unidadeditorial.es host, among
     * server.requests.
     */
    private static final String API = "/sports/v1/classifications/current/?site=2&type=10&tournament=0101";
    private TestSupport.Server server;
    /**
     * Set by openStats; waitForRow and color read it, so a test must open the stats screen before
     * calling them.
     */
    private StatsActivityImpl activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // MainActivity does this before the stats screen can open.
        LocalSharedPreferences.init(RuntimeEnvironment.getApplication());
        // The tests later find full api.unidadeditorial.es and marca.com URLs in server.requests,
        // so requests to those hosts reach this local server after this call.
        server = new TestSupport.Server().proxyHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void openStats(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragments exist on
        // return; the table data still arrives later, hence waitForRow.
        activity = Robolectric.buildActivity(StatsActivityImpl.class, intent).setup().get();
    }

    /** The shown classification list once its row for the given name is laid out. */
    private RecyclerView waitForRow(int position, String name) throws InterruptedException {
        // A one-element array lets the lambda hand out the list it found, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClassificationFragment && f.getView() != null) {
                    list[0] = (RecyclerView) f.getView();
                    RecyclerView.ViewHolder row = list[0].findViewHolderForAdapterPosition(position);
                    // Matching the name, not only the row's presence, keeps the wait from
                    // accepting a table already on screen. After the Celta B click, row 2 counts
                    // only once it reads Pontevedra.
                    if (row != null && name.equals(text(list[0], position, R.id.team_name))) return true;
                }
            }
            return false;
        });
        return list[0];
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, which would throw
        // here. Callers therefore read only rows at or before the one they waited for.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int background(View view) {
        // Throws ClassCastException unless the background is a ColorDrawable; a result of 0 is a
        // fully transparent colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getColor(id);
    }

    @Test
    public void mainMenuOpensStatsWithTheApiTable() throws Exception {
        server.put(API, TestSupport.fixture("classification.json"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent and opens StatsActivityImpl with it itself.
        shadowOf(main).clickMenuItem(R.id.action_stats);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StatsActivityImpl.class.getName(), intent.getComponent().getClassName());

        openStats(intent);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("CLASIFICACIÓN", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView list = waitForRow(6, "Real Zaragoza");
        assertTrue(server.requests.toString().contains("http://api.unidadeditorial.es" + API));
        // Seven items: the header row at position 0 plus six teams, with Real Zaragoza last at 6.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Pts", text(list, 0, R.id.team_points));
        assertEquals("", text(list, 0, R.id.team_name));

        View barcelona = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Barcelona 1 4 1 0 12 3 13", text(list, 1, R.id.team_name) + " " + text(list, 1, R.id.team_position)
                + " " + text(list, 1, R.id.team_wins) + " " + text(list, 1, R.id.team_draws) + " " + text(list, 1, R.id.team_losts)
                + " " + text(list, 1, R.id.team_goals_for) + " " + text(list, 1, R.id.team_goals_against) + " " + text(list, 1, R.id.team_points));
        assertNotNull(((ImageView) barcelona.findViewById(R.id.team_shield)).getDrawable());
        assertEquals(color(android.R.color.holo_green_dark), background(barcelona.findViewById(R.id.team_position)));

        View celta = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(color(R.color.colorAccent), background(celta));
        assertEquals(color(android.R.color.holo_green_light), background(celta.findViewById(R.id.team_position)));

        View zaragoza = list.findViewHolderForAdapterPosition(6).itemView;
        // Real Zaragoza's row shows the initials view, expected as "RZ" for this two-word name,
        // while one-word Pontevedra gives "PO" in the Celta B test.
        assertEquals(View.VISIBLE, zaragoza.findViewById(R.id.no_shield_view).getVisibility());
        assertEquals("RZ", ((TextView) zaragoza.findViewById(R.id.no_shield_text)).getText().toString());
    }

    @Test
    public void aFragmentFromNewInstanceShowsTheCeltaTable() throws Exception {
        server.put(API, TestSupport.fixture("classification.json"));
        openStats(new Intent());
        // commitNow runs the add at once, so getView() is set before the wait starts.
        ClassificationFragment fragment = ClassificationFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "new").commitNow();
        TestSupport.waitFor(() -> ((RecyclerView) fragment.getView()).getAdapter().getItemCount() == 7);
    }

    @Test
    public void aRecycledRowDropsTheInitialsTheHighlightAndTheZoneColour() {
        List<Team> teams = new ArrayList<>();
        // Nine name-only teams put Celta at position 5, Real Zaragoza at 8 and Levante at 1; no
        // other field is set.
        for (String name : new String[]{"header", "Levante", "T2", "T3", "T4", "Celta", "T6", "T7", "Real Zaragoza"}) {
            Team team = new Team();
            team.setTeamName(name);
            teams.add(team);
        }
        ClassificationRecyclerViewAdapter adapter = new ClassificationRecyclerViewAdapter(RuntimeEnvironment.getApplication(), teams);
        // A bare FrameLayout serves as parent for inflation. The one holder is then rebound to
        // rows 5, 8 and 1 in turn, as a scrolling list would reuse it.
        ClassificationRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 5);
        adapter.onBindViewHolder(holder, 8);
        // After Celta's row, binding row 8 must leave both backgrounds at 0 (transparent) rather
        // than keep Celta's colours.
        assertEquals(0, background(holder.mView));
        assertEquals(0, background(holder.mPosition));
        assertEquals(View.VISIBLE, holder.mNoShield.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.mTeamShield.getVisibility());
        assertEquals(View.GONE, holder.mNoShield.getVisibility());
    }

    @Test
    public void withoutApiAnswerTheMarcaPrimeraTableIsShown() throws Exception {
        // Only the Marca primera page is registered here, with no API fixture, so the list comes
        // from this HTML page.
        server.put("/futbol/primera/clasificacion.html", TestSupport.fixture("marca-primera.html"));
        openStats(new Intent());
        RecyclerView list = waitForRow(2, "Celta");
        assertTrue(server.requests.toString().contains("http://www.marca.com/futbol/primera/clasificacion.html"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Pts", text(list, 0, R.id.team_points));
        assertEquals("Real Madrid 15", text(list, 1, R.id.team_name) + " " + text(list, 1, R.id.team_points));
        assertEquals(color(R.color.colorAccent), background(list.findViewHolderForAdapterPosition(2).itemView));
    }

    @Test
    public void celtaBInTheMenuShowsTheSegundaBTable() throws Exception {
        // The Celta B calendar tab beside it throws on an unread page (the calendar issue), so give it an empty one.
        server.put("/futbol/mas-futbol/segunda-b-grupo-i/calendario.html", "<html></html>");
        // The API fixture serves the table shown first. Waiting for Barcelona before the click
        // ensures the later wait sees the Segunda B table replace it.
        server.put(API, TestSupport.fixture("classification.json"));
        server.put("/futbol/mas-futbol/segunda-b-grupo-i/clasificacion.html", TestSupport.fixture("marca-segundab.html"));
        openStats(new Intent());
        waitForRow(1, "Barcelona");

        shadowOf(activity).clickMenuItem(R.id.menu_celta_b);
        RecyclerView list = waitForRow(2, "Pontevedra");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Celta de Vigo B 11", text(list, 1, R.id.team_name) + " " + text(list, 1, R.id.team_points));
        assertEquals(color(R.color.colorAccent), background(list.findViewHolderForAdapterPosition(1).itemView));
        assertEquals("PO", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.no_shield_text)).getText().toString());
    }
}
