/*
 * A singleton client for the shopping-mall HTTP API. It turns method arguments into an org.json
 * request body and posts it to a named endpoint through a new SPMallRequest bound to the caller's
 * HttpCallback. Each method then returns a fixed int tag. The response reaches the caller only
 * through that callback; the tag is a constant and does not depend on how the request turns out.
 * Some bodies are built by serializing a DTO with fastjson and parsing the text back into a
 * JSONObject. The methods share no state and may be called in any order.
 */
package com.lorvovel.MgrLogic;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_GoodsList_QueryDTO;
import com.lorvovel.DTO.SM_OrderList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SPMallRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SM_ShoppingMallLogic {

    /**
     * Created eagerly when the class loads. The class has no other fields, so every caller of
     * getInstance uses this same stateless object.
     */
    private static final  SM_ShoppingMallLogic single = new SM_ShoppingMallLogic();
    private SM_ShoppingMallLogic() {}
    public static SM_ShoppingMallLogic getInstance(){
        return single;
    }

    /**
     *              1.0 购物商城模块
     **/

    /**
     *   功能:  购物商城首页顶部banner广告模块
     **/
    public int getIndexBanner(HttpCallback callback){
        // The tag is a fixed label returned to the caller, not an id taken from the request.
        // Several methods return the same value: 1004 twice, 1012 twice and 2013 four times.
        int tag = 1001;
        // A null body is passed for endpoints that take no parameters. The same pattern is used by
        // getIndexListInfo, getCataSelectData, getHotsSearchWords and getAllGoodsBrands.
        new SPMallRequest(callback).sendPostData(null,"home_banners.open");
        return tag;
    }

    /**
     *   功能: 购物商城首页品牌列表模块
     **/
    public int getIndexListInfo(HttpCallback callback){
        int tag = 1002;
        new SPMallRequest(callback).sendPostData(null,"home_brands.open");
        return tag;
    }

    /**
     *   功能: 首页商品分类筛选数据
     **/
    public int getCataSelectData(HttpCallback callback){
        int tag = 1003;
        new SPMallRequest(callback).sendPostData(null,"goods/default_goods_cat.open");
        return tag;
    }

    /**
     *   功能:  根据条件查询商品
     **/
    public int queryGoodsListWithQueryDTO(int currentPage,int pageSize,SM_GoodsList_QueryDTO queryDTO,HttpCallback callback){
        int tag = 1004;
        SPMallRequest request = new SPMallRequest(callback);
        try {
            // fastjson writes the DTO as JSON text and org.json parses it back, so every DTO
            // property becomes a body key. By fastjson's default, properties whose value is null
            // are left out.
            JSONObject object = new JSONObject(JSON.toJSONString(queryDTO));
            // Paging is added after the DTO fields, and put replaces an existing key. A
            // currentPage or pageSize property in the DTO is therefore overridden; for example,
            // page 3 is sent as the string "3".
            object.put("currentPage",String.valueOf(currentPage));
            object.put("pageSize",String.valueOf(pageSize));
            // The send sits inside the try block. If building the body throws, no request is made,
            // the callback is never invoked, and the tag is still returned.
            request.sendPostData(object,"goods/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     *   功能: 查询买家秀列表 不带参数只有分页
     **/
    public int queryBuyerShowList(int currentPage,int pageSize,HttpCallback callback){
        // This returns the same tag as queryGoodsListWithQueryDTO, so a caller can't tell the two
        // requests apart by tag alone.
        int tag = 1004;
        SPMallRequest request = new SPMallRequest(callback);
        try {
            JSONObject object = new JSONObject();
            object.put("currentPage",String.valueOf(currentPage));
            object.put("pageSize",String.valueOf(pageSize));
            request.sendPostData(object,"goods_review/showList.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     *   功能: 根据商品code和用户唯一标识memberId查询商品信息
     **/
    public int getGoodDetailWithGoodCode(long memberId,String goodsCode,HttpCallback callback){
        int tag = 1009;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // Here the puts are in the try block but the send is outside it. If a put throws, the
            // request still goes out carrying only the keys added before the failure.
            object.put("goodsCode",goodsCode);
            // memberId is put as a JSON number here and in addGoodsToShopCart, while most other
            // methods send it as a string through String.valueOf.
            object.put("memberId",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.sendPostData(object,"goods/show.open");
        return tag;
    }

    /**
     *   功能: 添加商品至购物车
     **/
    public int addGoodsToShopCart(long memberId,String goodscode,int priceId,int goodsNum,HttpCallback callback){
        int tag = 1010;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",memberId);
            object.put("goodsCode",goodscode);
            // The body key is goodsPriceId, even though the parameter is named priceId.
            object.put("goodsPriceId",priceId);
            object.put("goodsNum",goodsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_cart/add.open");
        return tag;
    }

    /**
     *   功能: 查询热门搜索词SearchWords
     **/
    public int getHotsSearchWords(HttpCallback callback){
        int tag = 1011;
        new SPMallRequest(callback).sendPostData(null,"search/hotSearch.open");
        return tag;
    }

    /**
     *   功能: 查询用户购物车
     **/
    public int getUserShopCart(long memberId,int isGroupByShop,HttpCallback callback){
        int tag = 1012;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // Both values are sent as strings: memberId 42 with isGroupByShop 1 becomes
            // {"memberId":"42","isGroupByShop":"1"}.
            object.put("memberId",String.valueOf(memberId));
            object.put("isGroupByShop",String.valueOf(isGroupByShop));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_cart/list.open");
        return tag;
    }

    /**
     *   功能: 查询所有商品品牌
     **/
    public int getAllGoodsBrands(HttpCallback callback){
        // This returns 1012, the same tag as getUserShopCart.
        int tag = 1012;
        new SPMallRequest(callback).sendPostData(null,"goods/goods_brand.open");
        return tag;
    }

    /**
     *   功能: 购物车批量删除
     **/
    public int shopCartBatchDelete(long memberId,String delParam,HttpCallback callback){
        int tag = 1013;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
            // delParam is forwarded exactly as the caller formatted it; this method neither parses
            // nor checks it.
            object.put("delParam",delParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_cart/batch_del.open");
        return tag;
    }

    /**
     *   功能: 购物车批量修改
     **/
    public int shopCartBatchUpdate(String json,HttpCallback callback){
        int tag = 1014;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // The caller's JSON text is stored as a string value, not as a nested object. The
            // server therefore receives updateParam as an escaped JSON string.
            object.put("updateParam",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_cart/batch_update.open");
        return tag;
    }

    /**
     *   功能: 根据店铺id查询所有商品
     **/
    public int queryShopAllGoods(int currentPage,int pageSize,int shopId,HttpCallback callback){
        int tag = 1015;
        SPMallRequest request = new SPMallRequest(callback);
        // A fresh DTO with only shopId set is built, so after fastjson drops null properties the
        // filter carries little more than the shop id.
        SM_GoodsList_QueryDTO queryDTO = new SM_GoodsList_QueryDTO();
        queryDTO.setShopId(String.valueOf(shopId));
        try {
            JSONObject object = new JSONObject(JSON.toJSONString(queryDTO));
            object.put("currentPage",String.valueOf(currentPage));
            object.put("pageSize",String.valueOf(pageSize));
            // This uses the same goods/list.open endpoint and paging handling as
            // queryGoodsListWithQueryDTO, with the shop id as the only filter it sets.
            request.sendPostData(object,"goods/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }


    /**
     *   功能:   提交商品评论
     **/

    public int submitGoodsComment(long memberId,String goodsCode,String goodsAattr,String reviewContent,List<String> img,HttpCallback callback){
        int tag = 1016;
        SPMallRequest request = new SPMallRequest(callback);
        try {
            JSONObject object = new JSONObject();
            object.put("memberId",String.valueOf(memberId));
            object.put("goodsCode",goodsCode);
            // The parameter goodsAattr is sent under the key goodsAttr.
            object.put("goodsAttr",goodsAattr);
            object.put("reviewContent",reviewContent);
            // Each image becomes its own numbered key, counting from 1. A list of three strings
            // gives img1, img2 and img3. A null or empty list adds no image keys at all.
            if(img!=null){
                for (int n = 0;n<img.size();n++){
                    object.put("img"+(n+1),img.get(n));
                }
            }
            request.sendPostData(object,"goods_review/add.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     *   功能: 提交商品评分
     **/
    public int submitGoodsScore(String orderNo,long memberId,int fuwuScore,int wuliuScore,int descriptionScore,HttpCallback callback){
        int tag = 1017;
        SPMallRequest request = new SPMallRequest(callback);
        try {
            JSONObject object = new JSONObject();
            object.put("memberId",String.valueOf(memberId));
            object.put("orderNo",orderNo);
            // The score parameters are renamed on the way out: fuwuScore becomes serviceScore and
            // wuliuScore becomes logisticsScore. All three scores are sent as strings.
            object.put("serviceScore",String.valueOf(fuwuScore));
            object.put("logisticsScore",String.valueOf(wuliuScore));
            object.put("descriptionScore",String.valueOf(descriptionScore));
            request.sendPostData(object,"goods_review/shop_score.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     *   功能: 根据商品code查询商品评论列表
     **/
    public int getGoodsReviewList(String goodsCode,int currentPage,int pageSize,HttpCallback callback){
        int tag = 1018;
        SPMallRequest request = new SPMallRequest(callback);
        try {
            JSONObject object = new JSONObject();
            object.put("goodsCode",goodsCode);
            object.put("currentPage",String.valueOf(currentPage));
            object.put("pageSize",String.valueOf(pageSize));
            request.sendPostData(object,"goods_review/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }



    /** ================ 以下商品订单模块====================**/

    /**
     *   功能: 商品订单确认, confirmParam 以JSON数组字符串发送
     **/
    public int confirmGoodsOrder(List<Map<String,String>> confirmParam,HttpCallback callback){
        int tag = 2012;
        SPMallRequest request = new SPMallRequest(callback);

        JSONObject object = new JSONObject();
        try {
            // The whole list is serialized by fastjson into one JSON array string under
            // confirmParam. For example, a single map {k=v} is sent as the string
            // "[{\"k\":\"v\"}]".
            object.put("confirmParam",JSON.toJSONString(confirmParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/confirm.open");
        return tag;
    }

    /**
     *   功能: 商品订单提交
     **/
    public int orderSubmit(String addParam,HttpCallback callback){
        int tag = 2013;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("addParam",addParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/add.open");
        return tag;
    }

    /**
     *   功能:  提交订单后按支付渠道确认订单
     **/
    public int confirmOrder(String confirmParam,int payChannel,HttpCallback callback){
        // This returns 2013, the tag also used by orderSubmit, recommendGoodsList and
        // queryOrderPayStatus.
        int tag = 2013;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // The confirmParam argument is sent as the orderNo key. payChannel is sent as a JSON
            // number, not as a string.
            object.put("orderNo",confirmParam);
            object.put("payChannel",payChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/confirmOrder.open");
        return tag;
    }

    /**
     *   功能: 查询推荐商品
     **/
    public int recommendGoodsList(HttpCallback callback){
        int tag = 2013;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        // This sends an empty JSONObject rather than null, unlike the other methods that take no
        // parameters.
        request.sendPostData(object,"goods/recommendGoodsList.open");
        return tag;
    }

    /**
     *   功能:   调用goods_order/queryOrderPayStatus.open接口查询订单支付状态
     **/
    public int queryOrderPayStatus(String orderNo,HttpCallback callback){
        int tag = 2013;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo",orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/queryOrderPayStatus.open");
        return tag;
    }

    /**
     *   功能: 获取用户订单列表
     **/
    public int getMyOrderList(long memberId,
                              int currentPage,
                              int pageSize,
                              SM_OrderList_QueryDTO queryDTO , HttpCallback callback){

        int tag = 2014;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = null;
        // Without a filter DTO the body starts empty; otherwise it starts from the DTO's
        // serialized properties.
        if(queryDTO==null){
            object = new JSONObject();
        }else {
            try {
                object = new JSONObject(JSON.toJSONString(queryDTO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // These puts run after the DTO fields have been copied in, so memberId, currentPage
            // and pageSize always replace DTO properties with the same names.
            object.put("memberId",String.valueOf(memberId));
            object.put("currentPage",String.valueOf(currentPage));
            object.put("pageSize",String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/list.open");
        return tag;
    }

    /**
     *   功能: 根据订单号码删除用户订单
     **/
    public int deleteMyOrder(String orderNo,long memberId,HttpCallback callback){
        int tag = 2015;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo",orderNo);
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/del.open");
        return tag;
    }

    /**
     *   功能: 支付成功后调用接口
     **/
    public int payOrderSuccess(List<String> orderNo,String outTradeNo,long memberid,HttpCallback callback){
        int tag = 2016;
        SPMallRequest request = new SPMallRequest(callback);
        // The order numbers, trade number and member id are gathered into a map. fastjson then
        // turns the map into a single JSON string, so orderNoList arrives as an array inside that
        // string.
        Map<String,Object> param = new HashMap<>();
        param.put("orderNoList",orderNo);
        param.put("outTradeNo",outTradeNo);
        param.put("memberId",String.valueOf(memberid));
        JSONObject object = new JSONObject();
        try {
            // The whole payload travels as one string value under the param key, not as top-level
            // body keys.
            object.put("param",JSON.toJSONString(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/pay_success.open");
        return tag;
    }

    /**
     *   功能: 收货完成接口
     **/
    public int orderShouHuoComplete(String orderNo,long memberId,HttpCallback callback){
        int tag = 2017;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo",orderNo);
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"/goods_order/receive.open");
        return tag;
    }

    /**
     *   功能: 订单详情获取
     **/
    public int getOrderDetail(String orderNo,long memberId,HttpCallback callback){
        int tag = 2018;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo",orderNo);
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"goods_order/show.open");
        return tag;
    }


    /**
     *              地址管理===
     **/
    public int saveAddressInfo(SM_AddressDTO dto,HttpCallback callback){
        int tag = 3000;
        SPMallRequest request = new SPMallRequest(callback);
        // The address DTO is the entire body, and no memberId is added here. Any member id the
        // endpoint needs must already be set on the DTO.
        String dtoStr = JSON.toJSONString(dto);
        JSONObject object = null;
        try {
            object = new JSONObject(dtoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"/addr/save.open");
        return tag;
    }

    /**
     *   功能: 获取收货地址列表
     **/
    public int getAdressInfoList(long memberId,HttpCallback callback){
        int tag = 3001;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"addr/list.open");
        return tag;
    }

    /**
     *   功能: 删除指定收货地址
     **/
    public int deleteAddressItem(int id,long memberId,HttpCallback callback){
        int tag = 3002;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // The address id is sent as a string along with the member id; addr/del.open receives
            // no other fields.
            object.put("id",String.valueOf(id));
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"addr/del.open");
        return tag;
    }

    /**
     *   功能: 查询某个用户的默认收货地址
     **/
    public int getDefaultAddress(long memberId,HttpCallback callback){
        int tag = 3003;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"addr/find.open");
        return tag;
    }

    /**
     *   功能: 查询子城市
     **/
    public int getCityList(String code,HttpCallback callback){
        int tag = 4001;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // The code is sent unchanged. The endpoint path shows that the server returns the
            // child regions of this code.
            object.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"common/chinastates_children.open");
        return tag;
    }

    /**
     *   功能: 添加收藏
     **/
    public int addCollect(long memberId,int collectType,String collectNo,String remarks,HttpCallback callback){
        int tag = 4002;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
            // collectType is an int here and is sent as its string form, for example 2 becomes
            // "2".
            object.put("collectType",String.valueOf(collectType));
            object.put("collectNo",collectNo);
            object.put("remarks",remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_collect/add.open");
        return tag;
    }

    /**
     *   功能: 删除收藏
     **/
    public int deleteCollect(long memberId,String id,String collectNo,String collectType,HttpCallback callback){
        int tag = 4003;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
            object.put("id",id);
            object.put("collectNo",collectNo);
            // In deleteCollect, collectType is already a String and is put unchanged. id and
            // collectNo are also passed through as given.
            object.put("collectType",collectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_collect/del.open");
        return tag;
    }

    /**
     *   功能: 收藏列表
     **/
    public int listCollect(long memberId,int collectType,HttpCallback callback){
        int tag = 4004;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
            // The collect type is converted to a string, as in addCollect, so the list and add
            // requests send it the same way.
            object.put("collectType",String.valueOf(collectType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_collect/list.open");
        return tag;
    }

    /**
     *   功能: 添加发票标题
     **/
    public int addFapiao(long memberId,String title,HttpCallback callback){
        // From here the tags are written in hex: 0x2712 is 10002 in decimal, and each later method
        // adds one, ending at 0x2717, which is 10007.
        int tag = 0x2712;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
            // The title parameter is sent under the key invoiceTitle; updateFapiao uses the same
            // key.
            object.put("invoiceTitle",title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_invoice/add.open");
        return tag;
    }

    /**
     *   功能:  查询发票标题
     **/
    public int listFapiao(long memberId,HttpCallback callback){
        int tag = 0x2713;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_invoice/list.open");
        return tag;
    }

    /**
     *   功能:  修改发票
     **/
    public int updateFapiao(int id,long memberId,String title,HttpCallback callback){
        int tag = 0x2714;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("id",String.valueOf(id));
            object.put("memberId",String.valueOf(memberId));
            // The update sends the invoice id, member id and new title; all of them except the
            // title are converted to strings first.
            object.put("invoiceTitle",title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_invoice/update.open");
        return tag;
    }

    /**
     *   功能: 删除发票
     **/
    public int deleteFapiao(int id,long memberId,HttpCallback callback){
        int tag = 0x2715;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("id",String.valueOf(id));
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"member_invoice/del.open");
        return tag;
    }


    /**
     *   功能: 打开店铺详情
     **/
    public int openShopDetail(int id,long memberId,HttpCallback callback){
        int tag = 0x2716;
        SPMallRequest request = new SPMallRequest(callback);
        JSONObject object = new JSONObject();
        try {
            // The shop id and member id are sent as strings, as with the address and invoice
            // requests.
            object.put("id",String.valueOf(id));
            object.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(object,"/shop.open");
        return tag;
    }

    /**
     * 功能:  修改用户信息, postData 为要提交的用户字段
     */
    public int updateUserInfo(JSONObject postData,HttpCallback callback) {
        int tag = 0x2717;
        SPMallRequest request = new SPMallRequest(callback);
        // postData goes to the endpoint exactly as the caller passed it. This method adds no
        // memberId or other keys of its own.
        request.sendPostData(postData,"member/update_info.open");
        return tag;
    }

}
