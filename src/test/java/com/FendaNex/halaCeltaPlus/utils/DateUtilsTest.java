/*
 * Tests DateUtils against times built relative to the current clock, so each expectation depends
 * only on how far a date lies from now. It covers relative age texts for past and future dates, a
 * match's hour or live status from ISO text, and the conversion of two source date formats into
 * that ISO text.
 */
package com.FendaNex.halaCeltaPlus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilsTest {

    /**
     * A long, so every product with it is computed in long and a 400-day span (about 3.5e10 ms)
     * cannot overflow int.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * A negative span gives a future date: ago(-10 * MINUTE - 5000) lies 10 minutes 5 seconds
     * ahead.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    /**
     * Same pattern used below to parse DateUtils' ISO output, so getHourMatch and getMatchDate get
     * text in that form.
     */
    private static String iso(long millisAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH).format(ago(millisAgo));
    }

    @Test
    public void articleAgeIsTextInMinutesHoursOrDays() {
        // The extra 5 s keep each span clear of a unit boundary while the clock moves between
        // ago() and the call; 65 s still reads as 1 minute.
        assertEquals("fai 1 minuto", DateUtils.getDateDifference(ago(MINUTE + 5000)));
        assertEquals("fai 5 minutos", DateUtils.getDateDifference(ago(5 * MINUTE + 5000)));
        assertEquals("fai 1 hora", DateUtils.getDateDifference(ago(61 * MINUTE)));
        assertEquals("fai 3 horas", DateUtils.getDateDifference(ago(3 * 60 * MINUTE + 5000)));
        assertEquals("fai 1 día", DateUtils.getDateDifference(ago(25 * 60 * MINUTE)));
        assertEquals("fai 3 días", DateUtils.getDateDifference(ago(3 * 24 * 60 * MINUTE + 5000)));
        assertEquals("fai moito, moito tempo...", DateUtils.getDateDifference(ago(40L * 24 * 60 * MINUTE)));
        assertEquals("Falta 10 minutos", DateUtils.getDateDifference(ago(-10 * MINUTE - 5000)));
        assertEquals("Falta 2 horas", DateUtils.getDateDifference(ago(-2 * 60 * MINUTE - 5000)));
        assertEquals("Falta 3 días", DateUtils.getDateDifference(ago(-3 * 24 * 60 * MINUTE - 5000)));
        assertEquals("Dentro de moito, moito tempo...", DateUtils.getDateDifference(ago(-40L * 24 * 60 * MINUTE)));
    }

    @Test
    public void matchTimesAndDatesFollowTheirWindows() {
        assertEquals("SD", DateUtils.getHourMatch("not a date"));
        // A start 50 days back gives "SD" like unparsable text, while one 2 days ahead gives its
        // local HH:mm.
        assertEquals("SD", DateUtils.getHourMatch(iso(50L * 24 * 60 * MINUTE)));
        assertEquals(new SimpleDateFormat("HH:mm").format(ago(-2 * 24 * 60 * MINUTE)), DateUtils.getHourMatch(iso(-2 * 24 * 60 * MINUTE)));

        assertEquals("Sin confirmar", DateUtils.getMatchDate("not a date"));
        assertEquals("20'", DateUtils.getMatchDate(iso(20 * MINUTE + 5000)));
        // Fifty minutes after the start reads "Descanso", while 20 and 70 minutes show as elapsed
        // minutes.
        assertEquals("Descanso", DateUtils.getMatchDate(iso(50 * MINUTE + 5000)));
        assertEquals("70'", DateUtils.getMatchDate(iso(70 * MINUTE + 5000)));
        assertEquals("En 30 mins", DateUtils.getMatchDate(iso(-30 * MINUTE - 5000)));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(ago(400L * 24 * 60 * MINUTE)),
                DateUtils.getMatchDate(iso(400L * 24 * 60 * MINUTE)));
    }

    @Test
    public void sourceDatesBecomeIsoText() throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);
        SimpleDateFormat marca = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", new Locale("es", "ES"));
        assertEquals(marca.parse("2026-12-20T18:30"), iso.parse(DateUtils.getISODateFromMarcaSource("2026-12-20T18:30")));
        // The 18:30 Z text is expected to give the instant of 19:30 read in the JVM's default time
        // zone.
        assertEquals(marca.parse("2026-12-20T19:30"), iso.parse(DateUtils.getISODateFromApiFootballSource("2026-12-20T18:30:00Z")));
        assertEquals("Sin confirmar", DateUtils.getISODateFromMarcaSource("soon"));
        assertEquals("", DateUtils.formatDateIso(new SimpleDateFormat("dd/MM/yyyy"), "soon"));
    }
}
