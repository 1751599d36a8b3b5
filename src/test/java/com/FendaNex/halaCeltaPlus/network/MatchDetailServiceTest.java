package com.FendaNex.halaCeltaPlus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.MatchAction;
import com.FendaNex.halaCeltaPlus.stats.model.MatchStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How MatchDetailService reads a match's details JSON. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailServiceTest {

    @Test
    public void eventsInMinuteOrderStatsByTeamAndLiveMinute() throws Exception {
        Match match = new MatchDetailService(null, new Match()).parse(TestSupport.fixture("match-detail.json"));
        assertTrue(match.isLive());
        assertEquals("67", match.getMatchLiveMinute());
        assertEquals(16, match.getMatchRound());
        // The card without a team ends the cards; the others are merged and sorted by minute.
        String actions = "";
        for (MatchAction a : match.getMatchActions()) actions += a.getMinuteAction() + a.getPhraseAction() + a.isLocal() + " ";
        assertEquals("20Tirotrue 50Rojafalse 70Goltrue ", actions);
        // "1" is the local side at index 0, "2" the visitor; "son" is shots on target, "sot" all shots.
        MatchStats local = match.getMatchStatses().get(0), visitor = match.getMatchStatses().get(1);
        assertEquals("55 5 12 3", local.getMatchPossession() + " " + local.getMatchShotsOnTarget() + " " + local.getMatchTotalShots() + " " + local.getMatchSaves());
        assertEquals("45 1", visitor.getMatchPossession() + " " + visitor.getMatchRedCards());
    }

    @Test
    public void missingPartsAreSkipped() throws Exception {
        Match match = new MatchDetailService(null, new Match())
                .parse("{\"live_minute\":\"0\",\"id\":1,\"events\":{\"changes\":[{\"minute\":5,\"action\":\"Cambio\",\"player\":\"X\",\"team\":\"local\"}]}}");
        assertFalse(match.isLive());
        assertEquals(0, match.getMatchRound());
        assertEquals(1, match.getMatchActions().size());
        assertTrue(match.getMatchStatses().isEmpty());
        // Without "events" nothing is read.
        assertTrue(new MatchDetailService(null, new Match()).parse("{\"live_minute\":\"9\",\"id\":1}").getMatchActions().isEmpty());
        // A request that fails reads nothing and hands no match on.
        try (TestSupport.Server server = new TestSupport.Server()) {
            assertNull(new MatchDetailService(null, new Match()).doInBackground(server.url("/missing.json")));
        }
    }
}
