/*
 * System message rows showing the text of each Rong Message and its sent time, formatted as
 * year-month-day hour:minute.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 系统消息列表：内容和发送时间
 */
public class SystemMessageAdapter extends CommonAdapter<Message> {

    public SystemMessageAdapter(Context context, ArrayList<Message> items) {
        super(context, R.layout.item_system_msg, items);
    }

    /**
     * The sent time is read as epoch milliseconds and shown in the device time zone, so an
     * afternoon message ends in a 24-hour time such as 14:05.
     */
    @Override
    public void convert(ViewHolder helper, Message m) {
        // Only TextMessage content is shown; any other content type leaves the text empty.
        String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "";
        ((TextView) helper.getView(R.id.tv_msg_content)).setText(text);
        ((TextView) helper.getView(R.id.tv_msg_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(m.getSentTime())));
    }
}
