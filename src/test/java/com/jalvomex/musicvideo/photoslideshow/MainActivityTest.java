package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import com.jalvomex.musicvideo.photoslideshow.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import utils.GradientTextSpan;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void homeShowsTitleAndEntries() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.xt_view);
        assertEquals("Photo Video Maker", title.getText().toString());
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), GradientTextSpan.class).length);
        assertTrue(texts(activity.findViewById(android.R.id.content)).containsAll(
                Arrays.asList("Video Cutter", "Slideshow Maker", "Photo Editor", "My Creation")));
    }
}
