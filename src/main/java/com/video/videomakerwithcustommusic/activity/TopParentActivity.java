/*
 * Base activity for the screens; adds nothing to AppCompatActivity.
 */
package com.video.videomakerwithcustommusic.activity;

import androidx.appcompat.app.AppCompatActivity;

public class TopParentActivity extends AppCompatActivity {
}
