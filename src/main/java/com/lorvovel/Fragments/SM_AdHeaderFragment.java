/*
 * Shows one advertising header: a fragment whose layout holds an image loaded from a URL and a
 * button that opens the goods detail screen for one goods code. newInstance fills both the fields
 * and the arguments Bundle, onCreate reads the Bundle back, onCreateView builds the view, and
 * onClick passes the stored context and goods code to SM_App.
 */
package com.lorvovel.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;

import com.lorvovel.SM_App;
import com.lorvovel.utils.BitmapCache;

import java.util.Random;

public class SM_AdHeaderFragment extends Fragment implements
		View.OnClickListener {

	private String headerImageUrl;
	private Button clickBtn;

	private static Random random = new Random();

	private String openTargetUrl;
	private String goodsCode;
	private Context context;
	private String title;

	/**
	 * Fields are set directly and also copied into the arguments. When the system recreates the
	 * fragment it calls the empty constructor, and only the arguments survive; the passed Context
	 * is not put in the Bundle.
	 */
	public static SM_AdHeaderFragment newInstance(Context context, String title,
			String imgUrl, String targetUrl, String goodsCode) {
		SM_AdHeaderFragment fragment = new SM_AdHeaderFragment();
		fragment.headerImageUrl = imgUrl;
		fragment.openTargetUrl = targetUrl;
		fragment.goodsCode = goodsCode;
		fragment.context = context;
		fragment.title = title;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("imgUrl", imgUrl);
		args.putString("targetUrl", targetUrl);
		args.putString("goodsCode", goodsCode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public SM_AdHeaderFragment() {
	}

	/**
	 * Reloads the four strings from the arguments. On first creation they match what newInstance
	 * set, and after recreation they are the only source.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			headerImageUrl = args.getString("imgUrl");
			openTargetUrl = args.getString("targetUrl");
			goodsCode = args.getString("goodsCode");
			title = args.getString("title");
		}
		// context is null after recreation or with the plain constructor, so the hosting activity
		// is used in onClick.
		if (context == null) {
			context = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * Inflate the layout for this fragment
		 */
		View fragView = inflater.inflate(R.layout.sm_headerfragment, container,
				false);
		ImageView imageView = (ImageView) fragView
				.findViewById(R.id.ad_header_imageView);
		clickBtn = (Button) fragView.findViewById(R.id.ad_header_optBtn);

		clickBtn.setOnClickListener(this);

		// Uses headerImageUrl as restored in onCreate; BitmapCache loads the image into imageView.
		BitmapCache.display(headerImageUrl, imageView);

		/*
		 * Set the background colour to white
		 */
		fragView.setBackgroundColor(getResources().getColor(R.color.white));

		return fragView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ad_header_optBtn:
			SM_App.getInstance().intentGoodsDetailAction(context, goodsCode);
			break;
		}
	}
}
