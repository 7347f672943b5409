/*
 * Parses a goods item's image list, price rows and parameters from text into a list and
 * insertion-ordered maps for a detail view. The constructor creates them empty and the parsing
 * setters append to them, so repeating a call adds to earlier results instead of replacing them.
 * The two default-attribute getters then read back the first price row that was stored.
 */
package com.lorvovel.DTO;

import com.milelio.shanpao.tool.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SM_GoodsDetail_InfoDTO {
	
	private String goodsImgs;
	private String detailUrl;
	private List<String> goodsImgsList;
	private String priceList;
	private String priceJson;
	private String goodsCode;
	private String paramInfo;
	public Map<String,String> goodsParamsMap;
	public Map<String,List<String>> goodsAttributeMap;
	public Map<String,Map<String,String>> goodsPriceMap;
	
	// Removes duplicate values from each attribute's value list
	public void refactorAttributeMap(){
		Set<String> key = goodsAttributeMap.keySet();
		Iterator<String> it = key.iterator();
		
		while(it.hasNext()){
			String getKey = it.next();
			List<String> getValueList = goodsAttributeMap.get(getKey);
			// For each i the inner loop walks from the end down to i+1 removing equal values, so
			// the first occurrence keeps its place and removals never shift indices still to be
			// visited: [Red, Blue, Red, Blue] becomes [Red, Blue, Blue] at i=0 and [Red, Blue] at
			// i=1.
			for(int i=0;i<getValueList.size();i++){
				for(int m=getValueList.size()-1;m>i;m--){
					if(getValueList.get(m).toString().equals(getValueList.get(i).toString())){
						getValueList.remove(m);
					}
				}
			}
			// Replacing the value of an existing key is not a structural change, so the keySet
			// iterator stays valid.
			goodsAttributeMap.put(getKey, getValueList);
		}
	}
	
	public SM_GoodsDetail_InfoDTO()
	{
		goodsImgsList = new ArrayList<String>();
		goodsParamsMap = new LinkedHashMap<String,String>();
		goodsAttributeMap = new LinkedHashMap<String, List<String>>();
		goodsPriceMap = new LinkedHashMap<String, Map<String,String>>();
	}
	
	public void setGoodsImgs(String goodsImgs){
		this.goodsImgs = goodsImgs;
		// split drops trailing empty pieces, so "a.jpg;b.jpg;" adds two entries; a null argument
		// throws NullPointerException.
		String[] imgs = goodsImgs.split(";");
		for(int i=0;i<imgs.length;i++){
			goodsImgsList.add(imgs[i]);
		}
	}
	public void setPriceList(String priceList){
		this.priceList = priceList;
	}
	public void setPriceJson(String pricejson)
	{
		this.priceJson = pricejson;
		
		try {
			JSONArray json = new JSONArray(priceJson);
			for(int i=0;i<json.length();i++){
				JSONObject jobject = (JSONObject) json.get(i);
				Iterator<String> key = jobject.keys();
				Map<String,String> attrMapSingle = new HashMap<String, String>();
				String attrkeyCombine = "";
				// Each attrFirst/attrSecond/attrThird key holds an attribute name and its matching
				// val key the chosen value; the value is appended to that name's list and onto
				// attrkeyCombine, with no separator, in the order jobject.keys() yields the keys.
				// For example, the row {attrFirst: Color, valFirst: Red, id: 7} adds Red under
				// Color and maps "Red" to {id=7}.
				while (key.hasNext()) {
					String k = key.next();
					if( k.equals("attrFirst")  || k.equals("attrSecond") || k.equals("attrThird")){
						List<String> attrList = goodsAttributeMap.get(jobject.get(k));
						if(attrList == null){
							attrList = new ArrayList<String>();
						}
						String attrVal = "";
						if(k.equals("attrFirst")){
							// A missing val key throws JSONException, caught below, which stops
							// processing of the remaining rows but keeps those already added.
							attrVal = (String) jobject.get("valFirst");
						}else if(k.equals("attrSecond")){
							attrVal = (String) jobject.get("valSecond");
						}else if(k.equals("attrThird")){
							attrVal = (String) jobject.get("valThird");
						}
						attrList.add(attrVal);
						goodsAttributeMap.put(String.valueOf(jobject.get(k)),attrList);
						attrkeyCombine = attrkeyCombine + attrVal;
					}else if(k.equals("valFirst") || k.equals("valSecond") || k.equals("valThird")){
						
					}else{
						attrMapSingle.put(k, String.valueOf(jobject.get(k)));
					}
				}
				goodsPriceMap.put(attrkeyCombine, attrMapSingle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Runs whether or not parsing failed, so partial results are still deduplicated.
			refactorAttributeMap();
			String credit="";
			LogX.e(credit, credit);
		}
	}
	public void setGoodsCode(String goodsCode){
		this.goodsCode = goodsCode;
	}
	public void setParamInfo(String paramInfo){
		this.paramInfo = paramInfo;
		try {
			// An empty string is rewritten to "[]" so it parses to no entries, and the stored
			// paramInfo then reads back as "[]"; a null argument throws NullPointerException,
			// which the JSONException handler does not catch.
			if(this.paramInfo.equals(""))
			{
				this.paramInfo = "[]";
			}
			JSONArray json = new JSONArray(this.paramInfo);
			for(int i=0;i<json.length();i++)
			{
				JSONObject jobject = (JSONObject)json.get(i);
				// Duplicate keys overwrite the value but keep the position of their first
				// insertion.
				goodsParamsMap.put((String)jobject.get("key"), (String)jobject.get("val"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getGoodsImgs(){
		return goodsImgs;
	}
	public String getPriceList(){
		return priceList;
	}
	public String getPriceJson(){
		return priceJson;
	}
	public String getGoodsCode(){
		return goodsCode;
	}
	public String getParamInfo(){
		return paramInfo;
	}
	public String getDetailUrl() {
	    return detailUrl;
	}
	public void setDetailUrl(String deUrl) {
	    this.detailUrl = deUrl;
	}
	
	public List<String> getGoodsImgsList(){
		return goodsImgsList;
	}
	
	public String getDefaultAttribute(){
		Set<String> puk = goodsPriceMap.keySet();
		Iterator m = puk.iterator();
		while(m.hasNext()){
			// Returns on the first pass, giving the combined key of the earliest inserted price
			// row; with no rows the fixed placeholder text below is returned.
			return m.next().toString();
		}
		
		return "暂无型号";
	}
	
	public int getDefaultAttributePriceId()
	{
		String attributeStr=getDefaultAttribute();
		Map<String,String> attributeMap=this.goodsPriceMap.get(attributeStr);
		// The placeholder is normally not a key, so an empty price map gives 0; a first row with
		// id "7" gives 7, and a non-numeric id throws NumberFormatException.
		String priceIdStr=attributeMap==null?null:attributeMap.get("id");
		if(null==priceIdStr)
		{
			return 0;
		}
		else
		{
			return Integer.parseInt(priceIdStr);
		}
	}
	
}
