/*
 * Holds the app's shared constants: integer request codes in the nested REQUEST_CODE class,
 * image-size query fragments, absolute server addresses, and relative page paths for sharing. No
 * two request codes share a value, so each one identifies a request on its own. The numbers are
 * not contiguous: 101–120 and 125 are unused, and one code is 16130. Declaration order often
 * differs from numeric order, so the next free value cannot be read off the last line. Most share
 * paths end in '/' or '=', so an item id, user id or code is appended directly to them.
 */
package com.milelio.shanpao.common;

/**
 * 常量
 */
public class RequestConsts {

    /**
     * Declared as a non-static inner class, yet its fields are compile-time int constants, so they
     * are read as RequestConsts.REQUEST_CODE.NAME with no instance of either class and are inlined
     * into the code that uses them.
     */
    public final class REQUEST_CODE {

        // 登录注册
        public static final int LOGIN = 1;
        public static final int REGISTER_GET_CODE = 2;
        public static final int REGISTER = 3;
        public static final int INITDATALIST = 4;
        /**
         * The phone-binding codes sit with the login group but take 18 and 19, after values used
         * further down; grouping in the source says nothing about numeric order.
         */
        public static final int BIND_PHONE_GETCODE = 18;
        public static final int BIND_PHONE = 19;


        /**
         * ATTEND_SHANPAO_LIST takes 11 although it is declared among 5–8; 9 and 10 follow a few
         * lines below.
         */
        public static final int LAUNCH_SHANPAO = 5;
        public static final int GET_SHANPAO_LIST = 6;
        public static final int ATTEND_SHANPAO = 7;
        public static final int ATTEND_SHANPAO_LIST = 11;
        public static final int GETGOINITEMS = 8;


        public static final int SHANPAO_DETAIL = 9;
        public static final int GETPAGEITEM = 10;

        /**
         * 99 and 100 sit just past the 1–98 run the other early codes fill, which ends at
         * RONG_CONNECT = 98, so they do not collide with it.
         */
        public static final int CHANGEITEM = 99;

        public static final int COMMITMOTION = 100;

        /**
         * 12–14 resume the sequence that ATTEND_SHANPAO_LIST reached at 11.
         */
        public static final int GETAIRQUALITY = 12;
        public static final int GETCONSULTLIST = 13;
        public static final int GET_BANNER_LIST = 14;

        /**
         * Declared as 17, 15, 16; the listing order differs from numeric order here.
         */
        public static final int MODIFY_PWD = 17;
        public static final int MODIFY_PWD_GETCODE = 15;
        public static final int MODIFY_PWD_VERTICAL = 16;
        public static final int GET_DEAL_CODE = 20;
        public static final int MODIFY_DEAL_PWD = 21;

        public static final int MY_ATTEND = 22;
        public static final int MY_LAUNCH = 23;
        public static final int DEL_SHANPAO = 24;
        public static final int SPORT_RECORD_LIST = 25;
        public static final int GETDETAILMOTION = 26;
        public static final int GETPWD_GETCODE = 27;
        public static final int GETPWD_SUBMIT = 28;
        public static final int GET_ACHIEVE_LIST = 29;
        /**
         * Again out of order: 31, 32, then 30 for GET_EDIT_SHANPAO_ITEM; 22 through 60 are
         * otherwise all taken in sequence.
         */
        public static final int FIRST_SAVE = 31;
        public static final int EDIT_SUBMIT = 32;
        public static final int GET_EDIT_SHANPAO_ITEM = 30;
        public static final int BIND_BANK_CARD = 33;
        public static final int SET_DEAL_CODE = 34;
        public static final int MY_CENTER_DATA = 35;
        public static final int GET_TRADE_NO = 36;
        public static final int GET_WALLET_PAGE = 37;
        public static final int BANK_LIST = 38;
        public static final int WALLET_PAY_GET_CODE = 39;
        public static final int WALLET_PAY = 40;
        public static final int CHANGE_DEAL_PWD_CHECK = 41;
        public static final int SET_DEAL_PWD = 42;
        public static final int OPINION_FEEDBACK = 43;
        public static final int ABOUT_SHANPAO = 44;
        public static final int UPDATE_VERSION = 45;
        public static final int LOG_OUT = 46;
        public static final int RECEIPT = 47;
        public static final int DONATED_ITEM_LIST = 48; //(旧300列表)
        public static final int MY_BILL_LIST = 49;  //最新账单列表 （新300列表）
        public static final int CREATE_ITEM_PAY = 50; //生成捐款订单
        public static final int GETSTATSMOTIONS = 51;
        public static final int GETLASTMOTION = 52;
        public static final int AFTER_PAY = 53;  //跑步之后支付页面请求数据
        public static final int IMPROVE_SHANPAO = 54; //下载完成跑跑信息  得到跑跑id
        public static final int GET_TOP_RANK_LIST = 55; //从开跑进入的排行榜
        public static final int DETAIL_RANK = 56;  //从详情页进入的排行榜
        public static final int GETRECORDITEMMSG = 57;  //从详情页得到物品详情
        public static final int GET_WITHDRAW_INFO = 58;
        public static final int WITHDRAW = 59;
        public static final int PRE_PAY_ID = 60;    //获取预支付id

