/*
 * Builds a dialog whose content is a list of full-width buttons, one per label in itemList, each
 * using the background drawable at the same index in iconList. Tapping a button closes the dialog
 * and passes the button's index and the `what` code from the constructor to the listener. The
 * title row is filled once in onCreate, so settitle has to be called before the dialog is first
 * shown. A null or empty title hides the row. iconList must be at least as long as itemList.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.StringUtils;

/**
 * 描述：底部弹出菜单，主要用来装载按钮
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Set in the constructor and replaceable through setTagClickListener; it is called on every
     * button tap, so it must be non-null by then.
     */
    private OnTagClickListener listener;

    private String[] itemList;
    private int[] iconList;
    private String title;
    /**
     * Returned unchanged with every tap so that one listener can tell several menus apart.
     */
    private int what;
    public static final int MENU_TYPE_BUTTONS = 0x00000000;
    private Context mContext;

    public BottomMenuDialog(int what, Context context, OnTagClickListener listener,
                            String[] itemList, int[] iconList) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.listener = listener;
        this.itemList = itemList;
        this.iconList = iconList;
        this.what = what;
        setCanceledOnTouchOutside(true);
    }

    public void settitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtonsMenu();
    }

    /**
     * 初始化类型为buttons的menu
     */
    private void initButtonsMenu() {
        setContentView(R.layout.frame_layout_bottom_menu_button);
        LinearLayout menuContainer = (LinearLayout) findViewById(R.id.linear_bottom_container);
        TextView titletxt = (TextView) findViewById(R.id.title_txt);

        if (StringUtils.isEmpty(title)) {
            titletxt.setVisibility(View.GONE);
        } else {
            titletxt.setVisibility(View.VISIBLE);
            titletxt.setText(title);
        }

        int screenW = mContext.getResources().getDisplayMetrics().widthPixels;
        // One params object is shared by every row and makes each row as wide as the screen in
        // pixels, with its height taken from its content.
        WindowManager.LayoutParams lpItem = new WindowManager.LayoutParams(screenW, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);

        for (int k = 0; k < itemList.length; k++) {
            View view_item = LayoutInflater.from(mContext)
                    .inflate(R.layout.frame_layout_bottom_menu_button_item, null);
            Button button = (Button) view_item.findViewById(R.id.linear_bottom_container_item);
            String item_str = itemList[k];
            // Read at the same index as the label, so an iconList shorter than itemList throws
            // when the rows are built.
            int item_res = iconList[k];
            button.setText(item_str);
            // The row index stored here is what onClick reads back and reports as the tag. For
            // example, the third label reports tag 2.
            button.setTag(k);
            button.setOnClickListener(buttons_menu_onclickListener);
            button.setBackgroundResource(item_res);
            view_item.setLayoutParams(lpItem);

            menuContainer.addView(view_item);
        }
    }

    /**
     * 按钮样式选择器的被点击事件
     */
    private View.OnClickListener buttons_menu_onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            // The dialog closes before the listener runs, so the listener can open another dialog
            // without this one staying on screen.
            dismiss();
            int k = (Integer) paramView.getTag();
            listener.OnTagClick(k, what);
        }
    };

    /**
     * when the item button is clicked , this interface will return the tag. <br/>
     * OnTagClick(tag, what) <br/>
     */
    public static interface OnTagClickListener {
        void OnTagClick(int tag, int what);
    }

    public void setTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

}
