/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peldetec.wl.baby.activity.player;

class PlayerPlaceholder {

}
