/*
 * Holds eighteen final values that the constructor sets once and one getter each reads back;
 * nothing is computed or checked. The two Bitmap fields keep references to the bitmaps passed in,
 * so a later change or recycle of those bitmaps elsewhere also shows through this object.
 */
package model;

import android.graphics.Bitmap;

/**
 * A snapshot of the photo editor's state, taken when the user switches tools.
 */
public class HistoryItem {
    /**
     * The title and time strings are stored as given; no format is imposed on time here.
     */
    private final String title;
    private final String time;
    /**
     * The filter index and adjustment values are stored as given, with no range check or clamping.
     */
    private final int filterIndex;
    private final int brightness;
    private final int contrast;
    private final int highlights;
    private final int shadows;
    private final int midtones;
    private final int blur;
    /**
     * Neither bitmap is null-checked, so a null is stored and returned unchanged.
     */
    private final Bitmap image;
    private final Bitmap overlay;
    private final int paddingSize;
    /**
     * Nothing here keeps backgroundHex and backgroundColor consistent with each other.
     */
    private final String backgroundHex;
    private final int backgroundColor;
    /**
     * The width, height and padding offsets are stored unchecked, so zero or negative values pass
     * through.
     */
    private final int width;
    private final int height;
    private final int paddingX;
    private final int paddingY;

    /**
     * Arguments bind by position, and many neighbours share the int type, so swapping two of them
     * still compiles; keep the caller's order in step with these fields.
     */
    public HistoryItem(String title, String time, int filterIndex, int brightness, int contrast, int highlights, int shadows, int midtones, int blur,
            Bitmap image, Bitmap overlay, int paddingSize, String backgroundHex, int backgroundColor, int width, int height, int paddingX, int paddingY) {
        this.title = title;
        this.time = time;
        this.filterIndex = filterIndex;
        this.brightness = brightness;
        this.contrast = contrast;
        this.highlights = highlights;
        this.shadows = shadows;
        this.midtones = midtones;
        this.blur = blur;
        this.image = image;
        this.overlay = overlay;
        this.paddingSize = paddingSize;
        this.backgroundHex = backgroundHex;
        this.backgroundColor = backgroundColor;
        this.width = width;
        this.height = height;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getHighlights() {
        return highlights;
    }

    public int getShadows() {
        return shadows;
    }

    public int getMidtones() {
        return midtones;
    }

    public int getBlur() {
        return blur;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getOverlay() {
        return overlay;
    }

    public int getPaddingSize() {
        return paddingSize;
    }

    public String getBackgroundHex() {
        return backgroundHex;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }
}
