package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 购物车条目修改后的信息 (ShopCarAdapter.goodsInfoDidModified 的参数)
 */
public class SM_ShopCarItemDTO implements Serializable {
}
