/*
 * Runs a single-photo editor: the photo named by the "path" intent extra is loaded with Glide,
 * fitted into its container and shown in a GPUImageView, where applyFilters rebuilds a filter
 * chain for brightness, contrast, highlights, shadows, gamma, sharpen and an overlay blend.
 * Tapping a tool tab swaps the visible panel and appends a HistoryItem snapshot of the shared edit
 * fields, and choosing a history entry restores them all. Cropping moves the filtered picture into
 * a CropImageView and back. Padding and background color are previewed on the view and drawn into
 * the image on export, which writes a JPEG and opens FinalActivity through startWithAd.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CropRatioAdapter;
import app.ui.adapter.HistoryAdapter;
import app.ui.adapter.OverlayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.filter.base.FilterManager;
import com.filter.base.FilterPreset;
import com.filter.base.GPUImageBrightnessFilter;
import com.filter.base.GPUImageContrastFilter;
import com.filter.base.GPUImageFilterGroup;
import com.filter.base.GPUImageGammaFilter;
import com.filter.base.GPUImageHighlightShadowFilter;
import com.filter.base.GPUImageOverlayBlendFilter;
import com.filter.base.GPUImageSharpenFilter;
import com.filter.base.GPUImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.jalvomex.musicvideo.photoslideshow.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import utils.AppConfig;

/**
 * Nearly all edit state lives in the fields below, and every tool, the history snapshots and
 * export read and write these same values. A change to one tool's field therefore also shows up in
 * what the other tools record and restore.
 */
public  class EditImageActivity extends AppCompatActivity {
    public GPUImageView gpuImageView;
    /**
     * currentBitmap is the source bitmap the GPU view renders, and crop and history restore
     * replace it. overlayBitmap is the blend input handed to applyFilters; it starts as the bitmap
     * decoded from R.drawable.none.
     */
    public Bitmap currentBitmap = null, overlayBitmap;
    public RelativeLayout imageContainer;
    public CropImageView cropImageView;

    private TextView cropText, libraryText;

    private ImageView resetBrightnessButton, resetContrastButton, resetHighlightButton, resetShadowButton,
            resetSharpenButton, resetSaturationButton,
            yellowButton, redButton, orangeButton, yellowGreenButton, greenButton, greenBlueButton, blueButton,
            purpleButton, pinkButton, chooseColorButton;
    public TextView blurValueText, brightnessValueText, contrastValueText, highlightsValueText, midtonesValueText,
            shadowsValueText, paddingValueText;
    public TextView exportText;
    private RecyclerView cropRatioRecycler;
    public OverlayAdapter overlayAdapter;
    private RecyclerView overlaysRecycler,  historyRecycler;
    /**
     * These two lists run in parallel for the active overlay category. The adapter shows the
     * thumbnail at index i, and the full image at the same index i is the one blended, so both
     * asset folders must list matching files in the same order.
     */
    public ArrayList<String> overlayImagePaths, overlayThumbPaths;
    private TextView noneOverlayText;
    public TextView overlayDustText, overlayFlaresText, overlayLeaksText,
             overlaySkyText, overlayWeatherText;
    /**
     * One blend filter instance is reused by every group that applyFilters builds; only its bitmap
     * is replaced on each call.
     */
    private GPUImageOverlayBlendFilter overlayFilter;
    private LinearLayout overlaysFunctionLayout,cropFunctionLayout, paddingFunctionLayout, customFunctionLayout, historyFunctionLayout;
    private ImageView overlayIcon, cropIcon, customIcon, paddingIcon, historyIcon;
    private TextView overlayFunctionText, cropFunctionText, customFunctionText, paddingFunctionText, historyFunctionText;
    public SeekBar brightnessSeekBar, blurSeekBar, contrastSeekBar, highlightsSeekBar,
            shadowsSeekBar, midtonesSeekBar;
    public SeekBar paddingSeekBar;
    private CropRatioAdapter cropRatioAdapter;
    public HistoryAdapter historyAdapter;
    /**
     * Snapshots shown in the history list. Tab switches and the first load append to it, and a
     * selected entry's index is used to read back every field.
     */
    public ArrayList<model.HistoryItem> historyItems;
    /**
     * The adjustment filters are created once in initViews and reused. applyFilters only updates
     * their values and adds them to a fresh group each time.
     */
    private GPUImageBrightnessFilter brightnessFilter;
    private GPUImageContrastFilter contrastFilter;
    private GPUImageHighlightShadowFilter highlightsShadowsFilter;
    private GPUImageGammaFilter midtonesFilter;
    private GPUImageSharpenFilter blurFilter;
    public  GPUImageFilterGroup filterGroup;
    private FilterPreset[] filterArray;
    /**
     * Slider positions in seek bar units. The defaults are the neutral points of applyFilters:
     * brightness 50 maps to 0, contrast 30 to 1.0, highlights 0 to 1.0, shadows 0 to 0, midtones
     * 50 to gamma 1.0 and blur 50 to sharpness 0. blackColor and selectedColorRes are color
     * resource IDs used as swatch backgrounds, not color values. filterIndex selects the preset in
     * filterArray.
     */
    public int blackColor=R.color.black, brightness=50, contrast=30,highlights = 0,filterIndex=0,
            shadows=0,midtones=50,blur=50,selectedColorRes=R.color.white;
    public LinearLayout effectLayout, cropLayout, filterLayout, paddingLayout, historyLayout,overlaysLayout;
    /**
     * True once the crop view has replaced the GPU view. Tab handlers check it to bring the GPU
     * view back, and only applying a crop sets it false again.
     */
    public boolean cropMode =  false;
    /**
     * backgroundColorValue holds a color picked in the dialog, and 0 means the preset in
     * backgroundColorHex applies instead. imageWidth and imageHeight hold the fitted on-screen
     * size, not the bitmap size. viewWidth and viewHeight hold the container size that showBitmap
     * records. paddingX and paddingY are copied into snapshots and back out as layout margins.
     */
    public int backgroundColorValue = 0,paddingSize=0,imageHeight = 0, viewWidth, viewHeight, imageWidth,paddingX=0,paddingY=0;
    /**
     * Label of the tool currently in use. When the user switches tools, a snapshot is stored under
     * this label, so each history entry is named for the state being left.
     */
    public String backgroundColorHex = "#000000", currentEditName="Start edit image";
    private ColorPickerDialog.Builder colorPickerDialog;

