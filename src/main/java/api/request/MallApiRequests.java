/*
 * Builds request descriptions for the shop's live-streaming host and its mall host, with one
 * static factory per endpoint. Each factory returns a new CommonModel holding an HTTP method, a
 * URL and named parameters. The class has no fields, so builders do not depend on each other and
 * can be called in any order. Only searchOnCondition and searchOnConditionPage write back into an
 * argument, forcing columnType on the GoodsWords they receive. Paging differs by endpoint: some
 * builders send the caller's page plus one, others pass it unchanged, and each fixes its own page
 * size. Some builders, such as those for cart updates, order submission and favorites, switch the
 * body to JSON, and several drop a parameter when its source value is empty or out of range.
 */
package api.request;

import android.text.TextUtils;

import com.enjoy.xbase.qk.model.CommonModel;
import com.renratia.ygw.bean.base.PostDiy;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;
import com.renratia.ygw.bean.cart_bean.CartZhInfoBean;
import com.renratia.ygw.bean.cart_bean.CheckGoods;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.bean.common.FlashGoods;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.bean.home_bean.ZoneBean;
import com.renratia.ygw.bean.place_bean.GiftPost;
import com.renratia.ygw.bean.ywy.qual_ywy.QualYwyPost;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.hezong.live.bean.RedYuData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import qualification.CustomerQualQuery;

/**
 * Static builders for HTTP request models. Each call creates a fresh CommonModel, sets the method,
 * URL and parameters, and returns it. No request is sent from here, so the caller owns execution.
 */
public class MallApiRequests {

	/**
	 * 直播回放列表
	 */
	public static CommonModel replayList(){
		// Asks for page 1 with 1000 rows, so there is no page argument to advance; a list longer
		// than 1000 entries arrives cut at the first 1000.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/replay/list");
		m.put("page", 1);
		m.put("rows", 1000);
		return m;
	}

	/**
	 * 视频直播 房间信息
	 */
	public static CommonModel liveRoomInfo(String room_id) {
		// Uses the snake_case key room_id, while the live goods builders below key the same room
		// as liveRoomId, so the key must follow the endpoint rather than be unified.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/live/info");
		m.put("room_id" ,room_id );
		return m;

	}
	/**
	 * 公开视频直播列表
	 */
	public static CommonModel liveList(){
		// Same fixed page 1 and 1000 rows as replayList; a caller needing more rooms than that
		// gets only the first 1000.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/live/list");
		m.put("page", 1);
		m.put("rows", 1000);
		return m;
	}
	

	/**
	 * 公开视频直播商品推荐
	 */
	public static CommonModel liveGoodsRecommend(String liveRoomId){
		// Shares the camelCase liveRoomId key with liveGoodsList, liveGoodsQuantity and
		// liveAddCart.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/goods/recommend");
		m.put("liveRoomId", liveRoomId);
		return m;
	}

	/**
	 * 公开视频直播商品清单
	 */
	public static CommonModel liveGoodsList(String liveRoomId){
		// Identical in shape to liveGoodsRecommend; only the path differs.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/goods/list");
		m.put("liveRoomId", liveRoomId);
		return m;
	}

	/**
	 * 公开视频直播商品库存
	 */
	public static CommonModel liveGoodsQuantity(String liveRoomId, List<String> goodsIds){
		// The whole goodsIds list goes as one value under the singular key goodsId, and
		// CommonModel decides how a list is encoded in the POST.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://live.shop.example/api/addons/live/goods/quantity");
		m.put("liveRoomId", liveRoomId);
		m.put("goodsId", goodsIds);
		return m;
	}

	/**
	 * 公开视频直播商品加入直播间购物车
	 */
	public static CommonModel liveAddCart(String id, String liveRoomId, String quantity, String goodsId, String number){
		// All five values are Strings put exactly as given; nothing is parsed or checked here, so
		// quantity and number reach the server in whatever text form the caller built.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://live.shop.example/api/addons/live/goods/addCart");
		m.put("id", id);
		m.put("liveRoomId", liveRoomId);
		m.put("quantity", quantity);
		m.put("goodsId", goodsId);
		m.put("number", number);
		return m;
	}

	/**
	 * 直播间抢红包
	 */
	public static CommonModel liveRedPacketGrab(String livePacketId, String liveId) {
		// A GET with the packet and room ids in snake_case; liveRedRainGrab posts the same two
		// keys plus type and clicks.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://live.shop.example/api/addons/live/redPacket/grab");
		m.put("live_packet_id", livePacketId);
		m.put("live_id", liveId);
		return m;
	}

	/**
	 * 直播间红包雨抢红包
	 */
	public static CommonModel liveRedRainGrab(RedYuData bean, String liveId){
		// A POST, where the single-packet grab above is a GET, and it carries two more values than
		// that call.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://live.shop.example/api/addons/live/redRain/grab");
		// bean and bean.redRain must both be non-null, since three fields are read from redRain.
		// The click count travels under "clicks", taken from redRain.count.
		m.put("live_packet_id", bean.redRain.live_packet_id);
		// The room id comes from the liveId argument, not from bean, so the caller supplies it
		// separately.
		m.put("live_id", liveId);
		m.put("type", bean.redRain.type);
		m.put("clicks", bean.redRain.count);
		return m;
	}

	/**
	 * 高品质积分
	 */
	public static CommonModel highQualityPoints(int page){
		// The page is part of the path, not a parameter: a zero-based page of 0 ends the URL in
		// /1, page 2 in /3.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api//HighQualityPoints/highQualityPointsAndItem/"+(page+1));
	}

	/**
	 * 签到
	 */
	public static CommonModel signInSign() {
		// A POST with no parameters at all.
		return new CommonModel()
				.setMethod(CommonModel.Method.POST)
				.setUrl("https://mall.shop.example/api/activity/signIn/sign");
	}

	/**
	 * 客户资质详情
	 */
	public static CommonModel customerQualificationsInfo(int clientid) {
		// clientid is sent as an int under the same key that customerQualificationsSubmit fills
		// from QualYwyPost.clientid.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/salesman/center/customer_qualifications_info")
				.put("clientid", clientid);
	}

	/**
	 * 佣金余额提取
	 */
	public static CommonModel salesmanCommissionCash(double commission, String bankName, String accountNumber, String accountName){
		// The commission is put as a raw double with no rounding here, and the bank fields use
		// snake_case keys, while withdrawCash sends the same three values in camelCase.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/salesman/commissionCash");
		m.put("commission", commission);
		m.put("bank_name", bankName);
		m.put("account_number", accountNumber);
		m.put("account_name", accountName);
		return m;
	}

	/**
	 * 提现申请
	 */
	public static CommonModel withdrawCash(double amount, String bankName, String accountNumber, String accountName){
		// Mirrors salesmanCommissionCash for the user's own assets: amount instead of commission,
		// and camelCase bankName, accountNumber and accountName.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/assets/withdrawCash");
		m.put("amount", amount);
		m.put("bankName", bankName);
		m.put("accountNumber", accountNumber);
		m.put("accountName", accountName);
		return m;
	}


