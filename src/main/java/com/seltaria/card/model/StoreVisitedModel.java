package com.seltaria.card.model;

/**
 * A store the card has been used at; it holds what a store tile holds.
 */
public class StoreVisitedModel extends StoreModel {

    /**
     * Tapping one opens store details like a store tile, with id as imageID.
     */
    public StoreVisitedModel(int id, String name, String image) {
        super(id, name, image);
    }
}
