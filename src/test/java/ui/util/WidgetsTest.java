/*
 * Exercises small UI pieces under Robolectric: MEditText's delete reporting and the bracket it
 * draws, FloatGuideDialog's size and confirm callback, the window types and flags ScriptDialog
 * picks per constructor, and ToastUtil's short, long and repeated toasts. FloatGuideDialog is
 * shown on a set-up Activity; the other widgets are built on the Application.
 */
package ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.jaldelia.R;

import config.MEditText;
import config.ScriptDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mEditTextReportsDeleteKeyAndOneCharacterDelete() {
        MEditText edit = new MEditText(app);
        // A one-element array lets the lambda change the count.
        int[] deletes = {0};
        edit.setDelKeyEventListener(() -> deletes[0]++);
        edit.setText("abcd");
        edit.setSelection(4);
        InputConnection input = edit.onCreateInputConnection(new EditorInfo());
        // A full press, down then up, raises the count by one.
        assertTrue(input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals(1, deletes[0]);
        // A one-character delete is turned into the delete key.
        input.deleteSurroundingText(1, 0);
        assertEquals(2, deletes[0]);
        // The text still reads abcd after both reported deletes, so neither removed a character
        // here.
        assertEquals("abcd", edit.getText().toString());
        // Longer deletes are done as usual and not reported.
        input.deleteSurroundingText(2, 0);
        // With the cursor at 4, deleting two before it removes cd; the listener is not called.
        assertEquals("ab", edit.getText().toString());
        assertEquals(2, deletes[0]);
    }

    @Test
    public void mEditTextDrawsAnOpenBracketUnderItsText() {
        MEditText edit = new MEditText(app);
        // A 100 by 60 box gives the numbers below: two thirds of 60 is 40, and the sides sit at 2
        // and 98.
        edit.layout(0, 0, 100, 60);
        List<RectF> bounds = new ArrayList<>();
        // The canvas records the bounds of every path drawn and checks each is drawn with a white
        // stroke; the last path is the bracket.
        edit.onDraw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF rect = new RectF();
                path.computeBounds(rect, true);
                bounds.add(rect);
                assertEquals(Color.WHITE, paint.getColor());
                assertEquals(Paint.Style.STROKE, paint.getStyle());
            }
        });
        // Up each side from the bottom to two thirds of the height, 2 px in from each edge.
        assertEquals(new RectF(2, 40, 98, 60), bounds.get(bounds.size() - 1));
    }

    @Test
    public void floatGuideDialogSizesItselfAndItsButtonCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatGuideDialog dialog = new FloatGuideDialog(activity);
        boolean[] result = {false};
        dialog.setConfirmResult(r -> result[0] = r);
        dialog.show();
        // Width is 80% and height 40% of the resolution, cut to int: a 1080 by 1920 screen would
        // give 864 by 768.
        Point screen = BaseDialog.getResolution(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals((int) (screen.x * 0.8f), params.width);
        assertEquals((int) (screen.y * 0.4f), params.height);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        dialog.findViewById(R.id.dialog_miuiguide_button_open).performClick();
        assertTrue(result[0]);
        // Confirming passes true to the callback and leaves the dialog showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void scriptDialogIsAnOverlayWindow() {
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                new ScriptDialog(app).getWindow().getAttributes().type);
        WindowManager.LayoutParams themed = new ScriptDialog(app, R.style.Theme_Dialog).getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, themed.type);
        // Neither flag is set, so the dialog can take focus and bring up the keyboard.
        assertEquals(0, themed.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM));
        // The keyboard starts hidden and the window pans to keep the focused field visible.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                themed.softInputMode);
        // The constructor with true and null gives an ordinary application window instead of an
        // overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION,
                new ScriptDialog(app, true, null).getWindow().getAttributes().type);
    }

    @Test
    public void toastUtilShowsShortLongAndRepeatedToasts() {
        ToastUtil.showToast(app, "s");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        ToastUtil.showLongToast(app, "l");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // A count of 3 shows three toasts and 0 shows none, so the total is 1 + 1 + 3 + 0 = 5, the
        // latest reading r.
        ToastUtil.showLongToast(app, "r", 3);
        ToastUtil.showLongToast(app, "none", 0);
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("r", ShadowToast.getTextOfLatestToast());
    }
}
