/*
 * Adds center cropping and a colour placeholder to these Glide options and returns them for
 * chaining.
 */
package imageoptions;

import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.musicvideo.photoslideshow.R;

/**
 * Glide options for thumbnails.
 */
public class LoadOptions extends RequestOptions {

    public RequestOptions applyDefaults() {
        return centerCrop().placeholder(R.color.colorcard);
    }
}