        public static final int GET_RANKING_INFO = 61;   //获取排行榜数据
        public static final int ATTEND_OTHER_PEOPLE = 62;   //参与别人的跑步
        //跑步后排行接口
        public static final int RUNNER_DAY = 63;   //获取今天的排行
        public static final int RUNNER_WEEK = 64;   //获取本周的排行
        public static final int RUNNER_MONTH = 65;   //获取本月的排行
        public static final int RUNNER_TOP = 66;  //获取冠军排行


        public static final int CROWD_FUND_LIST = 67;   //获取分享页面的物品的列表
        public static final int CREATE_CROWD_FUND = 68;

        /**
         * A separate code from PRE_PAY_ID (60), despite the similar purpose suggested by the
         * names.
         */
        public static final int WALLET_PRE_PAY = 69;
        public static final int SERVER_PAY_EFFICACY = 70;
        public static final int CROWD_FUND_DETAIL_REQUEST = 71;    //请求详情
        public static final int CROWD_FUND_LIKE = 72;   //点赞
        public static final int CROWD_FUND_CANCEL_LIKE = 73;   //取消点赞
        public static final int CROWD_FUND_PAY = 74;
        public static final int ATTEND_CROWD_FUND = 75;// 参与捐赠  (完成 公益行动,赞助规则,参与者,评论,我要赞助 Tab)
        public static final int CROWD_FUND_COMMENT_LIST = 76; //获取点赞评论列表
        public static final int ADD_CROWD_COMMENT = 77;   //点赞评论

        public static final int PEOPLE_IN_THE_VICINITY = 78;
        public static final int SAME_CITY_HOTACTION = 79;

        //朋友列表
        public static final int FRIEND_LIST = 80;

        public static final int FRIEND_APPLY_LIST = 81; //好友申请列表
        public static final int FRIEND_APPLY_RESPONSE = 82; //响应好友申请

        public static final int FIND_FRIEND_RESULT = 83; // 查找好友结果
        public static final int ADD_FRIEND_APPLY = 84; //添加好友申请

        /**
         * Distinct from AFTER_PAY (53), SERVER_PAY_EFFICACY (70) and AFTER_PAY_CROWD_FUND (86);
         * similar names still map to separate codes.
         */
        public static final int AFTER_PAY_SHANPAO = 85;// 山跑服务器付款效验
        public static final int AFTER_PAY_CROWD_FUND = 86; //物品服务器付款效验

        /**
         * Distinct from SET_DEAL_CODE (34) and SET_DEAL_PWD (42).
         */
        public static final int BIND_SET_DEAL_GETCODE = 87; //设置交易密码得到验证码
        public static final int BIND_SET_DEAL = 88;     //设置交易验证码

        public static final int DEL_FRIEND = 89;    //删除朋友


        public static final int LOVE_LIST = 90; //零公里列表
        public static final int CROWD_LIST = 91;//众筹列表
        public static final int DISTANCE_LIST = 92;//距离列表
        public static final int ATTEND_RUNNER = 93;//零公里参与
        public static final int LOVE_PRAISE = 94;//零公里点赞
        public static final int DISTANCE_PRAISE = 95;//距离点赞     距离&零公里 {@param item_id}
        public static final int SINGLE_CROWD = 96;//单个众筹 {@param item_id:"1,3,4"}

        public static final int IM_GROUP = 97;
        //融云连接
        public static final int RONG_CONNECT = 98;

        //获取其他用户信息
        public static final int GET_OTHER_PERSION = 16130;


        /**
         * The group codes run 131 to 160, one per line and in order, after a jump from 98;
         * GET_OTHER_PERSION just above is 16130, far outside every other range.
         */
        public static final int ShanPaoGroupRequest = 131;

        public static final int ShanPaoGroupMyGroupRequest = 132;

        public static final int ShanPaoGroupGroupInfoRequest = 133;

        public static final int ShanPaoGroupAllGroupRequest = 134;

        public static final int ShanPaoGroupGroupIntro = 135;

        public static final int ShanPaoGroupGroupGame = 136;

        public static final int ShanPaoGroupGroupDynamic = 137;

        //创建红包
        public static final int CREATE_REDBAG = 138;

        //获取收到的红包
        public static final int GET_RECEIVED_REDBAG_LIST = 139;

        //获取收到的红包详情
        public static final int GET_RECEIVED_REDBAG_DETAIL = 140;

        //获取发出的红包
        public static final int GET_SENT_REDBAG_LIST = 141;

        //获取发出的红包详情
        public static final int GET_SENT_REDBAG_DETAIL = 142;

        public static final int ShanPaoGroupCreateGameBenefits = 143;

        public static final int ShanPaoGroupCreateGameCharge = 144;

        public static final int ShanPaoGroupCreateGameFree = 145;

