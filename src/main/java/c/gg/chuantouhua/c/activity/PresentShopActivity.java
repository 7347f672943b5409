/*
 * Lets the user pick a gift from a grid loaded from the server, set a quantity, and send it to the
 * post given by "post_id". selected indexes gifts and drives the highlighted cell in GiftAdapter.
 * num is shared by the minus and plus buttons and by the send request. A successful send returns
 * RESULT_OK with the response's comment under "comment" and closes the screen.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.GiftPresentEntity;
import c.gg.chuantouhua.c.entity.GiftSendgiftResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 礼物商城: 给帖子("post_id")送礼物, 成功后把生成的礼物评论以 "comment" 返回
 */
public class PresentShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 0 when the extra is missing.
     */
    private long postId;
    private final ArrayList<GiftPresentEntity> gifts = new ArrayList<GiftPresentEntity>();
    /**
     * Grid position of the chosen gift. It is -1 until a cell is tapped, and sending is refused
     * while it stays -1.
     */
    private int selected = -1;
    /**
     * Quantity, never below 1. Plus has no upper limit here.
     */
    private int num = 1;
    private BaseAdapter adapter;
    private TextView tv_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_shop);
        postId = getIntent().getLongExtra("post_id", 0);
        initBackTitle(getString(R.string.sq_title_activity_present_shop));
        GridView gv = (GridView) findViewById(R.id.gv_present);
        adapter = new GiftAdapter();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_present_num);
        tv_num.setText(String.valueOf(num));
        findViewById(R.id.tv_present_minus).setOnClickListener(this);
        findViewById(R.id.tv_present_plus).setOnClickListener(this);
        findViewById(R.id.btn_present_send).setOnClickListener(this);
        loadGifts();
    }

    private void loadGifts() {
        showProgressDialog();
        HttpRequest.giftGiftlist(new SimpleHttpListener<ArrayList<GiftPresentEntity>>(this) {
            @Override
            public void onResponse(ArrayList<GiftPresentEntity> response) {
                dismissProgressDialog();
                gifts.clear();
                // Each load replaces the whole list.
                gifts.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        // Redraws every cell so the old highlight clears and the new one appears.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_present_minus) {
            // Minus stops at 1, so 1 stays 1.
            if (num > 1) {
                num--;
            }
            tv_num.setText(String.valueOf(num));
        } else if (id == R.id.tv_present_plus) {
            num++;
            tv_num.setText(String.valueOf(num));
        } else if (id == R.id.btn_present_send) {
            if (selected < 0) {
                showToast("请选择礼物");
            } else {
                // The grid position maps straight to gifts because the adapter shows that same
                // list in order.
                send(gifts.get(selected));
            }
        }
    }

    private void send(GiftPresentEntity gift) {
        showProgressDialog();
        HttpRequest.giftSendgift(postId, gift.getGift_id(), num, new SimpleHttpListener<GiftSendgiftResponse>(this) {
            // Uses the overload that also receives the base response, whose message becomes the
            // toast.
            @Override
            public void onResponse(BaseResponse baseResponse, GiftSendgiftResponse response) {
                dismissProgressDialog();
                showToast(baseResponse.getMsg());
                Intent data = new Intent();
                data.putExtra("comment", response.getComment());
                // The caller gets the new gift comment from the result and does not need to
                // reload.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });
    }

    private class GiftAdapter extends CommonAdapter<GiftPresentEntity> {
        GiftAdapter() {
            super(PresentShopActivity.this, R.layout.item_present, gifts);
        }

        @Override
        public void convert(ViewHolder helper, GiftPresentEntity gift) {
            ImageLoader.getInstance().displayImage(gift.getImage(),
                    (ImageView) helper.getView(R.id.iv_present), ImageOptHelper.getImgOptions());
            ((TextView) helper.getView(R.id.tv_present_name)).setText(gift.getName());
            ((TextView) helper.getView(R.id.tv_present_price)).setText(getString(R.string.sq_present_price, gift.getPrice()));
            // The background is set on every bind because grid cells are reused. Otherwise a
            // reused cell could keep an old highlight.
            helper.getConvertView().setBackgroundResource(helper.getPosition() == selected ? R.color.yellow : R.color.white);
        }
    }
}
