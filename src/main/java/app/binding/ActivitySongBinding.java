/*
 * Binds the activity_song layout to typed view references. The inflate overloads create the tree
 * and pass its root to bind, which checks seventeen child ids in sequence. These include a
 * RecyclerView, a ProgressBar, a CardView and a custom DoubleValueSeekBarView. bind throws on the
 * first id it cannot find, and otherwise builds the binding through the private constructor.
 * Callers get the root LinearLayout plus eleven public final child views, fixed for the binding's
 * lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import androidx.viewbinding.ViewBindings;

import com.jalvomex.musicvideo.photoslideshow.R;

public final class ActivitySongBinding {
  private final LinearLayout rootView;

  public final CardView btnMyMusic;

  public final ProgressBar googleProgress;

  public final ImageView imgPlaypause;

  public final LinearLayout linearViews;

  public final RecyclerView recyclerViews;

  public final LinearLayout relativeViewsNoDataFound;

  public final DoubleValueSeekBarView seekbarController;

  public final TextView tvControlCurrentTime;

  public final TextView tvControlDiffTime;

  public final TextView tvControlTotalTime;

  public final TextView txtSongTitle;

  private ActivitySongBinding(LinearLayout rootView, ImageView btnBack, CardView btnMyMusic,
      RelativeLayout controlContainer, ProgressBar googleProgress, ImageView imgPlaypause,
      LinearLayout linearViews, RecyclerView recyclerViews, RelativeLayout relativeBanner,
      RelativeLayout relativeBanner1, LinearLayout relativeViewsNoDataFound, RelativeLayout rl1,
      LinearLayout sbControl, DoubleValueSeekBarView seekbarController,
      TextView tvControlCurrentTime, TextView tvControlDiffTime, TextView tvControlTotalTime,
      TextView txtSongTitle) {
    // Only these assignments persist, so the public fields and getRoot are all a caller can reach
    // after bind returns.
    this.rootView = rootView;
    this.btnMyMusic = btnMyMusic;
    this.googleProgress = googleProgress;
    this.imgPlaypause = imgPlaypause;
    this.linearViews = linearViews;
    this.recyclerViews = recyclerViews;
    this.relativeViewsNoDataFound = relativeViewsNoDataFound;
    this.seekbarController = seekbarController;
    this.tvControlCurrentTime = tvControlCurrentTime;
    this.tvControlDiffTime = tvControlDiffTime;
    this.tvControlTotalTime = tvControlTotalTime;
    this.txtSongTitle = txtSongTitle;
  }

  /**
   * Returns the root view itself, the same instance bind received.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySongBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivitySongBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only to build layout params. attachToParent is applied by the
    // addView call, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySongBinding bind(View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out of this block leaves id
    // pointing at the first id that failed.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMyMusic;
      CardView btnMyMusic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (btnMyMusic == null) {
        break missingId;
      }

      id = R.id.control_container;
      RelativeLayout controlContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.google_progress;
      ProgressBar googleProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (googleProgress == null) {
        break missingId;
      }

      id = R.id.img_playpause;
      ImageView imgPlaypause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlaypause == null) {
        break missingId;
      }

      id = R.id.linear_views;
      LinearLayout linearViews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearViews == null) {
        break missingId;
      }

      id = R.id.recycler_views;
      RecyclerView recyclerViews = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViews == null) {
        break missingId;
      }

      id = R.id.relative_banner;
      RelativeLayout relativeBanner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeBanner == null) {
        break missingId;
      }

      id = R.id.relative_banner1;
      RelativeLayout relativeBanner1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeBanner1 == null) {
        break missingId;
      }

      // Despite the relative prefix in its id and field name, this view is cast to LinearLayout,
      // and the layout must declare it as one.
      id = R.id.relative_views_no_data_found;
      LinearLayout relativeViewsNoDataFound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeViewsNoDataFound == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.sb_control;
      LinearLayout sbControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sbControl == null) {
        break missingId;
      }

      // DoubleValueSeekBarView comes from a separate seekbar library. The layout must declare that
      // class, or a subclass, under this id, or the cast throws ClassCastException.
      id = R.id.seekbar_controller;
      DoubleValueSeekBarView seekbarController = (DoubleValueSeekBarView) ViewBindings.findChildViewById(rootView, id);
      if (seekbarController == null) {
        break missingId;
      }

      id = R.id.tv_control_current_time;
      TextView tvControlCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvControlCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_control_diff_time;
      TextView tvControlDiffTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvControlDiffTime == null) {
        break missingId;
      }

      id = R.id.tv_control_total_time;
      TextView tvControlTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvControlTotalTime == null) {
        break missingId;
      }

      id = R.id.txt_song_title;
      TextView txtSongTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSongTitle == null) {
        break missingId;
      }

      // Eighteen arguments, the root first, in the same order as the constructor's parameters.
      // Same-typed neighbours, such as the three time TextViews, would compile if swapped but end
      // up in the wrong fields.
      return new ActivitySongBinding((LinearLayout) rootView, btnBack, btnMyMusic, controlContainer,
          googleProgress, imgPlaypause, linearViews, recyclerViews, relativeBanner, relativeBanner1,
          relativeViewsNoDataFound, rl1, sbControl, seekbarController, tvControlCurrentTime,
          tvControlDiffTime, tvControlTotalTime, txtSongTitle);
    }
    // Example: if control_container is missing, the btnBack and btnMyMusic checks pass and the
    // third check breaks. id then equals R.id.control_container, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