        public static final int ShanPaoGroupGameDetail = 146;

        public static final int ShanPaoGroupPostsDetail = 147;

        public static final int ShanPaoGroupPostsReply = 148;

        public static final int ShanPaoGroupJoinGame = 149;

        public static final int ShanPaoGroupJoinGroupList = 150;

        public static final int ShanPaoGroupJoinGroupPost = 151;

        public static final int ShanPaoGroupSendJoinGroup = 152;

        public static final int ShanPaoGroupMemberList = 153;

        public static final int ShanPaoGroupPostsZan = 154;

        public static final int ShanPaoGroupPostsDel = 155;

        public static final int ShanPaoGroupPostsReplys = 156;

        public static final int ShanPaoGroupExitGroup = 157;

        public static final int ShanPaoGroupGameCheck = 158;

        public static final int ShanPaoGroupCreateGameCheck = 159;

        public static final int ShanPaoGroupModifyGame = 160;

        /**
         * Separate from the received and sent red-bag codes 139–142 declared above.
         */
        public static final int GET_REDBAG = 161;

        public static final int GET_REDBAG_DETAIL = 162;

        /**
         * These four take 163–166 but are declared as 165, 164, 166, 163.
         */
        public static final  int FIND = 165;
        public static final int MY_PHOTO = 164;
        public static final int getLastRecord = 166;
        public static final int DELETE_PHOTO = 163;

        /**
         * 167 to 175 follow one per line, continuing after the 161–166 block.
         */
        public static final int Group_Is_Join = 167;

        public static final int Group_Direct_Join = 168;//直接加入活动

        public static final int Group_Yue = 169;//约跑

        public static final int Group_Yue_Search = 170;//约跑

        public static final int Group_Yue_Add = 171;//约跑申请添加

        public static final int Get_Friends_Red_Dot = 172;

        public static final int Group_Is_Have_Apply = 173;

        public static final int FIND_BANNER = 174;

        public static final int Get_Splash = 175;

        /**
         * 127 is a different code from GET_OTHER_PERSION (16130) despite the near-identical name;
         * this tail block fills 121–124 and 126–130, leaving 125 and 101–120 unused.
         */
        public static final int GET_OTHER_PERSON_INFO = 127;
        public static final int GET_SEVENDAYS = 128;
        public static final int GET_UserJoinItem = 129;
        //推荐物品
        public static final int GET_RecommendItems = 130;
        //获取通知数目
        public static final int GET_NOTICE_ACHIEVE_NUM = 121;

        public static final int GET_ZIXUN_LIST = 122;

        public static final int GET_SPORT_DETAIL = 123;

        public static final int GET_SPORT_PEOPLE_INFO = 124;

        /**
         * The last declared code; the highest value in the main range is Get_Splash at 175.
         */
        public static final int CLEAR_NOTIFI = 126;
    } 

    /**
     * Query-string fragments: each starts with '&', so it is appended to a URL that already has a
     * query, adding width and height, for example 240 by 240 for the small size and 1080 by 603
     * for the big one.
     */
    public static final String PIC_WIDTH_HEIGHT = "&width=240&height=240";
    public static final String PIC_WIDTH_HEIGHT_MIDDLE = "&width=300&height=240";
    public static final String PIC_WIDTH_HEIGHT_BIG = "&width=1080&height=603";
    public static final String PIC_WIDTH_PERSION = "&width=399&height=399";
    public static final String PIC_WIDTH_PEOPLE = "&width=500&height=500";


    /**
     * Absolute addresses, unlike the share paths further down, which carry no scheme or host.
     */
    public static final String SHANPAO_HOME = "http://app.example/";
    public static final String SHANPAO_ICON = "http://app.example/Public/img/shanpao_icon.png";

    //web根路径
    public static final String SERVER_SP_SERVICES_HTML = "";

    //Android根路径
    public static final String SERVER_SP_SERVICES = "http://api.app.example/index.php/";

    public static final String SERVER_HTML_CROWD = "";


    //跑步后分享连接 get方式的URL
     public static final String fx_runResult = "Web/motionShare/motion_id/";


    // 关于界面分享链接
    public static final String ABOUT_ITEM = "Web/itemShare/itemId/";

    //热门活动
    public static final String Hottest_Items = "Web/rankShare/typeId/3/userId/";

    //赞助排行
    public static final String Sponsor_List = "Web/rankShare/typeId/1/userId/";

    //爱心跑手
    public static final String Love_Sporter = "Web/allrankshare/userId/";

    //跑步前 物品详情没有回跑页面的分享
    public static final String DONATED_ITEM_URL = "Web/donatieditem/id/";

    //跑步前 众筹列表的分享
    public static final String CROWD_SHARE_URL = "Share/crowdrunding/crowd_fund_id/";

    //关于页面链接
    public static final String ABOUT_URL = "Web/about";
    //红包分享链接
    public static final String SHARE_REDPACKET = "Redbag/redbag?code=";
    //发红包 规则
    public static final String REDPACKET_RULE = "redbag/rule";
}
