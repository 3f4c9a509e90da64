/*
 * Binds the activity_setting layout to typed view references. Inflating always goes through bind,
 * which resolves fifteen child ids one by one in constructor-parameter order and throws on the
 * first absent one. The object is built only when all fifteen are present. It exposes the root
 * LinearLayout through getRoot, plus thirteen public final fields: an ImageView, eleven
 * LinearLayouts and a TextView. Each field is set once in the constructor and never reassigned.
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

public final class ActivitySettingBinding {
  private final LinearLayout rootView;

  public final ImageView btnBack;

  public final LinearLayout lContact;

  public final LinearLayout lFaq;

  public final LinearLayout lHelp;

  public final LinearLayout lOurapps;

  public final LinearLayout lPrivacy;

  public final LinearLayout linContact;

  public final LinearLayout linFaq;

  public final LinearLayout linHelp;

  public final LinearLayout linMore;

  public final LinearLayout linPrivacy;

  public final LinearLayout linRate;

  public final TextView xtVersion;

  private ActivitySettingBinding(LinearLayout rootView, ImageView btnBack, LinearLayout lContact,
      LinearLayout lFaq, LinearLayout lHelp, LinearLayout lOurapps, LinearLayout lPrivacy,
      LinearLayout lRate, LinearLayout linContact, LinearLayout linFaq, LinearLayout linHelp,
      LinearLayout linMore, LinearLayout linPrivacy, LinearLayout linRate, RelativeLayout rl1,
      TextView xtVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lContact = lContact;
    this.lFaq = lFaq;
    this.lHelp = lHelp;
    this.lOurapps = lOurapps;
    this.lPrivacy = lPrivacy;
    this.linContact = linContact;
    this.linFaq = linFaq;
    this.linHelp = linHelp;
    this.linMore = linMore;
    this.linPrivacy = linPrivacy;
    this.linRate = linRate;
    this.xtVersion = xtVersion;
  }

  /**
   * Returns the same view that was passed to bind, already cast to LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    // This is detached inflation: with a null parent and attachToParent false, the other overload
    // never touches the parent.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params from it, while
    // addView below does the attaching. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup. After a break, it therefore names exactly the view
    // that was missing.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.l_contact;
      LinearLayout lContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lContact == null) {
        break missingId;
      }

      id = R.id.l_faq;
      LinearLayout lFaq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lFaq == null) {
        break missingId;
      }

      id = R.id.l_help;
      LinearLayout lHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lHelp == null) {
        break missingId;
      }

      id = R.id.l_ourapps;
      LinearLayout lOurapps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lOurapps == null) {
        break missingId;
      }

      id = R.id.l_privacy;
      LinearLayout lPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lPrivacy == null) {
        break missingId;
      }

      id = R.id.l_rate;
      LinearLayout lRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lRate == null) {
        break missingId;
      }

      id = R.id.lin_contact;
      LinearLayout linContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linContact == null) {
        break missingId;
      }

      id = R.id.lin_faq;
      LinearLayout linFaq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linFaq == null) {
        break missingId;
      }

      id = R.id.lin_help;
      LinearLayout linHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linHelp == null) {
        break missingId;
      }

      id = R.id.lin_more;
      LinearLayout linMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linMore == null) {
        break missingId;
      }

      id = R.id.lin_privacy;
      LinearLayout linPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linPrivacy == null) {
        break missingId;
      }

      id = R.id.lin_rate;
      LinearLayout linRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linRate == null) {
        break missingId;
      }

      // If the view under this id is not a RelativeLayout, the cast throws ClassCastException
      // before the null check is reached. The same holds for every cast in this method.
      id = R.id.rl1;
      RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.xt_version;
      TextView xtVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (xtVersion == null) {
        break missingId;
      }

      // The arguments must follow constructor order exactly. Most parameters are LinearLayouts, so
      // swapping two of them would still compile but would bind the wrong views to the public
      // fields.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, lContact, lFaq, lHelp,
          lOurapps, lPrivacy, lRate, linContact, linFaq, linHelp, linMore, linPrivacy, linRate, rl1,
          xtVersion);
    }
    // Example: if both l_faq and lin_help are absent, l_faq is checked first. So id holds
    // R.id.l_faq, and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