    /**
     * Formats the time stamp on each snapshot with the default locale, for example 3:07 PM.
     */
    public DateFormat timeFormat = new SimpleDateFormat("h:mm a");


    /**
     * Binds every view, tints the sliders, creates the filter objects and builds the history list.
     * It must run after setContentView and before loadImage and setupClickListeners, because they
     * use the views, the filters and the historyItems created here.
     */
    private void initViews() {

        cropFunctionLayout=findViewById(R.id.lnFunctionCrop);
        customFunctionLayout=findViewById(R.id.lnFunctionCustom);
        paddingFunctionLayout =findViewById(R.id.lnFunctionPadding);
        historyFunctionLayout =findViewById(R.id.lnFunctionHistory);
        overlaysFunctionLayout =findViewById(R.id.lnFunctionOverlays);

        customIcon = findViewById(R.id.imgCustom);
        cropIcon = findViewById(R.id.imgCropp);
        paddingIcon  =findViewById(R.id.imgPadding);
        overlayIcon = findViewById(R.id.imgOverlay);
        historyIcon = findViewById(R.id.imgHistory);

        cropFunctionText = findViewById(R.id.txtFunctionCrop);
        customFunctionText = findViewById(R.id.txtFunctionCustom);
        paddingFunctionText =findViewById(R.id.txtFunctionPadding);
        overlayFunctionText = findViewById(R.id.txtFunctionOverlay);
        historyFunctionText = findViewById(R.id.txtFunctionHistory);

        // With these flags every tab is drawn inactive until onCreate highlights the effect tab.
        updateFunctionTabs(0, 1, 0, 0, 0,0);

        // Gives the blend filter a bitmap before the user picks any overlay.
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none);

        imageContainer = findViewById(R.id.rltImage);
        cropImageView = findViewById(R.id.imgEdit);
        cropLayout = findViewById(R.id.lnCrop);
        exportText = findViewById(R.id.txtExport);
        libraryText = findViewById(R.id.txtLibrary);
        cropRatioRecycler = findViewById(R.id.rclRadioCrop);
        cropText = findViewById(R.id.txtCrop);
        gpuImageView = findViewById(R.id.GPUImage);
        filterLayout = findViewById(R.id.lnFilter);
        effectLayout = findViewById(R.id.lnEffect);
        brightnessValueText = findViewById(R.id.txtnumberBrightness);
        RecyclerView filterRecycler = findViewById(R.id.rclFilter);
        brightnessSeekBar = findViewById(R.id.sbBrightness);
        // SRC_IN recolors the track and thumb drawables with a single tint, and each slider below
        // gets the same tint.
        brightnessSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        brightnessSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        contrastSeekBar = findViewById(R.id.sbContrast);
        contrastSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        contrastSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        blurSeekBar = findViewById(R.id.sbBlur);
        blurSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        blurSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        blurValueText = findViewById(R.id.txtnumberBlur);
        contrastValueText = findViewById(R.id.txtnumberContrast);

        highlightsSeekBar = findViewById(R.id.sbHighlight);
        highlightsSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        highlightsSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        midtonesSeekBar = findViewById(R.id.sbMidtones);
        midtonesSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        midtonesSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        shadowsSeekBar = findViewById(R.id.sbShowdows);
        shadowsSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        shadowsSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        highlightsValueText = findViewById(R.id.txtnumberHighlight);
        midtonesValueText = findViewById(R.id.txtnumberMidtones);
        shadowsValueText = findViewById(R.id.txtnumberShowdows);

        paddingLayout = findViewById(R.id.lnPadding);
        yellowButton = findViewById(R.id.imgColorYellow);
        redButton = findViewById(R.id.imgColorRed);
        pinkButton = findViewById(R.id.imgColorPrink);
        orangeButton = findViewById(R.id.imgColorOrange);
        yellowGreenButton = findViewById(R.id.imgColorYellowGreen);
        greenButton = findViewById(R.id.imgColorGreen);
        greenBlueButton = findViewById(R.id.imgColorGreenBlue);
        blueButton = findViewById(R.id.imgColorBlue);
        purpleButton = findViewById(R.id.imgColorPurle);
        chooseColorButton = findViewById(R.id.imgChooseColor);

        // All nine swatches start unselected.
        setColorSelection(blackColor, blackColor, blackColor, blackColor,
                blackColor, blackColor, blackColor, blackColor, blackColor);

