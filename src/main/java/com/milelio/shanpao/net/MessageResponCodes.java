/*
 * Constants for reading request outcomes. The int values match those in NetWorkResponCodes, but
 * SUCCESS here is the String "10000" rather than an int. The nested RESPONSE_CODE class holds
 * six-digit string codes, which must be compared with equals.
 */
package com.milelio.shanpao.net;

public class MessageResponCodes {

    /* 解析错误 */
    public static final int XML_PARSER_ERROR = 1;

    /* 发送请求错误 */
    public static final int NETWORK_ERROR = 600;

    /* 未知错误 */
    public static final int OTHER_ERROR = -1;
    /**
     * 10000 接口请求成功
     */
    public static final String SUCCESS ="10000";
    // 打卡/请假失败
    public static final int ATTENDANCELEAVE_FAIL = 2;

    public static final int CODE_COMMON_NOCMD = 99; //没有接口命令
    public static final int CODE_COMMON_DBFAILED = 101; //数据操作错误
    public static final int CODE_COMMON_QOFAILED = 102; //请求操作失败
    public static final int CODE_COMMON_ElEFAILED = 103; //元素操作失败
    public static final int CODE_COMMON_BUSFAILED = 104; // 调用供应接口失败
    public static final int CODE_COMMON_SERVERERROR = 105; //联网超时或错误
    public static final int CODE_USERID_PWD_ERROR = 444; // 用户名或密码不正确
    /**
     * One above NETWORK_ERROR, keeping the two transport failures adjacent.
     */
    public static final int NETWORK_TIMEOUT_ERROR = 601;
    public static final int CODE_SOS_OPERATORED = 10012;
    public static final int CODE_COLLECT_DEVCIE_QIUT_SUCCESS = 10010;
    public static final int CODE_COLLECT_DEVCIE_QIUT_FAIL = 10011;
    /**
     * A size limit, not a response code, kept alongside the codes.
     */
    public static final int MAX_ROW_COUNT = 4000;
    
    /**
     * Same four string codes as NetWorkResponCodes.RESPONSE_CODE.
     */
    public final class RESPONSE_CODE {
        public static final String SUCCESS = "000000";
        public static final String LOGIN_NO_USER = "001001";
        public static final String LOGIN_PSWD_ERROR = "001002";
        public static final String SERVER_FAILED = "000001";
    }
}
