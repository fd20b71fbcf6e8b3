package com.veldania.priritor.huiai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count picker: minus, the count and plus, from 1 up to the highest count set; tells the
 * listener each new count.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    /** Told the count after each change. */
    public interface AmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    private final Button minusButton;
    private final Button plusButton;
    private final TextView amountText;
    private int amount = 1;
    private int maxAmount = Integer.MAX_VALUE;
    private AmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        minusButton.setOnClickListener(this);
        amountText = new TextView(context);
        amountText.setGravity(Gravity.CENTER);
        amountText.setMinEms(2);
        plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(this);
        addView(minusButton);
        addView(amountText);
        addView(plusButton);
        amountText.setText(String.valueOf(amount));
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int next = v == plusButton ? amount + 1 : amount - 1;
        if (next < 1 || next > maxAmount) {
            return;
        }
        amount = next;
        amountText.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
    }
}
