/*
 * One selected photo: its file path and its album folder name.
 */
package com.video.videomakerwithcustommusic.pojo;

public class ImageData {
    public String imagePath;
    public String imageAlbum;
}
