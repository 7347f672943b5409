/*
 * Shared integer request and result codes and string keys for screens, chat message types and GPS
 * filtering. Request codes are small numbers, and their success results are 1000 and 1001. Crowd
 * screen codes run from 50000 to 50006, and chat message types run from 1 to 9.
 */
package com.milelio.shanpao.common;

/**
 * 常量
 *
 */
public class Constant {
    //----------------------------------Constant-----------------------------------
    //每页的数量
    public final static  int PerPage=20;
    //添加好友入口 跳转结果
    public final static  int ResultForFriendCode=1;
    /**
     * The two success results, 1000 and 1001, differ from the request codes 1 and 2, so a request
     * code and a result code never share a value.
     */
    public final static  int ResultForFriendSuccess=1000;
    //添加附近入口 跳转结果
    public final static  int ResultForVicinityCode=2;
    public final static  int ResultForVicinitySuccess=1001;
    //GPS不可用提示
    public  static  final int Intr_NOGPS=90;
    //跑跑群
    public static final int ResultForRunGroupCode=5;
    public static final int ResultForShareZXCode=6;
    //GPS定位过滤
    public static final  int StepDistanceFilter=10;
    /**
     * Both GPS filter thresholds are 10; their units are not stated here.
     */
    public static final int StepDurationFilter=10;
    public final static  String EXIT="home_exit";

    //-----------------crowd-----------------
    //去crowdListactivity
    public final static  int CrowdListForCreateCode=50000;
    //去CreateCrowdActivity
    public final static  int CreateCrowdForListCode=50001;
    //去CrowdShowActivity  key=id
    public final static  int CreateCrowdForShowCode=50002;
    //去CrowdShowActivity  key=id
    public final static  int CrowdShowForCreateCode=50003;
    //去CrowdListActivity
    public final static  int CrowdListForDeatilCode=50004;
    //去CrowdDetail
    public final static  int CrowdDetailForListCode=50006;
    //排行榜刷新
    public final static  String RANK_LIST_UPDATE="rank_list_update";
    //未读消息数
    public final static  String UPDATE_UNREAD_MSG="unread_num";
    public final static  String VERTIFY_MODULE="vertify_module";
    //刷新列表
    public final static  String UPDATE_SHANPAO_LIST="update_shanpao_list";

    //交易号
    public final static  String GET_TRADE_NO="trade_no";

    //红包
    public static  final int RCMessage_TYPE_RedPcket=1;
    //众筹
    public static  final int RCMessage_TYPE_Crowdfund=2;
    //邀请跑步
    public  static  final int RCMessage_TYPE_InviteRun=3;
    //群信息（系统）
    public  static  final int RCMessage_TYPE_GroupMessage=4;
    //跑队伍信息（系统）
    public  static  final int RCMessage_TYPE_RunGroupMessage=5;
    //ZX分享
    public  static  final int RCMessage_TYPE_ShareZXMessage=6;
    //跑跑结果
    public  static  final int RCMessage_TYPE_RunResultMessage=7;
    //跑步照片
    public  static  final int RCMessage_TYPE_RunTakePhotoMessage=8;
    //跑跑分享
    public  static  final int RCMessage_TYPE_ShanPaoMessage=9;



}
