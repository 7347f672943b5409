/*
 * Community tab screen: a title bar with publish and sort buttons sits above a radio-button tab
 * strip, and each tab selection is passed to an SqFragmentController that swaps child fragments
 * inside fl_content. The controller is built during view creation, so tab changes and the sort
 * dialog's callback both depend on onCreateView having run first. The sort dialog reports the
 * chosen type back through OnTypeClick, which pairs it with the currently checked tab.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.publish.PublishActivity;
import c.gg.chuantouhua.c.dialog.ChooseTypePostDialog;
import c.gg.chuantouhua.c.fragment.shequfragment.SqFragmentController;
import c.gg.chuantouhua.c.utils.TitleBuilder;

public class CommunityFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        ChooseTypePostDialog.OnTypeClickListener {

    private RadioGroup radio;
    private RadioButton radioButton;
    private SqFragmentController controller;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_community, null);
        initView();
        return view;
    }

    private void initView() {
        new TitleBuilder(view)
                .setTitleText(getString(R.string.tag_community))
                .setRightImage(R.drawable.paixu_icon)
                .setRightOnClickListener(this).setLeftImage(R.drawable.publish_icon)
                .setLeftOnClickListener(this);
        // Uses the child fragment manager, so the swapped fragments belong to this fragment rather
        // than to the hosting activity.
        controller = new SqFragmentController(getChildFragmentManager(), R.id.fl_content);
        radio = (RadioGroup) view.findViewById(R.id.rg_tab);
        radioButton = (RadioButton) view.findViewById(R.id.rb_shop);
        radio.setOnCheckedChangeListener(this);
        // Checking rb_shop after the listener is attached fires onCheckedChanged, so the fragment
        // at index 0 is shown as soon as the view exists.
        radioButton.setChecked(true);
    }

    private void setList() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to a controller index from 0 to 4; an unknown id leaves the current
        // fragment unchanged.
        switch (checkedId) {
            case R.id.rb_shop:
                controller.showFragment(0);
                break;
            case R.id.rb_search:
                controller.showFragment(1);
                break;
            case R.id.rb_community:
                controller.showFragment(2);
                break;
            case R.id.rb_message:
                controller.showFragment(3);
                break;
            case R.id.rb_user:
                controller.showFragment(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
                // 发布话题
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.titlebar_iv_right:
                ChooseTypePostDialog dialog = new ChooseTypePostDialog(getActivity(), R.style.Dialog_Fullscreen, this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnTypeClick(int tag) {
        // Passes the checked tab's view id, not an index, together with the chosen type.
        controller.FragmentChooseType(radio.getCheckedRadioButtonId(), tag);
    }
}