	/**
	 * 提现申请记录
	 */
	public static CommonModel withdrawalRecordList(int page){
		// Zero-based page in, one-based pageNumber out: page 0 asks for pageNumber 1 with 40 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/assets/getWithdrawalRecordApp");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 佣金明细请求
	 */
	public static CommonModel commissionItem(int pageNumber, int type){
		// pageNumber goes out as given with 20 rows; unlike withdrawalRecordList no one is added,
		// so a caller switching between the two must adjust its counter.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api//salesman/commissionItem");
		m.put("type", type);
		m.put("pageNumber", pageNumber);
		m.put("pageSize", 20);
		return m;
	}

	/**
	 * 提交客户资质
	 */
	public static CommonModel customerQualificationsSubmit(QualYwyPost bean) {
		// Every value is read from bean, so bean must not be null; applicantInformation and
		// certificates are put as whatever objects the bean holds, leaving their encoding to
		// CommonModel.
		return new CommonModel()
				.setMethod(CommonModel.Method.POST)
				.setUrl("https://mall.shop.example/api/salesman/center/customer_qualifications_submit")
				.put("userType", bean.userType)
				.put("applicantInformation", bean.applicantInformation)
				.put("certificates", bean.certificates)
				.put("clientid", bean.clientid);
	}

	/**
	 * 客户资质列表
	 */
	public static CommonModel customerQualificationsList(CustomerQualQuery q, int pageNum) {
		// q must be non-null; q.province goes under p, q.city under c and q.district under d, and
		// pageNum goes out as given with 20 rows.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/salesman/center/customer_qualifications_list")
				.put("status", q.status)
				.put("up", q.up)
				.put("name", q.name)
				.put("p", q.province)
				.put("c", q.city)
				.put("d", q.district)
				.put("page", pageNum)
				.put("pageSize", 20);
	}

	/**
	 *  红包雨信息
	 */
	public static CommonModel hongBaoRain() {
		// Takes no draw id, unlike the award and draw builders that follow.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api" + "/" + "/hongBaoRain");
	}

	/**
	 *  红包雨中奖公示
	 */
	public static CommonModel hongBaoAwardPublicity(int drawId) {
		// channel is fixed at 1 here, as in the other draw and award builders except
		// hongBaoPrizeDraw.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/hongBaoRain/award_publicity")
				.put("draw_id", drawId)
				.put("channel", 1);
	}

	/**
	 *  红包雨抽奖
	 * @param drawId   抽奖id
	 * @param awardIds 奖品ID数组
	 */
	public static CommonModel hongBaoPrizeDraw(int drawId, List<String> awardIds) {
		// Posts the award id list under the singular key award_id and, unlike the other draw
		// builders, sends no channel.
		return new CommonModel()
				.setMethod(CommonModel.Method.POST)
				.setUrl("https://mall.shop.example/api/hongBaoRain/prize_draw")
				.put("draw_id", drawId)
				.put("award_id", awardIds);
	}

	/**
	 *  抽奖
	 * @param drawId   抽奖id
	 */
	public static CommonModel prizeDraw(int drawId) {
		// A GET with only the draw id and the fixed channel, whereas hongBaoPrizeDraw posts a list
		// of award ids.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/draw/prize_draw")
				.put("draw_id", drawId)
				.put("channel", 1);
	}

	/**
	 * 我的红包雨中奖记录
	 */
	public static CommonModel myHongBaoAwards(int drawId) {
		// Page 1 with pageSize 9999 returns the records in one response, so there is no page
		// argument; records past the 9999th would not arrive.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/hongBaoRain/my_award")
				.put("draw_id", drawId)
				.put("channel", 1)
				.put("page", 1)
				.put("pageSize", 9999);
	}

	/**
	 * 我的中奖记录
	 */
	public static CommonModel myDrawAwards(int page) {
		// Unlike myHongBaoAwards this one pages: page goes out unchanged, 20 rows at a time, and
		// no draw id is sent.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/draw/my_award")
				.put("channel", 1)
				.put("page", page)
				.put("pageSize", 20);
	}

	/**
	 * 签到页面停留
	 * @param page
	 */
	public static CommonModel signInPageStay(int page) {
		// The page argument is forwarded under page as given and is the only parameter.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/activity/signIn/pageStay")
				.put("page", page);
	}

	/**
	 * 积分红包首页
	 */
	public static CommonModel hongbaoHomePage() {
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/person/PointsHomePage/hongbao");
	}

	/**
	 * 积分红包兑换
	 * @param packetId
	 */
	public static CommonModel exchangeRedPacket(String packetId) {
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/person/redPacket/exchange")
				.put("packet_id", packetId);
	}

	/**
	 * 建议消息
	 */
	public static CommonModel proposalMessages(int pageNum) {
		// Paging is written into the URL instead of going through put: pageNum 0 yields
		// ?pageNumber=1&&pageSize=20&&, and the page size is fixed in that text.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/user/message/proposalMessage?pageNumber="+(pageNum+1)+"&&pageSize=20&&");
	}

	/**
	 * 系统消息
	 */
	public static CommonModel systemMessages(int pageNum) {
		// Same zero-based convention as proposalMessages, but through put and with 40 rows instead
		// of 20.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/user/message/systemMessage")
				.put("pageNumber", pageNum + 1)
				.put("pageSize", 40);
	}

	/**
	 * 消息已读
	 */
	public static CommonModel readSystemMessage(String type, String id) {
		// type and id are concatenated as given into the query, so type 1 and id 7 give
		// ?type=1&&id=7&&, and a null argument becomes the text null.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/user/message/readSystemMessage?type="+type+"&&id="+id+"&&");
	}

	/**
	 * 反馈消息
	 */
	public static CommonModel feedbackMessages(int pageNum) {
		// Same URL-embedded paging as proposalMessages: pageNum 2 gives
		// pageNumber=3&&pageSize=20&&.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/user/message/feedbackMessage?pageNumber="+(pageNum+1)+"&&pageSize=20&&");
	}

	/**
	 * 消息已读
	 */
	public static CommonModel readMessage(int type, int id) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		// type picks the endpoint: 0 is system, 1 is proposal, and any other value, negatives
		// included, falls to feedback; for example type 1 with id 42 gives
		// readProposalMessage?id=42&.
		if(type == 0){
			m.setUrl("https://mall.shop.example/api/user/message/readSystemMessage?id="+id+"&");
		}else if(type == 1){
			m.setUrl("https://mall.shop.example/api/user/message/readProposalMessage?id="+id+"&");
		}else{
			m.setUrl("https://mall.shop.example/api/user/message/readFeedbackMessage?id="+id+"&");
		}
		return m;
	}

	/**
	 * 优惠券商品列表
	 */
	public static CommonModel couponGoodsList(int pageNumber) {
		// pageNumber goes out as given with 20 rows.
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/promotion/CouponGoodsList")
				.put("pageNumber", pageNumber)
				.put("pageSize", 20);
	}

    /**
     * 领券中心购买列表
     */
    public static CommonModel couponPurchaseList() {
        return new CommonModel()
                .setMethod(CommonModel.Method.GET)
                .setUrl("https://mall.shop.example/api//CouponCollectionCenter/purchaseList");
    }

	/**
	 * 上传转账凭证
	 * @param strImages 图片地址
	 * @param orderId 订单id
	 */
	public static CommonModel transferAccount(List<String> strImages, String orderId) {
		// The image address list goes as one value under picture; orderId is a String sent as
		// given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/transaction/transferAccount");
		m.put("picture", strImages);
		m.put("orderId", orderId);
		return m;
	}

	/**
	 * 上传支付截图
	 * @param file 图片文件
	 */
	public static CommonModel uploadPayPicture(File file) {
		// Same endpoint and image[] key as uploadPicture, with the type fixed at 4; sending a File
		// value is left to CommonModel.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/common/uploadPicture");
		m.put("image[]", file);
		m.put("type", 4);
		return m;
	}

	/**
	 * 上传订单支付凭证
	 */
	public static CommonModel uploadPayImg(List<String> imgUrls, String orderId, String remarks) {
		// The address list goes under img_url, and remarks is put unconditionally, even when null
		// or empty.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/order/uploadPayImg");
		m.put("order_id", orderId);
		m.put("remarks", remarks);
		m.put("img_url", imgUrls);
		return m;
	}

	/**
	 * 获取支付截图
	 */
	public static CommonModel payImg(String orderId) {
		// GET counterpart of uploadPayImg, keyed by the same order_id.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/order/getPayImg");
		m.put("order_id", orderId);
		return m;
	}

	/**
	 * 上传图片
	 * @param file 图片文件
	 * @param type 图片分类
	 */
	public static CommonModel uploadPicture(File file, int type) {
		// The type comes from the caller; uploadPayPicture is this call with type 4.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/common/uploadPicture");
		m.put("image[]", file);
		m.put("type", type);
		return m;
	}

	/**
	 * 订单商品加入购物车
	 */
	public static CommonModel addGoods(String orderNumber) {
		// Only the order number is sent, and the body keeps the default content type, unlike
		// addCart.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/cart/addGoods");
		m.put("orderNumber", orderNumber);
		return m;
	}

	/**
	 * 优惠券优惠金额
	 */
	public static CommonModel couponAmount(List<ChoiceGoods> list) {
		// JSON body with the chosen goods under list; allCouponAmount builds the same body for a
		// different path.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/getCouponAmount");
		m.put("list", list);
		return m;
	}

	/**
	 * 全部优惠券优惠金额
	 */
	public static CommonModel allCouponAmount(List<ChoiceGoods> list) {
		// Same body as couponAmount; only the path differs.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/getALlCouponAmount");
		m.put("list", list);
		return m;
	}

	/**
	 * 领取优惠券
	 */
	public static CommonModel getCoupons(List<Integer> couponId) {
		// The id list goes as one value under couponId; receiveCoupon and sendCoupons post to the
		// same path.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/getCoupon");
		m.put("couponId", couponId);
		return m;
	}

