/*
 * String checks and formatting for user input and post display: emptiness, nickname and invite-id
 * rules, emoji removal, distance labels and the colored text of a gift comment.
 */
package c.gg.chuantouhua.c.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import c.gg.chuantouhua.c.entity.PostCommentlistResponse;
import c.gg.chuantouhua.c.entity.PostDetailResponse;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // The literal text "null" and strings of only whitespace also count as empty.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /** 昵称：2~10 个中文/字母/数字/下划线 */
    public static boolean isUsernameValid(String name) {
        // Characters in U+4E00–U+9FA5 count as one each, so "张三" passes while "a" or an
        // 11-character name fails.
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,10}");
    }

    /** 邀请号：可不填，填了只能是数字 */
    public static boolean isInvitedIDValid(String id) {
        // The empty string passes, as does any run of up to 18 digits; null fails.
        return id != null && id.matches("[0-9]{0,18}");
    }

    /** 去掉表情等四字节字符 */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            // Drops code points above U+FFFF, the range U+2600–U+27BF, the variation selector
            // U+FE0F and the zero-width joiner U+200D.
            boolean emoji = Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
            // Stepping by code point keeps a surrogate pair together, so a four-byte emoji is
            // removed whole.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** 距离（米）转成 “500m” / “1.2km”；没有位置时为空 */
    public static String getDistance(String meters) {
        if (isEmpty(meters)) {
            return "";
        }
        double m;
        try {
            m = Double.parseDouble(meters.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text is returned unchanged.
            return meters;
        }
        if (m < 0) {
            return "";
        }
        if (m < 1000) {
            // Below 1000 the metres are truncated; for example, "999.9" gives "999m".
            return (int) m + "m";
        }
        // For example, "1234" gives 1.234 km and so "1.2km".
        return String.format(java.util.Locale.CHINA, "%.1fkm", m / 1000);
    }

    /** 送礼评论：“某某 送给楼主 礼物” */
    public static CharSequence createPresentCommentStr(TextView textView, PostCommentlistResponse.CommentList bean, PostDetailResponse postDetail) {
        // An anonymous comment hides the nickname.
        String name = bean.getIs_anonymous() == 1 ? "匿名" : bean.getNickname();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(name == null ? "" : name);
        // The name is blue and the gift text red, while " 送给楼主 " between them keeps the default
        // color.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3F88C5")), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" 送给楼主 ");
        int start = sb.length();
        sb.append(TextUtils.isEmpty(bean.getContent()) ? "礼物" : bean.getContent());
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#E84A4A")), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
