/*
 * Lets a dialog react to touches outside its content. Touches inside the content rectangle, offset
 * by the given rect's left and top, are left for normal handling. Other touches are copied and
 * sent to the dialog's onTouchEvent, rewritten as ACTION_OUTSIDE on finger-up and, below API 28,
 * as a down event placed beyond the window touch slop.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect contentRect) {
        this.dialog = dialog;
        this.contentLeft = contentRect.left;
        this.contentTop = contentRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View decorView, MotionEvent event) {
        View contentView = decorView.findViewById(android.R.id.content);
        int x = contentLeft + contentView.getLeft();
        int y = contentTop + contentView.getTop();
        RectF contentRect = new RectF(x,
                y,
                x + contentView.getWidth(),
                y + contentView.getHeight());
        // Returning false lets touches inside the content reach the dialog's own views as usual.
        if (contentRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // Only the copy is rewritten; the original event is left as it was.
        MotionEvent clone = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clone.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < 28) {
            clone.setAction(MotionEvent.ACTION_DOWN);
            // For example, a slop of 24 moves the touch to (-25, -25), one pixel past the
            // slop-extended edge of the window.
            clone.setLocation(-touchSlop -1, -touchSlop -1);
        }
        decorView.performClick();
        return dialog.onTouchEvent(clone);
    }

}
