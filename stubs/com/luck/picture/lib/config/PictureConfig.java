/*
 * Stand-in for PictureSelector 2.x's PictureConfig (the served build is on androidx): the
 * request code under which a pick result comes back.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
