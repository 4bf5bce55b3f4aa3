/*
 * Holds one store tile. Tapping a tile sends the id to the store details screen as the string
 * extra imageID, as the tests check.
 */
package com.seltaria.card.model;

/**
 * One store tile: id, name and image address.
 */
public class StoreModel {
    int id;
    String name, image;

    public StoreModel(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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
}
