package com.torterex.kewuyou.modules.scan.view;

import android.content.Context;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torterex.kewuyou.utils.MoneyInputFilter;

import java.math.BigDecimal;

/**
 * 收银金额显示: the amount typed on MoneySKView. The text is one amount or a sum of amounts
 * ("12.5+3"); every amount keeps MoneyInputFilter's rule (digits, one dot, not first, at most two
 * decimals). clickEqual replaces a sum by its total.
 */
public class MoneyTextView extends TextView {
    private static final String PLUS = "+";

    private final MoneyInputFilter mFilter = new MoneyInputFilter();

    public MoneyTextView(Context context) {
        super(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String text() {
        return getText().toString();
    }

    /**
     * The amount being typed: the text after the last "+".
     */
    private String currentAmount() {
        String text = text();
        return text.substring(text.lastIndexOf(PLUS) + 1);
    }

    /**
     * Appends source to the amount being typed when MoneyInputFilter accepts it there.
     */
    private void append(String source) {
        String amount = currentAmount();
        CharSequence out = mFilter.filter(source, 0, source.length(), new SpannedString(amount),
                amount.length(), amount.length());
        if (source.equals(String.valueOf(out))) {
            String text = text();
            // a lone leading 0 is replaced by the next digit: "0" then "5" gives "5"
            if ("0".equals(amount) && !".".equals(source)) {
                text = text.substring(0, text.length() - 1);
            }
            setText(text + source);
        }
    }

    public void clickNum(String num) {
        append(num);
    }

    public void clickDot() {
        append(".");
    }

    /**
     * Removes the last character.
     */
    public void delStr() {
        String text = text();
        if (text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    /**
     * Starts a new amount to add, after a non-empty one.
     */
    public void clickAdd() {
        if (currentAmount().length() > 0) {
            setText(text() + PLUS);
        }
    }

    /**
     * Replaces a sum by its total, e.g. "12.5+3" by "15.5"; a single amount is left as it is.
     */
    public void clickEqual() {
        String text = text();
        if (!text.contains(PLUS)) {
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String amount : text.split("\\+")) {
            if (amount.length() > 0 && !".".equals(amount)) {
                total = total.add(new BigDecimal(amount.endsWith(".")
                        ? amount.substring(0, amount.length() - 1) : amount));
            }
        }
        total = total.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        setText(total.signum() == 0 ? "0" : total.toPlainString());
    }
}
