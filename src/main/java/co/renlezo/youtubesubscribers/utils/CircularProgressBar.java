/*
 * Custom View that draws a ring. Progress is held within 0..MAX and painted as an arc running
 * clockwise from the top, with the title and subtitle centred. setProgress jumps to a value at
 * once and stops any running animation. animateTo and setProgressAnimated both go through start,
 * which first jumps to the from value. It then runs a ValueAnimator that writes progress on each
 * frame, redraws and passes the new value to the caller. Only one animator is kept; starting
 * another cancels the previous one silently, so that run never reports its end.
 */
package co.renlezo.youtubesubscribers.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The report screens' progress ring: a grey track, an arc for the progress (0 to 100) and, in
 * its middle, a title (the percentage) above a smaller subtitle.
 */
public class CircularProgressBar extends View {

    /** Told about animateTo: a reset to 0, every step, and the end. */
    public interface ProgressCallback {
        void onReset();

        void onProgress(int progress);

        void onComplete();
    }

    /** Told about setProgressAnimated: its start, every step, and its end. */
    public interface AnimationListener {
        void onAnimationStart();

        void onProgressUpdate(int progress);

        void onAnimationEnd();
    }

    /**
     * The arc sweeps 360 * progress / MAX degrees, so a progress of 50 draws half the ring.
     */
    private static final int MAX = 100;
    /**
     * Animation time per unit of progress: going from 20 to 80 takes 60 * 15 = 900 ms.
     */
    private static final long DURATION_PER_STEP = 15L;

    /**
     * The paints and bounds are made once and reused on every draw instead of being created per
     * frame.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Kept within 0..MAX: setProgress clamps it, and the animator only produces values between two
     * clamped ends.
     */
    private int progress;
    private String title = "";
    private String subTitle = "";
    /**
     * The most recent animator from start; null until the first animation.
     */
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text sizes are in dp and are multiplied by density to get pixels, so a
        // 6 dp stroke is 12 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#E53935"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(24 * density);
        titlePaint.setColor(Color.parseColor("#212121"));
        subTitlePaint.setTextAlign(Paint.Align.CENTER);
        subTitlePaint.setTextSize(12 * density);
        subTitlePaint.setColor(Color.parseColor("#757575"));
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    /** Sets the progress at once; a running animation stops without telling its listener. */
    public void setProgress(int progress) {
        // Listeners are removed before cancel because cancel would otherwise call onAnimationEnd
        // and fire the caller's completion callback.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** Animates from one progress to another; going to 0 is a reset, done at once. */
    public void animateTo(int from, int to, final ProgressCallback callback) {
        // A target of 0 or below is not animated. The ring jumps to 0 and only onReset runs; from
        // is ignored and onProgress and onComplete never fire.
        if (to <= 0) {
            setProgress(0);
            callback.onReset();
            return;
        }
        start(from, to, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only when the animation finishes on its own, because a later setProgress or
                // animation removes this listener before cancelling.
                callback.onComplete();
            }
        }, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // progress already holds this frame's value, because start's wrapper sets it
                // before calling this listener.
                callback.onProgress(progress);
            }
        });
    }

    /** Animates from one progress to another, telling the listener each step. */
    public void setProgressAnimated(int from, int to, final AnimationListener listener) {
        // There is no reset case here, so a target of 0 is animated: going from 40 to 0 runs for
        // 600 ms.
        start(from, to, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        }, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onProgressUpdate(progress);
            }
        });
    }

    private void start(int from, int to, AnimatorListenerAdapter endListener, final ValueAnimator.AnimatorUpdateListener stepListener) {
        // Cancels any earlier animator without its callbacks and puts the clamped from value on
        // screen.
        setProgress(from);
        // Animates from the clamped progress rather than from the raw argument.
        animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(MAX, to)));
        // The duration uses the unclamped arguments, so 0 to 150 lasts 150 * 15 = 2250 ms while
        // the ring stops at 100; equal from and to give a duration of 0.
        animator.setDuration(Math.abs(to - from) * DURATION_PER_STEP);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is an Integer because the animator was made with ofInt.
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
                stepListener.onAnimationUpdate(animation);
            }
        });
        animator.addListener(endListener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the circle is inset by half the stroke width to keep
        // the ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        // The ring uses the shorter side and is centred in the view. A 200x100 view with a 12 px
        // stroke gives inset 6, size 100 and bounds (56, 6, 144, 94).
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is twelve o'clock, and the sweep goes clockwise, so a progress of 25 ends at
        // three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The title's baseline sits on the centre line, so the title is drawn just above it. The
        // subtitle's baseline is 1.4 times its text size below, about 16.8 dp.
        canvas.drawText(title, cx, cy, titlePaint);
        canvas.drawText(subTitle, cx, cy + subTitlePaint.getTextSize() * 1.4f, subTitlePaint);
    }
}
