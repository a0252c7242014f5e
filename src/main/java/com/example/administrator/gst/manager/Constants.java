/*
 * A shared table of keys, codes and addresses used across the app: intent and preference keys,
 * payment and order status codes, chat codes, local asset page paths and server page URLs. Most
 * values are compile-time constants that the compiler copies into callers. The URLs built from
 * AppConfigManager.HOST and the cache sizes taken from Runtime are computed once, when the class
 * is first initialized. Several groups reuse the same numbers or strings, so a value alone does
 * not say which group it belongs to; compare it only against constants from the group it came
 * from.
 */
package com.example.administrator.gst.manager;

public class Constants {

    public static final String APP_INDEX_URL = "http://www.shop-home.example/";

    public static final String ACCESS_TOKEN = "access_token";//登录后的token（每次请求数据都要携带）

    public static final String MOVIE = "file:///android_asset/luncher.mp4";
    public static final String HEAL_SECOND_URL = "file:///android_asset/gs/safe-tz.html";   //健康第二个界面
    public static final String HEAL_THREE_URL = "file:///android_asset/gs/safe-list.html";  //健康第三个界面
    public static final String HEALFRAGMENT_URL = "file:///android_asset/gs/safe.html?gsuid="; //健康第一个界面
    /**
     * Unlike the asset pages this one is fetched over the network. It is a fixed literal not built
     * from AppConfigManager.HOST, so switching Config.ENVIRONMENT does not change it.
     */
    public static final String SHARE_TIZHI = "http://dev-host.example/mysx/gs/safe-tz.html?aid=";  //健康跳转页面
    public static final String HEAL_ONE_URL = "file:///android_asset/gs/safe-mb.html"; //个人页面医生叮嘱
    public static final String INFO = "file:///android_asset/gs/proinfo.html"; //产品详情页面
    public static final String DETAIL = "file:///android_asset/gs/article.html?aid=";  //站点详情

    public static final String USER_ID = "user_id";
    public static final String ANDROID = "android";
    public static final String APP = "app";
    /**
     * Payment method codes 1 to 5. The _TOP variants have their own codes (5 beside 3 for one
     * method, 4 beside 2 for the other), so a check for one code does not match its _TOP
     * counterpart.
     */
    public static final int PAY_TYPE_ALIPAY_TOP = 5;
    public static final int PAY_TYPE_ALIPAY = 3;
    public static final int PAY_TYPE_WECHAT_TOP = 4;
    public static final int PAY_TYPE_WECHAT = 2; //微信支付
    public static final int PAY_TYPE_BALANCE = 1; //余额支付
    /**
     * 布局方式: 列表 */
    public static final int LIST = 0;

    public static final int ALTERNATELYTYPE_STATIC = 1;

    public static final String DEFAULT_COSTOMER_ACCOUNT = "imadmin";//发起环信在线客服默认用户
    public static final String DEFAULT_COSTOMER_APPKEY = "YOUR_ORG#YOUR_APP";//发起环信在线客服默认环信用到的key

    public static final String HX_DATA_SIMPLE_MESSAGE_ENTITY = "hx_data_simple_message_entity";
    public static final String HX_MSG_FROM = "hx_msg_from";
    /**
     * Integer codes 1 to 3, separate from the string key HX_MSG_FROM declared just above them.
     */
    public static final int HX_MSG_FROM_PRODUCT_DETAIL = 1;
    public static final int HX_MSG_FROM_ORDER_DETAIL = 2;
    public static final int HX_MSG_FROM_DEFUALT = 3;

    /**
     * The integer action codes 100 and 101 and the string values ACCOUNT_REMOVED and
     * ACCOUNT_CONFLICT name the same two cases. Int-based checks and string-based checks each need
     * their own constant.
     */
    public static final int ACTION_ACCOUNT_REMOVED = 100;

    //登录账号在其它设备登录了
    public static final int ACTION_ACCOUNT_CONFLICT = 101;

    //被移除
    public static final String ACCOUNT_REMOVED = "account_removed";

