/*
 * Lets the user step through the images in MyApplication's selected list, filter or add stickers
 * to the one on screen, and save the result. flMainFrame holds the image views and any sticker
 * views. getMainFrameBitmap draws that frame into a bitmap and trims its transparent edges, and
 * the composite is written as a new JPEG whose path replaces the entry at lastPos in the selected
 * list. Tapping another image in the strip saves the current one first; choosing a filter
 * thumbnail reprocesses the half-size decode kept in mBitmap. Done saves through the createfile
 * task and opens VideoEditActivity, or returns RESULT_OK when isFromPreview is set, in either case
 * after an interstitial ad if one has loaded.
 */
package com.video.videomakerwithcustommusic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.video.videomakerwithcustommusic.Bitmapmasktouch.MyAppComponentmodel;
import com.video.videomakerwithcustommusic.Bitmapmasktouch.MyAppStickerView;
import com.video.videomakerwithcustommusic.common;
import com.video.videomakerwithcustommusic.MultiTouch.MultiTouchListener;
import com.video.videomakerwithcustommusic.MultiTouch.ScaleNumber;
import com.video.videomakerwithcustommusic.MyApplication;
import com.video.videomakerwithcustommusic.R;
import com.video.videomakerwithcustommusic.adapter.FilterImageAdapter;
import com.video.videomakerwithcustommusic.adapter.ThumbnailsAdapter;
import com.video.videomakerwithcustommusic.loadintertialads;
import com.video.videomakerwithcustommusic.pojo.ImageData;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the thumbnail adapter's listener, receiving onFilterSelected, and as each sticker's
 * touch listener, receiving onTouchDown, onTouchUp, onEdit and onDelete.
 */
public class ImageFilterActivity extends TopParentActivity implements ThumbnailsAdapter.ThumbnailsAdapterListener, MyAppStickerView.TouchEventListener{
    private RecyclerView rv_Filter;
    private RecyclerView thumbnails;
    public ThumbnailsAdapter thumbnailsAdapter;
    private FilterImageAdapter.CatAdapterbigCallback adapterbigCallback;
    /**
     * Set whenever the frame is edited; the tap handler and loadPreview both set it just before
     * they save.
     */
    public boolean isChange = false;
    public FilterImageAdapter selectedImageAdapter;
    /**
     * Assigned to the running activity in onCreate so other classes can reach it statically.
     */
    public static ImageFilterActivity instance;
    public boolean isFromPreview = false;
    public ImageView img_Load, img_Load_blur, img_Load_old;
    /**
     * Index in the selected list of the image whose edits are saved back on the next image switch
     * or on Done.
     */
    public int lastPos = 0;
    public ArrayList<ImageData> arrayList;
    /**
     * Half-size decode of the image on screen; onFilterSelected copies it as the source for every
     * filter, so a new filter never stacks on an old one.
     */
    public Bitmap mBitmap;
    public View tempstickerview;
    public MyApplication application;

    public FrameLayout flMainFrame;

    /**
     * EXIF rotation, in degrees, found by the latest onFilterSelected call.
     */
    int rorate = 0;

