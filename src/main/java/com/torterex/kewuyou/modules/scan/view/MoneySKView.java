/*
 * Builds a four-by-four keypad in code and turns each key press into a call on one of two optional
 * listeners. init makes one horizontal row per entry of KEYS, gives every cell an equal share of
 * the width, and puts a plain View in the blank cell so the columns stay aligned. Each Button
 * stores its label as its tag, and onClick reads that tag to choose a digit, a NumActionType or,
 * for 收款, EQUAL followed by OK. Listeners are set after construction, and a key pressed while the
 * needed listener is unset does nothing.
 */
package com.torterex.kewuyou.modules.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 收银键盘: digits, dot, backspace, "+", "=" and the 收款 key.
 * <pre>
 *  1  2  3  删除
 *  4  5  6  +
 *  7  8  9  =
 *  .  0     收款
 * </pre>
 * Digit and editing keys go to the MoneySKTextViewListener; 收款 first settles a pending sum (an
 * EQUAL action), then goes to the MoneySKGlobalActionListener as OK.
 */
public class MoneySKView extends LinearLayout implements View.OnClickListener {

    /**
     * Editing actions sent to clickNumAction: DOT for ".", BACKSPACE for 删除, ADD for "+", and
     * EQUAL for "=" and also for 收款.
     */
    public enum NumActionType {
        DOT, BACKSPACE, ADD, EQUAL
    }

    public enum GlobalActionType {
        OK
    }

    public interface MoneySKTextViewListener {
        void clickNum(int num);

        void clickNumAction(NumActionType actionType);
    }

    public interface MoneySKGlobalActionListener {
        void clickGlobalAction(GlobalActionType globalActionType);
    }

    /**
     * Rows run from top to bottom. An empty label becomes a spacer, not a button. Every other
     * label is also the button's tag that onClick switches on, so a renamed label needs the
     * matching case renamed too.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3", "删除"},
            {"4", "5", "6", "+"},
            {"7", "8", "9", "="},
            {".", "0", "", "收款"}
    };

    private MoneySKTextViewListener mTextViewListener;
    private MoneySKGlobalActionListener mGlobalActionListener;

    public MoneySKView(Context context) {
        super(context);
        init();
    }

    public MoneySKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                // A width of 0 with weight 1 splits each row into four equal cells, spacer
                // included.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (key.length() == 0) {
                    rowLayout.addView(new View(getContext()), params);
                    continue;
                }
                Button button = new Button(getContext());
                button.setText(key);
                button.setTextSize(22);
                button.setGravity(Gravity.CENTER);
                // onClick reads this tag rather than the button text.
                button.setTag(key);
                button.setOnClickListener(this);
                rowLayout.addView(button, params);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMoneySKTextViewListener(MoneySKTextViewListener listener) {
        mTextViewListener = listener;
    }

    public void setMoneySKGlobalActionListener(MoneySKGlobalActionListener listener) {
        mGlobalActionListener = listener;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        // 收款 is checked before the null test below, so the global listener still gets OK when no
        // text listener is set; EQUAL goes first so a pending sum is settled before OK.
        if ("收款".equals(key)) {
            if (mTextViewListener != null) {
                mTextViewListener.clickNumAction(NumActionType.EQUAL);
            }
            if (mGlobalActionListener != null) {
                mGlobalActionListener.clickGlobalAction(GlobalActionType.OK);
            }
            return;
        }
        if (mTextViewListener == null) {
            return;
        }
        switch (key) {
            case "删除":
                mTextViewListener.clickNumAction(NumActionType.BACKSPACE);
                break;
            case "+":
                mTextViewListener.clickNumAction(NumActionType.ADD);
                break;
            case "=":
                mTextViewListener.clickNumAction(NumActionType.EQUAL);
                break;
            case ".":
                mTextViewListener.clickNumAction(NumActionType.DOT);
                break;
            // Only the digit labels "0" to "9" reach this branch, so parseInt always succeeds,
            // e.g. tag "7" gives clickNum(7).
            default:
                mTextViewListener.clickNum(Integer.parseInt(key));
                break;
        }
    }
}
