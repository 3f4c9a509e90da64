/*
 * Drives EditImageActivity on a 400 by 300 PNG and checks both what the controls show and the
 * state they leave in the activity's fields and GPUImage filters. Each test opens the editor
 * through open, which waits for the photo to load, then clicks, slides and lays out rows as a user
 * would; filter picks out a filter of a given class from the activity's filter group. The tests
 * cover fitting, the adjustment sliders, cropping to ratios, padding and background colours,
 * overlays from the assets, the edit history, export and leaving the screen.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.base.GPUImageBrightnessFilter;
import com.filter.base.GPUImageContrastFilter;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageGammaFilter;
import com.filter.base.GPUImageHighlightShadowFilter;
import com.filter.base.GPUImageOverlayBlendFilter;
import com.filter.base.GPUImageSharpenFilter;
import com.jalvomex.musicvideo.photoslideshow.activity.EditImageActivity;
import com.jalvomex.musicvideo.photoslideshow.activity.FinalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import dialogs.ExitDialog;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest extends AppTestBase {

    /**
     * The 400 by 300 photo goes into the media folder and its path into the "path" extra. Loading
     * finishes asynchronously, so the test waits for currentBitmap.
     */
    private EditImageActivity open() throws IOException {
        File photo = image(media, "photo.png", 400, 300);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("path", photo.getPath())).setup().get();
        idleUntil(() -> editor.currentBitmap != null);
        return editor;
    }

    private static String text(EditImageActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static void slide(EditImageActivity editor, int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    @SuppressWarnings("unchecked")
    private static <T extends GPUImageFilter> T filter(EditImageActivity editor, Class<T> type) {
        // Returns the first filter of that class, or fails the test if the group holds none.
        for (GPUImageFilter filter : editor.filterGroup.filters) {
            if (type.isInstance(filter)) return (T) filter;
        }
        throw new AssertionError("no " + type.getName());
    }

    @Test
    public void openingFitsTheImageAndStartsHistory() throws IOException {
        EditImageActivity editor = open();
        // The GPU image keeps the full 400-pixel original, while only the view is scaled.
        assertEquals(400, editor.gpuImageView.getGPUImage().getBitmapWithFilterApplied().getWidth());
        View area = editor.findViewById(R.id.rltImage);
        // The view fits the image area on at least one side and keeps the 4:3 ratio, so its height
        // is width * 3 / 4 within 1 pixel of integer rounding.
        assertTrue(editor.imageWidth == area.getWidth() || editor.imageHeight == area.getHeight());
        assertEquals(editor.imageWidth * 3 / 4, editor.imageHeight, 1);
        assertEquals(editor.imageWidth, editor.gpuImageView.getLayoutParams().width);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lnEffect).getVisibility());
        // History starts with one entry that holds the unedited 400-wide photo.
        assertEquals(1, editor.historyItems.size());
        assertEquals(400, editor.historyItems.get(0).getImage().getWidth());
    }

    @Test
    public void slidersSetTheFiltersAndResetPutsThemBack() throws IOException {
        EditImageActivity editor = open();
        // Brightness reads progress minus 50, so 80 shows "30" and sets 0.3.
        slide(editor, R.id.sbBrightness, 80);
        assertEquals("30", text(editor, R.id.txtnumberBrightness));
        assertEquals(0.3f, filter(editor, GPUImageBrightnessFilter.class).brightness, 1e-6);
        // Contrast is centred on 30: progress 10 shows "-20" and sets 0.5, and the reset to 30
        // gives 1.
        slide(editor, R.id.sbContrast, 10);
        assertEquals("-20", text(editor, R.id.txtnumberContrast));
        assertEquals(0.5f, filter(editor, GPUImageContrastFilter.class).contrast, 1e-6);
        // Highlight 25 sets highlights to 0.75, and shadows 40 sets 0.4.
        slide(editor, R.id.sbHighlight, 25);
        slide(editor, R.id.sbShowdows, 40);
        assertEquals("40", text(editor, R.id.txtnumberShowdows));
        assertEquals(0.75f, filter(editor, GPUImageHighlightShadowFilter.class).highlights, 1e-6);
        assertEquals(0.4f, filter(editor, GPUImageHighlightShadowFilter.class).shadows, 1e-6);
        // Midtones at the full progress of 100 gives gamma 2. Blur 63 shows "13" and sets
        // sharpness 1, and the reset to 50 gives 0.
        slide(editor, R.id.sbMidtones, 100);
        assertEquals(2f, filter(editor, GPUImageGammaFilter.class).gamma, 1e-6);
        slide(editor, R.id.sbBlur, 63);
        assertEquals("13", text(editor, R.id.txtnumberBlur));
        assertEquals(1f, filter(editor, GPUImageSharpenFilter.class).sharpness, 1e-6);
        // Each row names a reset button, its seek bar and the neutral progress that the button
        // must restore.
        int[][] resets = {{R.id.imgResetBrightness, R.id.sbBrightness, 50}, {R.id.imgResetContrast, R.id.sbContrast, 30},
                {R.id.imgResetHighlight, R.id.sbHighlight, 0}, {R.id.imgResetShadow, R.id.sbShowdows, 0},
                {R.id.imgResetSaturation, R.id.sbMidtones, 50}, {R.id.imgResetSharpen, R.id.sbBlur, 50}};
        for (int[] reset : resets) {
            editor.findViewById(reset[0]).performClick();
            assertEquals(reset[2], ((SeekBar) editor.findViewById(reset[1])).getProgress());
        }
        assertEquals(0f, filter(editor, GPUImageBrightnessFilter.class).brightness, 1e-6);
        assertEquals(1f, filter(editor, GPUImageContrastFilter.class).contrast, 1e-6);
        assertEquals(0f, filter(editor, GPUImageSharpenFilter.class).sharpness, 1e-6);
    }

    @Test
    public void cropKeepsTheLargestCentredAreaOfTheRatio() throws IOException {
        EditImageActivity editor = open();
        int areaHeight = editor.findViewById(R.id.rltImage).getHeight();
        editor.findViewById(R.id.lnFunctionCrop).performClick();
        // The crop view is laid out only after it is shown, so the test waits until it has no
        // pending layout request before reading its height.
        idleUntil(() -> !editor.cropImageView.isLayoutRequested());
        assertEquals(areaHeight, editor.cropImageView.getHeight());
        assertEquals(View.VISIBLE, editor.cropImageView.getVisibility());
        assertEquals(View.GONE, editor.gpuImageView.getVisibility());
        View square = row(editor, R.id.rclRadioCrop, 1);
        assertEquals("1:1", ((TextView) square.findViewById(R.id.txtRadio)).getText().toString());
        // The largest centred 1:1 area of 400 by 300 is 300 by 300, and the displayed size turns
        // square too.
        square.performClick();
        editor.findViewById(R.id.txtCrop).performClick();
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
        assertEquals(editor.imageWidth, editor.imageHeight);
        assertEquals(View.VISIBLE, editor.gpuImageView.getVisibility());
        assertEquals(300, editor.gpuImageView.getGPUImage().getBitmapWithFilterApplied().getWidth());

        editor.findViewById(R.id.lnFunctionCrop).performClick();
        // From 300 by 300, row 2 leaves 200 by 300, keeping the full height at a narrower width;
        // row 0 afterwards leaves the width at 200.
        row(editor, R.id.rclRadioCrop, 2).performClick();
        editor.findViewById(R.id.txtCrop).performClick();
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
        editor.findViewById(R.id.lnFunctionCrop).performClick();
        row(editor, R.id.rclRadioCrop, 0).performClick();
        editor.findViewById(R.id.txtCrop).performClick();
        assertEquals(200, editor.currentBitmap.getWidth());
    }

    @Test
    public void paddingAndColoursSetTheBackground() throws IOException {
        EditImageActivity editor = open();
        editor.findViewById(R.id.lnFunctionPadding).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lnPadding).getVisibility());
        slide(editor, R.id.sbPadding, 20);
        assertEquals("20", text(editor, R.id.txtnumberSetPadding));
        // The padding progress goes straight onto the image view as pixel padding, 20 to 20.
        assertEquals(20, editor.gpuImageView.getPaddingLeft());
        editor.findViewById(R.id.imgColorBlue).performClick();
        assertEquals(Color.parseColor("#131AFF"), ((ColorDrawable) editor.gpuImageView.getBackground()).getColor());
        // The chosen swatch is framed white while the others stay black; opening the custom colour
        // picker clears that frame.
        assertEquals(Color.WHITE, ((ColorDrawable) editor.findViewById(R.id.imgColorBlue).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) editor.findViewById(R.id.imgColorRed).getBackground()).getColor());
        editor.findViewById(R.id.imgChooseColor).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) editor.findViewById(R.id.imgColorBlue).getBackground()).getColor());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming the picker without choosing a colour leaves backgroundColorHex empty and
        // paints backgroundColorValue instead.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", editor.backgroundColorHex);
        assertEquals(editor.backgroundColorValue, ((ColorDrawable) editor.gpuImageView.getBackground()).getColor());
    }

    @Test
    public void overlaysComeFromTheAssets() throws IOException {
        EditImageActivity editor = open();
        editor.findViewById(R.id.lnFunctionOverlays).performClick();
        String[] categories = {"flares", "leaks", "sky", "weather", "dust_scratches"};
        int[] tabs = {R.id.txtOverlayFlares, R.id.txtOverlayLeaks, R.id.txtOverlaySky, R.id.txtOverlayWeather, R.id.txtOverlayDust};
        for (int i = 0; i < tabs.length; i++) {
            editor.findViewById(tabs[i]).performClick();
            assertEquals(3, ((RecyclerView) editor.findViewById(R.id.rclOverlays)).getAdapter().getItemCount());
            assertEquals("file:///android_asset/" + categories[i] + "/1.png", editor.overlayImagePaths.get(0));
            assertTrue(editor.overlayThumbPaths.get(0).startsWith("file:///android_asset/thumbs_"));
        }
        Bitmap none = editor.overlayBitmap;
        row(editor, R.id.rclOverlays, 1).performClick();
        // The overlay loads asynchronously, so the test waits for overlayBitmap to be replaced;
        // the chosen 256-wide image becomes the blend filter's overlay.
        idleUntil(() -> editor.overlayBitmap != none);
        assertEquals(256, editor.overlayBitmap.getWidth());
        assertEquals(editor.overlayBitmap, filter(editor, GPUImageOverlayBlendFilter.class).overlay);
        // None clears the selection to -1 and swaps in a 48-wide bitmap rather than null.
        editor.findViewById(R.id.txtNoneOverLay).performClick();
        assertEquals(-1, editor.overlayAdapter.selectedPosition);
        assertEquals(48, editor.overlayBitmap.getWidth());
    }

    @Test
    public void historyRestoresAnEarlierState() throws IOException {
        EditImageActivity editor = open();
        slide(editor, R.id.sbBrightness, 70);
        // Switching tools commits the pending slider change as a "Filter image" entry at index 1.
        editor.findViewById(R.id.lnFunctionPadding).performClick();
        assertEquals("Filter image", editor.historyItems.get(1).getTitle());
        slide(editor, R.id.sbPadding, 30);
        editor.findViewById(R.id.imgColorRed).performClick();
        editor.findViewById(R.id.lnFunctionHistory).performClick();
        assertEquals(3, editor.historyItems.size());
        // The history list shows the newest entry first, so row r is historyItems at size - 1 - r;
        // with three entries, row 0 is the padding state.
        View newest = row(editor, R.id.rclHistory, 0);
        assertEquals("Padding Image", ((TextView) newest.findViewById(R.id.txtHistoryEdit)).getText().toString());
        assertFalse(((TextView) newest.findViewById(R.id.txtHistoryTime)).getText().toString().isEmpty());
        slide(editor, R.id.sbPadding, 0);
        editor.findViewById(R.id.lnFunctionHistory).performClick();
        // Row 1 is the filter state: brightness 70 comes back, the padding is 0 and the background
        // is black again.
        row(editor, R.id.rclHistory, 1).findViewById(R.id.lnItemHistory).performClick();
        assertEquals(70, editor.brightness);
        assertEquals(0, editor.paddingSize);
        assertEquals(Color.BLACK, ((ColorDrawable) editor.gpuImageView.getBackground()).getColor());
        // Restoring the newest entry also sets the seek bar and the image view width from that
        // entry.
        row(editor, R.id.rclHistory, 0).findViewById(R.id.lnItemHistory).performClick();
        assertEquals(30, editor.paddingSize);
        assertEquals(30, ((SeekBar) editor.findViewById(R.id.sbPadding)).getProgress());
        assertEquals(Color.parseColor("#FF1318"), ((ColorDrawable) editor.gpuImageView.getBackground()).getColor());
        assertEquals(editor.historyItems.get(2).getWidth(), editor.gpuImageView.getLayoutParams().width);

        // A colour and a crop made after a state do not outlive its restore, in export or history
        editor.findViewById(R.id.lnFunctionPadding).performClick();
        editor.findViewById(R.id.imgColorBlue).performClick();
        editor.findViewById(R.id.lnFunctionCrop).performClick();
        row(editor, R.id.rclRadioCrop, 1).performClick();
        editor.findViewById(R.id.txtCrop).performClick();
        editor.findViewById(R.id.lnFunctionHistory).performClick();
        assertEquals("Padding Image", editor.historyItems.get(2).getTitle());
        // With the new entries on top, row size - 3 is index 2, the red padding state; its colour
        // comes back as hex with the value field at 0.
        row(editor, R.id.rclHistory, editor.historyItems.size() - 3).findViewById(R.id.lnItemHistory).performClick();
        assertEquals("#FF1318", editor.backgroundColorHex);
        assertEquals(0, editor.backgroundColorValue);
        // The oldest entry holds the photo as opened
        row(editor, R.id.rclHistory, editor.historyItems.size() - 1).findViewById(R.id.lnItemHistory).performClick();
        assertEquals("Start edit image", editor.historyItems.get(0).getTitle());
        // Exporting after restoring the start gives the uncropped 400-wide photo, and the next
        // history entry records that same width.
        assertEquals(400, exported(editor).getWidth());
        editor.findViewById(R.id.lnFunctionPadding).performClick();
        assertEquals(400, editor.historyItems.get(editor.historyItems.size() - 1).getImage().getWidth());
    }

    private static Bitmap exported(EditImageActivity editor) {
        // The saved file's Uri travels in the "VIDEO" extra of the activity started next.
        editor.findViewById(R.id.txtExport).performClick();
        Intent result = shadowOf(editor).getNextStartedActivity();
        return BitmapFactory.decodeFile(((Uri) result.getParcelableExtra("VIDEO")).getPath());
    }

    @Test
    public void exportWritesTheFramedPhoto() throws IOException {
        EditImageActivity editor = open();
        slide(editor, R.id.sbPadding, 10);
        editor.findViewById(R.id.txtExport).performClick();
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        // The photo is written under savedDir with a name of the form Photo_edit_<digits>.jpg.
        File saved = new File(((Uri) result.getParcelableExtra("VIDEO")).getPath());
        assertEquals(savedDir(), saved.getParentFile());
        assertTrue(saved.getName().matches("Photo_edit_\\d+\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(written);
        // With padding 10 the file keeps the original 400 by 300 size.
        assertEquals(400, written.getWidth());
        assertEquals(300, written.getHeight());
        // offline the saved photo still opens
        setOnline(false);
        editor.findViewById(R.id.txtExport).performClick();
        assertEquals(FinalActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksAndTopBackLeaves() throws IOException {
        EditImageActivity editor = open();
        editor.onBackPressed();
        // Back opens an ExitDialog instead of finishing; the library button also opens a dialog,
        // while the top back button finishes at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.txtLibrary).performClick();
        assertNotSame(null, ShadowDialog.getLatestDialog());
        editor.findViewById(R.id.btnBack).performClick();
        assertTrue(editor.isFinishing());
    }
}
