/*
 * Shows the signed-in user's shopping cart as a list where items can be selected, given a new
 * attribute, deleted one at a time or in bulk, and submitted for order confirmation. goodsCarList
 * is the shared state: the adapter renders it, while click handlers and network callbacks change
 * it in place and then call notifyDataSetChanged. calculateOrderTotalMoney walks the same list to
 * refresh the total and the checkout count, and reports whether every item is selected, which
 * drives the select-all icon. Server calls go through SM_ShoppingMallLogic with an HttpCallback,
 * and each one shows a loading indicator first and hides it on both success and failure.
 */
package com.lorvovel.acitvity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_ShopCarItemDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.ShopCarAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.views.ShopCar_GoodsAttributeSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SM_ShopCarActivity extends BaseActivity implements View.OnClickListener {

    private XListView goodsListView;

    private ImageButton backBtn;

    private RelativeLayout shopcart_order_confirm_layout, shopcart_delete_btn_layout;

    private Button editBtn, allSelectBtn, goods_shop_car_submit, allDeleteBtn;

    private TextView totalMoneyTextView;

    private ImageView allSelectImage;

    /**
     * Whether the cart is in bulk edit mode. It is flipped by the edit button, which also swaps
     * the checkout bar for the delete bar.
     */
    private boolean openEdit = false;

    /**
     * Set on each tap of the select-all button to the opposite of whether every item is
     * currently selected. The icon is redrawn from item state by
     * checkShopCartViewState, not from this flag.
     */
    private boolean allSelect = false;

    private ShopCarAdapter goodsCarListAdapter;

    /**
     * Passed to the adapter in initView; the handlers here change it in place, and each change is
     * followed by notifyDataSetChanged so the rows are redrawn.
     */
    private List<SM_ShopCartGoodsDTO> goodsCarList = new ArrayList<SM_ShopCartGoodsDTO>();

    /**
     * Empty-state view, built on the first successful cart load only. It is added to the list's
     * parent and registered with setEmptyView, so it appears whenever the list has no rows.
     */
    private View EmpView;

    public void initFakeData() {
        goodsCarList = new ArrayList<SM_ShopCartGoodsDTO>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_shopcar_list);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        allSelectBtn = (Button) findViewById(R.id.goods_select_all_btn);
        allSelectImage = (ImageView) findViewById(R.id.goods_select_all_img);
        goods_shop_car_submit = (Button) findViewById(R.id.goods_shop_car_submit);
        editBtn = (Button) findViewById(R.id.shop_car_edit);
        totalMoneyTextView = (TextView) findViewById(R.id.goods_total_money);
        shopcart_order_confirm_layout = (RelativeLayout) findViewById(R.id.shopcart_order_confirm_layout);
        shopcart_delete_btn_layout = (RelativeLayout) findViewById(R.id.shopcart_delete_btn_layout);
        allDeleteBtn = (Button) findViewById(R.id.shopcart_delete_btn);
        allDeleteBtn.setOnClickListener(this);
        goodsListView = (XListView) findViewById(R.id.shopcar_listview);
        goodsListView.setPullLoadEnable(false);
        goodsListView.setPullRefreshEnable(false);

        backBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        allSelectBtn.setOnClickListener(this);
        goods_shop_car_submit.setOnClickListener(this);

        // initData only starts an asynchronous request; the adapter its callback notifies is
        // created by initView right after.
        initData();
        initView();
    }

    /**
     * Fetches the full goods detail for a cart item and opens an attribute picker over it. When
     * the user picks, the item is updated locally and redrawn first, then the change is sent to
     * the server with the previous price id. The picker closes only after that update succeeds.
     */
    public void openGoodsAttributeSelectView(int position, final SM_ShopCartGoodsDTO itemDTO) {
        showLoading("正在加载...");
        SM_ShoppingMallLogic.getInstance().getGoodDetailWithGoodCode(UserInfoKeeper.getUserinfo().getUser_id(), itemDTO.getGoodsCode(),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        hideLoading();

                        SM_GoodsDetailDTO detailDTO = SM_HttpDataParser.parserGoodsDetailDTO(jsonString);
                        ShopCar_GoodsAttributeSelectView selectView = new ShopCar_GoodsAttributeSelectView(detailDTO, SM_ShopCarActivity.this,
                                2) {

                            @Override
                            public void goodsAttributeSelect(String goodsCode, int priceId, String price, String attributeStr) {
                                // Captured before the setters overwrite it, because the update
                                // request needs both the old and the new price id.
                                int oldPriceId = itemDTO.getGoodsPriceId();
                                itemDTO.setGoodsAttr(attributeStr);
                                itemDTO.setGoodsPriceId(priceId);
                                // Double.valueOf throws NumberFormatException if the picker hands
                                // over a non-numeric price string.
                                itemDTO.setGoodsPrice(Double.valueOf(price));
                                goodsCarListAdapter.notifyDataSetChanged();
                                attributeSelect_update(itemDTO.getId(), itemDTO.getGoodsNum(), priceId, oldPriceId, this);

                            };

                            @Override
                            public void goodsByNowAction(String goodsCode, int priceId, int goodsNum) {

                            }
                        };
                        selectView.open();
                    };

                    @Override
                    public void onFailed(String arg) {
                        hideLoading();
                        // The dialog button has an empty handler, so tapping it only dismisses the
                        // dialog.
                        new AlertDialog.Builder(SM_ShopCarActivity.this).setTitle("提示").setMessage("操作失败，请稍后再试")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    };
                });
    }

    @Override
    protected void initView() {
        // Adapter callbacks route row events back here. Quantity or selection changes recompute
        // the totals and the select-all icon, and delete and detail taps go to the matching
        // methods below.
        goodsCarListAdapter = new ShopCarAdapter(this, R.layout.sm_activity_shopcar_list_item, goodsCarList) {

            @Override
            public void openGoodsEdit(int position, SM_ShopCartGoodsDTO itemDTO) {
                openGoodsAttributeSelectView(position, itemDTO);
            }

            @Override
            public void goodsInfoDidModified(ViewHolder viewHolder, int position, SM_ShopCarItemDTO itemDTO) {
                checkShopCartViewState();
            }

            @Override
            public void goodsItemDidSelect(ViewHolder viewHolder, int position, SM_ShopCartGoodsDTO itemDTO) {
                checkShopCartViewState();
            }

            @Override
            public void deleteShopCartItem(ViewHolder viewHolder, int position, SM_ShopCartGoodsDTO itemDTO) {
                deleteGoodsItem(itemDTO, position);
            }

            @Override
            public void openGoodsDetail(ViewHolder viewHolder, int position, SM_ShopCartGoodsDTO itemDTO) {
                openGoodsDetailActivity(itemDTO);
            }
        };

        goodsListView.setAdapter(goodsCarListAdapter);
    }

    @Override
    protected void initData() {
        showLoading("正在加载数据...");
        SM_ShoppingMallLogic.getInstance().getUserShopCart(UserInfoKeeper.getUserinfo().getUser_id(), 0, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                LogX.e("getUserShopCart_success", jsonString);
                // Parsed items are appended without clearing the list first; a null parse result
                // leaves the list as it was.
                List<SM_ShopCartGoodsDTO> result = SM_HttpDataParser.parserShopCartGoods(jsonString);
                if (result != null) {
                    goodsCarList.addAll(result);
                }
                // The null check keeps the empty view from being added to the parent more than
                // once.
                if (EmpView == null) {
                    EmpView = ViewUtils.setNodataView(context, R.drawable.mall_shopping_cart_no_info, "购物车为空");
                    EmpView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ((ViewGroup) goodsListView.getParent()).addView(EmpView);
                    goodsListView.setEmptyView(EmpView);
                }
                goodsCarListAdapter.notifyDataSetChanged();
                hideLoading();
            };

            @Override
            public void onFailed(String arg) {
                // On failure the list is left untouched and only the loading indicator is hidden.
                LogX.e("getUserShopCart_arg", arg);
                hideLoading();
            };
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.shop_car_edit:
                // Entering edit mode marks the adapter and every item as editing. Leaving it
                // restores the checkout bar and recomputes the totals, since staged quantities may
                // have been committed.
                openEdit = !openEdit;
                if (openEdit) {
                    shopcart_order_confirm_layout.setVisibility(View.INVISIBLE);
                    shopcart_delete_btn_layout.setVisibility(View.VISIBLE);
                    editBtn.setText("完成");
                    goodsCarListAdapter.setGloableEdit(true);
                    for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
                        itemDTO.setIsEdit(true);
                    }

                } else {
                    shopcart_order_confirm_layout.setVisibility(View.VISIBLE);
                    shopcart_delete_btn_layout.setVisibility(View.INVISIBLE);
                    editBtn.setText("编辑全部");
                    goodsCarListAdapter.setGloableEdit(false);
                    for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
                        itemDTO.setIsEdit(false);
                        // Leaving edit mode makes a staged readySelectNum the item count. This
                        // happens locally; no request is sent here.
                        if (itemDTO.getReadySelectNum() > 0) {
                            itemDTO.setGoodsNum(itemDTO.getReadySelectNum());
                        }
                    }
                    // Needed because goodsNum may have just changed for some items, which changes
                    // the total and the count label.
                    checkShopCartViewState();
                }
                goodsCarListAdapter.notifyDataSetChanged();
                break;

            case R.id.goods_select_all_btn:
                // calculateOrderTotalMoney returns true only when no item is unselected, so the
                // tap selects all items if at least one is unselected and clears all otherwise.
                // Example: with 3 items of which 2 are selected, it returns false, allSelect
                // becomes true and all 3 become selected.
                allSelect = !calculateOrderTotalMoney();
                if (allSelect) {
                    setAllSelectBtnImage(true);
                    for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
                        itemDTO.setIsSelect(true);
                    }
                } else {
                    setAllSelectBtnImage(false);
                    for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
                        itemDTO.setIsSelect(false);
                    }
                }
                goodsCarListAdapter.notifyDataSetChanged();
                // Recomputes the total and count after the bulk change and redraws the icon from
                // actual item state. With an empty cart the check returns true, so the icon ends
                // up shown as selected.
                checkShopCartViewState();
                break;

            case R.id.goods_shop_car_submit:
                submitOrderInfo();
                break;
            case R.id.shopcart_delete_btn:
                // Gathers the selected items. If none are selected, the empty list is still passed
                // on and sent as an empty JSON array.
                List<SM_ShopCartGoodsDTO> list = new ArrayList<SM_ShopCartGoodsDTO>();
                for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
                    if (itemDTO.isSelect()) {
                        list.add(itemDTO);
                    }
                }
                batchDeleteGoodsItem(list);
                break;
            default:
                break;
        }
    }

    public void openGoodsDetailActivity(SM_ShopCartGoodsDTO goodsDTO) {
        SM_App.getInstance().intentGoodsDetailAction(this, goodsDTO.getGoodsCode());
    }

    public void setAllSelectBtnImage(boolean isSelect) {
        if (isSelect) {
            allSelectImage.setImageResource(R.drawable.sm_radio_select);
        } else {
            allSelectImage.setImageResource(R.drawable.sm_radio_un_select);
        }
    }

    /**
     * Sums price times quantity over the selected items, writes the checkout label and the total,
     * and returns whether no item is unselected. Example: items at 12.5 x 2 and 3.0 x 1, both
     * selected, give 28.0, so the label reads 结算(2), the total reads ￥28.0 and the result is true.
     * An empty list also returns true.
     */
    public boolean calculateOrderTotalMoney() {
        boolean isAllSelect = true;
        int selectedCount = 0;
        double money = 0;
        for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
            if (itemDTO.isSelect()) {
                double goodsMoney = itemDTO.getGoodsPrice() * itemDTO.getGoodsNum();
                money += goodsMoney;
                selectedCount++;
            } else {
                isAllSelect = false;
            }
        }
        goods_shop_car_submit.setText("结算(" + selectedCount + ")");
        // The double is printed as Double.toString gives it, so a total of 25 shows as 25.0.
        totalMoneyTextView.setText("￥" + String.valueOf(money));
        return isAllSelect;
    }

    public void checkShopCartViewState() {
        boolean isAllSelect = calculateOrderTotalMoney();
        setAllSelectBtnImage(isAllSelect);
    }

    /**
     * Builds one map per selected item holding the member id, price id, quantity and cart id, and
     * sends them all for order confirmation. With nothing selected it shows a prompt and sends no
     * request.
     */
    private void submitOrderInfo() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (SM_ShopCartGoodsDTO itemDTO : goodsCarList) {
            if (itemDTO.isSelect()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id()));
                map.put("goodsPriceId", String.valueOf(itemDTO.getGoodsPriceId()));
                map.put("goodsNum", String.valueOf(itemDTO.getGoodsNum()));
                map.put("id", String.valueOf(itemDTO.getId()));
                list.add(map);
            }
        }
        if (list.size() == 0) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择商品").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            showLoading("正在提交订单...");
            SM_ShoppingMallLogic.getInstance().confirmGoodsOrder(list, new HttpCallback() {
                @Override
                public void onSuccess(String jsonString) {
                    LogX.e("confirmGoodsOrder", jsonString);
                    List<SM_OrderConfirmDTO> shopEntities = SM_HttpDataParser.parserOrderShopGoodsList(jsonString);
                    // Copied into a concrete ArrayList so it can go through the Serializable
                    // overload of putExtra. It is sent under the key list, along with isShopCar
                    // set to true.
                    ArrayList<SM_OrderConfirmDTO> list = new ArrayList<SM_OrderConfirmDTO>();
                    if (shopEntities.size() > 0) {
                        list.addAll(shopEntities);
                    }
                    hideLoading();
                    Intent intent = new Intent(SM_ShopCarActivity.this, SM_OrderConfirmActivity.class);
                    intent.putExtra("list", list);
                    intent.putExtra("isShopCar", true);
                    startActivity(intent);
                };

                @Override
                public void onFailed(String arg) {
                    LogX.e("confirmGoodsOrder-error", arg);
                    hideLoading();
                };
            });
        }
    }

    /**
     * Deletes one cart row on the server through a one-entry batch, then removes it locally by the
     * row index captured when delete was tapped. On failure the list is left unchanged.
     */
    public void deleteGoodsItem(final SM_ShopCartGoodsDTO itemDTO, final int row) {
        showLoading("正在删除...");
        Map<String, String> deleteMap = new HashMap<String, String>();
        deleteMap.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id()));
        deleteMap.put("id", String.valueOf(itemDTO.getId()));
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(deleteMap);

        SM_ShoppingMallLogic.getInstance().shopCartBatchDelete(UserInfoKeeper.getUserinfo().getUser_id(), JSON.toJSONString(list),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        hideLoading();
                        goodsCarList.remove(row);
                        goodsCarListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String arg) {
                        hideLoading();
                    }
                });
    }

    /**
     * Sends all given items in one batch delete. On success those same objects are removed from
     * the list; on failure nothing changes locally.
     */
    public void batchDeleteGoodsItem(final List<SM_ShopCartGoodsDTO> deleteList) {
        showLoading("正在删除...");
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (SM_ShopCartGoodsDTO itemDTO : deleteList) {
            Map<String, String> deleteMap = new HashMap<String, String>();
            deleteMap.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id()));
            deleteMap.put("id", String.valueOf(itemDTO.getId()));
            list.add(deleteMap);
        }
        SM_ShoppingMallLogic.getInstance().shopCartBatchDelete(UserInfoKeeper.getUserinfo().getUser_id(), JSON.toJSONString(list),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        // removeAll matches by equals, and the objects in deleteList were taken
                        // from goodsCarList itself in onClick.
                        goodsCarList.removeAll(deleteList);
                        goodsCarListAdapter.notifyDataSetChanged();
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String arg) {
                        hideLoading();
                    }
                });
    }

    /**
     * Sends one cart-line update as a one-element JSON array carrying the line id, member id,
     * quantity, and the new and old price ids. The picker passed in is closed on success. On
     * failure it stays open, while the item already shows the new attribute and price locally.
     */
    public void attributeSelect_update(int shopCartId, int goodsNum, int goodsPriceId, int oldPriceId, final ShopCar_GoodsAttributeSelectView selectView) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(shopCartId));
        map.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id()));
        map.put("goodsNum", String.valueOf(goodsNum));
        map.put("goodsPriceId", String.valueOf(goodsPriceId));
        map.put("oldPriceId", String.valueOf(oldPriceId));
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(map);
        showLoading("正在更新...");
        SM_ShoppingMallLogic.getInstance().shopCartBatchUpdate(JSON.toJSONString(list), new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                selectView.close();
                hideLoading();
            }

            @Override
            public void onFailed(String arg) {
                hideLoading();
            }
        });
    }
}
