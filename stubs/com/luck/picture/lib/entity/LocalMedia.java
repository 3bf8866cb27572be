/*
 * Stand-in for PictureSelector 2.x's LocalMedia (the served build is on androidx): one picked
 * file, as a path (a file path, or the content URI string when there is no file) and a kind.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    /** 1 image, 2 video. */
    private int mimeType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
