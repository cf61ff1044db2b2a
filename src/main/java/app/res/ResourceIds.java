/*
 * Holds one integer constant, CART_RES_ID, for use elsewhere.
 */
package app.res;

public final class ResourceIds {

    public static final int CART_RES_ID = 2131297320;

}
