/*
 * Holds one coupon's title, description and link exactly as given. AdapterTest shows that tapping
 * a coupon-detail row opens CouponWebview on this link.
 */
package com.seltaria.card.model;

/**
 * One coupon: its title, description and affiliate link.
 */
public class CouponDetailsModel {
    String TITLE, DESCRIPTION, AFF_LINK;

    public CouponDetailsModel(String TITLE, String DESCRIPTION, String AFF_LINK) {
        this.TITLE = TITLE;
        this.DESCRIPTION = DESCRIPTION;
        this.AFF_LINK = AFF_LINK;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getAFF_LINK() {
        return AFF_LINK;
    }
}
