package com.milelio.shanpao.widget.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;

import c.gg.chuantouhua.c.R;

/**
 * 从本地图片或相机获取图片的对话框
 */
public class PicDialog {
    /**
     * Wraps a BottomMenuDialog that has three titled, iconned entries, and turns the messages it
     * sends to this handler into listener callbacks. A message with what 0 calls onPicLocal, 1
     * calls onPicCamera, and any other value is ignored, as is any message that arrives before
     * setListener.
     */
    private Context context;
    private String[] titles = {"本地照片", "拍 照", "取 消"};
    private int[] iconList = {R.drawable.btn_box_red, R.drawable.btn_box_red, R.drawable.btn_red};
    private BottomMenuDialog dialog = null;
    private OnPicDialogItemClickListener listener;

    public PicDialog(Context context) {
        this.context = context;
        // The handler field is already set at this point, because instance field initializers run
        // before the constructor body even though the field is declared below.
        dialog = new BottomMenuDialog(context, handler, titles, iconList);
    }
    public  void showDialog(){
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.mystyle);// style 文件中设置的
        dialog.show();
    }
    /**
     * Built with the no-argument constructor, the handler binds to the Looper of the constructing
     * thread, so PicDialog must be created on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onPicLocal();
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onPicCamera();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setListener(OnPicDialogItemClickListener pListener) {
        this.listener = pListener;
    }

    public interface OnPicDialogItemClickListener {
        void onPicLocal();

        void onPicCamera();
    }
}