    //帐号被挤掉
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String MESSAGE_ATTR_MSGTYPE = "msgtype";
    public static final String GROUP_USERNAME = "group_username";
    public static final String NEW_FRIENDS_USERNAME = "new_friends_username";
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_SHOW_USERNICK = "extra_show_usernick";
    public static final String CHAT_ROBOT = "chat_robot";
    public static final String CHAT_ROOM = "chat_room";

    // 聊天类型*************************************************
    public static final int MESSAGE_TO_DEFAULT = 0;
    /**
     * Chat type codes 0 to 2. MESSAGE_TO_DEFAULT is 0, which is also the value Java gives an unset
     * int field.
     */
    public static final int MESSAGE_TO_PRE_SALES = 1;
    public static final int MESSAGE_TO_AFTER_SALES = 2;

    public static final String CHAT_CLIENT = "chat_client";

    public static final String MESSAGE_TO_INTENT_EXTRA = "message_to_intent_extra";

    public static final String TOPUP = "topup";           //充值列表
    public static final String ADD_DEPOSIT = "add_deposit";
    public static final String SUCCSS_DEPOSIT = "succss_deposit";
    public static final String ALIPAY = "alipay";           //阿里支付
    public static final String ALI = "ali";
    public static final String WECHAT = "wechat";           //微信支付
    public static final String ADD = "add";                //新增支付
    public static final String GETCOUPON = "getcoupon";                 //领取优惠券
    public static final String WEICHAT_MSG = "weichat";           //微信消息
    public static final String ADDPHOTO = "addphoto";           //加号
    public static final String IMG_VERIFY = "img_verify";

    public static final String FIRSTINIT = "firstinit";           //第一次初始化
    public static final String SECONDINIT = "secondinit";           //第二次初始化



    public static final String ALL = "";              //全部订单
    public static final String NEW = "new";                 //新订单
    public static final String EDITOR = "editor";             //正编辑
    public static final String JIUJIU = "-99";


    /**
     * String forms of small numbers for comparing with string-valued fields. Compare them with
     * equals or TextUtils.equals, not ==, because strings parsed from a response are separate
     * objects from these literals.
     */
    public static final String ZREO = "0";
    public static final String ONE = "1";
    public static final String SECOND = "2";
    public static final String THREE = "3";
    public static final String FUONE = "-1";              //GY订单明细状态
    public static final String DEF = "def";                 //全部客户
    public static final String LV = "lv";                 //常年客户
    public static final String TK = "tk";                 //特卡客户
    public static final String TJ = "tj";                 //团卡客户
    public static final String BUY = "buy";                //可购买
    public static final String BUYX = "buyx";                   //不可购买

    public static final String ISAPPLY = "isapply";           //是否申请

    public static final String ORDERDETAIL = "orderdetail";   //订单详情跳转

    /**
     * HAS holds "1" and HASNO "2". ONE and ORDER_STATUS_AFTER also hold "1", so a stored "1"
     * cannot be told apart by value alone.
     */
    public static final String HAS = "1";                 //有记录
    public static final String HASNO = "2";               //无记录

    public static final String DOWN = "down";               //下降
    public static final String HOT = "hot";                 //正在热卖
    public static final String SERVICE = "service";          //标品发货

