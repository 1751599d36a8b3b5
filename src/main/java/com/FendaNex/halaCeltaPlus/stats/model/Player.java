/*
 * Holds a player's number, names, nickname, image URL and team as serializable fields, with no
 * accessors.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;

public class Player implements Serializable {

    private int numberPlayer;
    private String namePlayer;
    private String surnamePlayer;
    private String nickPlayer;
    private String imageUrl;
    private Team teamPlayer;

}
