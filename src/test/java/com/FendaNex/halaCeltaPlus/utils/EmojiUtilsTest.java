/*
 * Checks which clock-face emoji getEmojiClock picks for "HH:mm" text, with expectations built from
 * code points, and the UTF-16 lengths of the newspaper and ball emoji.
 */
package com.FendaNex.halaCeltaPlus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EmojiUtilsTest {

    private static String emoji(int codePoint) {
        return String.valueOf(Character.toChars(codePoint));
    }

    @Test
    public void theClockShowsTheHourOnATwelveHourDialAndTheHalfHour() {
        assertEquals(emoji(0x1F55B), EmojiUtils.getEmojiClock("00:10"));
        assertEquals(emoji(0x1F567), EmojiUtils.getEmojiClock("12:30"));
        assertEquals(emoji(0x1F558), EmojiUtils.getEmojiClock("09:29"));
        assertEquals(emoji(0x1F564), EmojiUtils.getEmojiClock("21:45"));
        assertEquals(emoji(0x1F55A), EmojiUtils.getEmojiClock("23:00"));
        // An hour past 23 still gives a face, the same one as 12:30.
        assertEquals(emoji(0x1F567), EmojiUtils.getEmojiClock("25:00"));
        assertEquals(2, EmojiUtils.getNewspaperEmoji().length());
        assertEquals(1, EmojiUtils.getBallEmoji().length());
    }
}