    public static final String VIDEO = "video";                 //视频
    public static final String REGISTER = "http://dev-host.example/mysx/gs/reg.html";                 //注册
    public static final String BANNER = "ic_banner";                 //广告
    public static final String LWEEK = "lweek";                  // 上周
    public static final String LMONTH = "lmonth";               //上月
    public static final String CZ = "cz";                     //储值
    public static final String MEMBER = "member";           //会员
    /**
     * These URLs copy AppConfigManager.HOST at the moment Constants is initialized. If that
     * happens while HOST is still "", BLOCKBUSTER_DETAIL_URL becomes just
     * "html/shootspic.html?blockbuster_id=". If it happens after init, the selected base address
     * is prepended. HOST is not a compile-time constant, so it is not copied into callers at build
     * time.
     */
    public static final String BLOCKBUSTER_DETAIL_URL = AppConfigManager.HOST + "html/shootspic.html?blockbuster_id=";
    public static final String BLOG_DETAIL_URL = AppConfigManager.HOST + "html/blogdetails.html?article_id=";//会去文章列表跳转详情页面
    public static final String NEWS_DETAIL_URL = AppConfigManager.HOST + "html/information.html?news_id=";//会去文章列表跳转详情页面
    public static final String PRODUCT_DETAIL_URL = AppConfigManager.HOST + "html/productdetails.html?product_id=";//会去文章列表跳转详情页面
    public static final String CONTACTS_US_URL = AppConfigManager.HOST + "html/static/contact.html";//联系我们
    public static final String REFUND_INSTRUCTIONS_URL = AppConfigManager.HOST + "html/static/refund_instructions.html";//退货须知
    public static final String SHAPEEXPLAIN_URL = AppConfigManager.HOST + "html/static/shapeExplain.html";//更多形体说明
    public static final String HELP_URL = AppConfigManager.HOST + "html/static/helppage.html";//帮助
    public static final String SIZE_GUIDE_URL = AppConfigManager.HOST + "html/static/sizepage.html";//尺码指南
    public static final String STATIC_PRESALE_URL = AppConfigManager.HOST + "html/static/presale.html";//预售说明,定位:登录activity
    public static final String REGISTER_ARGUEMENT_URL = AppConfigManager.HOST + "html/static/agreement.html";//注册协议,定位:注册
    public static final String WX_PAYFPR_EXPLAIN = AppConfigManager.HOST + "html/static/quota_wxpay.html";//微信支付说明.
    public static final String ZFB_PAYFOR_EXPLAIN = AppConfigManager.HOST + "html/static/quota_alipay.html";//支付宝支付说明.
    public static final String USER_IDCARD_EXPLAIN = AppConfigManager.HOST + "html/static/identity.html";//实名认证.
    /**
     * Like the other URLs ending in "=", this expects the order number to be appended.
     */
    public static final String ORDER_DETAIL_LINK_CLEINT = AppConfigManager.HOST + "html/serviceOrderDetails.html?order_no=";//客服订单详情链接
    public static final String CANCLE = "qx";         //取消
    public static final String OPERA = "opera";        //操作
    public static final String BLOCKBUSTER_ID = "blockbuster_id"; //蓝光馆id
    public static final String ARTICLE_ID = "article_id";
    public static final String NEWS_ID = "news_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String CAT_ID = "cat_id";

    public static final String RECEIVR = "msh";
    public static final String AFTER = "after";
    public static final String BANK = "bank";
    /**
     * Chinese text constants such as these and WAITCHECK, BOY and GIRL are compared character for
     * character, so they must match the exact text they are checked against.
     */
    public static final String CHECKSUCCESS = "审核成功";
    public static final String CHECKFAIL = "审核失败";
    public static final String ABOUTT = "about";
    public static final String WX = "wx";
    public static final String DEFAULT_LOGIN_USER = "haha";//自动登录用户名
    public static final String DEFAULT_LOGIN_PASS = "YOUR_DEFAULT_PASSWORD";//自动登录密码
    /**
     * Keys of the two counter groups in OrderCountBean.ResBean: LXFIRST is "lx1" and LX is "lx2".
     */
    public static final String LX = "lx2";
    public static final String LXFIRST = "lx1";
    public static final String YESTERDAY = "Yesterday";

    public static final long DEFAULT_TENANT_ID = 35;
    public static final long DEFAULT_PROJECT_ID = 48022;

    //足够的内存
    public static final int MEMORY_HEAP_MAX_SIZE = (int) Runtime.getRuntime().maxMemory();

    //广告保存的sp地址
    public static final String SP_ADV_NAME = "adv_image_cache";

    //默认采用1/6的堆内存大小作为图片缓存大小
    public static final int MEMORY_CACHE_SIZE = MEMORY_HEAP_MAX_SIZE / 6;

