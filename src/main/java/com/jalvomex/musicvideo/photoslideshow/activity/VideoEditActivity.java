/*
 * Previews a photo slideshow movie and exports it as an MP4 file, optionally with a soundtrack.
 * Photo paths from the launching intent, or the reordered list from the sort screen, are wrapped
 * in a PhotoSource. Each change of transition type, duration value or music rebuilds movieInfo
 * through createMovieWithTransition, whose prepared callback restarts playback and resets the seek
 * bar; filters go straight to the preview renderer instead. movieInfo, transitionType,
 * transitionDurationMs, musicUri and selectedMusicPath are the shared state those rebuilds and
 * saveVideo read, so loadPhotos must have built a movie before any panel callback runs. saveVideo
 * records a separate movie through GLMovieRecorder, then opens the result screen through
 * showAdThenOpen, which may show an interstitial first.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.model.SimplePhotoData;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.render.GLMovieRenderer;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.timer.IMovieTimer;
import com.hw.photomovie.util.MLog;
import com.jalvomex.musicvideo.photoslideshow.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import utils.AppConfig;

import app.ui.adapter.FilterAdapter;
import app.ui.adapter.MusicAdapter;
import app.ui.adapter.TransferAdapter;

import dialogs.ExitDialog;

import model.FilterItem;
import model.FilterType;
import model.MusicItem;
import model.TransferItem;

public class VideoEditActivity extends AppCompatActivity implements View.OnClickListener, IMovieTimer.MovieListener {
    public static final String TAG = VideoEditActivity.class.getSimpleName();
    TextView titleText;
    private GLTextureView glTextureView;
    ImageView playPauseButton;
    public ViewGroup controlContainer;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    public ViewGroup savingLayout;
    public TextView savingText;
    public TextView transitionText;
    public TextView addText;
    public TextView durationText;
    public TextView musicText;
    public TextView filterText;
    public TextView sortText;
    public ImageView transitionIcon;
    public ImageView addIcon;
    public ImageView durationIcon;
    public ImageView musicIcon;
    public ImageView filterIcon;
    public ImageView sortIcon;
    LinearLayout transitionsLayout;
    LinearLayout filtersLayout;
    LinearLayout durationsLayout;
    LinearLayout musicsLayout;
    RecyclerView filterRecycler;
    RadioGroup durationGroup;
    RadioGroup durationGroup2;
    RecyclerView transferRecycler;
    /**
     * The movie currently in the player. It is replaced on every rebuild, and changeMusic,
     * setTransitionDuration, onTransitionSelected and saveVideo all read its photo source, so none
     * of them may run before loadPhotos has built it in onCreate.
     */
    private PhotoMovie movieInfo;
    public PhotoMoviePlayer moviePlayer;
    /**
     * Audio path handed to the recorder in saveVideo; it is copied from selectedMusicPath there
     * whenever musicUri is set, and otherwise keeps its previous value.
     */
    String mixAudioPath = null;
    /**
     * Duration value passed to every PhotoMovieFactory.generatePhotoMovie call; it stays 2000
     * until a duration button is picked, after which it is one of 3000 to 8000 in steps of 1000.
     */
    int transitionDurationMs = 2000;
    /**
     * While true, onMovieUpdate leaves the seek bar and the current time label untouched.
     */
    private boolean isSeeking = false;
    private GLMovieRenderer renderer;
    /**
     * Transition used by every rebuild and by saveVideo; GRADIENT is the second entry of the
     * transition list, and the value changes only through onTransitionSelected.
     */
    private PhotoMovieFactory.PhotoMovieType transitionType = PhotoMovieFactory.PhotoMovieType.GRADIENT;
    /**
     * Audio source for export: a copied .m4r file under musicDir for built-in tracks, or the URI
     * string returned by the song picker.
     */
    String selectedMusicPath = null;
    /**
     * Folder that onCreate copies the built-in tracks into; selectMusic builds file paths from it,
     * so it has to be set before selectMusic runs.
     */
    String musicDir = null;
    /**
     * Ordered photo paths. They start as the launch intent's PHOTO list, are sent to the sort
     * screen, and are replaced by its result.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private RecyclerView musicRecycler;
    public MusicAdapter musicAdapter;
    private CardView myMusicButton;
    /**
     * Audio URI played in the preview. After onCreate calls selectMusic(0) it holds a raw resource
     * URI, so createMovieWithTransition goes on to attach music and call prepare.
     */
    private Uri musicUri;

    /**
     * Shared by both duration group listeners so that a clearCheck on the other group does not
     * echo back; it starts true.
     */
    boolean radioChanging = true;

    /**
     * Nine filters, each with a preview drawable, a label and a type. A tap goes straight to the
     * renderer through onFilterSelected, without the movie rebuild that transitions, durations and
     * music trigger.
     */
    private void initFilters() {
        filterRecycler = findViewById(R.id.recyclerFilter);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        final ArrayList<FilterItem> filterList = new ArrayList<FilterItem>();

        filterList.add(new FilterItem(R.drawable.filter_1, "Normal", FilterType.NONE));
        filterList.add(new FilterItem(R.drawable.filter_2, "Black White", FilterType.GRAY));
        filterList.add(new FilterItem(R.drawable.filter_3, "Snow", FilterType.SNOW));
        filterList.add(new FilterItem(R.drawable.filter_4, "Walden", FilterType.LUT1));
        filterList.add(new FilterItem(R.drawable.filter_5, "Lut 2", FilterType.LUT2));
        filterList.add(new FilterItem(R.drawable.filter_6, "Lut 3", FilterType.LUT3));
        filterList.add(new FilterItem(R.drawable.filter_7, "Lut 4", FilterType.LUT4));
        filterList.add(new FilterItem(R.drawable.filter_8, "Lut 5", FilterType.LUT5));
        filterList.add(new FilterItem(R.drawable.filter_9, "Cameo", FilterType.CAMEO));

        // The anonymous listener forwards to the activity method of the same name, so filter
        // handling lives in one place.
        FilterAdapter adapter = new FilterAdapter(filterList, this, new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(FilterItem filter) {
                VideoEditActivity.this.onFilterSelected(filter);
            }
        });
        filterRecycler.setAdapter(adapter);
    }

    /**
     * Requires musicRecycler to be found already, which initMusicPanel does just before calling
     * this. The nine entries follow the order of selectMusic's cases, so adapter position 0 plays
     * love, 1 plays friend and so on.
     */
    private void initMusic() {
        musicRecycler.setHasFixedSize(true);
        musicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<MusicItem> musicList = new ArrayList<>();
        musicList.add(new MusicItem(R.drawable.love, "LOVE"));
        musicList.add(new MusicItem(R.drawable.friendship, "FRIEND"));
        musicList.add(new MusicItem(R.drawable.christmas, "CHRISTMAS"));
        musicList.add(new MusicItem(R.drawable.positive, "POSITIVE"));
        musicList.add(new MusicItem(R.drawable.movie, "MOVIE"));
        musicList.add(new MusicItem(R.drawable.beach, "BEACH"));
        musicList.add(new MusicItem(R.drawable.summer, "SUMMER"));
        musicList.add(new MusicItem(R.drawable.travel, "TRAVEL"));
        musicList.add(new MusicItem(R.drawable.happy, "HAPPY"));

        // The adapter reports a position rather than an item; onMusicSelected maps it to audio
        // through selectMusic.
        musicAdapter = new MusicAdapter(musicList, this, new MusicAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClick(int position) {
                onMusicSelected(position);
            }
        });
        musicRecycler.setAdapter(musicAdapter);
    }

    /**
     * Eight transition choices. Picking one sets transitionType and rebuilds the movie through
     * onTransitionSelected, keeping the current duration and music.
     */
    private void initTransitions() {
        transferRecycler = findViewById(R.id.recyclerTransfer);
        transferRecycler.setHasFixedSize(true);
        transferRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        final ArrayList<TransferItem> transferList = new ArrayList<TransferItem>();

        transferList.add(new TransferItem(R.drawable.trans_1, "Random", PhotoMovieFactory.PhotoMovieType.RANDOM));
        transferList.add(new TransferItem(R.drawable.trans_2, "Gradient", PhotoMovieFactory.PhotoMovieType.GRADIENT));
        transferList.add(new TransferItem(R.drawable.trans_3, "Window", PhotoMovieFactory.PhotoMovieType.WINDOW));
        transferList.add(new TransferItem(R.drawable.trans_4, "Tranlation", PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));
        transferList.add(new TransferItem(R.drawable.trans_5, "Leftright", PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
        transferList.add(new TransferItem(R.drawable.trans_6, "Updown", PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
        transferList.add(new TransferItem(R.drawable.trans_7, "Thaw", PhotoMovieFactory.PhotoMovieType.THAW));
        transferList.add(new TransferItem(R.drawable.trans_8, "Scale", PhotoMovieFactory.PhotoMovieType.SCALE));

        // The adapter hands back the tapped TransferItem, whose type field becomes the new
        // transitionType.
        TransferAdapter adapter = new TransferAdapter(transferList, this, new TransferAdapter.TransferSelectListener() {
            @Override
            public void onTransferSelected(TransferItem transfer) {
                onTransitionSelected(transfer); // call onTransitionSelected function of VideoEditActivity
            }
        });
        transferRecycler.setAdapter(adapter);
    }

    /**
     * Builds and prepares the movie without installing createMovieWithTransition's prepared
     * listener and without attaching music. loadPhotos and onActivityResult use it only when
     * moviePlayer is null.
     */
    private void createMovie(PhotoSource mediaList) {
        movieInfo = PhotoMovieFactory.generatePhotoMovie(mediaList, transitionType, transitionDurationMs);
        this.moviePlayer.setDataSource(movieInfo);
        this.moviePlayer.prepare();
    }

    /**
     * Copies a raw resource into a file in 1024-byte chunks; read returns -1 at end of stream,
     * which ends the loop. Errors are printed and the method returns normally, so onCreate carries
     * on either way.
     */
    private void copyRawResource(int resource_id, String new_filepath) {
        InputStream is;
        try {
            FileOutputStream fos = new FileOutputStream(new_filepath);
            is = getResources().openRawResource(resource_id);
            byte[] buf = new byte[1024];
            int i = 0;
            try {
                while ((i = is.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
            } finally {
                is.close();
                fos.close();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }

    }

    /**
     * Four of the six tabs switch panels. Each one highlights its own label and icon with
     * colorHower, turns the other five white and shows exactly one of the four option layouts. The
     * add and sort items are never highlighted here; sort opens another screen instead.
     */
    private void setupClickListeners() {
        // Click listener for Transition button
        findViewById(R.id.linear_transition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionText.setTextColor(getResources().getColor(R.color.colorHower));
                filterText.setTextColor(getResources().getColor(R.color.white));
                musicText.setTextColor(getResources().getColor(R.color.white));
                durationText.setTextColor(getResources().getColor(R.color.white));
                addText.setTextColor(getResources().getColor(R.color.white));
                sortText.setTextColor(getResources().getColor(R.color.white));

                transitionIcon.setColorFilter(getResources().getColor(R.color.colorHower));
                filterIcon.setColorFilter(getResources().getColor(R.color.white));
                musicIcon.setColorFilter(getResources().getColor(R.color.white));
                durationIcon.setColorFilter(getResources().getColor(R.color.white));
                addIcon.setColorFilter(getResources().getColor(R.color.white));
                sortIcon.setColorFilter(getResources().getColor(R.color.white));

                transitionsLayout.setVisibility(View.VISIBLE);
                filtersLayout.setVisibility(View.GONE);
                durationsLayout.setVisibility(View.GONE);
                musicsLayout.setVisibility(View.GONE);
            }
        });

        // Click listener for Filter button
        findViewById(R.id.linear_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionText.setTextColor(getResources().getColor(R.color.white));
                filterText.setTextColor(getResources().getColor(R.color.colorHower));
                musicText.setTextColor(getResources().getColor(R.color.white));
                durationText.setTextColor(getResources().getColor(R.color.white));
                addText.setTextColor(getResources().getColor(R.color.white));
                sortText.setTextColor(getResources().getColor(R.color.white));

                transitionIcon.setColorFilter(getResources().getColor(R.color.white));
                filterIcon.setColorFilter(getResources().getColor(R.color.colorHower));
                musicIcon.setColorFilter(getResources().getColor(R.color.white));
                durationIcon.setColorFilter(getResources().getColor(R.color.white));
                addIcon.setColorFilter(getResources().getColor(R.color.white));
                sortIcon.setColorFilter(getResources().getColor(R.color.white));

                transitionsLayout.setVisibility(View.GONE);
                durationsLayout.setVisibility(View.GONE);
                musicsLayout.setVisibility(View.GONE);
                filtersLayout.setVisibility(View.VISIBLE);
            }
        });

        // Click listener for Duration button
        findViewById(R.id.linear_duration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionText.setTextColor(getResources().getColor(R.color.white));
                filterText.setTextColor(getResources().getColor(R.color.white));
                musicText.setTextColor(getResources().getColor(R.color.white));
                durationText.setTextColor(getResources().getColor(R.color.colorHower));
                addText.setTextColor(getResources().getColor(R.color.white));
                sortText.setTextColor(getResources().getColor(R.color.white));

                transitionIcon.setColorFilter(getResources().getColor(R.color.white));
                filterIcon.setColorFilter(getResources().getColor(R.color.white));
                musicIcon.setColorFilter(getResources().getColor(R.color.white));
                durationIcon.setColorFilter(getResources().getColor(R.color.colorHower));
                addIcon.setColorFilter(getResources().getColor(R.color.white));
                sortIcon.setColorFilter(getResources().getColor(R.color.white));

                transitionsLayout.setVisibility(View.GONE);
                durationsLayout.setVisibility(View.VISIBLE);
                filtersLayout.setVisibility(View.GONE);
                musicsLayout.setVisibility(View.GONE);
            }
        });

        // Click listener for Music button
        findViewById(R.id.linear_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionText.setTextColor(getResources().getColor(R.color.white));
                filterText.setTextColor(getResources().getColor(R.color.white));
                musicText.setTextColor(getResources().getColor(R.color.colorHower));
                durationText.setTextColor(getResources().getColor(R.color.white));
                addText.setTextColor(getResources().getColor(R.color.white));
                sortText.setTextColor(getResources().getColor(R.color.white));

                transitionIcon.setColorFilter(getResources().getColor(R.color.white));
                filterIcon.setColorFilter(getResources().getColor(R.color.white));
                musicIcon.setColorFilter(getResources().getColor(R.color.colorHower));
                durationIcon.setColorFilter(getResources().getColor(R.color.white));
                addIcon.setColorFilter(getResources().getColor(R.color.white));
                sortIcon.setColorFilter(getResources().getColor(R.color.white));

                transitionsLayout.setVisibility(View.GONE);
                durationsLayout.setVisibility(View.GONE);
                filtersLayout.setVisibility(View.GONE);
                musicsLayout.setVisibility(View.VISIBLE);
            }
        });

        // Click listener for Sort button
        findViewById(R.id.linear_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAdThenOpen compares adClickCount against adsClick; each navigation here
                // moves it one step closer.
                AppConfig.adClickCount++;
                // The current order goes to SortActivity; request code 17 is what onActivityResult
                // matches to read back the new order.
                Intent i = new Intent(VideoEditActivity.this, SortActivity.class);
                i.putExtra("passandHold", photoPaths);
                startActivityForResult(i, 17);
            }
        });
    }

    /**
     * Adaptive anchored banner sized to the full display width expressed in dp.
     */
    private AdSize getScreenAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp, and the cast truncates: 1080 pixels at density 2.75
        // is 392.7, so the width is 392.
        int adWidth = (int) (widthPixels / density);

        // Ad size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Maps a music list position to its preview URI and its exported file. The file number is the
     * track's index in onCreate's resIds array, not the list position: christmas is list position
     * 2 but the fifth resource copied, so its file is 4.m4r. A position outside 0 to 8 leaves
     * musicUri and selectedMusicPath unchanged, though the title is still reset.
     */
    private void selectMusic(int position) {
        titleText.setText("Music name : " + "Default Music play");
        switch (position) {
            case 0:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.love);
                selectedMusicPath = musicDir + File.separator + "0.m4r";
                break;

            case 1:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.friend);
                selectedMusicPath = musicDir + File.separator + "1.m4r";
                break;

            case 2:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.christmas);
                selectedMusicPath = musicDir + File.separator + "4.m4r";
                break;

            case 3:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.positive);
                selectedMusicPath = musicDir + File.separator + "7.m4r";
                break;

            case 4:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.movie);
                selectedMusicPath = musicDir + File.separator + "6.m4r";
                break;

            case 5:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.beach);
                selectedMusicPath = musicDir + File.separator + "2.m4r";
                break;

            case 6:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.summer);
                selectedMusicPath = musicDir + File.separator + "8.m4r";
                break;

            case 7:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.travel);
                selectedMusicPath = musicDir + File.separator + "3.m4r";
                break;

            case 8:
                musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.happy);
                selectedMusicPath = musicDir + File.separator + "5.m4r";
                break;
        }
    }

    /**
     * Converts whole seconds to mm:ss, with minutes not wrapped into hours: 125 gives 02:05 and
     * 3725 gives 62:05.
     */
    public static String formatSeconds(int timeInSeconds) {
        int minute = timeInSeconds / 60;
        int second = timeInSeconds % 60;

        return String.format("%02d:%02d", minute, second);
    }

    /**
     * The preview renderer draws into glTextureView. The activity itself is registered with
     * setMovieListener(this) and receives the movie callbacks below. Once the player reports its
     * size through onPrepared, start() is called on the UI thread.
     */
    private void initPlayer() {
        // The preview renderer is kept in a field because filters are applied to it and saveVideo
        // derives the recording renderer from it.
        this.renderer = new GLTextureMovieRender(this.glTextureView);
        this.moviePlayer = new PhotoMoviePlayer(getApplicationContext());
        this.moviePlayer.setMovieRenderer(this.renderer);
        this.moviePlayer.setMovieListener(this);
        // With looping on, the preview runs continuously, which is why onMovieEnd has no work to
        // do.
        this.moviePlayer.setLoop(true);
        // This listener is in effect only until the first createMovieWithTransition call, which
        // installs its own; loadPhotos in onCreate makes that call right away.
        this.moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {
            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                // start() is posted to the UI thread instead of being called on whatever thread
                // delivers the callback.
                VideoEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoEditActivity.this.moviePlayer.start();
                    }
                });
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.d("onPrepare", "onPrepare error");
            }
        });
    }

    /**
     * Exports go to Download/Photo Video Maker on external storage, which is created if needed; if
     * it still does not exist afterwards, the app cache directory is used. The name carries a
     * timestamp down to the second, so two saves within the same second get the same name.
     */
    private File createOutputFile() {
        File outputDir;
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download/Photo Video Maker/");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // mkdirs can fail, so existence is checked again rather than assumed after the first
        // branch.
        if (dir.exists()) {
            outputDir = dir;
        } else {
            outputDir = getCacheDir();
        }

        return new File(outputDir, String.format("Photo_Video_Maker_%s.mp4", new Object[]{new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Long.valueOf(System.currentTimeMillis()))}));
    }

    /**
     * Finds every view, wires the back, finish and preview taps to onClick, then builds the four
     * option panels. The panel setup and the default highlight use fields assigned above, and
     * onCreate relies on titleText and playPauseButton being set here.
     */
    private void bindViews() {
        this.titleText = findViewById(R.id.txt_ref_title);
        this.glTextureView = findViewById(R.id.gl_texture);
        this.playPauseButton = findViewById(R.id.btn_play_pause);
        ImageView btnBack = findViewById(R.id.btnBack);

        ImageView btnFinish = findViewById(R.id.btnFinish);
        btnBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        this.glTextureView.setOnClickListener(this);
        this.playPauseButton.setImageResource(R.drawable.pause);
        this.controlContainer = findViewById(R.id.control_container);
        this.seekBar = findViewById(R.id.sb_control);
        this.currentTimeText = findViewById(R.id.tv_control_current_time);
        this.totalTimeText = findViewById(R.id.tv_control_total_time);

        // Returning true consumes every touch, so the seek bar only displays progress from
        // onMovieUpdate and never seeks.
        this.seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;        // Disable Seekbar touch of user
            }
        });

        this.savingLayout = findViewById(R.id.saving_layout);
        this.savingText = findViewById(R.id.tv_saving);
        this.transitionText = findViewById(R.id.tx_transition);
        this.filterText = findViewById(R.id.tx_filter);
        this.musicText = findViewById(R.id.tx_music);
        this.durationText = findViewById(R.id.tx_duration);
        this.addText = findViewById(R.id.tx_add);
        this.sortText = findViewById(R.id.tx_sort);
        this.transitionIcon = findViewById(R.id.img_transition);
        this.filterIcon = findViewById(R.id.img_filter);
        this.musicIcon = findViewById(R.id.img_music);
        this.durationIcon = findViewById(R.id.img_duration);
        this.addIcon = findViewById(R.id.img_add);
        this.sortIcon = findViewById(R.id.img_sort);
        this.transitionsLayout = findViewById(R.id.linear_transitions);
        this.filtersLayout = findViewById(R.id.linear_filters);
        this.durationsLayout = findViewById(R.id.linear_durations);
        this.musicsLayout = findViewById(R.id.linear_musics);
        this.durationGroup = findViewById(R.id.rdgDuration);
        this.durationGroup2 = findViewById(R.id.rdgDuration1);

        // These setup calls use the groups, layouts and labels looked up just above, so they
        // cannot move ahead of those lookups.
        initTransitions();
        initFilters();
        setupRadioGroups();
        initMusicPanel();
        setupClickListeners();

        // Set default theme/highlight color
        transitionText.setTextColor(getResources().getColor(R.color.colorHower));
        // Same colors the transitions tab handler applies, so the screen opens with that tab
        // marked.
        filterText.setTextColor(getResources().getColor(R.color.white));
        musicText.setTextColor(getResources().getColor(R.color.white));
        durationText.setTextColor(getResources().getColor(R.color.white));
        addText.setTextColor(getResources().getColor(R.color.white));
        sortText.setTextColor(getResources().getColor(R.color.white));

        transitionIcon.setColorFilter(getResources().getColor(R.color.colorHower));
        filterIcon.setColorFilter(getResources().getColor(R.color.white));
        musicIcon.setColorFilter(getResources().getColor(R.color.white));
        durationIcon.setColorFilter(getResources().getColor(R.color.white));
        addIcon.setColorFilter(getResources().getColor(R.color.white));
        sortIcon.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * The unit id and the adaptive size are both set before loadAd, as the ad library needs them
     * before a request.
     */
    private void loadBannerAd() {
        RelativeLayout relativeBanner = findViewById(R.id.relative_banner);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(AppConfig.googleBanner);
        relativeBanner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getScreenAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Clears the container first so a stale ad disappears while the new one loads; on success a
     * freshly inflated google_native layout is filled and put in its place. On failure the
     * container stays empty.
     */
    private void loadNativeAd(Activity activity, final RelativeLayout ad) {
        ad.removeAllViews();

        AdLoader adLoader = new AdLoader.Builder(activity, AppConfig.googleNative).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Inflating with a null parent gives a detached view, which addView then attaches
                // to the container.
                LayoutInflater inflater = getLayoutInflater();
                View itemView = inflater.inflate(R.layout.google_native, null);

                NativeAdView adView = itemView.findViewById(R.id.google_native);
                populateNativeAdView(nativeAd, adView);
                // Show the inflated ad layout in the container.
                ad.removeAllViews();
                ad.addView(itemView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Called by the music adapter with a list position: sets musicUri and selectedMusicPath, then
     * rebuilds the movie so the preview plays the new track.
     */
    public void onMusicSelected(int position) {
        selectMusic(position);
        changeMusic(musicUri);
    }

    @Override
    public void onMovieEnd() {
    }

    /**
     * Pauses the preview, shows the saving overlay and records a fresh movie into an MP4 file.
     * Recording runs asynchronously; progress and the finish arrive through the listener below,
     * and the overlay stays up until onRecordFinish hides it.
     */
    public void saveVideo() {
        loadNativeAd(this, findViewById(R.id.relative_native));
        moviePlayer.pause();
        savingLayout.setVisibility(View.VISIBLE);
        this.savingText.setText("Saving video...");
        long curTime = System.currentTimeMillis();
        final GLMovieRecorder recorder = new GLMovieRecorder(this);
        File videoPath = createOutputFile();
        MLog.d(TAG, "saveVideo initVideoFile");
        // Bitrate depends on frame area. 1080 by 1920 is 2,073,600 pixels, above 1,500,000, so
        // 8,000,000 is used; 720 by 1280 is 921,600, so it stays 4,000,000.
        int videoBitrate = 4000000;
        if (glTextureView.getWidth() * glTextureView.getHeight() > 1500000) {
            videoBitrate = 8000000;
        }
        // The output takes the preview view's current pixel size, so the video has the same
        // dimensions as the on-screen preview.
        recorder.configOutput(glTextureView.getWidth(), glTextureView.getHeight(), videoBitrate, 30, 1, videoPath.getAbsolutePath());

        // Recording gets its own movie built from the current media, transition type and duration,
        // drawn through a new GLMovieRenderer created from the preview renderer.
        PhotoMovie completeMovie = PhotoMovieFactory.generatePhotoMovie(movieInfo.getPhotoSource(), transitionType, transitionDurationMs);
        GLMovieRenderer movieRenderer = new GLMovieRenderer(this.renderer);
        movieRenderer.setPhotoMovie(completeMovie);
        // musicUri is set by selectMusic(0) in onCreate and later only replaced with parsed URIs,
        // so mixAudioPath follows selectedMusicPath on each save.
        if (musicUri != null) {
            mixAudioPath = selectedMusicPath;
        }
        if (!TextUtils.isEmpty(mixAudioPath)) {
            // Below API 18 only a toast is shown, recorder.setMusic is not called, and recording goes
            // ahead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Toast.makeText(getApplicationContext(), "Mix audio needs api18!", Toast.LENGTH_LONG).show();
            } else {
                recorder.setMusic(mixAudioPath);
            }
        }
        // The recorder draws from movieRenderer, which carries completeMovie rather than the
        // preview's movieInfo.
        recorder.setDataSource(movieRenderer);
        recorder.startRecord(new GLMovieRecorder.OnRecordListener() {
            @Override
            public void onRecordProgress(final int index, final int total) {
                VideoEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index over total: 45 of 90 is 0.5 and shows 50%; the int cast truncates,
                        // so 89 of 90 shows 98%.
                        float progress = ((float) index) / ((float) total);
                        VideoEditActivity.this.savingText.setText("Saving video " + ((int) (progress * 100.0f)) + "%");
                    }
                });
            }

            @Override
            public void onRecordFinish(boolean normal) {
                // curTime and videoPath are captured from saveVideo, so the logged time covers the
                // whole recording.
                long curTimeEnd = System.currentTimeMillis();
                MLog.d(VideoEditActivity.TAG, "onRecordFinish:" + (curTimeEnd - curTime));
                if (normal) {
                    // Asks the media scanner to index the new file so other apps can find it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoPath)));
                    Intent intent = new Intent(VideoEditActivity.this, FinalActivity.class);
                    intent.putExtra("VIDEO", Uri.fromFile(videoPath));
                    // showAdThenOpen adds one to adClickCount as well, so each save counts toward
                    // the interstitial threshold.
                    showAdThenOpen(intent);
                } else {
                    Toast.makeText(VideoEditActivity.this.getApplicationContext(), "Record error!", Toast.LENGTH_LONG).show();
                }
                // A non-null getAudioRecordException() is reported even when normal is true, so
                // FinalActivity can open while this toast also appears.
                if (recorder.getAudioRecordException() != null) {
                    Log.e("XXXXXXXX", recorder.getAudioRecordException().getMessage());
                    Toast.makeText(VideoEditActivity.this.getApplicationContext(), "record audio failed:" + recorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();

                }
                // Hidden on both outcomes; the preview paused at the start of saveVideo is not
                // restarted here.
                savingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Milliseconds to mm:ss for the current time label: 92,000 gives 1 minute and 32 seconds,
     * shown as 01:32. Single digits get a leading zero, and any exception leaves the default
     * 00:00.
     */
    public String formatDuration(long millis) {
        String formattedDurationInSec = "00:00";

        try {
            // Getting Hours(if any)
            long hours_in_milli = millis / (1000 * 60 * 60);
            long rem_minutes_in_milis = millis % (1000 * 60 * 60);
            // Minutes come from the remainder after whole hours, so they stay between 0 and 59.
            int min = (int) rem_minutes_in_milis / (60 * 1000);
            long rem_sec_in_milis = rem_minutes_in_milis % (60 * 1000);
            int sec = (int) rem_sec_in_milis / 1000;

            // Getting Final Duration as 01:32
            String min_string;
            String sec_string;
            if (min == 0) {
                min_string = "0" + min;
            } else if (min < 10) {
                min_string = "0" + min;
            } else if (min < 10) {
                min_string = "";
            } else {
                min_string = "" + min;
            }

            if (sec == 0) {
                sec_string = "0" + sec;
            } else if (sec < 10) {
                sec_string = "0" + sec;
            } else if (sec < 10) {
                sec_string = "";
            } else {
                sec_string = "" + sec;
            }

            formattedDurationInSec = min_string + ":" + sec_string;
        } catch (Exception e) {
        }
        return formattedDurationInSec;
    }

    /**
     * The two groups act as one set of choices: the first holds 3, 5 and 7 seconds, the second 4,
     * 6 and 8. Checking a button in one group clears the other with clearCheck, which also drops
     * that group's own checked id (its listener then gets -1, which changes nothing), so only one
     * duration shows as chosen and its next tap checks it again. Each pick rebuilds the movie
     * through setTransitionDuration; ids not listed leave the duration unchanged.
     */
    public void setupRadioGroups() {

        durationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // When this listener runs because durationGroup2's listener called clearCheck
                // here, no button in this group is checked and that listener has just set
                // radioChanging false, so this group does not clear durationGroup2 back.
                for (int i = 0; i < durationGroup.getChildCount(); i++) {
                    if (((RadioButton) durationGroup.getChildAt(i)).isChecked()) {
                        radioChanging = true;
                    }
                }

                // user clicked on radio group one. but previous radio group was also selected , so uncheck them all
                if (radioChanging) {
                    radioChanging = false;
                    durationGroup2.clearCheck();
                }

                // find which radio button is selected
                if (checkedId == R.id.rd_3) {
                    setTransitionDuration(3000);
                } else if (checkedId == R.id.rd_5) {
                    setTransitionDuration(5000);
                } else if (checkedId == R.id.rd_7) {
                    setTransitionDuration(7000);
                }
            }
        });

        // check listener of radio button in second group
        durationGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // user clicked on radio group two. but previous radio group was also selected , so uncheck them all
                for (int i = 0; i < durationGroup2.getChildCount(); i++) {
                    if (((RadioButton) durationGroup2.getChildAt(i)).isChecked()) {
                        radioChanging = true;
                    }
                }
                if (radioChanging) {
                    radioChanging = false;
                    durationGroup.clearCheck();
                }

                if (checkedId == R.id.rd_4) {
                    setTransitionDuration(4000);
                } else if (checkedId == R.id.rd_6) {
                    setTransitionDuration(6000);
                } else if (checkedId == R.id.rd_8) {
                    setTransitionDuration(8000);
                }
            }
        });
    }

    /**
     * Rebuilds the movie so the new audio is attached; movieInfo must already exist, since its
     * getPhotoSource() supplies the media.
     */
    public void changeMusic(Uri selectMusic) {
        // The new URI is stored before the rebuild because createMovieWithTransition reads
        // musicUri to attach audio.
        musicUri = selectMusic;
        createMovieWithTransition(movieInfo.getPhotoSource(), transitionType);
    }

    /**
     * Finds the music recycler before initMusic, which needs it, and sends the My Music button to
     * SongActivity with request code 15, the code onActivityResult treats as a picked song.
     */
    public void initMusicPanel() {
        this.myMusicButton = findViewById(R.id.btnMyMusic);

        this.musicRecycler = findViewById(R.id.recyclerMusic);
        this.initMusic();

        this.myMusicButton.setOnClickListener(new View.OnClickListener() {
            // set click listener for my music button
            @Override
            public void onClick(View v) {
                // Counted toward the interstitial threshold like the sort button, though this
                // launch itself never shows an ad.
                AppConfig.adClickCount++;
                Intent intent = new Intent(VideoEditActivity.this, SongActivity.class);
                startActivityForResult(intent, 15);
            }
        });
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and hands over the ad
     * object last through setNativeAd.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon collapses its view with GONE, while a missing price or store uses
        // INVISIBLE and keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on the UI thread from createMovieWithTransition's prepared listener, so its start() is
     * what resumes playback after every rebuild.
     */
    public void updateDuration() {
        this.moviePlayer.start();
        // Seek bar max is the length in whole seconds: getDuration() of 17,500 gives max 17 and
        // "00:17". Progress from onMovieUpdate() rounds, so the last half second can exceed max;
        // SeekBar clamps it.
        int duration = this.movieInfo.getDuration() / 1000;
        this.totalTimeText.setText(formatSeconds(duration));
        this.seekBar.setMax(duration);
    }

    /**
     * Counts this navigation and may show an interstitial before starting intent. Offline, a toast
     * is shown and intent starts at once. Below adsClick, with no interstitial loaded, or with
     * this screen not started, intent starts at once; with no interstitial a new load is requested
     * first.
     */
    void showAdThenOpen(final Intent intent) {
        // Counted on every call, so together with the sort and My Music increments, adClickCount
        // grows with each navigation from this screen.
        AppConfig.adClickCount++;

        if (AppConfig.isOnline(this)) {
            if (AppConfig.adClickCount >= AppConfig.adsClick) {
                if (AppConfig.interstitialAd != null) {
                    // When this check fails, no ad is shown and intent starts below.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AppConfig.isAdShowing = true;
                        AppConfig.interstitialAd.show(this);

                        // set the listener after showing ad
                        AppConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // intent starts only from these callbacks, after dismissal or a
                            // failure to show. adClickCount goes back to 0 only on dismissal, so
                            // after a failure the next navigation is again at or above the
                            // threshold. Both paths request the next interstitial.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                AppConfig.isAdShowing = false;
                                AppConfig.adClickCount = 0;
                                VideoEditActivity.this.startActivity(intent);
                                AppConfig.loadInterstitialAd(VideoEditActivity.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AppConfig.isAdShowing = false;
                                VideoEditActivity.this.startActivity(intent);
                                AppConfig.loadInterstitialAd(VideoEditActivity.this);
                            }
                        });
                        // Returning skips the startActivity below; once an ad is shown, intent
                        // starts only from the callbacks.
                        return;
                    }
                } else {
                    // With no interstitial loaded, a load is started for a later call and this
                    // navigation goes ahead without an ad.
                    AppConfig.isAdShowing = false;
                    AppConfig.loadInterstitialAd(this);
                }
            } else {
                AppConfig.isAdShowing = false;
            }
            startActivity(intent);
        } else {
            AppConfig.isAdShowing = false;
            Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();
            startActivity(intent);
        }
    }

    @Override
    public void onMoviePaused() {
    }

    @Override
    public void onMovieStarted() {
        MLog.i(TAG, "onMovieStarted");
    }

    /**
     * time is in milliseconds: 2,600 rounds to 3 on the seek bar but shows 00:02 in the label,
     * since formatDuration truncates seconds.
     */
    @Override
    public void onMovieUpdate(final int time) {
        // Views are updated through runOnUiThread, whatever thread the player calls from.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSeeking) {
                    int progress = Math.round((float) time / 1000);
                    seekBar.setProgress(progress);
                    currentTimeText.setText(formatDuration(time));
                }
            }
        });
    }

    /**
     * Rebuilds movieInfo from files with type and the current transitionDurationMs, and installs a
     * listener that refreshes the total time once prepared. Audio is attached and prepare() called
     * only when musicUri is non-null. Every editing change comes through here.
     */
    public void createMovieWithTransition(PhotoSource files, PhotoMovieFactory.PhotoMovieType type) {
        // The pause drawable marks the state as playing, since updateDuration starts playback once
        // the new movie is prepared.
        this.playPauseButton.setImageResource(R.drawable.pause);
        this.moviePlayer.stop();
        this.movieInfo = PhotoMovieFactory.generatePhotoMovie(files, type, transitionDurationMs);
        this.moviePlayer.setDataSource(this.movieInfo);
        // Replaces any prepared listener set earlier, including initPlayer's, so from here on the
        // reaction to a prepared movie is updateDuration.
        this.moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {
                Log.d("onPrepare", "onPreparing " + progress);
            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                Log.d("onPrepare", "onPrepared " + height);
                VideoEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoEditActivity.this.updateDuration();
                    }
                });
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
            }
        });
        // onPrepared, and with it updateDuration, follows prepare(), which is reached only after
        // setMusic; a rebuild with musicUri null would therefore not restart playback.
        if (this.musicUri != null) {
            this.moviePlayer.setMusic(this, this.musicUri);
            this.moviePlayer.prepare();
        }
    }

    /**
     * Does nothing when moviePlayer was never created; otherwise playback is paused before the
     * player is destroyed.
     */
    public void releasePlayer() {
        if (this.moviePlayer != null) {
            this.moviePlayer.pause();
            this.moviePlayer.destroy();
        }
    }

    /**
     * Request 15 carries a picked song as a URI string and a name; request 17 carries the
     * reordered photo paths. Other codes, and any result other than RESULT_OK, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 15) {
            // if user selects music himself then set the name and path of that music
            if (data != null) {
                String songUri = data.getStringExtra("uvss_song");
                String songName = data.getStringExtra("uvss_song_name");
                changeMusic(Uri.parse(songUri));
                titleText.setText("Music name : " + songName);
                // Stored as the URI string, so saveVideo passes it to recorder.setMusic in place
                // of a copied .m4r path.
                selectedMusicPath = songUri;

                // clear the selection in the built-in music list
                if (musicAdapter != null) {
                    musicAdapter.setSelectedPosition(-1);
                    musicAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            // The whole path list is replaced, so the next visit to the sort screen starts from
            // this order.
            this.photoPaths = data.getStringArrayListExtra("uvss_pressandHoldtoReplace");
            // Same conversion as loadPhotos: each path becomes one SimplePhotoData in list order.
            ArrayList<PhotoData> items = new ArrayList<>(this.photoPaths.size());

            Iterator<String> it = this.photoPaths.iterator();
            while (it.hasNext()) {
                items.add(new SimplePhotoData(this, it.next(), 2));
            }
            final PhotoSource files = new PhotoSource(items);

            // After onCreate the player exists, so this normally takes the rebuild branch, which
            // keeps the current transition, duration and music.
            if (this.moviePlayer == null) {
                createMovie(files);
            } else {
                createMovieWithTransition(files, transitionType);
            }
        }
    }

    /**
     * Back never finishes the screen directly; it shows ExitDialog, the same path btnBack takes in
     * onClick.
     */
    @Override
    public void onBackPressed() {
        Dialog exit = new ExitDialog(this);
        Window window = exit.getWindow();
        // A transparent window background leaves only the dialog layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exit.show();
    }

    /**
     * Handles the views bindViews registered with this: back, finish, which starts saveVideo, and
     * taps on the preview, which bring the control bar back fully opaque.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            Dialog exit = new ExitDialog(this);
            Window window =
                    exit.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exit.show();
        } else if (id == R.id.btnFinish) {
            saveVideo();
        } else if (id == R.id.gl_texture) {
            this.controlContainer.setAlpha(1.0f);
            this.controlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup order matters. bindViews assigns playPauseButton and titleText before they are used;
     * selectMusic(0) sets musicUri before loadPhotos so the first rebuild attaches music and
     * prepares; initPlayer creates moviePlayer before loadPhotos so the rebuild branch is taken.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);

        loadBannerAd();
        bindViews();
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's own state rather than on the icon, so the icon is
                // corrected even if the two were out of step.
                if (VideoEditActivity.this.moviePlayer.isPlaying()) {
                    VideoEditActivity.this.showPauseIcon();
                } else {
                    VideoEditActivity.this.resumePlayback();
                }
            }
        });

        // The launching intent must carry extras with a PHOTO string list; without extras,
        // getExtras returns null here.
        Bundle bundle = getIntent().getExtras();
        this.photoPaths = bundle.getStringArrayList("PHOTO");
        // Copy order fixes the file names: love becomes 0.m4r, friend 1.m4r, beach 2.m4r and so on
        // through summer as 8.m4r, which is the numbering selectMusic relies on.
        int[] resIds = new int[]{R.raw.love, R.raw.friend, R.raw.beach, R.raw.travel, R.raw.christmas, R.raw.happy, R.raw.movie, R.raw.positive, R.raw.summer};
        for (int i = 0; i < resIds.length; i++) {
            this.musicDir = Environment.getExternalStorageDirectory() + "/Download/StoryMaker";
            File f = new File(this.musicDir);
            // mkdirs returns false when the folder already exists, so isDirectory covers that
            // case; if neither holds, that track is not copied.
            if (f.mkdirs() || f.isDirectory()) {
                String filename = i + ".m4r";
                // Runs on every onCreate, rewriting each track file.
                copyRawResource(resIds[i], this.musicDir + File.separator + filename);
            }
        }
        selectMusic(0);
        initPlayer();
        loadPhotos(this.photoPaths);
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown; the gc call only asks the runtime
        // to collect.
        releasePlayer();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onMovieResumed() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Runs after onStart, which already calls start(); here the icon is brought in line, through
     * resumePlayback when isPlaying() is false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // moviePlayer is created in onCreate, so it is not null-checked here, unlike in onStart
        // and onStop.
        if (this.moviePlayer.isPlaying()) {
            this.playPauseButton.setImageResource(R.drawable.pause);
        } else {
            resumePlayback();
        }
    }

    /**
     * Pairs with onStop: start() on start and pause() on stop, the same calls resumePlayback and
     * showPauseIcon make.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.moviePlayer != null) {
            this.moviePlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses without changing the icon; onResume later restores the pause drawable or restarts
        // playback.
        if (this.moviePlayer != null) {
            this.moviePlayer.pause();
        }
    }

    /**
     * Stores the new value before rebuilding, since createMovieWithTransition reads
     * transitionDurationMs; for example rd_5 passes 5000.
     */
    public void setTransitionDuration(int duration) {
        this.transitionDurationMs = duration;
        createMovieWithTransition(this.movieInfo.getPhotoSource(), this.transitionType);
    }

    /**
     * Applies the filter without rebuilding the movie, unlike transition, duration and music
     * changes.
     */
    public void onFilterSelected(FilterItem filter) {
        // get selected filter from adapter and apply it to movie
        this.renderer.setMovieFilter(filter.getFilterType());
    }

    /**
     * Shows the play drawable, offering resume, and pauses playback; resumePlayback does the
     * reverse.
     */
    public void showPauseIcon() {
        this.playPauseButton.setImageResource(R.drawable.play);
        this.moviePlayer.pause();
    }

    /**
     * Each path becomes one SimplePhotoData item in list order, so photo order is movie order.
     */
    public void loadPhotos(ArrayList<String> paths) {
        final ArrayList<PhotoData> items = new ArrayList<>(paths.size());
        Iterator<String> it = paths.iterator();
        while (it.hasNext()) {
            items.add(new SimplePhotoData(this, it.next(), 2));
        }
        PhotoSource files = new PhotoSource(items);

        // onCreate reaches the createMovieWithTransition branch because initPlayer has already
        // run; createMovie covers a call made before the player exists.
        if (this.moviePlayer == null) {
            createMovie(files);
        } else {
            createMovieWithTransition(files, transitionType);
        }
    }

    /**
     * Shows the pause drawable, meaning playing, and starts playback; used by the play/pause
     * button and by onResume.
     */
    public void resumePlayback() {
        this.playPauseButton.setImageResource(R.drawable.pause);
        this.moviePlayer.start();
    }

    public void onTransitionSelected(TransferItem transfer) {
        // get selected transition type from adapter and apply it to movie
        transitionType = transfer.type;
        // transfer.type comes straight from the tapped list entry, and the rebuild keeps the
        // current photos, duration and music.
        createMovieWithTransition(movieInfo.getPhotoSource(), transitionType);
    }


}
