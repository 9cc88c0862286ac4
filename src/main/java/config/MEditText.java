/*
 * Text input that lets a listener take over backspace and draws a white stroke along its lower
 * sides and bottom. onCreateInputConnection wraps the keyboard connection in ZanyInputConnection.
 * That wrapper turns a one-character backward delete into DEL key events and hands a DEL key-down
 * to the listener instead of the default edit. init prepares the paint and path in every
 * constructor, and onDraw rebuilds the path on each draw.
 */
package config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import configutils.DensityUtil;

/**
 * 输入框：拦截删除键回调，并在输入框下方绘制边线。
 */

@SuppressLint("AppCompatCustomView")
public class MEditText extends EditText {

    Path path;
    Paint paint = new Paint();
    Bitmap bitmap;
    private String editTitle = "";

    public MEditText(Context context) {
        super(context);
        // context must be assigned before init, which reads it to convert the 18dp text size to
        // pixels.
        this.context = context;
        init();
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public String getEditTitle() {
        return editTitle;
    }

    public void setEditTitle(String editTitle) {
        this.editTitle = editTitle;
    }

    private void init(){
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        float textSize = DensityUtil.dip2px(context,18.0F);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        path = new Path();

    }


    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener l) {
        delKeyEventListener = l;
    }
    private Context context;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return new ZanyInputConnection(super.onCreateInputConnection(editorInfo), true);
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                // Returning true consumes the key, so the editor itself does not delete. With no
                // listener set, the event passes through unchanged.
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean result = false;
            // A soft keyboard deleting one character before the cursor is replaced by a DEL down
            // and up pair, so it reaches sendKeyEvent above. The && skips the up event when the
            // down event returns false.
            if (beforeLength == 1 && afterLength == 0) {
                result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                result = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return result;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();
        float x = getWidth();
        float y = getHeight();
        // Example: for a 300×60 view the stroke runs from (2,40) down to (2,60), across to
        // (298,60), then up to (298,40). This forms a bracket around the lower third.
        path.moveTo(2, (float) (y/1.5));

        path.lineTo(2, getHeight());
        path.lineTo(x-2, y);

        path.moveTo(x-2, y);

        path.lineTo(x-2, (float) (y/1.5));



        canvas.drawPath(path, paint);//必须加，不加是画不出来的

    }

}
