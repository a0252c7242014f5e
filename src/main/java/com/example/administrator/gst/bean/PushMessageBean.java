package com.example.administrator.gst.bean;

import java.io.Serializable;

/**
 * 简述：推送新消息Bean
 */

public class PushMessageBean implements Serializable {

	/**
	 * coupon_code : 0
	 * coupon_code_status : 1 //1 可用优惠码 0 不可用优惠码
	 * msg_type : 2  //1是优惠券消息  2是优惠码消息 3是普通资讯消息
	 * news_id : 0
	 * news_title :
	 * 【新的优惠券已到账】
	 * url :
	 */

	private String coupon_code;
	public int coupon_code_status;
	public int msg_type;
	public String news_id;
	public int order_type;
	public String order_no;
	public String product_id;
	public int news_type; //资讯类型 0 文章 1蓝光 2资讯
	public String news_title;
	public String url;

}
