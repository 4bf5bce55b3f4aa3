/*
 * Holds one permission name as a constant for code to reference.
 */
package com.seltaria.card.emythri;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.seltaria.card.permission.C2D_MESSAGE";
    }
}
