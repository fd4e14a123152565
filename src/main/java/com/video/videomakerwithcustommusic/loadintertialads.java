/*
 * Lazily made singleton carrying one shared flag, islyrics, false until a caller sets it.
 */
package com.video.videomakerwithcustommusic;

public class loadintertialads {
    private static loadintertialads instance;
    public boolean islyrics = false;

    public static loadintertialads getInstance() {
        if (instance == null) {
            instance = new loadintertialads();
        }
        return instance;
    }
}