        paddingSeekBar = findViewById(R.id.sbPadding);
        paddingSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);
        paddingSeekBar.getThumb().setColorFilter(Color.parseColor("#FF9715"), PorterDuff.Mode.SRC_IN);

        paddingValueText = findViewById(R.id.txtnumberSetPadding);

        historyLayout = findViewById(R.id.lnHistory);
        historyRecycler = findViewById(R.id.rclHistory);

        overlaysLayout = findViewById(R.id.lnRclOverlays);
        overlayDustText = findViewById(R.id.txtOverlayDust);
        overlayFlaresText = findViewById(R.id.txtOverlayFlares);
        overlaySkyText = findViewById(R.id.txtOverlaySky);
        overlayLeaksText = findViewById(R.id.txtOverlayLeaks);
        overlayWeatherText = findViewById(R.id.txtOverlayWeather);
        noneOverlayText = findViewById(R.id.txtNoneOverLay);


        // The reset handlers use the seek bars and value labels bound above, so this call has to
        // come after them.
        initResetButtons();

         filterGroup = new GPUImageFilterGroup();

        // The manager is initialised before getInstance() is read on the next line, and its
        // presets array is what filterIndex indexes.
        FilterManager.init(this);

        filterArray = FilterManager.getInstance().presets;


         brightnessFilter = new GPUImageBrightnessFilter();
         contrastFilter = new GPUImageContrastFilter();
        highlightsShadowsFilter = new GPUImageHighlightShadowFilter();
         midtonesFilter = new GPUImageGammaFilter();
         blurFilter = new GPUImageSharpenFilter();
         overlayFilter = new GPUImageOverlayBlendFilter();



        // Creates historyItems and its adapter. This must happen before loadImage, whose callback
        // appends the first snapshot.
        setupHistory();
    }

    /**
     * Installs handlers for the sliders, tool tabs, crop apply, padding, swatches, export and
     * library. Each tab handler shows one tool panel and hides the others, brings back the GPU
     * view if crop mode hid it, and records a snapshot labelled with the tool being left.
     */
    private void setupClickListeners() {
        setupSeekBars();

        customFunctionLayout.setOnClickListener(view -> {
            cropLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            effectLayout.setVisibility(View.VISIBLE);
            paddingLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            overlaysLayout.setVisibility(View.GONE);
            updateFunctionTabs(0, 0, 1, 0, 0,0);

            // Leaving crop without applying it drops back to the GPU preview and discards the crop
            // box. cropMode stays true until the crop is applied.
            if (cropMode) {
                cropImageView.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.VISIBLE);
            }
            exportText.setVisibility(View.VISIBLE);
            // Record the state left behind before switching to another tool
            if (!currentEditName.equals("Effect Image")) {
                // Example: after loading, currentEditName is "Filter image". Tapping this tab
                // stores a "Filter image" snapshot and renames the label to "Effect Image";
                // tapping it again stores nothing because the names already match.
                historyItems.add(new model.HistoryItem(currentEditName,
                        timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                        highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                        imageWidth, imageHeight,paddingX,paddingY));
                historyAdapter.updateItems(historyItems);
                currentEditName = "Effect Image";
            }
        });

        // Goes through the overridden onBackPressed, so the exit dialog appears instead of the
        // screen closing directly.
        libraryText.setOnClickListener(view -> onBackPressed());

        exportText.setOnClickListener(view -> exportImage());

        // Entering crop hands the crop view a bitmap with the current filter chain already
        // rendered into it, so the cropped result carries the adjustments. Export is hidden while
        // the crop box is up.
        cropFunctionLayout.setOnClickListener(view -> {
            cropImageView.setVisibility(View.VISIBLE);
            cropImageView.setImageBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied());
            gpuImageView.setVisibility(View.GONE);
            cropImageView.setShowCropOverlay(true );

            cropLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            paddingLayout.setVisibility(View.GONE);
            exportText.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            effectLayout.setVisibility(View.GONE);
            cropMode = true;
            overlaysLayout.setVisibility(View.GONE);
            updateFunctionTabs(1, 0, 0, 0, 0,0);
            // Same snapshot rule as the other tabs, with "Crop Image" as the new label.
            if (!currentEditName.equals("Crop Image")) {
                historyItems.add(new model.HistoryItem(currentEditName,
                        timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                        highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                        imageWidth, imageHeight,paddingX,paddingY));
                historyAdapter.updateItems(historyItems);
                currentEditName = "Crop Image";
            }
        });
        // The overlay tab shows the category and thumbnail panel. Picking a thumbnail is handled
        // in setupOverlays.
        overlaysFunctionLayout.setOnClickListener(view -> {
            effectLayout.setVisibility(View.GONE);
            paddingLayout.setVisibility(View.GONE);
            cropLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            exportText.setVisibility(View.VISIBLE);
            overlaysLayout.setVisibility(View.VISIBLE);
            updateFunctionTabs(0, 0, 0, 0, 1,0);

            if (cropMode) {
                cropImageView.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.VISIBLE);
            }

            if (!currentEditName.equals("The overlay image")) {
                historyItems.add(new model.HistoryItem(currentEditName,
                        timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                        highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                        imageWidth, imageHeight,paddingX,paddingY));
                historyAdapter.updateItems(historyItems);
                currentEditName = "The overlay image";
            }
        });

        // Applies the crop. The cropped bitmap becomes the new source, is fitted into the
        // container and shown in the GPU view, and crop mode ends. The fit uses viewWidth and
        // viewHeight from showBitmap, so the photo must already have been shown once. This handler
        // records no snapshot; the next tab switch stores the cropped bitmap under "Crop Image".
        cropText.setOnClickListener(view -> {
            updateFunctionTabs(0, 1, 0, 0, 0,0);
            cropLayout.setVisibility(View.GONE);
            currentBitmap = cropImageView.getCroppedImage();
            imageHeight = currentBitmap.getHeight();
            imageWidth =currentBitmap.getWidth();
            // Fit the cropped image into the container, keeping its aspect ratio
            int newWidth = viewWidth;
            int newHeight = viewHeight;
            // Example: a 1080x1200 container and an 800x600 crop give 1.35 minus 2.0, which is
            // negative, so the width stays 1080 and the height becomes 1080*600/800 = 810.
            if (((float) viewWidth / imageWidth)-((float) viewHeight / imageHeight)>= 0) {
                newWidth = viewHeight * imageWidth / imageHeight;
            } else {
                newHeight = viewWidth * imageHeight / imageWidth;
            }
            // From here on, imageWidth and imageHeight hold the fitted size, and snapshots and
            // history restore use that size for the view.
            imageHeight = newHeight;
            imageWidth = newWidth;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gpuImageView.setLayoutParams(layoutParams);
            gpuImageView.getGPUImage().deleteImage();
            gpuImageView.setVisibility(View.VISIBLE);
            gpuImageView.setImage(currentBitmap);
            cropImageView.setVisibility(View.GONE);
            exportText.setVisibility(View.VISIBLE);

            // After applying a crop, the filter panel is shown and no tab is highlighted.
            filterLayout.setVisibility(View.VISIBLE);

            cropMode = false;

        });

        // The padding tab shows the swatches and the padding slider. Choices made there take
        // effect on the preview at once and are applied to the pixels only on export.
        paddingFunctionLayout.setOnClickListener(view -> {
            effectLayout.setVisibility(View.GONE);
            paddingLayout.setVisibility(View.VISIBLE);
            cropLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            exportText.setVisibility(View.VISIBLE);
            overlaysLayout.setVisibility(View.GONE);
            updateFunctionTabs(0, 0, 0, 1, 0,0);

            if (cropMode) {
                cropImageView.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.VISIBLE);
            }

            // Same snapshot rule, with "Padding Image" as the new label.
            if (!currentEditName.equals("Padding Image")) {
                historyItems.add(new model.HistoryItem(currentEditName,
                        timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                        highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                        imageWidth, imageHeight,paddingX,paddingY));
                historyAdapter.updateItems(historyItems);
                currentEditName = "Padding Image";
            }

        });

        // The swatch and padding listeners need the swatches and paddingSeekBar that initViews
        // bound.
        setupColorListeners();


        // Opening history first stores the current state, so the newest entry in the list is the
        // state the user just left.
        historyFunctionLayout.setOnClickListener(view -> {
            effectLayout.setVisibility(View.GONE);
            paddingLayout.setVisibility(View.GONE);
            cropLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            overlaysLayout.setVisibility(View.GONE);
            updateFunctionTabs(0, 0, 0, 0, 0,1);
            if (cropMode) {
                cropImageView.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.VISIBLE);
            }
            exportText.setVisibility(View.VISIBLE);
            if (!currentEditName.equals("History Image")) {
                historyItems.add(new model.HistoryItem(currentEditName,
                        timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                        highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                        imageWidth, imageHeight,paddingX,paddingY));
                historyAdapter.updateItems(historyItems);
                currentEditName = "History Image";
            }
        });

    }

    /**
     * Each preset swatch highlights itself, paints the GPU view background as the padding preview,
     * stores its hex for export and history, and zeroes backgroundColorValue so that exportImage
     * uses the hex.
     */
    private void setupColorListeners() {
        redButton.setOnClickListener(view -> {
            gpuImageView.setBackgroundColor(Color.parseColor("#FF1318"));
            // The arguments run red, orange, yellow, yellow-green, green, green-blue, blue, pink,
            // purple. The tapped swatch gets selectedColorRes and all the others get blackColor.
            setColorSelection(selectedColorRes, blackColor, blackColor, blackColor,
                    blackColor, blackColor, blackColor, blackColor, blackColor);
            backgroundColorHex = "#FF1318";
            backgroundColorValue=0;
        });

        orangeButton.setOnClickListener(view -> {
            setColorSelection(blackColor, selectedColorRes, blackColor, blackColor,
                    blackColor, blackColor, blackColor, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#FF7314"));
            backgroundColorHex = "#FF7314";
            backgroundColorValue=0;
        });

        yellowButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, selectedColorRes, blackColor,
                    blackColor, blackColor, blackColor, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#FFFC18"));
            backgroundColorHex = "#FFFC18";
            backgroundColorValue=0;
        });

        pinkButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    blackColor, blackColor, blackColor, selectedColorRes, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#FFA0EC"));
            backgroundColorHex = "#FFA0EC";
            backgroundColorValue=0;
        });
        yellowGreenButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, selectedColorRes,
                    blackColor, blackColor, blackColor, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#E1FF1D"));
            backgroundColorHex = "#E1FF1D";
            backgroundColorValue=0;
        });

        greenButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    selectedColorRes, blackColor, blackColor, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#88FF1C"));
            backgroundColorHex = "#88FF1C";
            backgroundColorValue=0;
        });

        greenBlueButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    blackColor, selectedColorRes, blackColor, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#1AFFE1"));
            backgroundColorHex = "#1AFFE1";
            backgroundColorValue=0;
        });

        blueButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    blackColor, blackColor, selectedColorRes, blackColor, blackColor);
            gpuImageView.setBackgroundColor(Color.parseColor("#131AFF"));
            backgroundColorHex = "#131AFF";
            backgroundColorValue=0;
        });
        purpleButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    blackColor, blackColor, blackColor, blackColor, selectedColorRes);
            gpuImageView.setBackgroundColor(Color.parseColor("#B418FF"));
            backgroundColorHex = "#B418FF";
            backgroundColorValue=0;
        });

        // A custom color clears all swatch highlights, and the picker's callback stores whatever
        // color is chosen.
        chooseColorButton.setOnClickListener(view -> {
            setColorSelection(blackColor, blackColor, blackColor, blackColor,
                    blackColor, blackColor, blackColor, blackColor, blackColor);
            showColorPicker();
        });

        // Padding is previewed as equal view padding on the GPU view, whose background holds the
        // chosen color. paddingSize is later reused as a pixel inset by exportImage. For example,
        // progress 40 shows "40" and pads each side by 40 px.
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                paddingValueText.setText(progress+"");
                gpuImageView.setPadding(progress,progress,progress,progress);
                paddingSize=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Each slider listener stores its progress in the matching field, updates the label and
     * rebuilds the whole chain, so moving one slider re-renders with all current values. SeekBar
     * also calls these listeners when setProgress changes the value, so history restore and the
     * reset buttons go through them as well.
     */
    private void setupSeekBars() {
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightness = progress;

                // The label is centered on the neutral value: progress 80 reads 30 and progress 20
                // reads -30.
                brightnessValueText.setText(String.valueOf(progress - 50));

                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                contrast = progress;
                // The label shows progress minus 30, so the neutral 30 reads 0 as after a reset.
                contrastValueText.setText(String.valueOf(progress - 30));
                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is centered on 50, the position where applyFilters gives zero
                // sharpness.
                blurValueText.setText(String.valueOf(progress-50));
                blur = progress;
                // progress is the same value just assigned to blur, so this call matches the other
                // listeners.
                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,progress, overlayBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        highlightsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                highlights = progress;
                // Highlight and shadow labels show raw progress because their neutral positions
                // are 0.
                highlightsValueText.setText(String.valueOf(progress));
                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadows = progress;
                shadowsValueText.setText(String.valueOf(progress));
                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        midtonesSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                midtones = progress;
                // Centered on 50, the position where the gamma value is 1.0.
                midtonesValueText.setText(String.valueOf(progress - 50));

                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Works out an anchored adaptive banner size from the screen width in density-independent
     * pixels. Example: 1080 px at density 2.75 gives 392.7, and the int cast truncates it to 392
     * dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Loads the picture named by the "path" extra as a bitmap. Nothing appears in the GPU view
     * until Glide delivers the result.
     */
    private void loadImage() {
        String path = getIntent().getStringExtra("path");
        Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Wait until the container is laid out so its size is known
                imageContainer.post(() -> {
                    showBitmap(resource);
                    // The first snapshot records the freshly loaded state under the initial label
                    // "Start edit image". The label then becomes "Filter image" for the next tool
                    // change.
                    historyItems.add(new model.HistoryItem(currentEditName,
                            timeFormat.format(Calendar.getInstance().getTime()), filterIndex, brightness, contrast,
                            highlights, shadows, midtones, blur, currentBitmap, overlayBitmap,paddingSize, backgroundColorHex,backgroundColorValue,
                            imageWidth, imageHeight,paddingX,paddingY));
                    historyAdapter.updateItems(historyItems);
                    currentEditName = "Filter image";
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Builds the banner in code with the ad unit from AppConfig. The size is set before loadAd,
     * because the ads SDK needs a size before it loads.
     */
    private void loadBannerAd() {
        RelativeLayout bannerLayout = findViewById(R.id.relative_banner);
        BaseAdView bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(AppConfig.googleBanner);
        bannerLayout.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.setAdSize(createAdSize());
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Each reset puts one field back to its neutral value, moves its slider, sets the label to 0
     * and rebuilds the chain. setProgress already calls the slider listener when the value
     * changes. The explicit applyFilters call also covers a slider that already sits at neutral,
     * where no callback fires.
     */
    private void initResetButtons() {
        resetBrightnessButton = findViewById(R.id.imgResetBrightness);
        resetContrastButton = findViewById(R.id.imgResetContrast);
        resetHighlightButton = findViewById(R.id.imgResetHighlight);
        resetShadowButton = findViewById(R.id.imgResetShadow);
        resetSharpenButton = findViewById(R.id.imgResetSharpen);
        resetSaturationButton = findViewById(R.id.imgResetSaturation);

        resetBrightnessButton.setOnClickListener(view -> {
            brightness = 50;
            brightnessSeekBar.setProgress(brightness);
            brightnessValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });

        resetContrastButton.setOnClickListener(view -> {
            contrast = 30;
            contrastSeekBar.setProgress(contrast);
            contrastValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });

        resetHighlightButton.setOnClickListener(view -> {
            highlights = 0;
            highlightsSeekBar.setProgress(highlights);
            highlightsValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });

        resetShadowButton.setOnClickListener(view -> {
            shadows = 0;
            shadowsSeekBar.setProgress(shadows);
            shadowsValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });

        // resetSaturationButton resets the midtones field, which feeds the gamma filter.
        resetSaturationButton.setOnClickListener(view -> {
            midtones = 50;
            midtonesSeekBar.setProgress(midtones);
            midtonesValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });

        // resetSharpenButton resets the blur field, which feeds the sharpen filter.
        resetSharpenButton.setOnClickListener(view -> {
            blur = 50;
            blurSeekBar.setProgress(blur);
            blurValueText.setText(String.valueOf(0));
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
        });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder under the public Downloads directory,
     * named Photo_edit_ followed by the current epoch milliseconds. It then asks the media scanner
     * to index the file and moves on to FinalActivity with the file's Uri.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().toString()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+ "Photo Video Maker/";
        File file = new File(path);
        // Creates the folder on first use. If the folder cannot be made, opening the stream below
        // throws and the catch reports the save error.
        if (!file.exists())
            file.mkdirs();
        long time= Calendar.getInstance().getTimeInMillis();
        file = new File(file, "Photo_edit_" + time + ".jpg");
        // An existing file with the same millisecond name is removed first.
        if (file.exists()) file.delete();

        try {
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }

            // The scan broadcast lets media queries and gallery apps see the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // The next screen opens only after the write succeeded. On any exception the user
            // stays on this screen and is told the save failed.
            Intent intent=new Intent(EditImageActivity.this,FinalActivity.class);
            // FinalActivity receives the saved file's Uri under the "VIDEO" key.
            intent.putExtra("VIDEO", Uri.fromFile(file));
            startWithAd(intent);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save error!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps each ratio label from the adapter to a fixed crop aspect ratio. Any label not listed
     * clears the ratio so the crop box can take any shape. Every branch keeps the crop overlay
     * visible.
     */
    private void setupCropRatios() {


        cropRatioAdapter = new CropRatioAdapter(this, ratio -> {
            if (ratio.equals("1:1")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(1, 1);
            } else if (ratio.equals("2:3")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(2, 3);
            } else if (ratio.equals("3:2")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(3, 2);
            } else if (ratio.equals("3:4")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(3, 4);
            } else if (ratio.equals("4:3")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(4, 3);
            } else if (ratio.equals("4:5")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(4, 5);
            } else if (ratio.equals("5:4")) {
                cropImageView.setShowCropOverlay(true);

                cropImageView.setAspectRatio(5, 4);
            } else {
                cropImageView.setShowCropOverlay(true);
                cropImageView.clearAspectRatio();
            }

        });
        cropRatioRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cropRatioRecycler.setAdapter(cropRatioAdapter);
    }

    /**
     * Creates the snapshot list and its adapter. Selecting an entry restores the entire edit state
     * from that snapshot.
     */
    private void setupHistory() {
         historyItems = new ArrayList<>();
         historyAdapter = new HistoryAdapter(historyItems, this, new listener.HistoryListener() {
            @Override
            public void onItemSelected(int i) {
                // The order of steps matters. Every field is assigned before any setProgress call,
                // so the slider listeners that fire during restore rebuild the chain from restored
                // values rather than from a mix of old and new ones.
                currentBitmap = historyItems.get(i).getImage();
                gpuImageView.setImage(currentBitmap);
                filterIndex = historyItems.get(i).getFilterIndex();
                brightness = historyItems.get(i).getBrightness();
                contrast = historyItems.get(i).getContrast();
                highlights = historyItems.get(i).getHighlights();
                shadows = historyItems.get(i).getShadows();
                midtones = historyItems.get(i).getMidtones();
                blur = historyItems.get(i).getBlur();
                paddingSize =historyItems.get(i).getPaddingSize();
                overlayBitmap=historyItems.get(i).getOverlay();
                backgroundColorHex = historyItems.get(i).getBackgroundHex();
                backgroundColorValue = historyItems.get(i).getBackgroundColor();

                // Each setProgress that changes a value triggers its listener, so the preview
                // re-renders once per moved slider. The padding slider's listener also reapplies
                // the view padding.
                brightnessSeekBar.setProgress(brightness);
                contrastSeekBar.setProgress(contrast);
                blurSeekBar.setProgress(blur);
                highlightsSeekBar.setProgress(highlights);
                shadowsSeekBar.setProgress(shadows);
                midtonesSeekBar.setProgress(midtones);
                paddingSeekBar.setProgress(paddingSize);

                // A preset hex color wins first. If the hex is empty, a nonzero picked color is
                // used. Otherwise the background falls back to black.
                if(!historyItems.get(i).getBackgroundHex().equals("")){
                    gpuImageView.setBackgroundColor(Color.parseColor(historyItems.get(i).getBackgroundHex()));
                }
                else if(historyItems.get(i).getBackgroundColor()!=0){
                    gpuImageView.setBackgroundColor(historyItems.get(i).getBackgroundColor());
                }
                else {
                    gpuImageView.setBackgroundColor(Color.parseColor("#000000"));
                }

                // The view gets the stored fitted size, is centered in the container, and takes
                // margins derived from paddingX and paddingY.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(historyItems.get(i).getWidth(), historyItems.get(i).getHeight());
                layoutParams.leftMargin = historyItems.get(i).getPaddingX() / 2;
                layoutParams.topMargin = historyItems.get(i).getPaddingY() / 3;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                gpuImageView.setLayoutParams(layoutParams);
                // The restored size becomes current again, so the next snapshot repeats it.
                imageHeight =historyItems.get(i).getHeight();
                imageWidth =historyItems.get(i).getWidth();
                paddingX =historyItems.get(i).getPaddingX();
                paddingY =historyItems.get(i).getPaddingY();


                // This final render covers the case where no slider value changed, because then no
                // listener fired.
                applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);

            }
        });

        historyRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyRecycler.setAdapter(historyAdapter);
    }

    /**
     * Starts on the dust category, binds the overlay picker, and wires the category tabs and the
     * none option.
     */
    private void setupOverlays() {
        overlayImagePaths = listAssetFiles(this, "dust_scratches");
        overlayThumbPaths = listAssetFiles(this, "thumbs_dust");

        // The adapter reports the tapped position through HistoryListener. The full image at that
        // position loads asynchronously and becomes both overlayBitmap and the blend input.
        overlayAdapter = new OverlayAdapter(overlayThumbPaths, this, new listener.HistoryListener() {
            @Override
            public void onItemSelected(int i) {
                Glide.with(EditImageActivity.this).asBitmap().load(overlayImagePaths.get(i)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        overlayBitmap = bitmap;
                        applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });
        overlaysRecycler = findViewById(R.id.rclOverlays);
        overlaysRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        overlaysRecycler.setAdapter(overlayAdapter);

        // Each category tab highlights itself, resets the other tabs, and reloads both parallel
        // lists from that category's asset folders. Only the thumbnail list goes to the adapter;
        // the image list stays in this activity for lookups by position.
        overlayDustText.setOnClickListener(view -> {
            overlayDustText.setBackgroundResource(R.drawable.bg_function_edit);
            overlayFlaresText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayLeaksText.setBackgroundColor(Color.parseColor("#001A27"));
            overlaySkyText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayWeatherText.setBackgroundColor(Color.parseColor("#001A27"));

            overlayImagePaths.clear();
            overlayThumbPaths.clear();

            overlayImagePaths = listAssetFiles(EditImageActivity.this, "dust_scratches");
            overlayThumbPaths = listAssetFiles(EditImageActivity.this, "thumbs_dust");
            overlayAdapter.setOverlayPaths(overlayThumbPaths);
        });
        overlayFlaresText.setOnClickListener(view -> {
            overlayDustText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayFlaresText.setBackgroundResource(R.drawable.bg_function_edit);
            overlayLeaksText.setBackgroundColor(Color.parseColor("#001A27"));
            overlaySkyText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayWeatherText.setBackgroundColor(Color.parseColor("#001A27"));

            overlayImagePaths.clear();
            overlayThumbPaths.clear();

            overlayImagePaths = listAssetFiles(EditImageActivity.this, "flares");
            overlayThumbPaths = listAssetFiles(EditImageActivity.this, "thumbs_flares");
            overlayAdapter.setOverlayPaths(overlayThumbPaths);
        });
        overlayLeaksText.setOnClickListener(view -> {
            overlayDustText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayFlaresText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayLeaksText.setBackgroundResource(R.drawable.bg_function_edit);
            overlaySkyText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayWeatherText.setBackgroundColor(Color.parseColor("#001A27"));

            overlayImagePaths.clear();
            overlayThumbPaths.clear();

            overlayImagePaths = listAssetFiles(EditImageActivity.this, "leaks");
            overlayThumbPaths = listAssetFiles(EditImageActivity.this, "thumbs_leaks");
            overlayAdapter.setOverlayPaths(overlayThumbPaths);
        });
        overlaySkyText.setOnClickListener(view -> {
            overlayDustText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayFlaresText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayLeaksText.setBackgroundColor(Color.parseColor("#001A27"));
            overlaySkyText.setBackgroundResource(R.drawable.bg_function_edit);
            overlayWeatherText.setBackgroundColor(Color.parseColor("#001A27"));

            overlayImagePaths.clear();
            overlayThumbPaths.clear();

            overlayImagePaths = listAssetFiles(EditImageActivity.this, "sky");
            overlayThumbPaths = listAssetFiles(EditImageActivity.this, "thumbs_sky");
            overlayAdapter.setOverlayPaths(overlayThumbPaths);
        });
        overlayWeatherText.setOnClickListener(view -> {
            overlayDustText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayFlaresText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayLeaksText.setBackgroundColor(Color.parseColor("#001A27"));
            overlaySkyText.setBackgroundColor(Color.parseColor("#001A27"));
            overlayWeatherText.setBackgroundResource(R.drawable.bg_function_edit);

            overlayImagePaths.clear();
            overlayThumbPaths.clear();

            overlayImagePaths = listAssetFiles(EditImageActivity.this, "weather");
            overlayThumbPaths = listAssetFiles(EditImageActivity.this, "thumbs_weather");
            overlayAdapter.setOverlayPaths(overlayThumbPaths);
        });

        // None restores the bitmap decoded from R.drawable.none as the blend input and clears the
        // adapter highlight. It leaves the category lists as they are.
        noneOverlayText.setOnClickListener(view -> {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none);
            applyFilters(filterIndex,brightness,contrast,highlights,shadows,midtones,blur, overlayBitmap);
            overlayAdapter.clearSelection();
        });
    }

    /**
     * Rebuilds the GPU filter chain from slider positions and sets it on the view. Each call makes
     * a new group in a fixed order: preset, brightness, contrast, highlight and shadow, gamma,
     * sharpen, then the overlay blend last so it blends onto the adjusted image. The parameters
     * hide the fields of the same names, and callers pass the fields. bitmap here is the overlay,
     * not the photo.
     */
    public void applyFilters(int filterIndex,int brightness, int contrast, int highlights, int shadows, int midtones, int blur, Bitmap bitmap)  {

        filterGroup = new GPUImageFilterGroup();
        // Map the seek bar positions to the filters' value ranges
        float brightnessValue = (brightness- 50) / 100f;
        // Worked values: brightness 50 gives 0 and 100 gives 0.5. Contrast below 15 is raised to
        // 15, so any value from 0 to 15 gives 0.5, while 30 gives 1.0 and 60 gives 2.0.
        float contrastValue = ((contrast<15)? 15:contrast) / 30f;
        // Highlights run inverted, so 0 gives 1.0 and 100 gives 0.0. Shadows run forward, so 0
        // gives 0.0 and 100 gives 1.0.
        float highlightsValue = (100 - highlights) / 100f;
        float shadowsValue = shadows / 100f;
        // Midtones 50 gives gamma 1.0, 25 gives 0.5 and 100 gives 2.0.
        float midtonesValue = midtones / 50f;
        // Blur 50 gives sharpness 0. 100 gives 50/13, about 3.85, and 0 gives about -3.85.
        float blurValue = (blur - 50) / 13f;

        brightnessFilter.setBrightness(brightnessValue);
        contrastFilter.setContrast(contrastValue);
        highlightsShadowsFilter.setHighlights(highlightsValue);
        highlightsShadowsFilter.setShadows(shadowsValue);
        midtonesFilter.setGamma(midtonesValue);
        blurFilter.setSharpness(blurValue);

        // Only the preset filter is created anew on each call. filterIndex must be a valid index
        // into filterArray.
        filterGroup.addFilter(FilterManager.getInstance().createFilter(filterArray[filterIndex]));
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(highlightsShadowsFilter);
        filterGroup.addFilter(midtonesFilter);
        filterGroup.addFilter(blurFilter);
        overlayFilter.setBitmap(bitmap);
        filterGroup.addFilter(overlayFilter);
        gpuImageView.setFilter(filterGroup);

    }

    /**
     * Sets the background resource of all nine swatches in one call. Passing blackColor to all of
     * them clears the selection.
     */
    public void setColorSelection(int redButtonRes, int orangeButtonRes, int yellowButtonRes, int yellowGreenButtonRes, int greenButtonRes, int greenBlueButtonRes, int blueButtonRes, int pinkButtonRes, int purpleButtonRes) {
        redButton.setBackgroundResource(redButtonRes);
        orangeButton.setBackgroundResource(orangeButtonRes);
        yellowButton.setBackgroundResource(yellowButtonRes);
        yellowGreenButton.setBackgroundResource(yellowGreenButtonRes);
        greenButton.setBackgroundResource(greenButtonRes);
        greenBlueButton.setBackgroundResource(greenBlueButtonRes);
        blueButton.setBackgroundResource(blueButtonRes);
        purpleButton.setBackgroundResource(purpleButtonRes);
        pinkButton.setBackgroundResource(pinkButtonRes);
    }

    /**
     * Draws each tool tab as active or inactive. A nonzero flag gives the highlighted background,
     * shows the label and tints the icon with the active color. Zero gives the plain background,
     * hides the label and uses the inactive tint.
     */
    public void updateFunctionTabs(int crop, int filter, int effect, int padding, int overlays, int history) {

        if(crop==0){
            cropFunctionLayout.setBackgroundColor(Color.parseColor("#001A27"));
            cropFunctionText.setVisibility(View.GONE);
            cropIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        else{
            cropFunctionLayout.setBackgroundResource(R.drawable.bg_function_edit);
            cropFunctionText.setVisibility(View.VISIBLE);
            cropIcon.setColorFilter(Color.parseColor("#FF9715"));
        }
        if(effect==0){
            customFunctionLayout.setBackgroundColor(Color.parseColor("#001A27"));
            customFunctionText.setVisibility(View.GONE);
            customIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        else{
            customFunctionLayout.setBackgroundResource(R.drawable.bg_function_edit);
            customFunctionText.setVisibility(View.VISIBLE);
            customIcon.setColorFilter(Color.parseColor("#FF9715"));
        }
        if(padding==0){
            paddingFunctionLayout.setBackgroundColor(Color.parseColor("#001A27"));
            paddingFunctionText.setVisibility(View.GONE);
            paddingIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        else{
            paddingFunctionLayout.setBackgroundResource(R.drawable.bg_function_edit);
            paddingFunctionText.setVisibility(View.VISIBLE);
            paddingIcon.setColorFilter(Color.parseColor("#FF9715"));
        }
        if(overlays==0){
            overlaysFunctionLayout.setBackgroundColor(Color.parseColor("#001A27"));
            overlayFunctionText.setVisibility(View.GONE);
            overlayIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        else{
            overlaysFunctionLayout.setBackgroundResource(R.drawable.bg_function_edit);
            overlayFunctionText.setVisibility(View.VISIBLE);
            overlayIcon.setColorFilter(Color.parseColor("#FF9715"));
        }
        if(history==0){
            historyFunctionLayout.setBackgroundColor(Color.parseColor("#001A27"));
            historyFunctionText.setVisibility(View.GONE);
            historyIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        else{
            historyFunctionLayout.setBackgroundResource(R.drawable.bg_function_edit);
            historyFunctionText.setVisibility(View.VISIBLE);
            historyIcon.setColorFilter(Color.parseColor("#FF9715"));
        }



    }

    /**
     * Makes the bitmap the current source, records the container size, and sizes the GPU view to
     * the largest centered box that keeps the image's aspect ratio. It needs a laid-out container,
     * which is why loadImage posts it.
     */
    public void showBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageHeight = currentBitmap.getHeight();
        imageWidth = currentBitmap.getWidth();

        viewWidth = imageContainer.getWidth();
        viewHeight = imageContainer.getHeight();
        // Fit the image into the container, keeping its aspect ratio
        int newWidth = viewWidth;
        int newHeight = viewHeight;
        // Example: a 1080x1200 container and a 3000x4000 photo give 0.36 minus 0.30, which is
        // positive, so the height stays 1200 and the width becomes 1200*3000/4000 = 900.
        if (((float) viewWidth / imageWidth)-((float) viewHeight / imageHeight)>= 0) {
            newWidth = viewHeight * imageWidth / imageHeight;
        } else {
            newHeight = viewWidth * imageHeight / imageWidth;
        }
        imageHeight = newHeight;
        imageWidth = newWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gpuImageView.setLayoutParams(layoutParams);
        gpuImageView.setImage(currentBitmap);

    }

    /**
     * Back presses, including the library button, open the exit dialog instead of finishing. The
     * transparent window background replaces the default dialog frame.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new dialogs.ExitDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The order of steps matters. The layout must be set before views are found, initViews must
     * create the history list before loadImage's callback appends to it, and listeners attach only
     * after their views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        loadBannerAd();
        // The back button calls the superclass back handling directly and skips the exit dialog.
        findViewById(R.id.btnBack).setOnClickListener(view -> super.onBackPressed());

        initViews();

        loadImage();
        setupCropRatios();
        setupClickListeners();
        setupOverlays();

        cropLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.VISIBLE);
        paddingLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        overlaysLayout.setVisibility(View.GONE);
        updateFunctionTabs(0, 0, 1, 0, 0,0);

        if (cropMode) {
            cropImageView.setVisibility(View.GONE);
            gpuImageView.setVisibility(View.VISIBLE);
        }
        exportText.setVisibility(View.VISIBLE);
        // This mirrors the custom tab click, so the screen opens on the effect tools. The first
        // history entry is recorded by loadImage once the photo is shown.


    }

    /**
     * Opens a picker with alpha and brightness bars. Choosing a color paints the GPU view
     * background, stores the ARGB value and blanks the hex, so history restore and export both use
     * the stored value.
     */
    public void showColorPicker() {
        colorPickerDialog = new ColorPickerDialog.Builder(this, 4).setTitle("ColorPicker Dialog")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Choose", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope colorEnvelope,boolean fromUser) {
                        gpuImageView.setBackgroundColor(colorEnvelope.getColor());
                        backgroundColorValue=colorEnvelope.getColor();
                        backgroundColorHex="";
                    }
                })
                .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true);
        colorPickerDialog.show();
    }

    public ArrayList<String> listAssetFiles(Context context, String path) {
        ArrayList<String> assetPaths = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(path);
            for (String file : files) {
                assetPaths.add("file:///android_asset/" + path + File.separator + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetPaths;
    }

    /**
     * Renders the filtered picture, then draws it scaled into a rectangle inset by paddingSize on
     * a same-size canvas filled with the background color. The padding thus becomes a colored
     * border, and the output keeps the render's size. Example: a 1080x810 render with padding 40
     * maps to Rect(40, 40, 1040, 770), a 1000x730 image inside a 40 px border.
     */
    public void exportImage() {
        Bitmap frameBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        int frameWidth = frameBitmap.getWidth();
        int frameHeight = frameBitmap.getHeight();

        Bitmap finalBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        // A picked color takes precedence over the preset hex color
        canvas.drawColor((backgroundColorValue == 0) ? Color.parseColor(backgroundColorHex) : backgroundColorValue);

        Rect destinationRect = new Rect(
                paddingSize, paddingSize,
                frameWidth - paddingSize, frameHeight - paddingSize
        );

        // A null source rect means the whole frame bitmap is scaled into the destination
        // rectangle.
        canvas.drawBitmap(frameBitmap, null, destinationRect, null);

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        saveBitmapToFile(finalBitmap);
    }

    // Opens the next screen, showing an interstitial ad first once enough launches have been counted
    void startWithAd(Intent intent) {
        // The counter grows on every call, and within this method only the dismiss callback resets
        // it. Once adsClick calls have piled up, each later call tries to show an ad until one is
        // dismissed.
        AppConfig.adClickCount++;
        if (AppConfig.isOnline(this)) {
            if (AppConfig.adClickCount >= AppConfig.adsClick) {
                // A loaded ad is shown only when the lifecycle is at least STARTED.
                if (AppConfig.interstitialAd != null) {
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AppConfig.isAdShowing = true;
                        AppConfig.interstitialAd.show(EditImageActivity.this);
                        // The callback is set right after show(). Both paths clear isAdShowing, open
                        // the next screen and preload another ad.
                        AppConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                AppConfig.isAdShowing = false;
                                AppConfig.adClickCount = 0;
                                // The next screen opens only after the ad closes, and a fresh ad
                                // is requested for next time.
                                startActivity(intent);
                                AppConfig.loadInterstitialAd(EditImageActivity.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AppConfig.isAdShowing = false;
                                startActivity(intent);
                                AppConfig.loadInterstitialAd(EditImageActivity.this);
                            }
                        });
                    }
                } else {
                    // No ad is loaded yet, so one is requested for next time and the next screen
                    // opens right away.
                    AppConfig.isAdShowing = false;
                    AppConfig.loadInterstitialAd(this);
                    startActivity(intent);
                }
            } else {
                // Below the threshold, the next screen opens without an ad.
                AppConfig.isAdShowing = false;
                startActivity(intent);
            }


        } else {
            // Without a network a toast appears and the next screen opens at once.
            AppConfig.isAdShowing = false;
            Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();
            startActivity(intent);
        }
    }


}
