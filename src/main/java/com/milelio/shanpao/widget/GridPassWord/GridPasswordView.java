/*
 * Shows a fixed-length password as a row of text cells, while the typing itself goes to one
 * invisible 1x1 EditText added after the cells. Every change to that field reaches
 * afterTextChanged, which redraws all cells through refresh() and then informs the listener,
 * adding onInputFinish once the text reaches full length. Clicking the row focuses the hidden
 * field. setPasswordType and setPasswordVisibility change how the field accepts input and whether
 * cells show characters or dots, and both redraw at once.
 */
package com.milelio.shanpao.widget.GridPassWord;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码输入框（默认 6 位）：输入由一个透明输入框接收，每格显示一位（不可见时显示圆点）
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    /** 密码变化监听 */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        /**
         * Called right after onTextChanged, only when the text fills every cell.
         */
        void onInputFinish(String psw);
    }

    private static final String DOT = "●";
    private final int length;
    private final TextView[] cells;
    private final EditText input;
    private OnPasswordChangedListener listener;
    private boolean visible = false;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Length comes from an unnamespaced passwordLength attribute, defaults to 6 and is clamped
        // to at least 1, so 0 or a negative value still yields one cell.
        length = attrs == null ? 6 : Math.max(1, attrs.getAttributeIntValue(null, "passwordLength", 6));
        setOrientation(HORIZONTAL);
        cells = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(20);
            cell.setBackgroundColor(Color.WHITE);
            // Width 0 with weight 1 splits the row evenly among the cells, and the 1px margins let
            // the light-gray row background show as grid lines.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            addView(cell, lp);
            cells[i] = cell;
        }
        setBackgroundColor(Color.LTGRAY);
        input = new EditText(context);
        // The length filter caps the text at the cell count, so refresh() never sees more
        // characters than cells.
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        // Fully transparent but still laid out, so it can take focus and keyboard input without
        // being seen.
        input.setAlpha(0f);
        addView(input, new LayoutParams(1, 1));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are redrawn first, then the listener gets onTextChanged, plus
                // onInputFinish when the text fills all cells; with length 6 the sixth digit
                // triggers both.
                refresh();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == length) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
            }
        });
        setPasswordType(PasswordType.NUMBER);
    }

    private void refresh() {
        String psw = input.getText().toString();
        for (int i = 0; i < length; i++) {
            // Cell i shows the i-th character when visible, a dot when hidden, or nothing past the
            // typed length; "12" hidden in 6 cells gives two dots and four empty cells.
            cells[i].setText(i < psw.length() ? (visible ? String.valueOf(psw.charAt(i)) : DOT) : "");
        }
    }

    @Override
    public void clearPassword() {
        // Goes through the text watcher, so the listener receives onTextChanged with an empty
        // string.
        input.setText("");
    }

    @Override
    public String getPassWord() {
        return input.getText().toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener passwordListener) {
        this.listener = passwordListener;
    }

    @Override
    public void setPassword(String password) {
        // null becomes empty and longer input is cut to the cell count, so "1234567" with 6 cells
        // stores "123456"; the watcher then fires, and onInputFinish follows if the result fills
        // every cell.
        input.setText(password == null ? "" : password.length() > length ? password.substring(0, length) : password);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        // NUMBER, and any type not matched below, falls to the default numeric password input.
        int t;
        switch (passwordType) {
            case TEXT:
                t = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                t = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                t = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                t = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        input.setInputType(t);
        // Only TEXTVISIBLE shows plain characters; every other type switches the cells back to
        // dots, overriding an earlier setPasswordVisibility(true).
        visible = passwordType == PasswordType.TEXTVISIBLE;
        refresh();
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Changes only what the cells display, not the hidden field's input type.
        this.visible = visible;
        refresh();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }
}
