/*
 * Robolectric tests of the photo-filter screen. Before each test external storage points at
 * target/storage; open then writes solid-colour JPEGs with an optional EXIF orientation into
 * Pictures, appends them to the shared selection, starts ImageFilterActivity and idles until
 * thumbnails and the photo have loaded. Helpers tap RecyclerView rows, add stickers through
 * onActivityResult and build one- and two-finger MotionEvents, and idleUntil drives the main
 * looper with sleeps so background work can finish, failing after about five seconds. Files in
 * target/storage outlive each test and each run.
 */
package com.video.videomakerwithcustommusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.video.videomakerwithcustommusic.Bitmapmasktouch.MyAppStickerView;
import com.video.videomakerwithcustommusic.MultiTouch.MultiTouchListener;
import com.video.videomakerwithcustommusic.MyApplication;
import com.video.videomakerwithcustommusic.R;
import com.video.videomakerwithcustommusic.pojo.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterActivityTest {
    private final MyApplication application = MyApplication.getInstance();

    @Before
    public void storage() {
        // On a device the public folders lie in external storage, where the FileProvider serves. It
        // keeps its roots for the whole run, so every test has the same storage.
        Path storage = Paths.get("target", "storage").toAbsolutePath();
        // Both roots are one absolute folder, so Pictures and VideoMaker/Image become its
        // subfolders.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    @Test
    public void opensWithPhotoStripThumbnailsAndBanner() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0, Color.BLUE, 0);
        // Two 200×160 photos; the test expects the first decoded at width 100, the strip to hold
        // one row per photo and the filter row seven thumbnails.
        assertEquals(100, activity.mBitmap.getWidth());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_Filter)).getAdapter().getItemCount());
        assertEquals(7, activity.thumbnailsAdapter.getItemCount());
        // The banner container's first child must be an AdView, and the toolbar's title must be
        // the action bar's.
        assertTrue(activity.flAdsBanner.getChildAt(0) instanceof AdView);
        assertEquals(activity.tbImageFilter.getTitle(), activity.getSupportActionBar().getTitle());
        assertEquals("Done", activity.tvDone.getText().toString());
    }

    @Test
    public void opensEmptySelectionWithNothingLoaded() throws Exception {
        ImageFilterActivity activity = open();
        // With nothing selected, open waits only for thumbnails; no bitmap is decoded and the
        // strip is empty.
        assertNull(activity.mBitmap);
        assertNull(activity.img_Load.getDrawable());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_Filter)).getAdapter().getItemCount());
    }

    @Test
    public void filterShowsFilteredPhotoAndFirstThumbnailRestoresIt() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0);
        // A copy, so a later change to mBitmap's pixels would show against it.
        Bitmap decoded = activity.mBitmap.copy(Bitmap.Config.ARGB_8888, false);
        tap(activity.findViewById(R.id.thumbnails), 1);
        // Row 1 changes only what is shown: mBitmap stays as decoded, and row 0 shows it
        // unfiltered again.
        assertFalse(shown(activity).sameAs(decoded));
        assertTrue(activity.mBitmap.sameAs(decoded));
        tap(activity.findViewById(R.id.thumbnails), 0);
        assertTrue(shown(activity).sameAs(decoded));
    }

    @Test
    public void exifRotationTurnsPhotoAndSwitchClearsIt() throws Exception {
        // The red photo carries EXIF ROTATE_90: after a filter tap the view is turned 90°, and
        // after switching to the blue photo, which has no tag, and filtering again it is back at
        // 0.
        ImageFilterActivity activity = open(Color.RED, ExifInterface.ORIENTATION_ROTATE_90, Color.BLUE, 0);
        tap(activity.findViewById(R.id.thumbnails), 1);
        assertEquals(90f, activity.img_Load.getRotation(), 0);
        tap(activity.findViewById(R.id.rv_Filter), 1);
        tap(activity.findViewById(R.id.thumbnails), 1);
        assertEquals(0f, activity.img_Load.getRotation(), 0);
    }

    @Test
    public void switchSavesFrameWithStickerAndLoadsTappedPhoto() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0, Color.BLUE, 0);
        // Sticker, zoom 2 and offset 30 are set on photo 1; tapping photo 2 must first save the
        // whole frame as photo 1's new file.
        MyAppStickerView sticker = addSticker(activity);
        activity.img_Load.setScaleX(2);
        activity.img_Load.setX(30);
        tap(activity.findViewById(R.id.rv_Filter), 1);

        ImageData saved = application.selectedImages.get(0);
        File image = new File(Environment.getExternalStoragePublicDirectory("VideoMaker/Image"), new File(saved.imagePath).getName());
        // Saved in the public VideoMaker/Image folder as IMG, 17 digits and .jpeg, with the
        // entry's album set to VideoMaker.
        assertTrue(image.getName().matches("IMG\\d{17}\\.jpeg") && image.exists());
        assertEquals("VideoMaker", saved.imageAlbum);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.imagePath);
        // The JPEG has the frame's size in pixels, not the photo's.
        assertEquals(activity.flMainFrame.getWidth(), jpeg.getWidth());
        assertEquals(activity.flMainFrame.getHeight(), jpeg.getHeight());
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        // Sampling points: the centre lies on the sticker, x + 1 lies where the 2 dp border would
        // be drawn, and (2,2) lies on the red photo.
        assertTrue(Color.green(jpeg.getPixel(w / 2, h / 2)) > 200);  // the yellow sticker
        assertTrue(Color.green(jpeg.getPixel((int) sticker.getX() + 1, h / 2)) < 60);  // no cyan border
        assertTrue(Color.red(jpeg.getPixel(2, 2)) > 200);

        assertEquals(1, activity.lastPos);
        // Pixel (50, 40) is the centre of the half-size, 100×80, blue photo; zoom and offset go
        // back to 1 and 0.
        assertTrue(Color.blue(activity.mBitmap.getPixel(50, 40)) > 200);
        assertEquals(1f, activity.img_Load.getScaleX(), 0);
        assertEquals(0f, activity.img_Load.getX(), 0);

        tap(activity.findViewById(R.id.rv_Filter), 0);  // at once: the second save keeps the first
        // The second save must take a new path and leave photo 1's JPEG red.
        assertNotEquals(saved.imagePath, application.selectedImages.get(1).imagePath);
        assertTrue(Color.red(BitmapFactory.decodeFile(saved.imagePath).getPixel(2, 2)) > 200);
    }

    @Test
    public void doneShowsAdThenSavesWithProgressAndOpensVideoEditor() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0);
        String before = application.selectedImages.get(0).imagePath;
        // Done is expected to show the ad, save with a progress dialog and start
        // VideoEditActivity; the wait ends on the started activity.
        activity.tvDone.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(before, application.selectedImages.get(0).imagePath);
        // The entry now points into VideoMaker/Image, the progress dialog was dismissed and edit
        // mode is off.
        assertTrue(application.selectedImages.get(0).imagePath.contains("/VideoMaker/Image/IMG"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(progress).hasBeenDismissed());
        assertFalse(application.isEditModeEnable);
    }

    @Test
    public void doneWhenSaveFailsStaysAndSaysSo() throws Exception {
        // A file where the image folder belongs makes the save fail.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "storage", "blocked").toAbsolutePath());
        // The public root moves to a subfolder first, so the blocking file leaves the other tests'
        // VideoMaker folder alone.
        new File(Environment.getExternalStoragePublicDirectory("VideoMaker"), "Image").createNewFile();
        ImageFilterActivity activity = open(Color.RED, 0);
        String before = application.selectedImages.get(0).imagePath;
        activity.tvDone.performClick();
        // Waits on the dialog's dismissal, since no activity should start; the entry keeps its old
        // path.
        idleUntil(() -> shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(before, application.selectedImages.get(0).imagePath);
    }

    @Test
    public void doneAndBackFromPreviewReturnOk() throws Exception {
        ImageFilterActivity done = open(Color.RED, 0);
        // From the preview, Done finishes with RESULT_OK at once, checked with no idling, and back
        // does the same without starting anything.
        done.isFromPreview = true;
        done.tvDone.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());

        ImageFilterActivity back = open();
        back.isFromPreview = true;
        back.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void toolbarNavigationCloses() throws Exception {
        ImageFilterActivity activity = open();
        // The navigation icon is an ImageButton child of the Toolbar; clicking each such child
        // reaches it without knowing its id.
        for (int i = 0; i < activity.tbImageFilter.getChildCount(); i++) {
            if (activity.tbImageFilter.getChildAt(i) instanceof ImageButton) {
                activity.tbImageFilter.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dragMovesPhotoAndPinchScalesUpToMaximum() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0);
        View photo = activity.img_Load;
        float x = photo.getX(), y = photo.getY();
        // DOWN at (10,10) and MOVE to (40,30): the photo moves by the raw delta, 30 and 20.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        assertEquals(x + 30, photo.getX(), 0);
        assertEquals(y + 20, photo.getY(), 0);

        float[] heard = new float[1];
        // Replaces the photo's touch listener with one whose callback records the last scale it is
        // given.
        photo.setOnTouchListener(new MultiTouchListener((sx, sy) -> heard[0] = sx));
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down 10 pixels from the first; each of 20 moves spreads them 80
        // more, so the span grows from 10 to 1610, far past the 4× limit.
        photo.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 110));
        for (int i = 1; i <= 20; i++) {
            photo.dispatchTouchEvent(pinch(t + 10 * i, MotionEvent.ACTION_MOVE, 100 - 40 * i, 110 + 40 * i));
        }
        assertEquals(MultiTouchListener.maximumScale, photo.getScaleX(), 0);
        assertEquals(MultiTouchListener.maximumScale, photo.getScaleY(), 0);
        assertEquals(MultiTouchListener.maximumScale, heard[0], 0);
    }

    @Test
    public void stickerResultAddsCentredStickerThatDragsAndDeletes() throws Exception {
        ImageFilterActivity activity = open(Color.RED, 0);
        // Request code 27 with RESULT_CANCELED, or with a null Intent, adds nothing; the frame
        // keeps its 3 children.
        activity.onActivityResult(27, Activity.RESULT_CANCELED, new Intent());
        activity.onActivityResult(27, Activity.RESULT_OK, null);
        assertEquals(3, activity.flMainFrame.getChildCount());

        MyAppStickerView sticker = addSticker(activity);
        int side = ImageFilterActivity.dpToPx(activity, 140);
        assertEquals(side, sticker.getWidth());
        assertEquals(side, sticker.getHeight());
        // Centred within 1 pixel: e.g. a 480-pixel frame and a 140-pixel side give X = 240 − 70 =
        // 170.
        assertEquals(activity.flMainFrame.getWidth() / 2 - side / 2, sticker.getX(), 1);
        assertEquals(activity.flMainFrame.getHeight() / 2 - side / 2, sticker.getY(), 1);
        // Child 1 is the delete label, added after the image.
        View delete = sticker.getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());

        float x = sticker.getX();
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        assertEquals(View.GONE, delete.getVisibility());  // onTouchDown reached the activity
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 50));
        // Raw x going from 50 to 70 moves it 20.
        assertEquals(x + 20, sticker.getX(), 0);
        sticker.setBorderVisibility(true);
        delete.performClick();
        // The delete click removed the sticker, leaving 3 children again.
        assertEquals(3, activity.flMainFrame.getChildCount());
    }

    /**
     * Arguments come in pairs, colour then EXIF orientation, 0 meaning no tag; an odd count throws
     * ArrayIndexOutOfBoundsException. Each pair becomes a 200×160 solid JPEG at quality 100, named
     * photo plus its even index: photo0, photo2.
     */
    private ImageFilterActivity open(int... photos) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < photos.length; i += 2) {
            File file = new File(pictures, "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(photos[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (photos[i + 1] != 0) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(photos[i + 1]));
                exif.saveAttributes();
            }
            ImageData image = new ImageData();
            image.imagePath = file.getAbsolutePath();
            application.selectedImages.add(image);
        }
        ImageFilterActivity activity = Robolectric.setupActivity(ImageFilterActivity.class);
        // Waits for thumbnails and, when photos were given, for the photo view to have a drawable.
        idleUntil(() -> activity.thumbnailsAdapter.getItemCount() > 0
                && (photos.length == 0 || activity.img_Load.getDrawable() != null));
        return activity;
    }

    private static MyAppStickerView addSticker(ImageFilterActivity activity) throws Exception {
        // RESULT_OK with any non-null Intent adds a sticker; the frame's last child is the new
        // one.
        activity.onActivityResult(27, Activity.RESULT_OK, new Intent());
        // idleUntil with true still runs the looper once before returning.
        idleUntil(() -> true);
        return (MyAppStickerView) activity.flMainFrame.getChildAt(activity.flMainFrame.getChildCount() - 1);
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        // The row must be laid out, or findViewHolderForAdapterPosition gives null and this throws
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleUntil(() -> true);
    }

    private static Bitmap shown(ImageFilterActivity activity) {
        // Throws ClassCastException unless the shown drawable is a BitmapDrawable.
        return ((BitmapDrawable) activity.img_Load.getDrawable()).getBitmap();
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time 0 and meta state 0; with no offset, raw x and y equal x and y.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static MotionEvent pinch(long time, int action, float a, float b) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = 100;
            coords[i].y = i == 0 ? a : b;
        }
        // Two pointers with ids 0 and 1, both at x 100, at y a and b; after them come meta state,
        // button state, x and y precision 1, then device, edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms, about 5 s; the check runs after each idle, so a condition already
        // true still gets one idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }
}
