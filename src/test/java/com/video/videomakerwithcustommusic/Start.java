/*
 * Runs as a Robolectric test, so the activity lives in an emulated device with emulated storage.
 * It builds the selection from the images property, then starts ImageFilterActivity and alternates
 * idling the main looper with short sleeps until the photo and the filter thumbnails are ready,
 * before drawing the decor view.
 */
package com.video.videomakerwithcustommusic;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.video.videomakerwithcustommusic.activity.ImageFilterActivity;
import com.video.videomakerwithcustommusic.pojo.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The app's start: mvn -q test -Dtest=Start -Dimages=a.jpg,b.jpg -Dscreenshot=target/screen.png
 * puts the photos in the selection as the photo picker would, opens the photo-filter screen and
 * writes a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // On a device the public folders lie in external storage, where the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // An unset property splits to one empty name, skipped below; only a name's last part names
        // the copy, so two inputs with the same file name make Files.copy throw
        // FileAlreadyExistsException.
        for (String name : System.getProperty("images", "").split(",")) {
            if (!name.isEmpty()) {
                File photo = new File(pictures, new File(name).getName());
                Files.copy(new File(name).toPath(), photo.toPath());
                ImageData image = new ImageData();
                image.imagePath = photo.getAbsolutePath();
                image.imageAlbum = Environment.DIRECTORY_PICTURES;
                MyApplication.getInstance().selectedImages.add(image);
            }
        }
        ImageFilterActivity activity = Robolectric.setupActivity(ImageFilterActivity.class);
        // True from the start when nothing is selected, since no photo will load; the loop then
        // waits only for thumbnails.
        boolean photo = activity.arrayList.isEmpty();
        // At most 200 rounds of 50 ms, about 10 s; on timeout the screenshot is taken anyway.
        for (int i = 0; i < 200 && !(photo && activity.thumbnailsAdapter.getItemCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            photo |= activity.img_Load.getDrawable() != null;
        }
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Entries the screen repointed show their new paths here.
        for (ImageData image : MyApplication.getInstance().selectedImages) {
            System.out.println(image.imageAlbum + ": " + image.imagePath);
        }
    }
}
