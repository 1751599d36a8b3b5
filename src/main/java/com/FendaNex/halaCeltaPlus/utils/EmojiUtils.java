/*
 * Returns single emoji strings built from Unicode code points. For code points above U+FFFF,
 * Character.toChars yields a surrogate pair, so each result is one or two chars long.
 * getEmojiClock maps an H:mm text to a clock face rounded down to the whole or half hour.
 */
package com.FendaNex.halaCeltaPlus.utils;

public class EmojiUtils {
	
	public static String getNewspaperEmoji(){
		return String.valueOf(Character.toChars(0x1F4F0));
	}
	
	public static String getLinkEmoji(){
		return String.valueOf(Character.toChars(0x1F517));
	}
	
	public static String getPhoneEmoji(){
		return String.valueOf(Character.toChars(0x1F4F2));
	}
	
	public static String getCalendarEmoji(){
		return String.valueOf(Character.toChars(0x1F4C6));
	}
	
	public static String getBallEmoji(){
		return String.valueOf(Character.toChars(0x26BD));
	}
	
	public static String getTvEmoji(){
		return String.valueOf(Character.toChars(0x1F4FA));
	}
	
	public static String getStadiumEmoji(){
		return String.valueOf(Character.toChars(0x1F3DF));
	}
	
	public static String getScareFace(){
		return String.valueOf(Character.toChars(0x1F631));
	}
	
	public static String getRedCircle(){
		return String.valueOf(Character.toChars(0x1F534));
	}
	
	/**
	 * Expects hour and minute fields separated by a colon, such as HH:mm; a missing minute field
	 * throws ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException.
	 */
	public static String getEmojiClock(String date){

		String [] time=date.split(":");

		// The faces show 12 hours, so hours h and h+12 share a case. Minutes below 30 pick the
		// o'clock face and 30 or more the half-past face: 21:45 gives the nine-thirty face.
		switch (Integer.valueOf(time[0])){

		// Twelve o'clock follows eleven in the Unicode ordering, so this case takes the last code
		// point of each run.
		case 0:case 12:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F55B));
			else
				return String.valueOf(Character.toChars(0x1F567));

		case 1:case 13:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F550));
			else
				return String.valueOf(Character.toChars(0x1F55C));

		case 2:case 14:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F551));
			else
				return String.valueOf(Character.toChars(0x1F55D));

		case 3:case 15:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F552));
			else
				return String.valueOf(Character.toChars(0x1F55E));

		case 4:case 16:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F553));
			else
				return String.valueOf(Character.toChars(0x1F55F));

		case 5:case 17:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F554));
			else
				return String.valueOf(Character.toChars(0x1F560));

		case 6:case 18:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F555));
			else
				return String.valueOf(Character.toChars(0x1F561));

		case 7:case 19:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F556));
			else
				return String.valueOf(Character.toChars(0x1F562));

		case 8:case 20:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F557));
			else
				return String.valueOf(Character.toChars(0x1F563));

		case 9:case 21:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F558));
			else
				return String.valueOf(Character.toChars(0x1F564));
			
		case 10:case 22:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F559));
			else
				return String.valueOf(Character.toChars(0x1F565));
			
		case 11:case 23:
			if(Integer.valueOf(time[1])<30)
				return String.valueOf(Character.toChars(0x1F55A));
			else
				return String.valueOf(Character.toChars(0x1F566));

		// Hours outside 0 to 23 fall back to the twelve-thirty face.
		default:
			return String.valueOf(Character.toChars(0x1F567));
		}
	}
}
