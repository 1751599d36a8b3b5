/*
 * Serializable record of one match event holding its minute, text, home or away side and player,
 * with events ordered by minute.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;

public class MatchAction implements Serializable, Comparable<MatchAction> {

    public static String KEYs = "MATCH_ACTIONS";
    private int minuteAction;
    private String phraseAction;
    private boolean local;
    private String player;

    public int getMinuteAction() {
        return minuteAction;
    }

    public void setMinuteAction(int minuteAction) {
        this.minuteAction = minuteAction;
    }

    public String getPhraseAction() {
        return phraseAction;
    }

    public void setPhraseAction(String phraseAction) {
        this.phraseAction = phraseAction;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    @Override
    public int compareTo(MatchAction matchAction) {
        // Negative when this event comes first: minute 12 against minute 30 gives -18, so sorting
        // puts earlier events first.
        return minuteAction - matchAction.getMinuteAction();
    }
}
