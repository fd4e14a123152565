/*
 * Receives the clamped scale, the same value for both axes, after each pinch step.
 */
package com.video.videomakerwithcustommusic.MultiTouch;

public interface ScaleNumber {
    void scale(float scaleX, float scaleY);
}
