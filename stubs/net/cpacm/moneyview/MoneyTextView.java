/*
 * Stand-in for the moneyview library (net.cpacm.moneyview), which no registry serves: the text
 * view that shows the wallet amount.
 */
package net.cpacm.moneyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoneyTextView extends TextView {

    public MoneyTextView(Context context) {
        super(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
