/*
 * Callback for a chosen crop, given as a ratio string.
 */
package listener;

public interface CropSelectListener {
    void onCropSelected(String ratio);
}
