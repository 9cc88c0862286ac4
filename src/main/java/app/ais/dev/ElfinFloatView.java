/*
 * Puts the floatview_elfin layout in an overlay window whose params it owns, and it moves that
 * window itself. The elfin icon's touch listener drags the window by changing those params. It
 * uses the DeleteFloatView passed in as a drop target: the target is shown during a drag and
 * checked with isInside on release, and a hit stops TFloatWinService. The run and setting rows
 * forward clicks to one outside listener. upadateElfinImages redraws the run button from
 * ContextUtil's shared script state, and rotateScreen pulls the saved position back inside a
 * resized display.
 */
package app.ais.dev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ContextUtil;

import com.jaldelia.R;

/**
 * The float window: the elfin icon, which drags the window (a drop on the DeleteFloatView closes
 * it), and the run and setting buttons.
 */
public class ElfinFloatView extends FrameLayout {

    public ImageView mImgRunAndStop;
    public TextView mTvRunScript;
    ImageView mImgElfin;
    private final LinearLayout mLlRun;
    private final LinearLayout mLlSetting;
    private final DeleteFloatView mDeleteFloatView;
    /**
     * Used to move this window; updateViewLayout only works after the view has been added to this
     * WindowManager.
     */
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    @SuppressLint("WrongConstant")
    public ElfinFloatView(Context context, DeleteFloatView deleteFloatView) {
        super(context);
        mDeleteFloatView = deleteFloatView;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.floatview_elfin, this);
        mImgElfin = findViewById(R.id.floatview_imageview_elfin);
        mLlRun = findViewById(R.id.floatview_linearlayout_run);
        mImgRunAndStop = findViewById(R.id.floatview_imageview_run);
        mTvRunScript = findViewById(R.id.floatview_textview_run);
        mLlSetting = findViewById(R.id.floatview_linearlayout_setting);

        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input goes to the app underneath, while touches still reach the
        // elfin and the buttons.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the top-left corner of the screen, and
        // both start at 0.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setImageViewElfinTouchListener();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return mParams;
    }

    /**
     * The listener gets the run and setting buttons' clicks; the service switches on their ids.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the two rows get the listener; the frame itself is left without one.
        mLlRun.setOnClickListener(l);
        mLlSetting.setOnClickListener(l);
    }

    /**
     * Run image and label follow ContextUtil's STATE_SCRIPT: 2 (running) shows stop, else run.
     */
    public void upadateElfinImages() {
        // Any other STATE_SCRIPT value shows the run image and label.
        boolean running = ContextUtil.getInstance().STATE_SCRIPT == 2;
        mImgRunAndStop.setImageResource(running ? R.drawable.floatview_elfin_stop : R.drawable.floatview_elfin_run);
        mTvRunScript.setText(running ? R.string.floatview_elfin_stop : R.string.floatview_elfin_run);
    }

    /**
     * Dragging the elfin icon moves the window and shows the delete view; dropping it there stops
     * the float service.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setImageViewElfinTouchListener() {
        // Movement below this slop, in pixels, is ignored, so a tap on the icon does not start a
        // drag.
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mImgElfin.setOnTouchListener(new OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The window position is saved at touch-down, and each move sets the start
                        // plus the total offset, so rounding never piles up. For example, start x
                        // 100, down at raw 300 and a move to 350 give x 150.
                        startX = mParams.x;
                        startY = mParams.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once dragging has begun it stays on, even if the finger returns within
                        // the slop.
                        if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                            break;
                        }
                        dragging = true;
                        mDeleteFloatView.setVisibility(VISIBLE);
                        mParams.x = startX + (int) dx;
                        mParams.y = startY + (int) dy;
                        mWindowManager.updateViewLayout(ElfinFloatView.this, mParams);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The drop area hides on every release or cancel; only a real drag that
                        // ends with ACTION_UP over it stops the service.
                        mDeleteFloatView.setVisibility(INVISIBLE);
                        if (dragging && event.getAction() == MotionEvent.ACTION_UP
                                && mDeleteFloatView.isInside(event.getRawX(), event.getRawY())) {
                            TFloatWinService.stopTFloatService(getContext());
                        }
                        dragging = false;
                        break;
                    default:
                        break;
                }
                // Every event is consumed, so the icon itself never gets click events.
                return true;
            }
        });
    }

    /**
     * Keeps the window on the screen after the screen size changes (rotation).
     */
    public void rotateScreen() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Clamps into the range from 0 to the screen size minus the view size. Width 1080, view
        // width 200 and x 1000 give 880; a negative x gives 0, and so does a view wider than the
        // screen.
        mParams.x = Math.max(0, Math.min(mParams.x, dm.widthPixels - getWidth()));
        mParams.y = Math.max(0, Math.min(mParams.y, dm.heightPixels - getHeight()));
        mWindowManager.updateViewLayout(this, mParams);
    }
}
