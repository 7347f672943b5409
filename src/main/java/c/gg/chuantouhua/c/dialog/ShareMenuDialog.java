/*
 * Bottom-anchored menu that shares through the system chooser and, for posts, offers copy, collect
 * and report. Callers set the text fields and the collect state before the dialog is first shown.
 * onCreate reads postCollect once to label the collect button, and share reads the text fields
 * when tapped. Each click dismisses the dialog. Sharing is handled here, while post actions go as
 * integer codes to the listener set through setPostDeatilBundle.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;

/**
 * 分享菜单: 分享到系统分享面板; 帖子另有 复制正文(0)、收藏/取消收藏(1)、举报(2)
 */
public class ShareMenuDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private OnShareTypeClickListener listener;
    private boolean isPost;
    private String title;
    private String content;
    private String pic;
    private String link;
    /**
     * 0 labels the button as collect; any other value labels it as cancel-collect. The value is
     * read only in onCreate.
     */
    private int postCollect;

    /** activity: 打开分享面板的界面; isPost 为 true 时显示帖子操作 */
    public ShareMenuDialog(Context context, int themeResId, Activity activity, boolean isPost) {
        super(context, themeResId);
        this.activity = activity;
        this.isPost = isPost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** 帖子详情页处理 复制/收藏/举报 */
    public void setPostDeatilBundle(PostDetailActivity activity) {
        // Only a PostDetailActivity is accepted, so post actions always go to that screen's
        // OnShareTypeClick.
        this.listener = activity;
    }

    public void setPostCollect(int postCollect) {
        this.postCollect = postCollect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_menu);
        // Full width, wrapped height and bottom gravity make the menu appear along the bottom
        // edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_share_system).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // The post row is hidden unless isPost, but its listeners are still attached.
        findViewById(R.id.ll_share_post).setVisibility(isPost ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_copy).setOnClickListener(this);
        findViewById(R.id.tv_share_report).setOnClickListener(this);
        TextView collect = (TextView) findViewById(R.id.tv_share_collect);
        collect.setText(postCollect == 0 ? R.string.sq_share_collect : R.string.sq_share_cancel_collect);
        collect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before acting, so the menu closes even when no listener is set.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_share_system) {
            share();
        } else if (listener == null) {
            return;
        } else if (id == R.id.tv_share_copy) {
            listener.OnShareTypeClick(0);
        } else if (id == R.id.tv_share_collect) {
            listener.OnShareTypeClick(1);
        } else if (id == R.id.tv_share_report) {
            listener.OnShareTypeClick(2);
        }
    }

    /** 标题、正文、图片和链接交给系统分享面板 */
    private void share() {
        // With an empty title, content Hi, and empty pic and link, the subject is the default
        // title. The text is the default title, a newline, Hi, a newline and the fallback link.
        String subject = TextUtils.isEmpty(title) ? activity.getString(R.string.sq_share_default_title) : title;
        StringBuilder text = new StringBuilder(subject);
        if (!TextUtils.isEmpty(content)) {
            text.append('\n').append(content);
        }
        if (!TextUtils.isEmpty(pic)) {
            text.append('\n').append(pic);
        }
        // An empty link falls back to the chuantouhua.post.url system property, or a default base
        // when it is unset, with download appended.
        text.append('\n').append(TextUtils.isEmpty(link) ? System.getProperty("chuantouhua.post.url", "http://api.example/wap.php/page/") + "download" : link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // A chooser is always shown, so the target app is picked on every share.
        Intent chooser = Intent.createChooser(intent, activity.getString(R.string.sq_share_to));
        activity.startActivity(chooser);
    }

    public interface OnShareTypeClickListener {
        void OnShareTypeClick(int tag);
    }
}
