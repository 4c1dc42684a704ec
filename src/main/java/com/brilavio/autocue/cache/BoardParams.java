/*
 * Serializable holder for the display board's settings: text size, scroll speed, text and
 * background colour strings, and screen orientation. MyApp stores it in the disk cache under
 * "BoardParams" and seeds it on first run.
 */
package com.brilavio.autocue.cache;

import java.io.Serializable;

/**
 * 功能描述：存储展板界面设置参数
 */
public class BoardParams implements Serializable {
    public int textSize;
    /**
     * Has no seeded default, so a freshly seeded instance keeps 0.
     */
    public int scrollSpeed;
    public String textColor;
    public String backgroundColor;
    public String screenOrientation;

    public BoardParams(int textSize, int scrollSpeed, String textColor, String backgroundColor, String screenOrientation) {
        this.textSize = textSize;
        this.scrollSpeed = scrollSpeed;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.screenOrientation = screenOrientation;
    }

    /**
     * Leaves strings null and ints 0; MyApp tests for exactly these empty values when filling
     * defaults.
     */
    public BoardParams() {

    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
