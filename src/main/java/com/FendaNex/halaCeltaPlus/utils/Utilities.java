/*
 * Maps each article source to the drawable logo and colour resource ids used to display it;
 * unlisted sources get the app logo and white.
 */
package com.FendaNex.halaCeltaPlus.utils;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.main.model.Article;

public class Utilities {

	public static int getSourceLogo(Article.ArticleSource source){
		
		switch (source) {
		
		case CRTVG:
			return R.drawable.crtvg_logo;
		case DIARIO_AS:
			return R.drawable.as_logo;
		case MARCA:
			return R.drawable.marca_logo;
		case VAVEL:
			return R.drawable.vavel_logo;
		case MOICELESTE:
			return R.drawable.moiceleste_logo;
		case VIGOE:
			return R.drawable.vigoe_logo;
		case FARODEVIGO:
			return R.drawable.farodevigo_logo;
		default:
			return R.drawable.logo;
		}
	}
	
	/**
	 * Only four sources get a colour of their own, and VAVEL uses the platform black; every other
	 * source, CRTVG included, gets the platform white.
	 */
	public static int getSourceColor(Article.ArticleSource source){
		
		switch (source) {

		case DIARIO_AS:
			return R.color.color_as;
		case MARCA:
			return R.color.color_marca;
		case VAVEL:
			return android.R.color.black;
		case MOICELESTE:
			return R.color.color_moiceleste;
		default:
			return android.R.color.white;
		}
	}
}
