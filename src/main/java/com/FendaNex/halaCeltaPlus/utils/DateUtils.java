/*
 * Turns timestamps into short display labels and converts date strings between formats. Most
 * methods parse or format with the pattern yyyy-MM-dd HH:mm:ss.SSSZ. Strings made by
 * getStringISODate, formatDateIso and the two source converters are therefore the input that
 * getHourMatch and getMatchDate expect. Relative labels come from the signed gap between the
 * device clock and the given instant, cut into whole minutes, hours and days by truncating
 * division. Parse failures become fixed fallback labels rather than exceptions.
 */
package com.FendaNex.halaCeltaPlus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	/**
	 * Spanish locale used by the ISO formatter and the source parser; formatters built without it
	 * follow the device default locale instead.
	 */
	private static Locale loc = new Locale("es", "ES");

    /**
     * Builds a relative-time text for date measured against the current clock.
     */
    public static String getDateDifference(Date date){
    	
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        
        c1.setTime(new Date());
        c2.setTime(date);

        long millis1 = c1.getTimeInMillis();
        long millis2 = c2.getTimeInMillis();
        // diff is now minus date, so a negative diff means date lies in the future. The first
        // if-chain covers future dates and the second covers past ones.
        long diff = millis1 - millis2;
        
        // Long division truncates toward zero. A date 90 s ahead gives diff -90000 and minutes
        // -1. Anything less than a minute ahead gives minutes 0, so the past-tense branch reports
        // it.
        long minutes = diff / (60 * 1000);
        // Hours and days are truncated the same way, so a date 25 hours old gives horas 25 and
        // dias 1.
        long horas = diff / (60 * 60 * 1000);
        long dias = diff / (24 * 60 * 60 * 1000);
        
        // The future chain tries the smallest unit first: a date 3 hours ahead gives minutes -180,
        // which fails this test, so horas -3 produces "Falta 3 horas".
        if(minutes > -60 && minutes < 0){
        	if(minutes==-1){
                return "Falta "+(-minutes)+" minuto";
        	} else {
                return "Falta "+(-minutes)+" minutos";
        	}
        } else if (horas > -24 && horas< 0){
        	if(horas==-1){
                return "Falta "+(-horas)+" hora";
        	} else {
                return "Falta "+(-horas)+" horas";
        	}
        } else if(dias > -30 && dias < 0){
        	if(dias==-1){
                return "Falta "+(-dias)+" día";
        	} else {
                return "Falta "+(-dias)+" días";
        	}
        } else if(dias<=-30){
        	// Thirty or more whole days ahead ends here, with no count in the text.
        	return "Dentro de moito, moito tempo...";
        }
        
        // By this point minutes is at least 0, so a date 30 seconds old gives "fai 0 minutos".
        if(minutes<60){
        	if(minutes==1){
        		return "fai "+minutes+" minuto";
        	} else {
        		return "fai "+minutes+" minutos";
        	}
        } else if(horas<24){
        	if(horas==1){
        		return "fai "+horas+" hora";
        	} else {
        		return "fai "+horas+" horas";
        	}
        } else if(dias<30){
        	if(dias==1){
        		return "fai "+dias+" día";
        	} else {
        		return "fai "+dias+" días";
        	}
        }
        return "fai moito, moito tempo...";
    }
    
    /**
     * Re-encodes a string read with the caller's pattern into the ISO-like pattern with a numeric
     * zone offset; a parse failure prints the trace and returns an empty string.
     */
    public static String formatDateIso(SimpleDateFormat sdf, String fechainit){
    	
    	SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", loc);
    	try {
    		Date date = sdf.parse(fechainit);
    		return isoFormat.format(date);
    	} catch (ParseException ex) {
    		ex.printStackTrace();
    	}
    	return "";    	
    }
    
    /**
     * Returns the HH:mm of a kickoff string in the ISO-like pattern, or "SD" when it does not
     * parse, lies outside the window below, or falls exactly on midnight.
     */
    public static String getHourMatch(String date){
    	
    	long minutes,horas,dias;
    	Date currentDate;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        
        c1.setTime(new Date());
        SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        try {
			currentDate = sdfOrigin.parse(date);
		} catch (ParseException e) {
			return "SD";
		}
        c2.setTime(currentDate);

        long millis1 = c1.getTimeInMillis();
        long millis2 = c2.getTimeInMillis();
        long diff = millis1 - millis2;
        
        // calculo de horas
        minutes = diff / (60 * 1000);
        horas = diff / (60 * 60 * 1000);
        dias = diff / (24 * 60 * 60 * 1000);
        
        // dias truncates toward zero, so the window runs from just under 40 whole days ahead to
        // anything less than a full day old; a kickoff 30 hours ago gives dias 1 and "SD".
        if(dias > -40 && dias<=0){
        	SimpleDateFormat sdfMatch = new SimpleDateFormat("HH:mm");
            try {
				date = sdfMatch.format(sdfOrigin.parse(date));
			} catch (ParseException ex) {
			}
            // A time of exactly 00:00 is treated as not set and gets the same fallback as a failed
            // parse.
            if(date.equals("00:00")){
            	return "SD";
            } else {
            	return date;
            }
        } else {
        	return "SD";
        }
    }
    
    /**
     * Builds a match status label: a minute count while the match is in its played windows, a
     * break label between them, a countdown in the hour before kickoff, and otherwise a label
     * based on the calendar date.
     */
    public static String getMatchDate(String date){
    	
    	long minutes, hours, days;
    	Date current;
    	
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(new Date());
        SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        
        try {
			current = sdfOrigin.parse(date);
		} catch (ParseException e) {
			return "Sin confirmar";
		}
        c2.setTime(current);

        long millis1 = c1.getTimeInMillis();
        long millis2 = c2.getTimeInMillis();
        long diff = millis1 - millis2;
        
        // calculo de horas
        minutes = diff / (60 * 1000);
        hours = diff / (60 * 60 * 1000);
        days = diff / (24 * 60 * 60 * 1000);
        
        // Worked values: 30 minutes after kickoff gives "30'", 50 gives "Descanso", and 80 gives
        // "80'" because the count is not reset after the break. A kickoff 20 minutes ahead gives
        // "En 20 mins".
        if(minutes <= 45 && minutes >= 0){
        	return String.valueOf(minutes)+"'";
        } else if (minutes < 60 && minutes > 45){
        	return "Descanso";
        } else if(minutes <= 45+60 && minutes >= 60){
        	return String.valueOf(minutes)+"'";
        } else if (minutes > -60 && minutes < 0){
        	if (minutes==-1){
                return "En "+(-minutes)+" min";
        	} else {
                return "En "+(-minutes)+" mins";
        	}
        }
        
        // Mismo día
        
        if(c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
        		&& c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH)
        		&& c2.get(Calendar.DATE) == c1.get(Calendar.DATE)){
		
        	// On the same day, a kickoff more than 105 minutes ago is shown as its weekday and
        	// day-month.
        	if(minutes > 45+60){
        		SimpleDateFormat sdfMatch = new SimpleDateFormat("E, dd-MM");
        		try {
        			date = sdfMatch.format(sdfOrigin.parse(date));
        		} catch (ParseException ex) {
        		}
        		return date;
        	}
			// Only the hour-of-day fields are compared here: a 21:00 kickoff seen at 17:40 gives 4
			// and "Falta 4 horas".
			if(c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY)< 23){
				return "Falta "+(c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY))+" horas";
			} else if(c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY)<1){
				return "Falta unha hora";
			} else {
				return "Hoxe";
			}
        }
        
        // Mismo mes
        if(c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
        		&& c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH)){
        	// DATE + 1 can only match within the same month, so a kickoff on the first of the next
        	// month goes to the same-year branch instead.
        	if(c2.get(Calendar.DATE) == c1.get(Calendar.DATE) + 1){
        		return "Mañá";
        	}
        	SimpleDateFormat sdfMatch = new SimpleDateFormat("E, dd-MM");
            try {
				date = sdfMatch.format(sdfOrigin.parse(date));
			} catch (ParseException ex) {
			}
            return date;
        }
        
        // El mismo año
        if(c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)){
        	SimpleDateFormat sdfMatch = new SimpleDateFormat("E, dd-MM");
            try {
				date = sdfMatch.format(sdfOrigin.parse(date));
			} catch (ParseException ex) {
			}
            return date;
        }
        
        
        // Fuera del mismo año
        SimpleDateFormat sdfMatch = new SimpleDateFormat("dd-MM-yyyy");
        try {
			date = sdfMatch.format(sdfOrigin.parse(date));
		} catch (ParseException ex) {
		}
        return date;
    }

    /**
     * Parses the yyyy-MM-dd'T'HH:mm form and re-encodes it; input that does not parse yields "Sin
     * confirmar".
     */
    public static String getISODateFromMarcaSource(String date){
    	return getStringISODate(getDateFromMarcaString(date));
    }

    /**
     * Parses the same way, then moves the instant forward one hour (3,600,000 ms) before
     * formatting; a null parse skips the shift and still yields the fallback.
     */
    public static String getISODateFromApiFootballSource(String date){
    	Date realDate = getDateFromMarcaString(date);
    	long oneHour = 60*60*1000;
    	if(realDate != null){
    		realDate.setTime(realDate.getTime() + oneHour);
    	}
    	return getStringISODate(realDate);
    }
    
    /**
     * Null input gives "Sin confirmar". getMatchDate returns that same text when it cannot parse,
     * so an unparsable source ends up with that label.
     */
    public static String getStringISODate(Date date){
    	String result = "Sin confirmar";
    	if(date != null){
    		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", loc);
    		try {
    			result = formatter.format(date);
    		} catch (Exception e){
    		}    			
    	}
    	return result;
    }
    
    public static Date getDateFromMarcaString(String date){
    	SimpleDateFormat sdfMarca = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", loc);
    	return getDateFromString(date, sdfMarca);
    }
    
    /**
     * Returns null instead of throwing when parsing fails, so callers must check the result.
     */
    public static Date getDateFromString(String date, SimpleDateFormat sdf){
    	try {
    		return sdf.parse(date);
    	} catch (ParseException ex) {
    		return null;
    	}
    }
}
