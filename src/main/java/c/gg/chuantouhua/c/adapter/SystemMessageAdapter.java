package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 系统消息列表：内容和发送时间
 */
public class SystemMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Message> items;

    public SystemMessageAdapter(Context context, ArrayList<Message> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_msg, parent, false);
        }
        Message m = items.get(position);
        String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "";
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(text);
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(m.getSentTime())));
        return convertView;
    }
}
