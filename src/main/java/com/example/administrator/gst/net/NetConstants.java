package com.example.administrator.gst.net;

/**
 * Every field is public static final and set from a string literal, so each is a compile-time
 * constant that the Java compiler copies into any class that reads it; after a value is edited
 * here, those classes must be rebuilt too, or they keep sending the old path. The paths are
 * matched as exact text, including case, so "shop_cart/cartlist" and "shop_order/orderlist" keep
 * their lowercase endings while most paths use camel case, and altering either form changes the
 * request sent. A field name and the Chinese note above it describe the call, but the string value
 * alone decides which path is used. MEMBER_FX, for instance, sends "member/fx2" whatever its name
 * suggests. Adding a call means adding one more constant in the same relative form, with no
 * leading slash.
 */
public class NetConstants {
    //服务器地址
    public static final String GETURL = "http://app.shop.example/";
    //修改购物车数量
    public static final String APPCOM_SHOPCARTEDITNUMBER = "shop_cart/saveCartNum";
    //手机号注册登录
    public static final String USER_LOGIN = "member/memberRegByPhone";

    //会员资料修改
    public static final String MEMBER_SAVEMEMBERINFO = "member/saveMemberInfo";

    //第3方的登录方式
    public static final String USER_THIRDLOGIN = "member/weixinSqLogin";

    //会员的资料
    public static final String USER_INFO = "member/memberInfo";

    //微信支付接口
    public static final String PAY_WECHATPAY = "pay/wechatPay";

    //支付宝支付接口
    public static final String PAY_ALIPAYPAY = "pay/alipayPay";

    //微信用户信息
    public static final String SNS_USERINFO = "sns/userinfo";

    //微信登录
    public static final String MEMBER_WECHATLOGIN = "member/wechatLogin";

    //首页栏目内容
    public static final String HOME = "index/index";

    //分销查询
    public static final String MEMBER_CKISFX = "member/ckIsFx";

    //文章滚动内容
    public static final String HOME_ARTICLEBOT = "docs_list/getList";

    //收货地址列表
    public static final String MEMBER_ADDRESS_MEMBERADDRESSLIST = "member_address/memberAddressList";

    //添加、编辑修改收货地址
    public static final String MEMBER_ADDRESS_MEMBERADDRESSSAVE = "member_address/memberAddressSave";

    //删除收货地址
    public static final String MEMBER_ADDRESS_MEMBERADDREEDEL = "member_address/memberAddreeDel";

    //设置默认地址
    public static final String MEMBER_ADDRESS_MEMBERADDREEADD = "member_address/memberAddreeAdd";

    //分销申请
    public static final String MEMBER_FX = "member/fx2";

    //会员等级
    public static final String MEMBER_MEMBERLEVEL = "member/memberLevel";

    //收益记录
    public static final String MEMBER_EX_MEMBERCOMMISSION = "member_ex/memberCommission";

    //佣金排行
    public static final String MEMBER_COMMISSIONRANKING = "member/commissionRanking";

    //佣金明细
    public static final String MEMBER_LOG_COMMISSIONDETAIL = "member_log/commissionDetail";

    //申请提现
    public static final String MEMBER_EX_TXADD = "member_ex/txAdd";

    //添加银行卡
    public static final String MEMBER_TXCARD_TXCARDADD = "member_txcard/txCardAdd";

    //我的银行卡
    public static final String MEMBER_TXCARD_TXCARDLIST = "member_txcard/txCardList";

    //修改银行卡
    public static final String MEMBER_TXCARD_TXCARDEDIT = "member_txcard/txCardEdit";

    //付款码权限添加
    public static final String MEMBER_PAYCODEADD = "member/payCodeAdd";

    //商城搜索分类
    public static final String SHOP_TREE_SHOPTREE = "shop_tree/shopTree";

    //分类商品列表
    public static final String SHOP_TREE_SHOPLIST = "shop_tree/shopList";

    //获取文章分页
    public static final String DOCS_LIST_GETPAGESROWS = "docs_list/getPagesRows";

    //商品搜索列表
    public static final String SHOP_SHOPSEARCH = "shop/shopSearch";

    //商品详情
    public static final String SHOP_SHOPROWS = "shop/shopRows";

    //添加到购物车
    public static final String SHOP_CART_ADDCART = "shop_cart/addCart";

    //购物车数量
    public static final String SHOP_CART_CARTNUMBER = "shop_cart/cartNumber";

    //购物车列表
    public static final String SHOP_CART_CARTLIST = "shop_cart/cartlist";

    //购物车删除
    public static final String SHOP_CART_CARTDEL = "shop_cart/cartDel";

    //下单
    public static final String SHOP_ORDER_ORDERADD = "shop_order/orderAdd";

    //优惠券列表
    public static final String SHOP_QUAN_LIST_COUPONS = "shop_quan_list/coupons";

    //购物车结算
    public static final String SHOP_CART_CARTJS = "shop_cart/cartjs";

    //会员优惠券
    public static final String MEMBER_QUAN_MEMBERQUANLIST = "member_quan/memberQuanList";

