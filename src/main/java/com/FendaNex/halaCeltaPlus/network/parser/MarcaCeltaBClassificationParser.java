/*
 * Gives the base classification task one fixed page to read; fetching, parsing and the listener
 * callback all happen in ClassificationParser.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

/**
 * Marca's Segunda B group I classification page.
 */
public class MarcaCeltaBClassificationParser extends ClassificationParser {
    private static final String CLASSIFICATION = "http://www.marca.com/futbol/mas-futbol/segunda-b-grupo-i/clasificacion.html";

    public MarcaCeltaBClassificationParser(onClassificationMarcaParserListener listener) {
        super(listener);
        // Set here because doInBackground connects to url.
        url = CLASSIFICATION;
    }
}
