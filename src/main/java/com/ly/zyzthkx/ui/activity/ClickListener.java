/*
 * One class serves five buttons. Each instance remembers its activity and a handler number, and
 * switches on that number when clicked.
 */
package com.ly.zyzthkx.ui.activity;

import android.view.View;

/**
 * Dispatches a click to a screen's static handler by index: 0 onAgreeClick, 1 onAgreeSecondClick,
 * 2 onSendCodeClick, 3 onLoginClick (LoginActivity), 4 onNextClick (LaActivity).
 */
final class ClickListener implements View.OnClickListener {
    private final int index;
    private final Object activity;

    ClickListener(Object activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            // Indexes 0 to 3 cast to LoginActivity, so a listener built with another activity
            // throws ClassCastException on click.
            case 0:
                LoginActivity.onAgreeClick((LoginActivity) activity, view);
                break;
            case 1:
                LoginActivity.onAgreeSecondClick((LoginActivity) activity, view);
                break;
            case 2:
                LoginActivity.onSendCodeClick((LoginActivity) activity, view);
                break;
            case 3:
                LoginActivity.onLoginClick((LoginActivity) activity, view);
                break;
            // Every other index, not only 4, ends here.
            default:
                LaActivity.onNextClick((LaActivity) activity, view);
        }
    }
}
