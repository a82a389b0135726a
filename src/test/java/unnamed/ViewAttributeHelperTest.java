package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;

import co.renlezo.youtubesubscribers.components.SEditText;
import co.renlezo.youtubesubscribers.components.STextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAttributeHelperTest {

    @Test
    public void textViewsBuiltInCodeGetTheAppFontFromTheAssets() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface bold = ViewAttributeHelper.getTypeface(context, ViewAttributeHelper.DEFAULT_FONT, Typeface.BOLD);
        assertEquals(Typeface.BOLD, bold.getStyle());

        Typeface font = ViewAttributeHelper.getTypeface(context, ViewAttributeHelper.DEFAULT_FONT, Typeface.NORMAL);
        assertEquals(font, new STextView(context).getTypeface());
        assertEquals(font, new SEditText(context).getTypeface());
    }
}
