/*
 * Binds the activity_main layout to typed view references. The inflate overloads build the view
 * tree and pass its root to bind, which looks up eight child ids in a fixed order and stops at the
 * first one it cannot find. When all eight are found, bind passes them to the private constructor.
 * The result holds the root LinearLayout and six public final child views that callers read
 * directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalvomex.musicvideo.photoslideshow.R;

public final class ActivityMainBinding {
  private final LinearLayout rootView;

  public final ImageView imgSetting;

  public final LinearLayout linearCreation;

  public final LinearLayout linearPhotoEditor;

  public final LinearLayout linearVideoCutter;

  public final LinearLayout linearJalvoMex;

  public final TextView xtView;

  private ActivityMainBinding(LinearLayout rootView, ImageView imgSetting,
      LinearLayout linearCreation, LinearLayout linearPhotoEditor, LinearLayout linearVideoCutter,
      LinearLayout linearJalvoMex, RelativeLayout relativeBanner, RelativeLayout relativeBanner1,
      TextView xtView) {
    this.rootView = rootView;
    this.imgSetting = imgSetting;
    this.linearCreation = linearCreation;
    this.linearPhotoEditor = linearPhotoEditor;
    this.linearVideoCutter = linearVideoCutter;
    this.linearJalvoMex = linearJalvoMex;
    this.xtView = xtView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With no parent and no attach, the tree comes back detached and the addView branch below
    // never runs.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and addView does
    // the attaching. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block past the constructor, leaving id set to the id that
    // was not found.
    missingId: {
      id = R.id.img_setting;
      ImageView imgSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.linear_creation;
      LinearLayout linearCreation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearCreation == null) {
        break missingId;
      }

      id = R.id.linear_photo_editor;
      LinearLayout linearPhotoEditor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPhotoEditor == null) {
        break missingId;
      }

      id = R.id.linear_video_cutter;
      LinearLayout linearVideoCutter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearVideoCutter == null) {
        break missingId;
      }

      // This lookup fills the fourth LinearLayout field, whose name does not match the id
      // linear_video_maker.
      id = R.id.linear_video_maker;
      LinearLayout linearJalvoMex = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearJalvoMex == null) {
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

      id = R.id.xt_view;
      TextView xtView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (xtView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, imgSetting, linearCreation,
          linearPhotoEditor, linearVideoCutter, linearJalvoMex, relativeBanner, relativeBanner1,
          xtView);
    }
    // Example: if img_setting is absent, the block exits at its first check with id equal to
    // R.id.img_setting, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
