package com.FendaNex.halaCeltaPlus.network;

import com.FendaNex.halaCeltaPlus.stats.model.Team;

import java.util.List;

/**
 * Callback for a classification read from the API.
 */
public class ClassificationMarcaService {

    public interface onClassificationServiceListener {
        void onClassificationServiceFinished(List<Team> teams);
    }
}