    //会员优惠券领取
    public static final String MEMBER_QUAN_GETCOUPON = "member_quan/getCoupon";

    //会员优惠券删除
    public static final String MEMBER_QUAN_DELCOUPON = "member_quan/delCoupon";

    //配置
    public static final String SHOP_SETS_CONFIGINFO = "shop_sets/configInfo";

    //余额支付
    public static final String PAY_BALANCEPAY = "pay/balancePay";

    //订单信息
    public static final String SHOP_ORDER_ORDERROWS = "shop_order/orderRows";

    //账号余额充值
    public static final String MEMBER_CZADD = "member/czAdd";

    //账号充值送活动列表
    public static final String MEMBER_CZACTIVELIST = "member/czActiveList";

    //支付方式
    public static final String SHOP_SETS_PAYWAY = "shop_sets/payWay";

    //支付宝充值
    public static final String PAY_CZALIPAYPAY = "pay/czAlipayPay";

    //充值详情
    public static final String MEMBER_LOG_CZDETAILS= "member_log/czDetails";

    //充值记录
    public static final String MEMBER_LOG_CZRECORD= "member_log/czRecord";

    //余额明细
    public static final String MEMBER_LOG_CREDITDETAIL= "member_log/creditDetail";

    //微信充值
    public static final String PAY_CZWECHATPAY= "pay/czWechatPay";

    //积分商城列表
    public static final String INTEGRAL_SHOP_INTEGRALSHOPLIST= "integral_shop/integralShopList";

    //积分兑换
    public static final String INTEGRAL_SHOP_EXCHANGE= "integral_shop/exchange";

    //兑换记录
    public static final String INTEGRAL_SHOP_EXCHANGERECORD= "integral_shop/exchangeRecord";

    //积分订单
    public static final String INTEGRAL_SHOP_INTEGRALORDER= "integral_shop/integralOrder";

    //订单统计
    public static final String SHOP_ORDER_ORDERNUM = "shop_order/orderNum";

    //订单列表
    public static final String SHOP_ORDER_ORDERLIST = "shop_order/orderlist";

    //物流信息
    public static final String SHOP_ORDER_ORDERLOGISTICSINFO = "shop_order/orderLogisticsInfo";

    //关闭订单，删除订单，取消退款
    public static final String SHOP_ORDER_ORDEROP = "shop_order/orderOp";

    //提交会员验证码-提货码
    public static final String SHOP_ORDER_HXCODE = "shop_order/hxCode";

    //视频搜索分类
    public static final String DOCS_TREE_GETVIDEOTREE= "docs_tree/getVideoTree";

    //视频详情
    public static final String DOCS_LIST_GETVIDEOROWS= "docs_list/getVideoRows";

    //视频搜索
    public static final String DOCS_LIST_VIDEOSEARCH= "docs_list/videoSearch";

    //视频列表
    public static final String DOCS_LIST_GETVIDEOLIST= "docs_list/getVideoList";

    //退换订单列表
    public static final String SHOP_ORDERTHTK_AFTERLALESORDERLIST= "shop_orderthtk/afterLalesOrderList";

    //退换订单
    public static final String SHOP_ORDERTHTK_AFTERLALESORDERROWS= "shop_orderthtk/afterLalesOrderRows";

    //添加评论
    public static final String SHOP_ORDERPL_ADDORDERPL= "shop_orderpl/addOrderPl";

    //检查申请状态
    public static final String SHOP_ORDERTHTK_CHECK= "shop_orderthtk/check";

    //申请退款
    public static final String SHOP_ORDERTHTK_REFUNDAPPLICATION= "shop_orderthtk/refundApplication";

    //退款原因
    public static final String SHOP_TREE_REFUNDREASONLIST= "shop_tree/refundReasonList";

    //获取文章内容
    public static final String DOCS_LIST_GETROWS= "docs_list/getRows";

    //获取服务条款列表
    public static final String SERVICES_GETLISTS= "services/getLists";

    //获取服务条款详情
    public static final String SERVICES_GETROWS= "services/getRows";

    //获取服务条款内容
    public static final String SERVICES_GETDATAS= "services/getDatas";

    //获取服务条款品类
    public static final String SERVICES_GETPLLIST= "services/getPllist";

    //生成短链接
    public static final String GETSHORTENURL= "getShortenUrl";

    //表单上传图片
    public static final String OTHER_UPLOADIMAGEBYFORM= "other/uploadImageByForm";

    //发短信接口
    public static final String DATASAVE_SENDSMS= "datasave/sendSMS";

    //微信公众号内容
    public static final String MSGS_INFO_GETROWS= "msgs_info/getRows";

    //微信公众号列表
    public static final String MSGS_INFO_GETLIST= "msgs_info/getList";

    //微信公众号推送
    public static final String MSGS_INFO_PUSHINFO= "msgs_info/pushInfo";

    //微信接口地址
    public static final String WX_GETURL= "https://api.weixin.qq.com/";

}
