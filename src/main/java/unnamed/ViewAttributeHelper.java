package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each file loaded once. STextView and SEditText get the app's
 * default font in the style their attributes give them (android:textStyle).
 */
public class ViewAttributeHelper {
    public static final String DEFAULT_FONT = "fonts/default.ttf";

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static void applyAttributes(TextView view, Context context, AttributeSet attrs) {
        Typeface current = view.getTypeface();
        view.setTypeface(getTypeface(context, DEFAULT_FONT, current == null ? Typeface.NORMAL : current.getStyle()));
    }

    /** The font at fontPath in the assets, in the given Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    public static Typeface getTypeface(Context context, String fontPath, int style) {
        Typeface typeface = cache.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            cache.put(fontPath, typeface);
        }
        return Typeface.create(typeface, style);
    }

    public static Typeface loadTypeface(Context context, String fontPath, int style) {
        return getTypeface(context, fontPath, style);
    }
}
