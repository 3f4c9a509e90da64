/*
 * Binds the activity_sort layout to typed view references. inflate builds the tree, then bind
 * checks six child ids in order and throws NullPointerException naming the first missing one. Only
 * when all six exist does it build the binding. The binding exposes the root LinearLayout and
 * three public final views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.jalvomex.musicvideo.photoslideshow.R;

public final class ActivitySortBinding {
  private final LinearLayout rootView;

  public final ImageView btnBack;

  public final CardView btnMyMusic;

  public final RecyclerView recyclerPhoto;

  private ActivitySortBinding(LinearLayout rootView, ImageView btnBack, CardView btnMyMusic,
      RecyclerView recyclerPhoto, RelativeLayout relativeBottomNative,
      RelativeLayout relativeNativeBanner, RelativeLayout rl1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMyMusic = btnMyMusic;
    this.recyclerPhoto = recyclerPhoto;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySortBinding inflate(LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned tree is detached.
    return inflate(inflater, null, false);
  }

  public static ActivitySortBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches when asked, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySortBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id holding the id that
    // was not found.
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

      id = R.id.recyclerPhoto;
      RecyclerView recyclerPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.relative_bottom_native;
      RelativeLayout relativeBottomNative = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeBottomNative == null) {
        break missingId;
      }

      id = R.id.relative_native_banner;
      RelativeLayout relativeNativeBanner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNativeBanner == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type in activity_sort throws
      // ClassCastException.
      return new ActivitySortBinding((LinearLayout) rootView, btnBack, btnMyMusic, recyclerPhoto,
          relativeBottomNative, relativeNativeBanner, rl1);
    }
    // Example: if relative_native_banner is absent, the first four checks pass and id equals
    // R.id.relative_native_banner. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