	/**
	 * 订单未领取优惠券提示
	 */
	public static CommonModel orderNotReceivedTips() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/orderNotReceivedTips");
		return m;
	}

	/**
	 * 领取赠送的优惠券
	 */
	public static CommonModel sendCoupons(List<Integer> couponId) {
		// Differs from getCoupons only by the extra send_type of 4.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/getCoupon");
		m.put("couponId", couponId);
		m.put("send_type", 4);
		return m;
	}

	/**
	 * 商品详情广告
	 */
	public static CommonModel goodsDetailAd(int goodsId) {
		// The page name is fixed to detail with clientType 1; promotionalAd uses the same path
		// with pageName promotional.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/ad/byPage");
		m.put("clientType", 1);
		m.put("pageName", "detail");
		return m;
	}

	/**
	 * 优惠券首页
	 */
	public static CommonModel couponHomePage(int status) {
		// Page 1 with pageSize 1000 loads the list for the given status in one request.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/couponHomePage");
		m.put("status", status);
		m.put("pageSize", 1000);
		m.put("pageNumber", 1);
		return m;
	}

	/**
	 * 可供领券的优惠券
	 */
	public static CommonModel couponListPromotion() {
		return new CommonModel()
				.setMethod(CommonModel.Method.GET)
				.setUrl("https://mall.shop.example/api/promotion/Coupon/List");
	}

	/**
	 * 领取优惠券
	 */
	public static CommonModel receiveCoupon(String couponId) {
		// Wraps the single String id in a new one-element list so the body has the same list shape
		// under couponId as getCoupons; a null id still yields a list holding one null.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/getCoupon");
		List<String> couponIds = new ArrayList<>();
		couponIds.add(couponId);
		m.put("couponId", couponIds);
		return m;
	}

	/**
	 * 我的优惠券
	 * @param status
	 * @param page
	 */
	public static CommonModel couponList(int status, int page) {
		// Page 0 sends pageNumber 1, but pageSize 9999 means one page holds up to 9999 coupons.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/assets/getCoupon");
		m.put("pageSize", 9999);
		m.put("pageNumber", page+1);
		m.put("status", status);
		return m;
	}

	/**
	 * 记录商品浏览
	 * @param goodsId
	 */
	public static CommonModel viewDetailLog(int goodsId) {
		// goodsId is the only parameter and goes out as an int.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/viewDetailLog");
		m.put("goodsId", goodsId);
		return m;
	}

	/**
	 * 购物车标签
	 */
	public static CommonModel cartTab() {
		// Sets the JSON content type even though this GET carries no parameters; basketCount does
		// the same.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/carTab");
		return m;
	}

	/**
	 * 购物车商品列表
	 */
	public static CommonModel cartBasketList(CartSiftBean bean, int rebate_source) {
		// bean must be non-null; its keyword field goes out under the plural key keywords, and
		// rebate_source comes from the separate int argument.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/cart/getAllBasketApp");
		m.put("goodsLabel", bean.goodsLabel);
		m.put("keywords", bean.keyword);
		m.put("rebate_source", rebate_source);
		return m;
	}

	/**
	 * 更新购物车的购物数量
	 * @param goods
	 * @param num
	 */
	public static CommonModel updateGoodsCart(CartGoods goods, double num) {
		// The cart type is sent twice, as type and as oldBasketType, both from
		// goods.getBasketType(); num is put as a raw double, whereas addCart formats its number
		// with AppUtils.formatDecimal first.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/updateGoodsCart");
		m.put("type", goods.getBasketType());
		m.put("goodsId", goods.getId());
		m.put("number", num);
		m.put("oldBasketType", goods.getBasketType());
		m.put("group_purchase_sale_id", goods.getGroup_purchase_sale_id());
		return m;
	}

	/**
	 * 购物车选中的商品
	 * @param list
	 */
	public static CommonModel updateSelect(List<CheckGoods> list) {
		// JSON body; the CheckGoods list is sent whole under list.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/updateSelect");
		m.put("list", list);
		return m;
	}

	/**
	 * 删除商品
	 * @param list
	 */
	public static CommonModel delBasket(List<ChoiceGoods> list) {
		// JSON body using the same list key as couponAmount.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/delBasket");
		m.put("list", list);
		return m;
	}

	/**
	 * 微信登录
	 */
	public static CommonModel wxLogin(String code) {
		// The code string is forwarded as given under code.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/login/wxLogin");
		m.put("code", code);
		return m;
	}

	/**
	 * 解除微信绑定
	 */
	public static CommonModel wxUnbind() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/info/wxUnbind");
		return m;
	}

	/**
	 * 绑定微信
	 */
	public static CommonModel wxBindInfo(String code) {
		// Same code parameter as wxLogin, posted to the user info path instead of the login path.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/info/wxBind");
		m.put("code", code);
		return m;
	}

	/**
	 * 微信账号绑定
	 */
	public static CommonModel wxBind(String name, String psw, Map<String, String> userInfo) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/login/wxBind");
		m.put("username", name);
		m.put("password", psw);
		// userInfo is optional: when null only username, password and channel are sent; when
		// present, each of the four keys is read from it, and a key missing from the map gives a
		// null value rather than an error.
		if(userInfo != null) {
			m.put("openid", userInfo.get("openid"));
			m.put("nickname", userInfo.get("nickname"));
			m.put("profilePicture", userInfo.get("profilePicture"));
			m.put("unionid", userInfo.get("unionid"));
		}
		// channel is put after the optional block, so it is present whether or not userInfo was
		// given.
		m.put("channel", 1);
		return m;
	}

	/**
	 * 发送手机验证码
	 */
	public static CommonModel sendMobileSmsCode(String phone) {
		// The phone goes inside a one-element list from Arrays.asList, not as a bare string;
		// mobileVerification sends phone as a plain string, so the two shapes must not be swapped.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/mobileSendSms");
		m.put("phone", Arrays.asList(phone));
		return m;
	}

	/**
	 * 验证手机验证码
	 */
	public static CommonModel mobileVerification(String phone, String code) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/mobileVerification");
		m.put("phone", phone);
		m.put("code", code);
		return m;
	}

	/**
	 * 修改密码
	 */
	public static CommonModel modifyVerification(String phone, String code, String newPsw) {
		// The new password goes under password, beside the phone and code it is checked with.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/modifyVerification");
		m.put("phone", phone);
		m.put("password", newPsw);
		m.put("code", code);
		return m;
	}

	/**
	 * 更换手机号
	 */
	public static CommonModel mobileChange(String oldNumber, String newNumber, String code) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/mobileChange");
		// A null or empty old number is replaced by a fixed placeholder text, so oldPhone is never
		// empty; TextUtils.isEmpty treats null and the empty string alike.
		m.put("oldPhone",TextUtils.isEmpty(oldNumber)?"未绑定":oldNumber);
		m.put("newPhone", newNumber);
		m.put("code", code);
		return m;
	}

	/**
	 * 更改手机号
	 * 
	 * @param newNumber 更改的手机号
	 */
	public static CommonModel modifySendSms(String newNumber) {
		// Same one-element list shape as sendMobileSmsCode, posted to modifySendSms with the new
		// number.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/modifySendSms");
		m.put("phone", Arrays.asList(newNumber));
		return m;
	}

	/**
	 * 团购商品列表
	 */
	public static CommonModel groupPurchaseGoodsList(int page, int id, String mKeyword) {
		// page goes out as given under page with the snake_case page_size of 30, unlike the
		// pageSize keys elsewhere; mKeyword is put even when null.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/groupPurchase/listGoodsNew");
		m.put("page", page);
		m.put("page_size", 30);
		m.put("id", id);
		m.put("keyword", mKeyword);
		return m;
	}

	/**
	 * 团购活动列表
	 */
	public static CommonModel groupPurchaseActivityList(String keyword) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/groupPurchase/listActivityNew");
		m.put("keyword", keyword);
		return m;
	}

	/**
	 * 满赠列表
	 */
	public static CommonModel fullCombinationList(int page) {
		// Five activities per page, with pageNumber as given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/fullCombinationList");
		m.put("pageNumber", page);
		m.put("pageSize", 5);
		return m;
	}

	/**
	 * 满赠详情
	 */
	public static CommonModel fullCombinationInfo(int activityId, int page) {
		// Paging runs inside the one activity given by activityId, 40 rows per page, pageNumber as
		// given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/fullCombinationInfo");
		m.put("id", activityId);
		m.put("pageNumber", page);
		m.put("pageSize", 40);
		return m;
	}


	/**
	 * 优惠券包订单列表
	 */
	public static CommonModel couponPackageOrderList(int page) {
		// Only page is sent; no page size is put.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getCouponPackageOrderList");
		m.put("page", page);
		return m;
	}

	/**
	 * 充值套餐订单
	 */
	public static CommonModel rechargePackageOrders(int status, int page) {
		// The status argument goes out under the key type; page 0 becomes pageNumber 1 with 40
		// rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/rechargePackageOrder");
		m.put("type", status);
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 订单中商品
	 */
	public static CommonModel transactionGoods(String orderNumber) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/goods");
		m.put("orderNumber", orderNumber);
		return m;
	}

	/**
	 * 订单发货信息
	 */
	public static CommonModel orderShipping(String orderNo) {
		// The key is orderNo here, as in logistics, while the transaction builders use
		// orderNumber.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/orderShipping");
		m.put("orderNo", orderNo);
		return m;
	}

	/**
	 * 取消订单
	 */
	public static CommonModel cancelTransaction(String orderNumber) {
		// Cancellation is a GET with the order number as its only parameter.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/cancel");
		m.put("orderNumber", orderNumber);
		return m;
	}

	/**
	 * 订单详情
	 */
	public static CommonModel transactionOrderItem(String orderNumber) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getOrderItem");
		m.put("orderNumber", orderNumber);
		return m;
	}

	/**
	 * 充值套餐
	 */
	public static CommonModel rechargePackage() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getRechargePackage");
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel allAmount() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/assets/allAmount");
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel vogueCoin() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getVogueCoin");
		return m;
	}

	/**
	 * deductionNumber goes out under orderNumber and deductAmount under amount, both as given, in
	 * a POST.
	 */
	public static CommonModel accountDeduction(String deductionNumber, double deductAmount) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api//DeductionAccount/deduction");
		m.put("orderNumber", deductionNumber);
		m.put("amount", deductAmount);
		return m;
	}

	/**
	 * 确认收货
	 */
	public static CommonModel confirmOrderReceived(String orderId) {
		// Keyed as order_id, as in uploadPayImg and payImg, not orderNumber.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/order/comfirmGet");
		m.put("order_id", orderId);
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel vogueCoinItems(int page) {
		// Page 0 becomes pageNumber 1 with 40 rows; goldCoinUse, debitUseRecords, creditUseRecords
		// and creditOrders follow the same rule.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getVogueCoinItem");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel goldCoin() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getGoldCoin");
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel goldCoinUse(int page) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getGoldCoinUse");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}


	/**
	 * 获取资金信息
	 */
	public static CommonModel debit() {
		// The balance reads goldCoin, debit and credit carry no parameters; only their record
		// lists add paging.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getDebit");
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel debitUseRecords(int page) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getDebitUse");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}


	/**
	 * 获取资金信息
	 */
	public static CommonModel credit() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getCredit");
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel creditUseRecords(int page) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getCreditUse");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 获取资金信息
	 */
	public static CommonModel creditOrders(int page) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/account/getCreditOrders");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}


	/**
	 * 获取积分红包信息
	 */
	public static CommonModel hongbaoAssets(int page) {
		// Uses page and per_page instead of pageNumber and pageSize: page 0 sends page 1 with
		// per_page 40.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/assets/getHongbao");
		m.put("page", page + 1);
		m.put("per_page", 40);
		return m;
	}

	/**
	 * 资产使用记录
	 */
	public static CommonModel assetsUseLog(int page, List<Integer> ids) {
		// A POST whose integer id list is sent under the key type, with the same page and per_page
		// scheme as hongbaoAssets, so page 2 sends page 3.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/assets/useLog");
		m.put("type", ids);
		m.put("per_page", 40);
		m.put("page", page + 1);
		return m;
	}


	/**
	 * 优惠券包首页
	 */
	public static CommonModel couponPackageIndex() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/couponPackage/index");
		return m;
	}

	/**
	 * 充值首页
	 */
	public static CommonModel rechargeIndex() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/recharge/index");
		return m;
	}

	/**
	 * 可兑换优惠券列表
	 */
	public static CommonModel exchangeCouponList() {
		// Page 1 with pageSize 3000 returns the exchangeable coupons in one request.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/person/exchange/coupon");
		m.put("pageSize", 3000);
		m.put("pageNumber", 1);
		return m;
	}

	/**
	 * 兑换优惠券
	 */
	public static CommonModel exchangeCoupon(int couponId) {
		// couponId is a single int here, unlike the list that getCoupons sends under the same key.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/person/exchange/exchangeCoupon");
		m.put("couponId", couponId);
		return m;
	}

	/**
	 * 组合套餐列表
	 */
	public static CommonModel combinationList(int pageNumber) {
		// A POST with pageNumber as given and only 5 entries per page.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/combinationList");
		m.put("pageNumber", pageNumber);
		m.put("pageSize", 5);
		return m;
	}

	/**
	 * 获取关键词
	 */
	public static CommonModel keyword() {
		// is_pc 0 is the only parameter; superMemberCombinationList, payConfig and vipInfo send
		// the same fixed value.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/getKeyword");
		m.put("is_pc", 0);
		return m;
	}

	/**
	 * 超级会员横幅
	 */
	public static CommonModel superMemberBanner() {
		// clientType 1 is the same fixed value the byPage ad builders send.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/banner");
		m.put("clientType", 1);
		return m;
	}

	/**
	 * 超级会员套餐
	 */
	public static CommonModel superMemberCombinationList() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/combinationList");
		m.put("is_pc", 0);
		return m;
	}

	/**
	 * 支付配置
	 */
	public static CommonModel payConfig() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/pay/config");
		m.put("is_pc", 0);
		return m;
	}

	/**
	 * 会员信息
	 */
	public static CommonModel vipInfo() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/vipInfo");
		m.put("is_pc", 0);
		return m;
	}

	/**
	 * 会员弹窗
	 */
	public static CommonModel superMemberPop() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/getPop");
		return m;
	}

	/**
	 * 会员记录
	 */
	public static CommonModel vipRecord(int pageNumber) {
		// pageNumber as given, 30 per page.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/vipRecord");
		m.put("pageNumber", pageNumber);
		m.put("pageSize", 30);
		return m;
	}

	/**
	 * Posts the order under both orderNumber and orderId with the amount as a double and two int
	 * codes; order_type is snake_case while the rest are camelCase, and paymentStatus reuses the
	 * same three order keys.
	 */
	public static CommonModel fuYouAppPay(String orderNumber, String orderId, double payableAmount, int payType, int orderType) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/pay/fuYouAppPay");
		m.put("orderNumber", orderNumber);
		m.put("orderId", orderId);
		m.put("payableAmount", payableAmount);
		m.put("payType", payType);
		m.put("order_type", orderType);
		return m;
	}

	/**
	 * orderId comes first in the signature and orderNumber second, the reverse of the order in
	 * which they are put, so callers must not swap the two arguments.
	 */
	public static CommonModel paymentStatus(String orderId, String orderNumber, int orderType){
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/pay/paymentStatus");
		m.put("orderNumber", orderNumber);
		m.put("orderId", orderId);
		m.put("order_type", orderType);
		return m;
	}

	/**
	 * 银联支付
	 */
	public static CommonModel unionPay(String orderId, int payType) {
		// pay_type is snake_case here, while fuYouAppPay uses payType.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/pay/unionpay");
		m.put("orderId", orderId);
		m.put("pay_type", payType);
		return m;
	}

	/**
	 * Same body as aliPay, differing only in path: both fix channel at 2 and put the amount as a
	 * double under payableAmount.
	 */
	public static CommonModel wechatPay(String orderId, String orderNumber, double amount, int order_type) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/pay/wechatPay");
		m.put("orderId", orderId);
		m.put("payableAmount", amount);
		m.put("orderNumber", orderNumber);
		m.put("channel", 2);
		m.put("order_type", order_type);
		return m;
	}

	/**
	 * Mirror of wechatPay on the aliPay path; channel stays 2, unlike the 1 that submitOrder and
	 * wxBind send.
	 */
	public static CommonModel aliPay(String orderId, String orderNumber, double amount, int order_type) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/pay/aliPay");
		m.put("orderId", orderId);
		m.put("payableAmount", amount);
		m.put("orderNumber", orderNumber);
		m.put("channel", 2);
		m.put("order_type", order_type);
		return m;
	}

	/**
	 * 发票列表
	 */
	public static CommonModel invoiceList(int type, int page, String searchString, String startTime) {
		// searchString goes under orderNumber and startTime under start_time, both put even when
		// null; page goes out as given with 30 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getInvoiceList");
		m.put("type", type);
		m.put("page", page);
		m.put("pageSize", 30);
		m.put("orderNumber", searchString);
		m.put("start_time", startTime);
		return m;
	}

	/**
	 * 充值下单
	 */
	public static CommonModel rechargeOrder(double yuan) {
		// The amount is a raw double under recharge_amount; nothing rounds it here.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/recharge/order");
		m.put("recharge_amount", yuan);
		return m;
	}

	/**
	 * 抽奖列表
	 */
	public static CommonModel drawList(int type) {
		// type is forwarded as given and channel is fixed at 1.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/draw");
		m.put("type", type);
		m.put("channel", 1);
		return m;
	}

	/**
	 * Both the category id and the level are ints sent as given in a GET.
	 */
	public static CommonModel cateLabelChildren(int id, int level) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goodsCate/cateLabelChild");
		m.put("id", id);
		m.put("level", level);
		return m;
	}

	/**
	 * 热门搜索词
	 */
	public static CommonModel hotSearchWords() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/search/hotWords");
		return m;
	}

	/**
	 * 优惠券包下单
	 */
	public static CommonModel couponPackageOrder(int id) {
		// A POST with only the package id; buyCoupons sends an id with a JSON body and a channel.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/couponPackage/order");
		m.put("id", id);
		return m;
	}

	/**
	 * 提交预付订单
	 */
	public static CommonModel submitPrepaid(int id) {
		// JSON body in which channel is the string "1"; outside this builder and buyCoupons,
		// channel is put as an int.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api//placeOrder/submitPrepaid");
		m.put("id", id);
		m.put("channel", "1");
		return m;
	}

	/**
	 * 购买优惠券包
	 */
	public static CommonModel buyCoupons(int id) {
		// Same shape as submitPrepaid, string channel included, on the buyCoupons path.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api//placeOrder/buyCoupons");
		m.put("id", id);
		m.put("channel", "1");
		return m;
	}

	/**
	 * 专项列表
	 */
	public static CommonModel specialList(int page, GoodsWords spw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/specialList");
		// SpecialType is put only when spwName is non-empty, so an empty name leaves the filter
		// out instead of sending an empty value; keyWords follows the same rule below.
		if (!TextUtils.isEmpty(spw.spwName)) {
			m.put("SpecialType", spw.spwName);
		}
		m.put("pageSize", 30);
		m.put("pageNumber", page);
		if (!TextUtils.isEmpty(spw.keyWords)) {
			m.put("keyWords", spw.keyWords);
		}
		return m;
	}

	/**
	 * 促销活动信息
	 */
	public static CommonModel promotionActivity(String keyword, int drugType, int isChoose, int activityPromotion, int page) {
		// keyword goes out under the plural key keywords; drugType and isChoose are forwarded as
		// given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/promotionActivity");
		m.put("keywords", keyword);
		m.put("drugType", drugType);
		m.put("isChoose", isChoose);
		m.put("isGift", 0);
		m.put("pageNumber", page + 1);
		// isActivityPromotion is 1 only when activityPromotion equals exactly 1, and 0 for every other
		// value. isGift is always 0, and the page is sent plus one.
		m.put("isActivityPromotion", activityPromotion==1?1:0);
		return m;
	}

	/**
	 * 专区商品列表
	 */
	public static CommonModel specialDistrictList(int page, PostDiy diy) {
		// diy must be non-null; pageNumber goes out as given with 30 rows, and keyWords and
		// specialDistrictId are taken from diy.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/specialDistrictList");
		m.put("pageSize", 30);
		m.put("pageNumber", page);
		m.put("keyWords", diy.keyWords);
		m.put("specialDistrictId", diy.specialDistrictId);
		return m;
	}

	/**
	 * 专区子分类
	 */
	public static CommonModel specialDistrictChildList(PostDiy diy) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/specialDistrictChildList");
		m.put("specialDistrictId", diy.specialDistrictId);
		return m;
	}

	/**
	 * 标签商品列表
	 */
	public static CommonModel autoGoodsList(int page, GoodsWords spw) {
		// The tag comes from spw.customizedLabel and is sent as tag_id; pageNumber goes out as
		// given with 30 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/autoGoodsList");
		m.put("tag_id", spw.customizedLabel);
		m.put("pageSize", 30);
		m.put("pageNumber", page);
		m.put("keyWords", spw.keyWords);
		return m;
	}

	/**
	 * 赠品清单信息
	 */
	public static CommonModel giftList(int page, GoodsWords spw) {
		// Same empty-skip rule as specialList, with the name sent as GiftType instead of
		// SpecialType.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/GiftList");
		if (!TextUtils.isEmpty(spw.spwName)) {
			m.put("GiftType", spw.spwName);
		}
		m.put("pageSize", 30);
		m.put("pageNumber", page);
		if (!TextUtils.isEmpty(spw.keyWords)) {
			m.put("keyWords", spw.keyWords);
		}
		return m;
	}

	/**
	 * 搜索后可供选择的厂商信息
	 */
	public static CommonModel searchManufacturers(GoodsWords spw) {
		// Sends the same filter set as searchOnCondition, but without paging or channelType, and
		// customizedLabel is put here even when it is 0.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/search/manufacturers");
		m.put("columnType", spw.columnType);
		m.put("searchType", spw.searchType);
		m.put("keyWords", spw.keyWords);
		m.put("sortType", spw.sortType);
		m.put("sortOrder", spw.sortOrder);
		m.put("brandId", spw.brandId);// 品牌id
		m.put("manufacturer", spw.manufacturer);// 生产厂商
		m.put("preferential", spw.preferential);
		m.put("specification", spw.specification);// 规格
		m.put("dosageForm", spw.dosageForm);// 剂型
		m.put("containEphedra", spw.containEphedra);
		// A category id below zero counts as unset and is left out; 0 and above are sent, so 0 is
		// a real value for both ids.
		if(spw.pharmaCategoryId >= 0) {
			m.put("pharmaCategoryId", spw.pharmaCategoryId);
		}
		if(spw.newCategoryLabelId >= 0) {
			m.put("newCategoryLabelId", spw.newCategoryLabelId);
		}
		m.put("specialSale", spw.specialSale);
		m.put("label", spw.label);// 商品标签
		m.put("chineseHerb", spw.chineseHerb);// 是否是中草药
		m.put("categoryLabel", spw.categoryLabel);// 商品分类标签
		m.put("customizedLabel", spw.customizedLabel);// 自定义标签
		return m;
	}

	/**
	 * 条件搜索商品
	 */
	public static CommonModel searchOnCondition(int pageNumber, GoodsWords spw) {
		// When a clinic category is chosen (id above 0), columnType is forced to 0 on the caller's
		// own spw, so the change outlives this call and shows in later requests built from the
		// same object.
		if(spw.clinicCategoryId > 0){
			spw.columnType = 0;
		}

		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/search/onCondition");
		m.put("channelType", 2);
		m.put("pageSize", 40);
		// Zero-based page in: 0 sends pageNumber 1, with 40 rows and channelType 2.
		m.put("pageNumber", pageNumber+1);
		m.put("columnType", spw.columnType);
		m.put("searchType", spw.searchType);
		m.put("keyWords", spw.keyWords);
		m.put("sortType", spw.sortType);
		m.put("sortOrder", spw.sortOrder);
		m.put("brandId", spw.brandId);// 品牌id
		m.put("manufacturer", spw.manufacturer);// 生产厂商
		m.put("preferential", spw.preferential);
		m.put("specification", spw.specification);// 规格
		m.put("dosageForm", spw.dosageForm);// 剂型
		m.put("containEphedra", spw.containEphedra);
		if(spw.pharmaCategoryId >= 0) {
			m.put("pharmaCategoryId", spw.pharmaCategoryId);
		}
		if (spw.newCategoryLabelId >= 0) {
			m.put("newCategoryLabelId", spw.newCategoryLabelId);
		}
		m.put("specialSale", spw.specialSale);
		m.put("label", spw.label);// 商品标签
		m.put("chineseHerb", spw.chineseHerb);// 是否是中草药
		m.put("categoryLabel", spw.categoryLabel);// 商品分类标签
		// customizedLabel and clinicCategoryId are sent only when above 0, so here 0 counts as
		// unset, unlike the two category ids above, where 0 is sent.
		if(spw.customizedLabel > 0) {
			m.put("customizedLabel", spw.customizedLabel);// 自定义标签
		}
		if(spw.clinicCategoryId > 0) {
			m.put("clinicCategoryId", spw.clinicCategoryId);
		}
		return m;
	}

	/**
	 * 条件搜索商品（页码直接传入）
	 */
	public static CommonModel searchOnConditionPage(int pageNumber, GoodsWords spw) {
		// Same columnType override as searchOnCondition; the only difference is that pageNumber is
		// sent as given, so page 1 sends 1 here but 2 there.
		if(spw.clinicCategoryId > 0){
			spw.columnType = 0;
		}

		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/search/onCondition");
		m.put("channelType", 2);
		m.put("pageSize", 40);
		m.put("pageNumber", pageNumber);
		m.put("columnType", spw.columnType);
		m.put("searchType", spw.searchType);
		m.put("keyWords", spw.keyWords);
		m.put("sortType", spw.sortType);
		m.put("sortOrder", spw.sortOrder);
		m.put("brandId", spw.brandId);// 品牌id
		m.put("manufacturer", spw.manufacturer);// 生产厂商
		m.put("preferential", spw.preferential);
		m.put("specification", spw.specification);// 规格
		m.put("dosageForm", spw.dosageForm);// 剂型
		m.put("containEphedra", spw.containEphedra);
		if(spw.pharmaCategoryId >= 0) {
			m.put("pharmaCategoryId", spw.pharmaCategoryId);
		}
		if (spw.newCategoryLabelId >= 0) {
			m.put("newCategoryLabelId", spw.newCategoryLabelId);
		}
		m.put("specialSale", spw.specialSale);
		m.put("label", spw.label);// 商品标签
		m.put("chineseHerb", spw.chineseHerb);// 是否是中草药
		m.put("categoryLabel", spw.categoryLabel);// 商品分类标签
		if(spw.customizedLabel > 0) {
			m.put("customizedLabel", spw.customizedLabel);// 自定义标签
		}
		if(spw.clinicCategoryId > 0) {
			m.put("clinicCategoryId", spw.clinicCategoryId);
		}
		return m;
	}

	/**
	 * 秒杀分组及商品
	 */
	public static CommonModel flashSaleGroupAndGoods(String keyword, String typeId) {
		// typeId goes out under goodsId, and keyword under the plural keywords.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/flashSale/getGroupAndGoods");
		m.put("keywords", keyword);
		m.put("goodsId", typeId);
		return m;
	}

	/**
	 * 加入秒杀购物车
	 */
	public static CommonModel addFlashSaleBasket(long id, double num, int flashSaleInfoId) {
		// JSON body with snake_case keys, unlike the goodsId and number keys of addCart.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/promotion/flashSale/addFlashSaleBasket");
		// The id is a long, and the quantity a double.
		m.put("goods_id", id);
		m.put("quantity", num);
		m.put("flash_sale_info_id", flashSaleInfoId);
		return m;
	}

	/**
	 * 秒杀广告
	 */
	public static CommonModel flashSaleAd(String typeName, int type) {
		// A POST with the type name under keyword and the int under cartType.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api//ad/extend/flashSale");
		m.put("keyword", typeName);
		m.put("cartType", type);
		return m;
	}

	/**
	 * 取消收藏商品
	 */
	public static CommonModel delFavoriteGoods(List<Integer> goodsId) {
		// Posts to the same delGoods path as favoriteGoodsUpdate with an action other than 1, but
		// keeps the default content type and fixes type at 1.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/favorite/delGoods");
		m.put("ids", goodsId);
		m.put("type", 1);
		return m;
	}

	/**
	 * 商品套餐列表
	 */
	public static CommonModel packList(int pageNumber) {
		// pageNumber as given, 5 per page.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/pack/list");
		m.put("pageNumber", pageNumber);
		m.put("pageSize", 5);
		return m;
	}

	/**
	 * 按条件获取品牌
	 */
	public static CommonModel brandByCondition(String manufacturers, int pageNumber) {
		// The manufacturers text goes under keyWords; page 0 becomes pageNumber 1, with a pageSize
		// of 1000.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/brandArea/brandByCondition");
		m.put("keyWords", manufacturers);
		m.put("pageNumber", pageNumber + 1);
		m.put("pageSize", 1000);
		return m;
	}

	/**
	 * 商品详情
	 */
	public static CommonModel goodsDetail(int goodsId, String mShareId, GoodsWords gw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/detail");
		m.put("goodsId", goodsId);
		return m;
	}

	/**
	 * 商品信息列表
	 */
	public static CommonModel goodsInfoList(List<String> goodsIds, boolean isDoctor, GoodsWords gw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/list");
		m.put("goodsIdList", goodsIds);
		// When isDoctor is true, only inVogue 1 is added and gw is not read; otherwise columnType
		// and customizedLabel come from gw, which must then be non-null.
		if (isDoctor) {
			m.put("inVogue", 1);
		} else {
			m.put("columnType", gw.columnType);
			m.put("customizedLabel", gw.customizedLabel);
		}

		return m;
	}

	/**
	 * 商品说明书信息
	 */
	public static CommonModel goodsInstruction(int goodsId, GoodsWords gw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/instruction");
		m.put("id", goodsId);
		return m;
	}

	/**
	 * 浏览商品
	 */
	public static CommonModel browseGoods(String goodsId) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/browse");
		m.put("goodsId", goodsId);
		return m;
	}

	/**
	 * 收藏/取消收藏商品
	 */
	public static CommonModel favoriteGoodsUpdate(int id, int action, int type, GoodsWords gw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		// action 1 adds to favorites; any other value, 0 or otherwise, removes.
		if (action == 1) {
			m.setUrl("https://mall.shop.example/api/goods/favorite/addGoods");
		} else {
			m.setUrl("https://mall.shop.example/api/goods/favorite/delGoods");
		}
		// The single id is wrapped by Arrays.asList so the body has the same ids list shape as
		// favoriteGoodsEdit.
		m.put("ids", Arrays.asList(id));
		m.put("type", type);
		return m;
	}

	/**
	 * 批量收藏/取消收藏商品
	 */
	public static CommonModel favoriteGoodsEdit(int action, int type, List<Integer> id, GoodsWords gw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		// Same path choice as favoriteGoodsUpdate, with the caller's id list sent as is.
		if (action == 1) {
			m.setUrl("https://mall.shop.example/api/goods/favorite/addGoods");
		} else {
			m.setUrl("https://mall.shop.example/api/goods/favorite/delGoods");
		}
		m.put("type", type);
		m.put("ids", id);
		return m;
	}

	/**
	 * 商品列表
	 */
	public static CommonModel listGoods(int pageNumber, String type, int columnType) {
		// pageNumber goes out as given with 40 rows, and the String type goes under pageType.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/listGoods");
		m.put("pageSize", 40);
		m.put("pageNumber", pageNumber);
		// keywords is always the empty string.
		m.put("columnType", columnType);
		m.put("pageType", type);
		m.put("keywords", "");
		return m;
	}
	
	/**
	 * The quantity passes through AppUtils.formatDecimal before it is put, so the number key
	 * carries that formatted form rather than the raw double; type comes from typeID.
	 */
	public static CommonModel addCart(int goodsId, double num, int typeID) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/addCart");
		m.put("goodsId", goodsId);
		m.put("type", typeID);
		m.put("number", AppUtils.formatDecimal(num));
		return m;
	}

	/**
	 * Same body as addCart plus other_user_id, posted to the same addCart path.
	 */
	public static CommonModel addCartForOther(int goodsId, double num, int typeID, String otherUserId) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/addCart");
		m.put("goodsId", goodsId);
		m.put("type", typeID);
		m.put("number", AppUtils.formatDecimal(num));
		m.put("other_user_id", otherUserId);
		return m;
	}

	/**
	 * type is fixed at 10, and both the quantity and the price pass through
	 * AppUtils.formatDecimal, so callers cannot choose the cart type here.
	 */
	public static CommonModel addCartWithPrice(int goodsId, double num, double mPrice) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/addCart");
		m.put("goodsId", goodsId);
		m.put("type", 10);
		m.put("number", AppUtils.formatDecimal(num));
		m.put("price", AppUtils.formatDecimal(mPrice));
		return m;
	}

	/**
	 * Here num is an int put without formatting, and the chosen goods ids go as a list under
	 * combination_goods_ids.
	 */
	public static CommonModel addCartWithCombination(int goodsId, int num, int typeID, List<String> selectGoodsId) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/addCart");
		m.put("goodsId", goodsId);
		m.put("type", typeID);
		m.put("number", num);
		m.put("combination_goods_ids", selectGoodsId);
		return m;
	}

	/**
	 * 用户列表
	 */
	public static CommonModel userList(int pageNumber, PostDiy bean) {
		// bean must be non-null; page goes out as given with 50 rows, and keyWords goes under
		// keywords.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/common/userList");
		m.put("page", pageNumber);
		m.put("pageSize", 50);
		m.put("keywords", bean.keyWords);
		// The location keys are added only for a non-empty cties list, which must then hold at
		// least three entries in province, city, district order; with fewer, get throws
		// IndexOutOfBoundsException.
		if (!CollectionUtils.isEmpty(bean.cties)) {
			m.put("province", bean.cties.get(0));
			m.put("city", bean.cties.get(1));
			m.put("district", bean.cties.get(2));
		}
		return m;
	}

	/**
	 * 推广广告
	 */
	public static CommonModel adPromotion() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/ad/adPromotion");
		// client_type is snake_case here, while the byPage ad builders use clientType.
		m.put("client_type", 1);
		return m;
	}

	/**
	 * 广告详情
	 */
	public static CommonModel adContent(int id) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/ad/adContent");
		// The int id goes under adId.
		m.put("adId", id);
		return m;
	}

	/**
	 * 通用配置
	 */
	public static CommonModel config() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/common/getConfig");
		return m;
	}

	/**
	 * 提交订单
	 */
	public static CommonModel submitOrder(List<ChoiceGoods> cartParams,
			int invoice, int type, String remark, String referralCode, int activityDiscount, List<GiftPost> full_combination_gift_select) {
		// type is sent twice, as type and as paymentMethod, so the two keys always carry the same
		// value; channel is fixed at 1, and the JSON body carries the cart lines and the chosen
		// gifts as lists.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/user/order/submitOrder");
		m.put("cartParams", cartParams);
		m.put("invoice", invoice);
		m.put("type", type);
		m.put("remark", remark);
		m.put("referralCode", referralCode);
		m.put("channel", 1);
		m.put("paymentMethod", type);
		m.put("activityDiscount", activityDiscount);
		m.put("full_combination_gift_select", full_combination_gift_select);//满赠 所选的 赠品
		return m;
	}

	/**
	 * A GET with no parameters.
	 */
	public static CommonModel newPersonGoodsList() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/newPersonList");
		return m;
	}

	/**
	 * 折扣活动列表
	 * @param discount 打几折
	 */
	public static CommonModel discountActivityList(int page, int drugType, int discount) {
		// Page 0 becomes pageNumber 1 with 40 rows; discount is an int forwarded as given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api//promotion/discountActivityList");
		m.put("pageNumber", page + 1);
		m.put("pageSize", 40);
		m.put("drugType", drugType);
		m.put("discount", discount);
		return m;
	}

	/**
	 * Same filter set and category skip rules as searchManufacturers, plus channelType 2 as in
	 * searchOnCondition; customizedLabel is sent even when 0.
	 */
	public static CommonModel searchDosageForm(GoodsWords spw) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/search/dosageForm");
		m.put("channelType", 2);
		m.put("columnType", spw.columnType);
		m.put("searchType", spw.searchType);
		m.put("keyWords", spw.keyWords);
		m.put("sortType", spw.sortType);
		m.put("sortOrder", spw.sortOrder);
		m.put("brandId", spw.brandId);// 品牌id
		m.put("manufacturer", spw.manufacturer);// 生产厂商
		m.put("preferential", spw.preferential);
		m.put("specification", spw.specification);// 规格
		m.put("dosageForm", spw.dosageForm);// 剂型
		m.put("containEphedra", spw.containEphedra);
		if(spw.pharmaCategoryId >= 0) {
			m.put("pharmaCategoryId", spw.pharmaCategoryId);
		}
		if(spw.newCategoryLabelId >= 0) {
			m.put("newCategoryLabelId", spw.newCategoryLabelId);
		}
		m.put("specialSale", spw.specialSale);
		m.put("label", spw.label);// 商品标签
		m.put("chineseHerb", spw.chineseHerb);// 是否是中草药
		m.put("categoryLabel", spw.categoryLabel);// 商品分类标签
		m.put("customizedLabel", spw.customizedLabel);// 自定义标签
		return m;
	}

	/**
	 * 搜索规格
	 */
	public static CommonModel searchSpecification() {
		// Fixed channelType 1 and columnType 0 with no caller input, whereas the filtered search
		// builders above send channelType 2.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/search/specification");
		m.put("channelType", 1);
		m.put("columnType", 0);
		return m;
	}

	/**
	 * 搜索建议
	 */
	public static CommonModel searchSuggest(int searchType, String word) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		if(searchType == 0){
			// Each known searchType gets its own tag, so suggestion requests for different search
			// types do not share one. A searchType outside 0 to 2 sets no tag at all but is still
			// sent.
			m.setTag("huntHint0" , 600L);
		}else if(searchType == 1){
			m.setTag("huntHint1" , 600L);
		}else if(searchType == 2){
			m.setTag("huntHint2" , 600L);
		}
		m.setUrl("https://mall.shop.example/api/goods/search/suggest");
		// channelType 2 matches searchOnCondition, and word goes under keyWords.
		m.put("channelType", 2);
		m.put("searchType", searchType);
		m.put("keyWords", word);
		return m;
	}

	/**
	 * 兑换金币
	 */
	public static CommonModel exchangeGoldCoins(int coin) {
		// JSON body with the coin count as an int under goldCoins.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api//ExchangeGoldCoins/exchange");
		m.put("goldCoins", coin);
		return m;
	}

	/**
	 * 促销背景
	 */
	public static CommonModel promotionBackground() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/background");
		return m;
	}

	/**
	 * 诊所页广告
	 */
	public static CommonModel adByPage() {
		// adByPageName takes the page name from its caller; this builder fixes it to clinic.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/ad/byPage");
		m.put("clientType" ,1);
		m.put("pageName" ,"clinic");
		return m;
	}

	public static CommonModel adByPageName(String typeName) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api//promotion/ad/byPage");
		m.put("clientType" ,1);
		m.put("pageName" ,typeName);
		return m;
	}

	/**
	 * 按分组获取菜单
	 */
	public static CommonModel menusById(String id) {
		// The String id is sent as groupId.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/getMenusById");
		m.put("groupId" ,id);
		return m;
	}

	/**
	 * 获取菜单
	 */
	public static CommonModel promotionMenus() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/getMenus");
		return m;
	}

	public static CommonModel rechargePayList() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/recharge/pay/list");
		return m;
	}

	/**
	 * 按条形码查询商品
	 * @param barCode 条形码
	 */
	public static CommonModel goodsByBarCode(String barCode) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/goodsInfo/barCode");
		m.put("barCode" ,barCode);
		return m;
	}

    /**
     * 视频广告列表
     */
    public static CommonModel videoAdvertisementList() {
        // Page 1 with 9999 entries loads the video ads in one request.
        return new CommonModel()
                .setMethod(CommonModel.Method.GET)
                .setUrl("https://mall.shop.example/api/videoAdvertisement/list")
                .put("pageSize" , 9999)
                .put("pageNumber" , 1);
    }

    /**
     * Same orderNo key as orderShipping, filled from an argument named orderNumber.
     */
    public static CommonModel logistics(String orderNumber) {
        return new CommonModel()
                .setMethod(CommonModel.Method.GET)
                .setUrl("https://mall.shop.example/api/user/logistics")
                .put("orderNo" ,orderNumber);
    }

	/**
	 * 合同签署
	 */
	public static CommonModel contractSign() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api//Contract/sign");
		return m;
	}

	/**
	 * 签到任务
	 */
	public static CommonModel signInTask() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/activity/signIn/signTask");
		return m;
	}

	/**
	 * 领取红包
	 */
	public static CommonModel hongbaoGet(String hongbaoGetId) {
		// hongbao_get_id is a String sent as given; hongbaoGetInfo takes no id.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/hongbaoGet");
		m.put("hongbao_get_id", hongbaoGetId);
		return m;
	}

	/**
	 * 领取红包信息
	 */
	public static CommonModel hongbaoGetInfo() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/coupon/hongbaoGetInfo");
		return m;
	}

	/**
	 * 查询绑定手机号
	 */
	public static CommonModel findMobile() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/password/findMobile");
		return m;
	}

	/**
	 * 注销登录
	 */
	public static CommonModel loginInvalid() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/login/invalid");
		return m;
	}

	/**
	 * 购物车结算
	 */
	public static CommonModel settleAccount(List<ChoiceGoods> list, int paymentMethod, int activityDiscount, List<GiftPost> giftSelect) {
		// JSON body with the same list and full_combination_gift_select keys as submitOrder, but
		// the payment method comes from its own argument rather than being copied from type.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/settleAccount");
		m.put("paymentMethod", paymentMethod);
		m.put("activityDiscount", activityDiscount);
		m.put("list", list);
		m.put("full_combination_gift_select", giftSelect);
		return m;
	}

	/**
	 * 角标专区列表
	 */
	public static CommonModel subscriptList() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/subscript/list");
		return m;
	}

	/**
	 * 抽奖中奖公示
	 */
	public static CommonModel drawAwardPublicity(int drawId) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/draw/award_publicity");
		m.put("draw_id", drawId);
		m.put("channel", 1);
		return m;
	}

	/**
	 * 角标专区详情
	 */
	public static CommonModel subscriptDetail(ZoneBean bean, int page) {
		// bean must be non-null and only its type field is read; pageNumber goes out as given with
		// 30 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/promotion/subscript/detail");
		m.put("pageSize", 30);
		m.put("pageNumber", page);
		m.put("type", bean.type);
		return m;
	}

	/**
	 * 诊所菜单
	 */
	public static CommonModel clinicMenu() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/GoodsCate/clinicMenu");
		return m;
	}

	/**
	 * 参加团购
	 */
	public static CommonModel joinGroup(int groupPurchaseGoodsId, double number) {
		// number is a double, so a fractional quantity passes through as given.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/groupPurchase/joinGroup");
		m.put("number", number);
		m.put("group_purchase_goods_id", groupPurchaseGoodsId);
		return m;
	}

	/**
	 * 超级会员列表
	 */
	public static CommonModel superMemberList(int pageNumber) {
		// pageNumber as given, 30 per page.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/superMember/list");
		m.put("pageNumber", pageNumber);
		m.put("pageSize", 30);
		return m;
	}

	/**
	 * 商品加入购物车
	 */
	public static CommonModel addGoodsCart(List<Integer> goodsIds) {
		// Posts the id list under the singular goodsId and keeps the default content type.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/cart/addGoodsCart");
		m.put("goodsId", goodsIds);
		return m;
	}

	/**
	 * 我收藏的商品
	 */
	public static CommonModel myCollectionGoods(int page) {
		// Page 0 becomes pageNumber 1 with 40 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/info/myCollectionGoods");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 编辑合同，配偶及婚姻材料为空时不提交
	 */
	public static CommonModel contractEdit(String idCardFile, String sign, String spouseIdCardFile, String spouseSign, String marriageFile) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api//Contract/edit");
		m.put("contract_sponsor_id_card_file", idCardFile);
		m.put("contract_sponsor_sign", sign);
		// Each of the three optional values is checked on its own, so any mix of them may be sent;
		// the sponsor id card file and signature above are put unconditionally, even when null or
		// empty.
		if (!TextUtils.isEmpty(spouseIdCardFile)) {
			m.put("contract_sponsor_spouse_id_card_file", spouseIdCardFile);
		}
		if (!TextUtils.isEmpty(spouseSign)) {
			m.put("contract_sponsor_spouse_sign", spouseSign);
		}
		if (!TextUtils.isEmpty(marriageFile)) {
			m.put("contract_marriage_file", marriageFile);
		}
		return m;
	}

	/**
	 * 获取合同
	 */
	public static CommonModel getContract() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api//Contract/getContract");
		return m;
	}

	/**
	 * 我的主页
	 */
	public static CommonModel myHomePage() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/info/myHomePage");
		return m;
	}

	/**
	 * 收货地址
	 */
	public static CommonModel deliveryAddress() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/info/deliveryAddress");
		return m;
	}

	/**
	 * 安卓应用版本信息
	 */
	public static CommonModel androidAppInfo() {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/common/getAndroidAppInfo");
		return m;
	}

	/**
	 * 商品订单列表
	 */
	public static CommonModel goodsOrderList(int type, int page) {
		// type goes out as given; page 0 becomes pageNumber 1 with 40 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getGoodsOrderList");
		m.put("type", type);
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 我的建议
	 */
	public static CommonModel myProposals(int page) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/info/myProposal");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 活动商品列表
	 */
	public static CommonModel activityGoodsList(int type) {
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/goods/activityGoodsList");
		m.put("type", type);
		return m;
	}

	/**
	 * 添加组合优惠赠品
	 */
	public static CommonModel addDiscountGift(CartZhInfoBean bean) {
		// bean must be non-null; all seven of its fields go into a JSON body under keys matching
		// their field names.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/combinations/addDiscountGift");
		m.put("combinationId", bean.combinationId);
		m.put("discountId", bean.discountId);
		m.put("goodsId", bean.goodsId);
		m.put("discountType", bean.discountType);
		m.put("name", bean.name);
		m.put("number", bean.number);
		m.put("giftPrice", bean.giftPrice);
		return m;
	}

	/**
	 * 阶梯价商品搜索
	 */
	public static CommonModel ladderPriceSearch(int isChoose, String keyWords, int page) {
		// isChoose and keyWords go out as given; page 0 becomes pageNumber 1 with 40 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/ladderPrice/searchList");
		m.put("isChoose", isChoose);
		m.put("keyWords", keyWords);
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 打开/关闭组合赠品池
	 */
	public static CommonModel openCombination(CartItem item) {
		// item and its gift pool must both be non-null, since openStatus is read through
		// getGiftPool().
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/combinations/open");
		m.put("combinationId", item.getCombinationId());
		m.put("status", item.getGiftPool().openStatus);
		return m;
	}

	/**
	 * 购物车商品数量
	 */
	public static CommonModel basketCount() {
		// JSON content type on a GET without parameters, as in cartTab.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setContentType(CommonModel.ContentType.json);
		m.setUrl("https://mall.shop.example/api/goods/cart/getBasketCount");
		return m;
	}

	/**
	 * 促销页广告
	 */
	public static CommonModel promotionalAd() {
		// Same path and clientType as goodsDetailAd, with pageName promotional.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/goods/ad/byPage");
		m.put("clientType", 1);
		m.put("pageName", "promotional");
		return m;
	}

	/**
	 * 充值订单列表
	 */
	public static CommonModel rechargeOrderList(int page) {
		// page goes out as given under the page key, not pageNumber, with 20 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/getRechargeOrderList");
		m.put("page", page);
		m.put("pageSize", 20);
		return m;
	}

	/**
	 * 发送手机验证码
	 */
	public static CommonModel mobileSendSms(String phone) {
		// Builds the same request as sendMobileSmsCode: same path and the same one-element phone
		// list.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/user/password/mobileSendSms");
		m.put("phone", Arrays.asList(phone));
		return m;
	}

	/**
	 * 常购清单
	 */
	public static CommonModel frequentPurchase(int page) {
		// Page 0 becomes pageNumber 1 with 40 rows.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/user/transaction/frequentPurchase");
		m.put("pageSize", 40);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 组合商品列表
	 */
	public static CommonModel listCombinationGoods(String combinationSaleId, String orderColumn, String orderRule, String keywords, int page) {
		// clientType is fixed at 3, not the 1 used by the ad builders; page 0 becomes pageNumber 1
		// with 40 rows, and the four strings are put even when null.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api//api/goods/listCombinationGoods");
		m.put("combinationSaleId", combinationSaleId);
		m.put("orderColumn", orderColumn);
		m.put("orderRule", orderRule);
		m.put("keywords", keywords);
		m.put("pageSize", 40);
		m.put("clientType", 3);
		m.put("pageNumber", page + 1);
		return m;
	}

	/**
	 * 秒杀结果
	 */
	public static CommonModel flashSaleResult(String id) {
		// The id is appended to the path, so id 15 gives .../flashSale/result/15, and a null id
		// puts the text null in the path.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.GET);
		m.setUrl("https://mall.shop.example/api/flashSale/result/" + id);
		return m;
	}

	/**
	 * 秒杀商品库存
	 */
	public static CommonModel flashSaleGoodsQuantity(List<FlashGoods> list) {
		// The FlashGoods list is posted whole under data, with the default content type.
		CommonModel m = new CommonModel();
		m.setMethod(CommonModel.Method.POST);
		m.setUrl("https://mall.shop.example/api/promotion/flashSale/getFlashSaleGoodQuantity");
		m.put("data", list);
		return m;
	}
	
}