    //Fresco的磁盘缓存文件夹名称
    public static final String CACHE_DISK_NAME = "fresco_image_cache";
    /**
     * Order status codes come in two types. The String ones ("1", "20", "30", "50", "60") are for
     * string status fields, and the int ones (0, 3, 4) are for int fields, so each must be
     * compared against a field of the matching type.
     */
    public static final String ORDER_STATUS_AFTER = "1";
    //备货中
    public static final int ORDER_NOMAL = 0;
    //备货中
    public static final int ORDER_STATUS_PREPARE_GOODS_SECOND = 3;
    //代付款
    public static final String ORDER_STATUS_WAIT_PAY = "20";
    //待收货
    public static final String ORDER_STATUS_WAIT_RECEIVE = "50";
    //待测型
    public static final String ORDER_STATUS_WAIT_LX = "50";
    //完成
    public static final String ORDER_STATUS_FINISHED = "60";
    //其他
    public static final int ORDER_STATUS_OTHER = 4;
    //代付款标识
    public static final String WAITPUT = "30";
    //全部订单
    public static final int ORDER_LIST_ALL = 0;
    public static final int ORDER_LIST_ALL_GY = -2;
    //代付款标识
    public static final int ORDER_LIST_WAITPAY_GY = -1;
    //代付款标识
    public static final int ORDER_LIST_WAITPAY = 1;
    //代发货标识
    public static final int ORDER_LIST_WAITPUT = 2;
    //代收货标识
    public static final int ORDER_LIST_REVICE = 3;
    //完成
    public static final int ORDER_LIST_FINISH = 4;
    //售后
    public static final int ORDER_LIST_AFTER = 5;
    /**
     * GY_ORDERLIST is 2, the same number as ORDER_LIST_WAITPUT, so the two must not be mixed
     * within one field.
     */
    public static final int GY_ORDERLIST = 2;
    public static final int PD = 1;
    public static final String CLICK_ONE = "click_one";
    public static final String CLICK_TWO = "click_two";
    public static final String CLICK_THREE = "click_three";
    public static final String CLICK_FOUR = "click_four";
    // 大图左右滑动间距
    public static final int PRODUCT_HORIZONTALSPACING = 2;
    // 大图上下滑动间距
    public static final int PRODUCT_VERTICALSPACING = 2;

    /**
     * 默认请求界面
     */
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT = 0;
    /**
     * webView跳转
     */
    public static final int H5URLTYPE_PRODUCT = 1; //跳转到商品webview
    public static final int H5URLTYPE_BLOCKBUSTER = 2; //跳转到蓝光页
    public static final int H5URLTYPE_ARTICLE = 3; //跳转到美行页
    public static final int H5URLTYPE_NEWS = 4; //跳转到资讯页
    public static final int H5URLTYPE_CATEGORY_SIZE = 5; //跳转尺码批发详情

    public static final int WEB_BLOCKBUSTER = 1;
    public static final int WEB_NEWS_DETAIL = 2;
    public static final int WEB_BLOG_DETAIL = 3;

    public static final String HIGH_PRICE= "high_price"; //高价
    public static final String LOW_PRICE= "low_price"; //低价

    public static final String CART = "cart"; //购物车
    public static final String WAITCHECK = "待审核"; //待审核
    public static final String BOY= "男"; //男
    public static final String GIRL= "女"; //女
    public static final String PERSON= "person"; //退货单个人
    public static final String PINDETAIL= "pin"; //拼款详情
    /**
     * These three are Android package names, not display names, so they must match an installed
     * app's package exactly.
     */
    public static final String GAODEMAP= "com.autonavi.minimap";//高德地图包名
    public static final String BAIDUMAP= "com.baidu.BaiduMap";//百度地图包名
    public static final String TENTMAP= "com.tencent.map";//腾讯地图包名
    public static final String CLIENT_PHONE_NUM = "4000000000";
    public static final String ALIAS = "alias";//环信下的昵称，只需要换到这个字段返回
    public static final String FRIEND = "friend";//好友
}
