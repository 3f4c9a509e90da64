package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.jalvomex.musicvideo.photoslideshow.R;

/**
 * Asks before leaving a screen: yes finishes the activity, no closes the dialog.
 */
public class ExitDialog extends Dialog {

    public ExitDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.txt_yes).setOnClickListener(view -> {
            dismiss();
            activity.finish();
        });
        findViewById(R.id.txt_no).setOnClickListener(view -> dismiss());
    }
}
