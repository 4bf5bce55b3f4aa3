/*
 * Plain data holder for one store entry: seven string fields set by the constructor and read or
 * replaced through paired getters and setters.
 */
package com.seltaria.card.model;

public class CouponModel {
    /**
     * Package-private, so other classes in this package can read or write these fields directly
     * without the accessors.
     */
    String STORE_ID, STORE_NAME, STORE_LINK, STORE_CAT, COUPON_COUNT, STORE_LOGO, STORE_LOGOV2;

    /**
     * Stores each argument as given, with no null or format checks.
     */
    public CouponModel(String STORE_ID, String STORE_NAME, String STORE_LINK, String STORE_CAT, String COUPON_COUNT, String STORE_LOGO, String STORE_LOGOV2) {
        this.STORE_ID = STORE_ID;
        this.STORE_NAME = STORE_NAME;
        this.STORE_LINK = STORE_LINK;
        this.STORE_CAT = STORE_CAT;
        this.COUPON_COUNT = COUPON_COUNT;
        this.STORE_LOGO = STORE_LOGO;
        this.STORE_LOGOV2 = STORE_LOGOV2;
    }

    public String getSTORE_ID() {
        return STORE_ID;
    }

    public void setSTORE_ID(String STORE_ID) {
        this.STORE_ID = STORE_ID;
    }

    public String getSTORE_NAME() {
        return STORE_NAME;
    }

    public void setSTORE_NAME(String STORE_NAME) {
        this.STORE_NAME = STORE_NAME;
    }

    public String getSTORE_LINK() {
        return STORE_LINK;
    }

    public void setSTORE_LINK(String STORE_LINK) {
        this.STORE_LINK = STORE_LINK;
    }

    public String getSTORE_CAT() {
        return STORE_CAT;
    }

    public void setSTORE_CAT(String STORE_CAT) {
        this.STORE_CAT = STORE_CAT;
    }

    /**
     * The count is kept as a String, so any caller needing a number must parse it and handle
     * non-numeric text.
     */
    public String getCOUPON_COUNT() {
        return COUPON_COUNT;
    }

    public void setCOUPON_COUNT(String COUPON_COUNT) {
        this.COUPON_COUNT = COUPON_COUNT;
    }

    public String getSTORE_LOGO() {
        return STORE_LOGO;
    }

    public void setSTORE_LOGO(String STORE_LOGO) {
        this.STORE_LOGO = STORE_LOGO;
    }

    public String getSTORE_LOGOV2() {
        return STORE_LOGOV2;
    }

    /**
     * Setters make the object mutable, so a shared instance changes for every holder.
     */
    public void setSTORE_LOGOV2(String STORE_LOGOV2) {
        this.STORE_LOGOV2 = STORE_LOGOV2;
    }
}
