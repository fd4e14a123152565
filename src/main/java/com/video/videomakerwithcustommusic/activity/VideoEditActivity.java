package com.video.videomakerwithcustommusic.activity;

/**
 * Stand-in for the video editor, the screen after ImageFilterActivity. The editor itself is outside
 * this code; this activity only opens.
 */
public class VideoEditActivity extends TopParentActivity {
}
