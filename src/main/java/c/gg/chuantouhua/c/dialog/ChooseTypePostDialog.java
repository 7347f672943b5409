/*
 * Shows a type chooser built from a radio group. Checking one of its two options closes the dialog
 * and reports type 1 or type 2 to the listener. Tapping the rl_click view closes the dialog
 * without reporting anything. The views are wired in onCreate, so the listener passed to the
 * constructor, or set later, must be non-null before the user checks an option.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;

public class ChooseTypePostDialog extends Dialog implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup radio;
    private OnTypeClickListener listener;

    public ChooseTypePostDialog(Context context, int themeResId,
                                OnTypeClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_type);
        initView();
    }

    private void initView(){
        radio = (RadioGroup) findViewById(R.id.rg_tab);
        radio.setOnCheckedChangeListener(this);
        // Closes the dialog without calling the listener.
        findViewById(R.id.rl_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known buttons are mapped: rb_last_repay to 1 and rb_last_post to 2. Any
        // other checked id does nothing.
        switch (checkedId){
            case R.id.rb_last_repay:
                dismiss();
                listener.OnTypeClick(1);
                break;
            case R.id.rb_last_post:
                dismiss();
                listener.OnTypeClick(2);
                break;
        }
    }

    /**
     * when a type is checked, this interface will return the type. <br/>
     * OnTypeClick(type) <br/>
     */
    public static interface OnTypeClickListener {
        void OnTypeClick(int type);
    }

    public void setTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }
}