    /**
     * Converts dp to pixels with the system display density, not the context's. For example, 70 dp
     * at density 3.0 gives 210 px, and the cast truncates any fraction.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    static {
        // Loads the native image processor used by the photo filter library once, when the class
        // is initialised, so it is in place before any Filter.processFilter call.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Mutable bitmap that each filter pass runs on; it starts as a copy of the circleeffect
     * drawable and is replaced in onFilterSelected.
     */
    private Bitmap filteredImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_filter);

        instance = ImageFilterActivity.this;
        application = MyApplication.getInstance();
        // Marks edit mode on the shared application object; done() clears it again.
        application.isEditModeEnable = true;
        // arrayList has to be set before bindView, which decodes its first entry and hands the
        // list to ThumbnailsAdapter.
        arrayList = application.getSelectedImages();
        bindView();
        // init and addListeneer rely on tbImageFilter, which bindView finds, and loadBanner relies
        // on the AdView that bindView creates.
        init();
        addListeneer();
        loadAd();
        loadBanner();

    }

    AppCompatTextView tvDone;



    private void init() {
        setSupportActionBar(tbImageFilter);
    }

    Toolbar tbImageFilter;
    FrameLayout  flAdsBanner;
    AdView AdSLayoutSecond;
    private void addListeneer() {
        tbImageFilter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    Matrix matrix_old = new Matrix();

    public void bindView()
    {
        tbImageFilter = findViewById(R.id.tbImageFilter);
        flMainFrame = findViewById(R.id.flMainFrame);
        img_Load = findViewById(R.id.img_Load);
        img_Load_blur = findViewById(R.id.img_Load_blur);
        img_Load_old = findViewById(R.id.img_Load_old);

        flAdsBanner = findViewById(R.id.flAdsBanner);
        // The banner AdView is created in code and added to flAdsBanner; its size is set later, in
        // loadBanner.
        AdSLayoutSecond = new AdView(this);
        AdSLayoutSecond.setAdUnitId(getString(R.string.admob_banner_id));
        flAdsBanner.addView(AdSLayoutSecond);

        try {
            // Only the first selected image is shown at start. An empty list makes get(0) throw,
            // and the catch below then leaves mBitmap null and the views empty.
            File file = new File(arrayList.get(0).imagePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // inSampleSize 2 halves each dimension, so a 4000 x 3000 photo decodes to 2000 x 1500,
            // a quarter of the pixels, to keep the filter source small.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // The FileProvider authority is the package name plus ".provider", and Glide loads
            // through that content URI.
            Uri uri_temp = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Glide.with(ImageFilterActivity.this).load(uri_temp).into(img_Load);
            // The backdrop view gets an 18 x 18 pixel version of the same image.
            Glide.with(ImageFilterActivity.this).load(uri_temp).override(18, 18).into(img_Load_blur);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        matrix_old = img_Load.getMatrix();

        // MultiTouchListener handles touch gestures on the main image, and its scale callback does
        // nothing here. The tap handler resets the view's scale and position when the image is
        // switched.
        img_Load.setOnTouchListener(new MultiTouchListener(new ScaleNumber() {
            @Override
            public void scale(float scaleX, float scaleY) {

            }
        }));

        adapterbigCallback = new FilterImageAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int pos) {

                // Sticker borders are hidden first so they do not appear in the composite that is
                // about to be saved.
                removeImageViewControll();

                Uri uri_temp = null;

                isChange = true;
                if(isChange)
                {
                    // Records the tapped index so onFilterSelected reads EXIF data from the image
                    // now shown.
                    ImageFilterActivity.this.pos = pos;
                    ImageData ifile = application.selectedImages.get(lastPos);
                    // Captures the frame as it looks now (image, filter, stickers) before the view
                    // is switched to the tapped image.
                    Bitmap mFinalBitmap = getMainFrameBitmap();

                    // Saves go under the public external storage directory, in a folder named
                    // after the app with an Image subfolder; mkdirs creates any missing parts.
                    File imageFolder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)+ "/Image/");
                    imageFolder.mkdirs();
                    // Names carry the millisecond, so two taps in the same second save two files.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String format = simpleDateFormat.format(new Date());
                    File file = new File(imageFolder, "IMG" + format + ".jpeg");
                    String finalfile = file.getAbsolutePath();

                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // The selected list entry is repointed only after the JPEG is fully
                        // written, so a failed write leaves the old path in place.
                        ifile.imagePath = finalfile;
                        ifile.imageAlbum = getString(R.string.app_name);
                        application.selectedImages.set(lastPos, ifile);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try {
                        Log.e("If "+lastPos," : "+pos);
                        // The tapped image is decoded at half size again, to be the source for the
                        // next filter choice.
                        File file1 = new File(arrayList.get(pos).imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        mBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
                        uri_temp = FileProvider.getUriForFile(ImageFilterActivity.this, getPackageName() + ".provider", file1);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (uri_temp != null)
                    {
                        try
                        {
                            // Clears any EXIF rotation that onFilterSelected applied to the
                            // previous image.
                            img_Load.setRotation(0);
                            Glide.with(ImageFilterActivity.this).load(uri_temp).into(img_Load);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Clamps 1.0 into MultiTouchListener's allowed range; when 1.0 lies inside it,
                    // the view returns to its natural size.
                    float scaleFactor = Math.max(MultiTouchListener.minimumScale,
                            Math.min(MultiTouchListener.maximumScale, 1.0f));

                    img_Load.setScaleX(scaleFactor);
                    img_Load.setScaleY(scaleFactor);
                    // Puts the view back at the frame origin, undoing any drag done through
                    // MultiTouchListener.
                    img_Load.setX(0);
                    img_Load.setY(0);

                    // Loads the backdrop from the same URI as the main image so the two match.
                    Glide.with(ImageFilterActivity.this).load(uri_temp).override(18,18).into(img_Load_blur);
                    // From here on, the tapped image is the one a later save writes back.
                    lastPos = pos;
                    isChange = false;
                }
                else
                    {
                    // This branch reloads the tapped image into the main, old and backdrop views
                    // without saving the current frame first.
                    File file = new File(arrayList.get(pos).imagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2;
                    options.inPurgeable = true;
                    mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        try
                        {
                            Uri uri = FileProvider.getUriForFile(ImageFilterActivity.this, getPackageName() + ".provider", file);

                            if (uri != null) {
                                Glide.with(ImageFilterActivity.this).load(uri).into(img_Load);
                                Glide.with(ImageFilterActivity.this).load(uri).into(img_Load_old);
                                Glide.with(ImageFilterActivity.this).load(uri).override(18,18).into(img_Load_blur);

                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    lastPos = pos;
                        Log.e("Else "+lastPos," : "+pos);
                }

                // Refreshes the image strip so it shows the new paths and the new selection.
                selectedImageAdapter.notifyDataSetChanged();
                int countm = flMainFrame.getChildCount();

                for(int i=0 ; i< countm;i++)
                {
                    View v = flMainFrame.getChildAt(i);
                    // Calls removeIcon on every sticker left in the frame after the switch.
                    if(v instanceof MyAppStickerView)
                    {
                        ((MyAppStickerView) v).removeIcon();
                    }

                }

            }
        };
        // The strip of selected images calls adapterbigCallback when one of them is tapped.
        selectedImageAdapter = new FilterImageAdapter(this, adapterbigCallback);
        rv_Filter = findViewById(R.id.rv_Filter);
        rv_Filter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_Filter.setItemAnimator(new DefaultItemAnimator());
        rv_Filter.setAdapter(selectedImageAdapter);

        // Filter thumbnails are built from the bundled circleeffect drawable, not from the user's
        // photo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circleeffect);
        filteredImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        thumbnails = findViewById(R.id.thumbnails);
        GridLayoutManager thumbnailsLayoutManager = new GridLayoutManager(ImageFilterActivity.this, 1, RecyclerView.HORIZONTAL, false);
        thumbnailItemList = new ArrayList<ThumbnailItem>();
        // thumbnailItemList starts empty and is filled later by prepareThumbnail; the adapter also
        // receives the selected images.
        thumbnailsAdapter = new ThumbnailsAdapter(getApplicationContext(), thumbnailItemList, arrayList, this);
        thumbnails.setLayoutManager(thumbnailsLayoutManager);
        thumbnails.setItemAnimator(new DefaultItemAnimator());
        thumbnails.setAdapter(thumbnailsAdapter);
        // Started once the list and adapter that its thread fills and notifies exist.
        prepareThumbnail(bitmap);
    }

    /**
     * Sticker borders are hidden before anything is saved, and edit mode is cleared on the shared
     * application object.
     */
    public void done() {
        removeImageViewControll();
        application.isEditModeEnable = false;
        if(isFromPreview)
        {
            // When opened from preview, no file is written here; the caller gets RESULT_OK and
            // this screen closes.
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            // Otherwise createfile saves the current frame and then opens the video editor.
            new createfile().execute();
        }

    }

    private void loadBanner() {

        String deviceId_for_testing = "YOUR_TEST_DEVICE_ID";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId_for_testing)
                .build();
        // The adaptive banner width is computed before loading, since an AdView needs its size
        // before loadAd is called.
        AdSize adSize = getAdSize();
        AdSLayoutSecond.setAdSize(adSize);
        AdSLayoutSecond.loadAd(adRequest);

    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp. For example, 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private InterstitialAd interstitial;
    /**
     * Records why the interstitial was shown; 101 means Done was tapped, so closing the ad carries
     * on with done().
     */
    private int id = 0;
    private void loadAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            // Once the ad closes, Done continues if the ad came from it, and a new interstitial is
            // requested so the next tap can show one.
            public void onAdClosed() {
                if (id == 101) {
                    done();
                }
                requestNewInterstial();
            }
        });
    }

    private void requestNewInterstial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The Done menu item uses a text view as its action view; its label, size, padding and
        // colour are set here.
        tvDone = (AppCompatTextView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_done));
        tvDone.setText("Done");
        tvDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        tvDone.setGravity(Gravity.CENTER);
        tvDone.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_4), 0);
        tvDone.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Done goes through the interstitial when one has loaded; otherwise done() runs at
                // once, and id stays 101 for the onAdClosed check.
                id = 101;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    done();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Maps the EXIF orientation of imagePath to clockwise degrees: 270, 180 or 90. Normal,
     * flipped, missing or unreadable orientations all return 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri uri, String imagePath) {
        int rotate = 0;
        try {
            // Sends a change notification for the URI before the EXIF data is read from the file
            // path.
            context.getContentResolver().notifyChange(uri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate =  270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }
    /**
     * Writes the current frame composite to a new JPEG and points selectedImages[lastPos] at it.
     * It is called from createfile.onPreExecute and returns whether the JPEG was written.
     */
    public boolean loadPreview() {
        try {
            // The composite is taken from the frame as shown; getMainFrameBitmap returns null for
            // a fully transparent frame, and compress then throws, so this method returns false.
            isChange = true;
            if(isChange)
            {
                ImageData ifile = application.selectedImages.get(lastPos);
                Bitmap mFinalBitmap = getMainFrameBitmap();
                File imageFolder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)+ "/Image/");
                imageFolder.mkdirs();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String format = simpleDateFormat.format(new Date());
                File file = new File(imageFolder, "IMG" + format + ".jpeg");
                String finalfile = file.getAbsolutePath();

                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    ifile.imagePath = finalfile;
                    ifile.imageAlbum = getString(R.string.app_name);
                    // Puts the updated entry back at lastPos so later screens read the saved JPEG,
                    // not the original photo.
                    application.selectedImages.set(lastPos, ifile);
                    return true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // From preview, back acts like Done and returns RESULT_OK; otherwise it just closes the
        // screen.
        if(isFromPreview)
        {
            done();

        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a progress indicator, saves the frame, then either reports a failure or opens
     * VideoEditActivity.
     */
    private class createfile extends AsyncTask<String, Integer, String> {
        private boolean saved;

        public void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown before the save so it is up while loadPreview runs.
            common.getInstance().showprogress(ImageFilterActivity.this);
            // The frame's views may only be drawn on the UI thread.
            saved = loadPreview();
        }

        public String doInBackground(String... params) {
            // The save happens in onPreExecute, so nothing is done off the UI thread.
            return null;
        }

        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress indicator is hidden before the result is handled, whether the save
            // worked or not.
            common.getInstance().hideprogress();
            // On a failed save the user stays here with the edit, rather than going on without it.
            if (!saved) {
                Toast.makeText(ImageFilterActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches of the islyrics check start VideoEditActivity and clear isChange.
            if (loadintertialads.getInstance().islyrics) {
                startActivity(new Intent(ImageFilterActivity.this, VideoEditActivity.class));
                isChange = false;

            } else {
                startActivity(new Intent(ImageFilterActivity.this, VideoEditActivity.class));
                isChange = false;
            }
        }
    }

    /**
     * Backing list of the filter thumbnail adapter; prepareThumbnail refills it on the UI thread.
     */
    public List<ThumbnailItem> thumbnailItemList;

    @Override
    public void onFilterSelected(Filter filter) {
        try {
            // Uses pos, the index of the image now shown, to find its file for the EXIF check.
            File file = new File(arrayList.get(pos).imagePath);
            int rotate = getCameraPhotoOrientation(ImageFilterActivity.this, FileProvider.getUriForFile(ImageFilterActivity.this, getPackageName() + ".provider", file), arrayList.get(pos).imagePath);
            Log.d("Rotate", "" + rotate);
            rorate=rotate;
            // A non-zero EXIF angle is applied as view rotation, because BitmapFactory decodes
            // pixels without applying EXIF orientation.
            if(rotate!=0) {
                img_Load.setRotation(rotate);
            }
            // The filter runs on a mutable ARGB_8888 copy, so mBitmap keeps the unfiltered pixels;
            // if mBitmap is null, copy throws and the catch leaves the view as it was.
            filteredImage = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            img_Load.setImageBitmap(filter.processFilter(filteredImage));
            // Marks the frame as edited after the filtered bitmap is shown.
            isChange = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

   /**
    * Index of the image shown, in the selected list; set by the tap handler and read by
    * onFilterSelected.
    */
   public int pos = 0;

    /**
     * Runs on a worker thread because every filter is applied to a 150 x 150 copy. Index 0 stays
     * unfiltered. The adapter's list is filled and notified on the UI thread, as RecyclerView
     * requires.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Thread r = new Thread(new Runnable() {
            @Override
            public void run() {
                // The false flag turns off bilinear filtering, so the scaled image is not
                // smoothed.
                Bitmap thumbImage = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                if (thumbImage == null)
                    return;

                // ThumbnailsManager keeps one shared list, so it is cleared first; otherwise
                // thumbnails from an earlier call would pile up.
                ThumbnailsManager.clearThumbs();

                // add the unfiltered bitmap at index 0 of the list
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImage;
                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    // Every thumbnail shares the same 150 x 150 source bitmap and differs only in
                    // its filter.
                    tI.image = thumbImage;
                    tI.filter = filter;
                    ThumbnailsManager.addThumb(tI);
                }

                // processThumbs applies each item's filter to its image; the item without a filter
                // stays plain.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        thumbnailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        r.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 27 adds a sticker. The returned Intent must be non-null but its contents
        // are not read.
        if (requestCode == 27
                && resultCode == RESULT_OK
                && data != null) {
            MyAppComponentmodel componentInfo = new MyAppComponentmodel();
            // Centres a 140 dp square. On a 1080 px wide frame at density 3.0, 70 dp is 210 px, so
            // X is 540 - 210 = 330 and the 420 px sticker spans 330 to 750.
            componentInfo.setPOS_X(flMainFrame.getWidth() / 2 - dpToPx(this, 70));
            componentInfo.setPOS_Y(flMainFrame.getHeight() / 2 - dpToPx(this, 70));

            int desireToSetToWidth = dpToPx(this, 140);
            int desireToSetToHeight = dpToPx(this, 140);
            componentInfo.setWIDTH(desireToSetToWidth);
            componentInfo.setHEIGHT(desireToSetToHeight);
            componentInfo.setROTATION(0);
            componentInfo.setRES_ID(0);
            componentInfo.setCOLORTYPE("white");
            componentInfo.setTYPE("STICKER");
            final MyAppStickerView stickerView = new MyAppStickerView(ImageFilterActivity.this);
            stickerView.setComponentInfo(componentInfo);
            flMainFrame.addView(stickerView);

            // Routing the sticker's touches here lets onTouchDown hide other borders and track
            // this sticker as tempstickerview.
            stickerView.setOnTouchCallbackListener(ImageFilterActivity.this);
            stickerView.setBorderVisibility(true);
            isChange = true;

        }
    }

    @Override
    public void onEdit(View v, String txt) {
        // "gone" makes the touched view the tracked one; any other text goes to visibleIs.
        if (txt.equals("gone")) {
            if (v != tempstickerview) {
                tempstickerview = v;
                if (!(tempstickerview instanceof MyAppStickerView)) {
                }
            }

            if (!(tempstickerview instanceof MyAppStickerView)) {
                return;
            }
        } else {
            visibleIs();
        }

    }

    @Override
    public void onTouchDown(View v) {
        // Touching a different view hides all sticker borders and makes it the tracked one;
        // touching the same view again changes nothing.
        if (v != tempstickerview) {
            removeImageViewControll();
            tempstickerview = v;
            if (!(tempstickerview instanceof MyAppStickerView)) {
            }

        }
    }

    @Override
    public void onTouchUp(View v) {
        visibleIs();
    }

    private void visibleIs() {
        // Only acts when the tracked view is a sticker; the colour type check's result is not
        // used.
        if (tempstickerview instanceof MyAppStickerView) {
            ((MyAppStickerView) tempstickerview).getColorType().equals("white");
        }
    }

    /**
     * Hides every sticker border in the frame so borders are not drawn into a saved composite; the
     * image views are not affected.
     */
    public void removeImageViewControll() {
        for (int i = 0; i < flMainFrame.getChildCount(); i++) {
            View mFrameOutSide = flMainFrame.getChildAt(i);
            if (mFrameOutSide instanceof MyAppStickerView) {
                ((MyAppStickerView) mFrameOutSide).setBorderVisibility(false);
            }
        }
    }

    public Bitmap getMainFrameBitmap() {
        flMainFrame.setDrawingCacheEnabled(true);
        flMainFrame.buildDrawingCache();
        // Draws the frame into a new bitmap of the same size; areas no child view paints stay
        // transparent and are trimmed later.
        Bitmap bmOverlay = Bitmap.createBitmap(flMainFrame.getWidth(), flMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(Color.TRANSPARENT);
        flMainFrame.draw(canvas);
        return CropBitmapTransparency(bmOverlay);
    }

    /**
     * Finds the smallest rectangle holding every pixel whose alpha is above 0 and crops to it.
     * Opaque pixels at x 10 to 29 and y 5 to 14 give a 20 x 10 crop at (10, 5).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Minimums start past the far edge and maximums at -1, so any one opaque pixel moves both
        // bounds onto it.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB value right by 24 and masking with 255 gives the 0 to 255
                // alpha channel.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // With no opaque pixel the maximums stay below the minimums, so the method returns null
        // rather than a bitmap of size 0.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onDelete() {

    }
}
