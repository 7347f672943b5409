/*
 * Mirrors a payment order record: ids, channel, int amounts, paid and refunded flags, times, and
 * nested refund, credential, metadata and extra blocks. All fields are private with no accessors.
 * The nested types are non-static inner classes, so each one needs an enclosing PayOrderInfo
 * instance.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

public class PayOrderInfo {

    private String id;
    private String object;
    private int created;
    private boolean livemode;
    private boolean paid;
    private boolean refunded;
    private String app;
    private String channel;
    private String orderNo;
    private String clientIp;
    private int amount;
    private int amountSettle;
    private String currency;
    private String subject;
    private String body;
    /**
     * Fields typed as Object accept a value of any type, or null, with no conversion.
     */
    private Object timePaid;
    private int timeExpire;
    private Object timeSettle;
    private Object transactionNo;
    private Refunds refunds;
    private int amountRefunded;
    private Object failureCode;
    private Object failureMsg;
    private Metadata metadata;
    private Credential credential;
    private Object description;
    private Extra extra;

    public class Refunds {

        private String object;
        private String url;
        private boolean hasMore;
        private ArrayList<Object> data;
    }

    public class Extra {
    }

    /**
     * The credential reaches its payment string one level down, through alipay.orderInfo.
     */
    public class Credential {

        private String object;
        private Alipay alipay;

    }

    public class Alipay {

        private String orderInfo;

    }

    public class Metadata {
    }
}
