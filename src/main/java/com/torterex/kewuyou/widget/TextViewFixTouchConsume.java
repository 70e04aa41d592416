package com.torterex.kewuyou.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView for HTML text with links inside a list row: a tap on a link opens the link, a tap or
 * long press anywhere else is left to the row (a plain LinkMovementMethod would take every touch).
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    private boolean mLinkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the HTML text; its href links become tappable.
     */
    @SuppressWarnings("deprecation")
    public void setTextViewHTML(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        setText(spanned, BufferType.SPANNABLE);
        setMovementMethod(LocalLinkMovementMethod.sharedInstance());
        // the movement method makes the view focusable; the row keeps the focus and the clicks
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLinkHit = false;
        boolean handled = super.onTouchEvent(event);
        // with no own click listeners, only a touch on a link is taken
        if (getMovementMethod() instanceof LocalLinkMovementMethod && !isClickable() && !isLongClickable()) {
            return mLinkHit;
        }
        return handled;
    }

    /**
     * Callback for a tapped link's URL.
     */
    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    /**
     * Link movement that reports whether the touch was on a link and takes only such touches.
     */
    private static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        static LocalLinkMovementMethod sharedInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).mLinkHit = true;
            }
            return true;
        }
    }
}
