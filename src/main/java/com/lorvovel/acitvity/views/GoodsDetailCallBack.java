/*
 * Contract through which the product detail view passes its loaded product DTO to the handler of
 * each shop, share, attribute, info and comment action.
 */
package com.lorvovel.acitvity.views;

import com.lorvovel.DTO.SM_GoodsDetailDTO;

public interface GoodsDetailCallBack {

	void shopInfoAction(SM_GoodsDetailDTO goodsDtailDTO);
	void shopAllGoodsAction(SM_GoodsDetailDTO goodsDtailDTO);
	void goodsShareAction(SM_GoodsDetailDTO goodsDtailDTO);
	void goodsAttributeSelectAction(SM_GoodsDetailDTO goodsDtailDTO);
	void goodsInfoLookAction(SM_GoodsDetailDTO goodsDtailDTO);
	void goodsCommentList(SM_GoodsDetailDTO goodsDtailDTO);

}
