/*
 * Robolectric tests for the app's custom widgets, each built directly on a bare Activity. They
 * cover the two title bars reading XML attributes, AutoLayout's background bitmap, and the pager
 * asking its ancestors not to intercept touches. They also cover the wheel pickers reporting a
 * choice after a drag, the grid password input, and the picture, progress and photo-source
 * dialogs. Callbacks are recorded into local lists, so one assertion checks both what was reported
 * and how many times. The drag helper turns a count of wheel items into a touch gesture.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.widget.Dialog.PicDialog;
import com.milelio.shanpao.widget.Dialog.SimleProgressDialog;
import com.milelio.shanpao.widget.GridPassWord.GridPasswordView;
import com.milelio.shanpao.widget.wheel.CommonWheel;
import com.milelio.shanpao.widget.wheel.WeightWheel;
import com.milelio.shanpao.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import c.gg.chuantouhua.c.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The plain platform Application is used, so an Application subclass of the app, if the manifest
 * names one, is not created for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * set-up Activity as the widgets' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void titleBarsReadTheirXmlAttributes() {
        // Values are written as they would appear in layout XML; #ffff0000 and #ff00ff00 are
        // opaque red and green, matching Color.RED and Color.GREEN below.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftRes, "@drawable/ic_back_arrow")
                .addAttribute(R.attr.title_center, "标题")
                .addAttribute(R.attr.rightRes, "@drawable/ic_back_arrow")
                .addAttribute(R.attr.color_txt_center, "#ffff0000")
                .addAttribute(R.attr.txt_right, "完成")
                .addAttribute(R.attr.color_txt_right, "#ff00ff00")
                .build();
        // Both title bar classes must read the same attributes into the same child view ids, so
        // one loop checks both.
        for (ViewGroup title : new ViewGroup[] {new CommonTitle(activity, attrs), new WebTitle(activity, attrs)}) {
            TextView center = title.findViewById(R.id.center_txt);
            TextView right = title.findViewById(R.id.right_txt);
            assertEquals("标题", center.getText().toString());
            assertEquals(Color.RED, center.getCurrentTextColor());
            assertEquals("完成", right.getText().toString());
            assertEquals(Color.GREEN, right.getCurrentTextColor());
            assertNotNull(((ImageView) title.findViewById(R.id.left_res)).getDrawable());
            assertNotNull(((ImageView) title.findViewById(R.id.right_res)).getDrawable());
        }
        CommonTitle t = new CommonTitle(activity, attrs);
        t.setTitle("新标题");
        assertEquals("新标题", ((TextView) t.findViewById(R.id.center_txt)).getText().toString());

        // A null AttributeSet is passed. Laying the view out 300 px wide must yield a background
        // bitmap 300 px wide, so the bitmap follows the laid-out width.
        AutoLayout auto = new AutoLayout(activity, null);
        auto.layout(0, 0, 300, 100);
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) auto.getBackground()).getBitmap().getWidth());

        // a touch on the pager keeps the enclosing scroller from taking the swipe
        final boolean[] kept = {false};
        // Records the last value passed up to requestDisallowInterceptTouchEvent. The default
        // ViewGroup implementation forwards the request to its parent, so the pager's call reaches
        // this view through page.
        android.widget.FrameLayout scroller = new android.widget.FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                kept[0] = disallow;
            }
        };
        android.widget.FrameLayout page = new android.widget.FrameLayout(activity);
        MyCloseScrollViewPager pager = new MyCloseScrollViewPager(activity);
        page.addView(pager);
        scroller.addView(page);
        pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(kept[0]);
    }

    /** A finger drag over a wheel by the given number of its 40dp items. */
    private void drag(android.view.View wheel, int items) {
        // A negative dy moves the finger up by whole items, e.g. 5 items at density 1.0 gives -200
        // px, and 1 item at density 2.0 gives -80 px.
        float dy = -items * 40 * activity.getResources().getDisplayMetrics().density;
        // Down, a single move and an up at the final position form one drag, and every event
        // carries time 0.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, dy, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, dy, 0));
    }

    @Test
    public void wheelsReportPickedItemWhenScrollEnds() {
        CommonWheel wheel = new CommonWheel(activity);
        final List<String> picks = new ArrayList<>();
        wheel.setCommonWheelListener((i, v) -> picks.add(i + ":" + v));
        wheel.initView(Arrays.asList("男", "女", "保密"));
        // Index 1 selects 女 without a report, since the list is expected to hold only the drag's
        // result afterwards.
        wheel.setDefaultValue(1);
        WheelView view = wheel.findViewById(R.id.wheel_view);
        assertEquals("女", view.getCurrentItemString());
        // Five items forward from index 1 would be index 6, but only three entries exist. The
        // wheel is expected to stop at the last one, index 2, and report it once when scrolling
        // ends.
        drag(view, 5);
        assertEquals(Arrays.asList("2:保密"), picks);

        WeightWheel weight = new WeightWheel(activity, null);
        final List<String> w = new ArrayList<>();
        weight.setWeightWheelListener(new WeightWheel.WeightPickerListener() {
            @Override
            public void onPickInteger(int position, String value) {
                w.add("i" + value);
            }

            @Override
            public void onPickDecimal(int position, String value) {
                w.add("d" + value);
            }
        });
        weight.initIntegerView(Arrays.asList("60", "61", "62"));
        weight.initDemicalView(Arrays.asList("0", "5"));
        // The integer wheel starts at index 1 (61), so one item forward gives 62. The decimal
        // wheel is expected to start at index 0, so one item forward gives 5.
        weight.setIntegerDefaultValue(1);
        drag(weight.findViewById(R.id.wheel_view_integer), 1);
        drag(weight.findViewById(R.id.wheel_view_decimal), 1);
        // Each wheel reports through its own callback, in the order the drags were made.
        assertEquals(Arrays.asList("i62", "d5"), w);
    }

    @Test
    public void gridPasswordReportsWhenFull() {
        GridPasswordView grid = new GridPasswordView(activity);
        final List<String> done = new ArrayList<>();
        grid.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                done.add(psw);
            }
        });
        // Five digits do not fill the six cells, so onInputFinish must not fire yet.
        grid.setPassword("12345");
        assertTrue(done.isEmpty());
        // Seven digits are cut to the first six, and onInputFinish fires once with 123456.
        grid.setPassword("1234567");
        assertEquals(Arrays.asList("123456"), done);
        // Cells show a mask character until togglePasswordVisibility, after which the first cell
        // shows its digit.
        assertEquals("●", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.togglePasswordVisibility();
        assertEquals("1", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.clearPassword();
        assertEquals("", grid.getPassWord());
    }

    @Test
    public void dialogsShowAndReportChoice() {
        final List<String> chosen = new ArrayList<>();
        PicDialog pic = new PicDialog(activity);
        pic.setListener(new PicDialog.OnPicDialogItemClickListener() {
            @Override
            public void onPicLocal() {
                chosen.add("local");
            }

            @Override
            public void onPicCamera() {
                chosen.add("camera");
            }
        });
        // showDialog creates the dialog internally, so ShadowDialog.getLatestDialog is how the
        // test reaches it.
        pic.showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        ViewGroup menu = (ViewGroup) shown.findViewById(R.id.linear_bottom_container);
        // The menu's second row (index 1) is expected to be the camera entry, whose label has a
        // space between its two characters.
        TextView camera = (TextView) menu.getChildAt(1).findViewById(R.id.linear_bottom_container_item);
        assertEquals("拍 照", camera.getText().toString());
        camera.performClick();
        // Running the main looper lets any work posted by the click finish before the callback and
        // the dismissal are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("camera"), chosen);
        assertFalse(shown.isShowing());

        // With false, a back key press leaves the dialog showing; plain, built with true, closes
        // on a real back KeyEvent.
        SimleProgressDialog progress = new SimleProgressDialog("正在验证", activity, false);
        progress.show();
        assertEquals("正在验证", ((TextView) progress.findViewById(R.id.progress_msg)).getText().toString());
        progress.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(progress.isShowing());
        SimleProgressDialog plain = new SimleProgressDialog(activity, true);
        plain.show();
        plain.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(plain.isShowing());

        com.milelio.shanpao.widget.Dialog.ChosePicUtilDialog source = new com.milelio.shanpao.widget.Dialog.ChosePicUtilDialog(activity, R.style.simple_dialog);
        source.show();
        // Picking the ll_bendi option is expected to close the dialog.
        source.findViewById(R.id.ll_bendi).performClick();
        assertFalse(source.isShowing());
    }
}
