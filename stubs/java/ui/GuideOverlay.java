/*
 * Small working replacement for FancyShowCaseView (not served by any registry here), with only
 * the members the app calls: an overlay added to the activity's content view that dims the
 * screen but for its target, shows the guide's layout next to the target, and is removed by
 * dismiss(). show() on a guide already showing inflates its layout again, so the listener can
 * fill it for the caller's next step.
 */
package ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import wi.GuideConfig;
import wi.GuideStyle;

public class GuideOverlay extends FrameLayout {
    private final GuideConfig config;
    private final GuideStyle style;
    private final ViewGroup root;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focus = new RectF();
    private View content;

    /** root null: the activity's content view. */
    public GuideOverlay(Activity activity, GuideConfig config, GuideStyle style, ViewGroup root) {
        super(activity);
        this.config = config;
        this.style = style;
        this.root = root != null ? root : (ViewGroup) activity.findViewById(android.R.id.content);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Taps never reach the screen below; a cancelable guide closes on one.
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideOverlay.this.config.isCancelable) {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        removeAllViews();
        content = LayoutInflater.from(getContext()).inflate(config.layoutId, this, false);
        addView(content);
        if (config.listener != null) {
            config.listener.onBind(content);
        }
        if (getParent() == null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The guide's layout goes below the target, or above it when the target is in the lower half. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View target = config.target == null ? null : config.target.view;
        if (target == null || content == null) {
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        float x = other[0] - own[0];
        float y = other[1] - own[1];
        focus.set(x, y, x + target.getWidth(), y + target.getHeight());
        float contentTop = focus.centerY() < getHeight() / 2f ? focus.bottom : focus.top - content.getHeight();
        content.setTranslationY(Math.max(0f, contentTop) - content.getTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(style.backgroundColor);
        if (config.shape == FocusShape.ROUNDED_RECTANGLE) {
            canvas.drawRoundRect(focus, 16f, 16f, clear);
        } else {
            canvas.drawCircle(focus.centerX(), focus.centerY(), Math.max(focus.width(), focus.height()) / 2f, clear);
        }
        canvas.restoreToCount(layer);
        super.dispatchDraw(canvas);
    }
}
