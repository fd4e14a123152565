/*
 * Keeps the running instance in a static field, set in onCreate, so code without a Context reaches
 * the shared selection; getInstance gives null before then.
 */
package com.video.videomakerwithcustommusic;

import android.app.Application;

import com.video.videomakerwithcustommusic.pojo.ImageData;

import java.util.ArrayList;

public class MyApplication extends Application {
    private static MyApplication instance;
    public boolean isEditModeEnable = false;
    // The photos picked for the video, in order; the edit screens repoint entries at their output.
    public ArrayList<ImageData> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns the live list, not a copy, so every reader sees each change.
     */
    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }
}
