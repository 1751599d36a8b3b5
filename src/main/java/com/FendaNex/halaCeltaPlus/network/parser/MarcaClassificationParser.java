/*
 * Points the shared classification parser at Marca's Primera table, setting the URL in the
 * constructor before the task runs.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

/**
 * Marca's Primera classification page.
 */
public class MarcaClassificationParser extends ClassificationParser {
    private static final String CLASSIFICATION = "http://www.marca.com/futbol/primera/clasificacion.html";

    public MarcaClassificationParser(onClassificationMarcaParserListener listener) {
        super(listener);
        url = CLASSIFICATION;
    }
}
