/*
 * Holds one offer tile. ScreensTest shows that tapping a tile sends its id, name and city on to
 * the offer details screen as string extras.
 */
package com.seltaria.card.model;

/**
 * One store offer tile: id, name, image address and city.
 */
public class EmythriModel {
    int id;
    String name, image, city;

    public EmythriModel(int id, String name, String image, String city) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCity() {
        return city;
    }
}
