// Stand-in for AnyLayer (per.goweii.anylayer), which no registry serves: a dialog layer whose view is
// added to the activity's decor view, so Activity.findViewById also finds its views.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnyLayer {
    private final Activity activity;
    private int contentLayout;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();
    private FrameLayout root;
    private View content;
    private boolean shown;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, (layer, view) -> {
            layer.dismiss();
            if (listener != null) {
                listener.onClick(layer, view);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public boolean isShow() {
        return shown;
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);
        root.setClickable(true);
        root.setFocusableInTouchMode(true);
        content = LayoutInflater.from(activity).inflate(contentLayout, root, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getLayoutParams());
        params.gravity = gravity;
        root.addView(content, params);
        root.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && cancelableOnTouchOutside) {
                dismiss();
            }
            return true;
        });
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> entry : clicks.entrySet()) {
            View view = content.findViewById(entry.getKey());
            if (view != null) {
                view.setOnClickListener(v -> entry.getValue().onClick(this, v));
            }
        }
        if (contentAnim != null) {
            start(contentAnim.inAnim(content));
        }
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        final FrameLayout closing = root;
        Animator out = contentAnim != null ? contentAnim.outAnim(content) : null;
        if (out == null) {
            ((ViewGroup) closing.getParent()).removeView(closing);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (closing.getParent() != null) {
                    ((ViewGroup) closing.getParent()).removeView(closing);
                }
            }
        });
        start(out);
    }

    private void start(Animator animator) {
        if (animator == null) {
            return;
        }
        if (animDuration >= 0) {
            animator.setDuration(animDuration);
        }
        animator.start();
    }
}
