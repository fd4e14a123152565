/*
 * Plain holder of one sticker's settings with getters and setters;
 * MyAppStickerView.setComponentInfo copies them onto its view once, so a later change here moves
 * nothing already shown, while getColorType reads COLORTYPE each time it is called.
 */
package com.video.videomakerwithcustommusic.Bitmapmasktouch;

/**
 * A sticker's place, size and look in the frame, in pixels and degrees.
 */
public class MyAppComponentmodel {
    /**
     * POS_X and POS_Y go straight to the view's setX and setY, and ROTATION to setRotation.
     */
    private float POS_X, POS_Y, ROTATION;
    /**
     * RES_ID 0, the default, makes the sticker view show R.drawable.sticker instead.
     */
    private int WIDTH, HEIGHT, RES_ID;
    private String COLORTYPE, TYPE;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public int getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
