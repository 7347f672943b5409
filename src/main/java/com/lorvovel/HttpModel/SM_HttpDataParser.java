/*
 * Turns JSON response bodies into DTO objects and lists by using two libraries together: org.json
 * walks the body and picks out sub-objects and arrays, and fastjson binds each piece to a DTO
 * class through its text form. Every method is static and keeps no state. Failure handling differs
 * by method: the org.json-based methods catch JSONException and return a partial or empty map, an
 * empty list or null. The list methods from parserShopCartGoods on replace a null fastjson result
 * with an empty list.
 */
package com.lorvovel.HttpModel;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.DTO.SM_CataDTO;
import com.lorvovel.DTO.SM_CityDTO;
import com.lorvovel.DTO.SM_GoodsCommentDTO;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_GoodsDetail_InfoDTO;
import com.lorvovel.DTO.SM_GoodsShelves;
import com.lorvovel.DTO.SM_GoodsShelvesItemDTO;
import com.lorvovel.DTO.SM_MainAdDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_OrderDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.DTO.SM_ShopEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SM_HttpDataParser {

	/**
	 * 首页顶部幻灯片 分析
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Map<String, List> parserAdHeader(String jsonString) {
		// The result is keyed "goods" and "banners". Both entries are put only after both arrays
		// parse. If "home_goods_act" is missing, getJSONArray throws and the returned map is
		// empty, even though the banners had already parsed.
		Map<String, List> resultMap = new HashMap<String, List>();
		List<SM_GoodsDTO> goodsList = null;
		List<SM_MainAdDTO> bannerList = null;
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONArray bannerArray = object.getJSONArray("home_banners");

			bannerList = JSON.parseArray(bannerArray.toString(),
					SM_MainAdDTO.class);

			JSONArray goodsArray = object.getJSONArray("home_goods_act");
			goodsList = JSON.parseArray(goodsArray.toString(),
					SM_GoodsDTO.class);
			resultMap.put("goods", goodsList);
			resultMap.put("banners", bannerList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	public static List<SM_CataDTO> parserCataDto(String jsonString) {
		List<SM_CataDTO> list = JSON.parseArray(jsonString, SM_CataDTO.class);
		return list;
	}

	/*
	 * 首页促销活动分析
	 */
	public static Map<String, Object> parserShelvesList(String jsonString) {
		// LinkedHashMap keeps insertion order: key "0" holds the brand list, then one key per
		// shelf follows in array order.
		Map<String, Object> resultMap = new LinkedHashMap<String, Object>();
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			JSONArray homeBransArr=(JSONArray) jsonObject.get("home_brands");//品牌数组
			JSONArray home_goods_shelvesArr=(JSONArray) jsonObject.get("home_goods_shelves");//促销数组
			//品牌
			List<SM_BrandDTO> pinpaiDTOs=JSON.parseArray(homeBransArr.toString(), SM_BrandDTO.class);
			resultMap.put("0", pinpaiDTOs);
			//循环促销
			for (int i = 0; i < home_goods_shelvesArr.length(); i++) {
				JSONObject object=(JSONObject) home_goods_shelvesArr.get(i);
				SM_GoodsShelves goodsShelves=JSON.parseObject(object.toString(), SM_GoodsShelves.class);
				if(goodsShelves!=null){
					JSONArray goodsListArr=(JSONArray) object.get("goodsList");
					List<SM_GoodsShelvesItemDTO> itemDTOs=new ArrayList<>();
					for (int j = 0; j < goodsListArr.length(); j++) {
						JSONObject goodsObject=(JSONObject) goodsListArr.get(j);
						SM_GoodsShelvesItemDTO goodsShelvesItemDTO=JSON.parseObject(goodsObject.toString(), SM_GoodsShelvesItemDTO.class);
						if(goodsShelvesItemDTO!=null){
							itemDTOs.add(goodsShelvesItemDTO);//商品数组
						}
					}
					goodsShelves.setShelvesGoodsList(itemDTOs);
					// The key is the shelf's array index plus one. A shelf that fastjson returns
					// as null gets no entry, so shelves at indexes 0 and 2 with a null at 1 yield
					// the keys "0", "1" and "3".
					resultMap.put(String.valueOf(i+1), goodsShelves);//以上拼接为指定数据格式
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	/*
	 * 商品列表解析
	 */
	public static List<SM_GoodsDTO> parserGoodsList(String jsonString) {
		// On invalid JSON or a missing "dataList", the method returns null rather than an empty
		// list, so callers must check for null.
		List<SM_GoodsDTO> list = null;
		try {
			JSONArray array = (JSONArray) new JSONObject(jsonString)
					.get("dataList");
			list = JSON.parseArray(array.toString(), SM_GoodsDTO.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/*
	 * 商品详情解析
	 */
	public static SM_GoodsDetailDTO parserGoodsDetailDTO(String jsonString) {
		SM_GoodsDetailDTO dto=null;
		try {
			JSONObject rootObject=new JSONObject(jsonString);
			
			// The whole body is first bound to SM_GoodsDetailDTO. Then the shop, goods, goods
			// detail and reviews are parsed one by one and set on it. The goods detail is attached
			// to goodsDTO before goodsDTO is attached to dto.
			dto=JSON.parseObject(jsonString.toString(), SM_GoodsDetailDTO.class);
			//获取店铺实体对象
			JSONObject shopObject=(JSONObject) rootObject.get("shop");
			SM_ShopEntity shopEntity=JSON.parseObject(shopObject.toString(), SM_ShopEntity.class);
			//获取商品实体对象
			JSONObject goods=(JSONObject) rootObject.get("goods");
			SM_GoodsDTO goodsDTO=JSON.parseObject(goods.toString(), SM_GoodsDTO.class);
			//获取商品详情实体
			JSONObject goodsDetailObject=goods.getJSONObject("detail");
			SM_GoodsDetail_InfoDTO goodsDetail_infoDTO=JSON.parseObject(goodsDetailObject.toString(), SM_GoodsDetail_InfoDTO.class);
			//拼接商品详情
			goodsDTO.setGoodsDetailInfo(goodsDetail_infoDTO);
			
			//要求存在评论列表字段，缺失时解析失败
			JSONArray reviewList=rootObject.getJSONArray("reviewList");
			
			dto.setGoodsComment(JSON.parseArray(reviewList.toString(), SM_GoodsCommentDTO.class));
			//拼接商品信息
			dto.setGoodsInfo(goodsDTO);
			//拼接商品店铺信息
			dto.setShopInfo(shopEntity);
		} catch (JSONException e) {
			// A missing "shop", "goods", "goods.detail" or "reviewList" gives null, never a partly
			// filled DTO.
			e.printStackTrace();
			dto = null;
		}
		return dto;
	}
	
	/*
	 * 热搜关键字解析
	 */
	public static List<String> parserHotSearchGoods(String jsonString) {
		
		List<String> resultList = new ArrayList<String>();
		try {
			// Expects a top-level JSON array of strings. Invalid JSON yields an empty list; the
			// method never returns null.
			JSONArray array=new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				String string=(String) array.get(i);
				resultList.add(string);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	/*
	 * 购物车商品列表
	 */
	public static List<SM_ShopCartGoodsDTO> parserShopCartGoods(String jsonString){
		// Turns a null fastjson result into an empty list, so callers can iterate without a null
		// check; the four methods below follow the same pattern.
		List<SM_ShopCartGoodsDTO> list=JSON.parseArray(jsonString, SM_ShopCartGoodsDTO.class);
		if(list == null){
			list = new ArrayList<SM_ShopCartGoodsDTO>();
		}
		return list;
	}
	
	/**
	 * 收件人地址列表
	 * @param jsonString
	 * @return
	 */
	public static List<SM_AddressDTO> parserAddressList(String jsonString){
		List<SM_AddressDTO> list=JSON.parseArray(jsonString, SM_AddressDTO.class);
		if(list == null){
			list = new ArrayList<SM_AddressDTO>();
		}
		return list;
	}
	
	/**
	 * 城市信息列表
	 * @param jsonString
	 * @return
	 */
	public static List<SM_CityDTO> parserCityList(String jsonString){
		List<SM_CityDTO> list=JSON.parseArray(jsonString, SM_CityDTO.class);
		if(list == null){
			list = new ArrayList<SM_CityDTO>();
		}
		return list;
	}
	
	/**
	 * 订单确认信息
	 * @param jsonString
	 * @return
	 */
	public static List<SM_OrderConfirmDTO> parserOrderShopGoodsList(String jsonString){
		List<SM_OrderConfirmDTO> list=JSON.parseArray(jsonString, SM_OrderConfirmDTO.class);
		if(list == null){
			list = new ArrayList<SM_OrderConfirmDTO>();
		}
		return list;
	}
	
	/**
	 * 订单列表
	 * @param jsonString
	 * @return
	 */
	public static List<SM_OrderDTO> parserOrderList(String jsonString){
		List<SM_OrderDTO> list=JSON.parseArray(jsonString, SM_OrderDTO.class);
		if(list == null){
			list = new ArrayList<SM_OrderDTO>();
		}
		return list;
	}
}
