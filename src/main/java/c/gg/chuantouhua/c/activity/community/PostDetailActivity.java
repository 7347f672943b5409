/*
 * Shows a community post: a WebView header that renders the post page, a grid of recommended
 * goods, and a paged comment list with a reply box. onCreate reads postId from the intent, then
 * starts three independent loads: post detail, the first comment page, and recommended goods. The
 * post detail response fills bean, which the share menu, the comment count and WebView link
 * routing depend on; until it arrives those paths do nothing or fall back to plain navigation.
 * Comment paging shares page and loadedPage between getPlList, onRefresh and onLoadMore, while
 * posting, replying, gifting and liking update pllist locally instead of reloading it.
 */
package c.gg.chuantouhua.c.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.PresentShopActivity;
import c.gg.chuantouhua.c.adapter.Community.PostPlAdapter;
import c.gg.chuantouhua.c.adapter.GoodsGridAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.ImageDialog;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog.OnShareTypeClickListener;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostCancelcollectResponse;
import c.gg.chuantouhua.c.entity.PostCollectResponse;
import c.gg.chuantouhua.c.entity.PostCommentResponse;
import c.gg.chuantouhua.c.entity.PostCommentResponse.comment;
import c.gg.chuantouhua.c.entity.PostCommentlikeResponse;
import c.gg.chuantouhua.c.entity.PostCommentlistResponse;
import c.gg.chuantouhua.c.entity.PostCommentlistResponse.CommentList;
import c.gg.chuantouhua.c.entity.PostDetailResponse;
import c.gg.chuantouhua.c.entity.PostReplycommentResponse;
import c.gg.chuantouhua.c.entity.PostReportResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.StringUtils;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.widget.xlist.XListView;
import com.milelio.shanpao.widget.xlist.XListView.IXListViewListener;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 帖子详情页
 */
public class PostDetailActivity extends BaseActivity implements OnClickListener, OnShareTypeClickListener, IXListViewListener {

	/**
	 * Holds this activity; request callbacks use it for toasts, string resources and intents.
	 */
	private Context context;
	private WebView wv_detail;

	// 送礼物
	private static final int REQUEST_CODE_SEND_PRESENT = 110;

	/**
	 * Receives both the comment list and, once loaded, the post detail.
	 */
	private PostPlAdapter adapter;
	private EditText et_content;

	/**
	 * Read from the intent extra "postId", defaulting to 0; used by every post request and in the
	 * WebView URL.
	 */
	private long postId;

	/**
	 * Null until getPostDetail succeeds; the share menu, OnShareTypeClick and MyWebClient routing
	 * check it before use.
	 */
	private PostDetailResponse bean;

	private XListView listView;

	private TextView tv_pl_num;

	/**
	 * Page number of the last comment page requested. onRefresh resets it to 1, onLoadMore
	 * increments it before the request, and a failed request restores loadedPage.
	 */
	private int page = 1;
	/**
	 * Page value recorded after the last successful comment response; getPlList's error path rolls
	 * page back to it.
	 */
	private int loadedPage = 0;

	/**
	 * A nonzero re_user_id switches PL into reply mode. PLUser sets both fields, and a successful
	 * reply resets only re_user_id, which is enough because re_comment_id is read only in reply
	 * mode.
	 */
	private long re_user_id = 0;
	private long re_comment_id = 0;

	/**
	 * Stays null until the first comment response or a local insert; PLUser and zan return early
	 * while it is null.
	 */
	private ArrayList<CommentList> pllist;

	//推荐商品
	private GridView gv_recommend_goods;
	/**
	 * Shared with goodsAdapter, so loadRecommendGoods appends in place and only needs
	 * notifyDataSetChanged.
	 */
	private ArrayList<SM_GoodsDTO> goodsList;
	private GoodsGridAdapter goodsAdapter;
	/**
	 * Shown when recommended goods load and hidden when they fail.
	 */
	private View ll_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_post_detail);

		context = this;

		// initApp must come first because every request reads postId. initView must also come
		// before the requests, because their callbacks touch listView, adapter and goodsList.
		initApp();
		initView();

		// Dismissed by MyWebClient.onPageFinished, not by the detail or comment callbacks.
		showProgressDialog();

		getPostDetail();

		getPlList();

		loadRecommendGoods();

	}

	private void createView() {

		if (null != bean) {

			// Shows the comment count from the post detail. Comments added later through PL or
			// gifts do not change this number.
			tv_pl_num.setText("留言(" + bean.getComment_num() + ")");

		}

	}

	/**
	 * 获取帖子详情
	 */
	private void getPostDetail() {

		HttpRequest.postDetail(postId, new SimpleHttpListener<PostDetailResponse>(context) {
			@Override
			public void onResponse(PostDetailResponse response) {
				super.onResponse(response);

				// Stores the detail before createView and before any later share or link handling
				// that reads bean.
				bean = response;

				adapter.setPostDetail(bean);

				createView();

			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				super.onErrorResponse(error);
			}
		});

	}

	/**
	 * 获取评论列表
	 */
	private void getPlList() {

		// Requests 20 comments per page; the size check below uses the same number to detect the
		// last page.
		HttpRequest.postCommentlist(postId, page, 20, new SimpleHttpListener<PostCommentlistResponse>(context) {
			@Override
			public void onResponse(PostCommentlistResponse response) {
				super.onResponse(response);

				// Both indicators are stopped because the same callback serves pull-to-refresh and
				// load-more.
				listView.stopLoadMore();
				listView.stopRefresh();

				// Page 1 starts a fresh list, so a refresh replaces the comments instead of
				// appending to them.
				if (page == 1) {
					pllist = new ArrayList<CommentList>();
				}

				if (null == response || null == response.getList()) {
					listView.setPullLoadEnable(false);
				} else {

					// A short page marks the end. For example, 20 items keep load-more on, while
					// 13 items turn it off.
					if (response.getList().size() < 20) {
						listView.setPullLoadEnable(false);
					}

					// The page number reported by the server replaces the locally incremented one.
					page = response.getPage();
					pllist.addAll(response.getList());

				}
				// Recorded even when the list is null, so a later failure rolls back to this page.
				loadedPage = page;

				adapter.setList(pllist);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				super.onErrorResponse(error);

				listView.stopLoadMore();
				listView.stopRefresh();

				// Restores the page of the last successful load, so the next load-more asks for the
				// page after the comments that are shown.
				page = loadedPage;

			}
		});
	}

	/**
	 * 通过Intent获取外部参数
	 */
	private void initApp() {
		// Reads "postId" from the intent extras; a missing key yields 0.
		postId = getIntent().getExtras().getLong("postId", 0);
	}

	/**
	 * 获取推荐商品列表
	 */
	private void loadRecommendGoods() {
		SM_ShoppingMallLogic.getInstance().recommendGoodsList(new HttpCallback() {

			@Override
			public void onSuccess(String jsonString) {
				// The TypeToken keeps the generic element type so that Gson builds SM_GoodsDTO
				// objects rather than maps.
				Type type = new TypeToken<ArrayList<SM_GoodsDTO>>() {
				}.getType();

				ArrayList<SM_GoodsDTO> list = new Gson().fromJson(jsonString, type);
				// Appends to the existing list, so a second call would add the goods again.
				goodsList.addAll(list);
				goodsAdapter.notifyDataSetChanged();

				ll_more.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailed(String msg) {
				ll_more.setVisibility(View.GONE);
			}
		});
	}

	private void initView() {

		initBackTitle(context.getResources().getString(R.string.post_detail)).setRightImage(R.drawable.post_right_icon)
				.setRightOnClickListener(this);

		et_content = (EditText) findViewById(R.id.et_content);

		listView = (XListView) findViewById(R.id.listView);

		// Inflated without a parent and added as the list header, so the WebView, gift button,
		// goods grid and comment count scroll together with the comments.
		View topView = LayoutInflater.from(context).inflate(R.layout.item_postdetail, null);

		wv_detail = (WebView) topView.findViewById(R.id.webview);

		topView.findViewById(R.id.iv_sl).setOnClickListener(this);

		gv_recommend_goods = (GridView) topView.findViewById(R.id.gv_recommend_goods);

		tv_pl_num = (TextView) topView.findViewById(R.id.tv_pl_num);

		goodsList = new ArrayList<SM_GoodsDTO>();
		goodsAdapter = new GoodsGridAdapter(this, goodsList);
		gv_recommend_goods.setAdapter(goodsAdapter);

		ll_more = topView.findViewById(R.id.ll_more);

		ll_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostDetailActivity.this, MainActivity.class);
				// Opens MainActivity with the extra "position" set to 0.
				intent.putExtra("position", 0);
				startActivity(intent);
			}
		});

		// The header is added before setAdapter, which older ListView versions require for headers
		// to appear.
		listView.addHeaderView(topView);

		listView.setPullRefreshEnable(true);

		listView.setPullLoadEnable(true);

		listView.setXListViewListener(this);

		adapter = new PostPlAdapter(context);

		listView.setAdapter(adapter);

		// Any change in scroll state hides the keyboard of the comment box.
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				ViewUtils.closeKeyBoard(et_content, context);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});

		findViewById(R.id.bt_send).setOnClickListener(this);

		ViewUtils.setWebView(wv_detail);

		// MyWebClient intercepts every link clicked in the post page.
		wv_detail.setWebViewClient(new MyWebClient());

		// The base URL comes from the system property "chuantouhua.post.url" or its default,
		// followed by the postdetail path and postId.
		wv_detail.loadUrl(System.getProperty("chuantouhua.post.url", "http://api.example/wap.php/page/") + "postdetail?post_id=" + postId);

	}

	/**
	 * Tag 0 copies the post text, tag 1 toggles the collect state, and tag 2 reports the post.
	 * Every tag is ignored while bean is null.
	 */
	@Override
	public void OnShareTypeClick(int tag) {
		if (bean != null) {

			switch (tag) {
			case 0:

				ViewUtils.copyString(bean.getContent(), context, false);

				ToastUtils.showSHORTToast(context, "复制正文");
				break;

			// 收藏
			case 1:
				showProgressDialog();
				// is_collect 0 means not yet collected. Copying the response value back into bean
				// lets the next tap take the opposite branch.
				if (0 == bean.getIs_collect()) {
					HttpRequest.postCollect(postId, new SimpleHttpListener<PostCollectResponse>(context) {
						@Override
						public void onResponse(BaseResponse baseResponse, PostCollectResponse response) {
							super.onResponse(baseResponse, response);

							dismissProgressDialog();

							ToastUtils.showSHORTToast(context, baseResponse.getMsg());

							bean.setIs_collect(response.getIs_collect());
						}

						@Override
						public void onErrorResponse(ErrorResponse error) {
							super.onErrorResponse(error);

							dismissProgressDialog();
						}
					});

				} else {
					HttpRequest.postCancelcollect(postId, new SimpleHttpListener<PostCancelcollectResponse>(context) {
						@Override
						public void onResponse(BaseResponse baseResponse, PostCancelcollectResponse response) {
							super.onResponse(baseResponse, response);

							dismissProgressDialog();

							ToastUtils.showSHORTToast(context, baseResponse.getMsg());

							bean.setIs_collect(response.getIs_collect());
						}

						@Override
						public void onErrorResponse(ErrorResponse error) {
							super.onErrorResponse(error);
							dismissProgressDialog();
						}
					});
				}
				break;

			// 举报
			case 2:
				showProgressDialog();
				HttpRequest.postReport(postId, new SimpleHttpListener<PostReportResponse>(context) {
					@Override
					public void onResponse(BaseResponse baseResponse, PostReportResponse response) {
						super.onResponse(baseResponse, response);

						dismissProgressDialog();

						ToastUtils.showSHORTToast(context, baseResponse.getMsg());

					}

					@Override
					public void onErrorResponse(ErrorResponse error) {
						super.onErrorResponse(error);
						dismissProgressDialog();
					}
				});
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onRefresh() {

		// Load-more is re-enabled because an earlier short page may have turned it off.
		page = 1;

		listView.setPullLoadEnable(true);
		getPlList();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; getPlList's error path restores loadedPage if the request
		// fails.
		page++;
		getPlList();
	}

	/**
	 * 解析字符串中的位置
	 */
	private int getPosition(String url) {
		// Parses the text after the first "@@@" as an index; for example, "...@@@2" gives 2. It is
		// called only when the URL contains "@@@". A non-numeric suffix makes parseInt throw
		// NumberFormatException.
		int start = url.indexOf("@@@");

		Logger.show("getPosition", url.substring(start + "@@@".length(), url.length()) + "--");

		return Integer.parseInt(url.substring(start + "@@@".length(), url.length()));
	}

	/**
	 * Splits a comma-separated image string into a list; for example, "a,b" gives [a, b]. Null or
	 * empty input returns an empty list.
	 */
	public ArrayList<String> getArrayListImage(String image) {

		ArrayList<String> imgs = new ArrayList<String>();

		if (!StringUtils.isEmpty(image)) {

			if (image.contains(",")) {
				String[] images = image.split(",");
				for (int i = 0; i < images.length; i++) {
					imgs.add(images[i]);
				}
			} else {
				imgs.add(image);
			}
		}

		return imgs;

	}

	@Override
	protected void onPause() {
		super.onPause();

		wv_detail.reload();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are removed and the cache is cleared, disk files included, before destroy.
		// After destroy the WebView must not be used again.
		wv_detail.removeAllViews();
		wv_detail.clearCache(true);
		wv_detail.destroy();
	}

	class MyWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The list becomes visible only once the post page has finished loading.
			super.onPageFinished(view, url);
			dismissProgressDialog();

			listView.setVisibility(View.VISIBLE);
		}

		/**
		 * Rules are checked in order: a URL ending in "$$$" plus the author id opens the author's
		 * profile, but only when logged in and the post is not anonymous. Next, "@@@" opens the
		 * image viewer at the parsed index, and ")))" plays the post video. Any other URL loads in
		 * this WebView. Returning true means the WebView never navigates on its own.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (null != bean) {

				// 打开user详情页面
				if (url.endsWith("$$$" + bean.getUser_id())) {

					if (isLogin()) {

						if (0 == bean.getIs_anonymous()) {
							Intent intent = new Intent(context, UserDeatilActivity.class);
							intent.putExtra("userId", bean.getUser_id());
							startActivity(intent);
						}

					}

				} else if (url.contains("@@@")) {
					// 解析点击的哪张图片
					int position = getPosition(url);
					ImageDialog dialog = new ImageDialog(context, R.style.img_custom_dialog);
					dialog.setBundle(getArrayListImage(bean.getImage()), position);
					dialog.show();
				} else if (url.contains(")))")) {
					ImageUtils.playVedio(context, Uri.parse(bean.getVideo()));
				} else {
					wv_detail.loadUrl(url);
				}

			} else {
				wv_detail.loadUrl(url);
			}

			return true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 分享
		case R.id.titlebar_iv_right:

			if (isLogin()) {
				if (null != bean) {

					ShareMenuDialog dialog = new ShareMenuDialog(this, R.style.MatchWidthDialogTheme, this, true);

					dialog.setTitle(bean.getTitle());
					dialog.setContent(bean.getContent());

					if (!TextUtils.isEmpty(bean.getImage())) {
						// Uses the first entry of the comma-separated image list as the share
						// picture.
						dialog.setPic(bean.getImage().split(",")[0]);
					}

					dialog.setLink(System.getProperty("chuantouhua.post.url", "http://api.example/wap.php/page/") + "share?post_id=" + bean.getPost_id());

					// Hands this activity to the dialog so that the dialog's choices come back
					// through OnShareTypeClick.
					dialog.setPostDeatilBundle(this);

					dialog.setPostCollect(bean.getIs_collect());

					dialog.show();
				}
			}
			break;

		case R.id.iv_sl:
			if (isLogin()) {
				Intent intent = new Intent(this, PresentShopActivity.class);
				intent.putExtra("post_id", postId);
				// The gift result returns through onActivityResult under
				// REQUEST_CODE_SEND_PRESENT.
				startActivityForResult(intent, REQUEST_CODE_SEND_PRESENT);
			}
			break;

		case R.id.bt_send:
			if (isLogin()) {

				String content = et_content.getText().toString().trim();

				// Input is trimmed first, so a comment of only whitespace is rejected.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showSHORTToast(context, R.string.please_input_pl_content);
				} else {

					showProgressDialog();

					ViewUtils.closeKeyBoard(et_content, context);
					PL(content);
				}

			}
			break;

		}

	}

	/**
	 * Posts a top-level comment when re_user_id is 0, and otherwise replies to the chosen comment.
	 * On success both branches clear the input and put the new comment at the top of pllist.
	 */
	private void PL(String content) {

		if (re_user_id == 0) {// 回复社群
			HttpRequest.postComment(postId, content, new SimpleHttpListener<PostCommentResponse>(context) {
				@Override
				public void onResponse(BaseResponse baseResponse, PostCommentResponse response) {
					super.onResponse(baseResponse, response);

					dismissProgressDialog();

					ToastUtils.showSHORTToast(context, "评论成功");

					et_content.setText("");

					Logger.show("postComment", response.getComment().toString());

					ViewUtils.closeKeyBoard(et_content, context);

					// Converts the returned comment into the CommentList type that the adapter
					// holds, through getCommentList.
					CommentList bean = new PostCommentlistResponse().getCommentList();

					bean = bean.getCommentList(response.getComment());

					if (null == pllist) {
						pllist = new ArrayList<CommentList>();
					}

					pllist.add(0, bean);

					adapter.setList(pllist);
					adapter.notifyDataSetChanged();

				}

				@Override
				public void onErrorResponse(ErrorResponse error) {
					super.onErrorResponse(error);

					dismissProgressDialog();
				}
			});

		} else {// 回复个人

			HttpRequest.postReplycomment(postId, re_user_id, re_comment_id, content,
					new SimpleHttpListener<PostReplycommentResponse>(context) {
						@Override
						public void onResponse(BaseResponse baseResponse, PostReplycommentResponse response) {
							super.onResponse(baseResponse, response);

							dismissProgressDialog();

							ToastUtils.showSHORTToast(context, "评论成功");

							et_content.setText("");
							ViewUtils.closeKeyBoard(et_content, context);
							// Leaves reply mode and restores the default hint, so the next send
							// posts a top-level comment.
							re_user_id = 0;

							et_content.setHint(context.getResources().getString(R.string.sq_hf));

							CommentList bean = new PostCommentlistResponse().getCommentList();

							bean = bean.getCommentList(response.getComment());

							if (null == pllist) {
								pllist = new ArrayList<CommentList>();
							}

							pllist.add(0, bean);

							adapter.setList(pllist);
							adapter.notifyDataSetChanged();

						}

						@Override
						public void onErrorResponse(ErrorResponse error) {
							super.onErrorResponse(error);

							dismissProgressDialog();
						}
					});

		}

	}

	/**
	 * 回复单个用户
	 */
	public void PLUser(int position) {
		if (pllist == null) {
			return;
		}

		CommentList comment = pllist.get(position);

		// Tapping one's own comment does nothing. For another user's comment, reply mode is set
		// and the hint names the nickname, or "匿名" when the comment is anonymous.
		if (comment.getUser_id() != UserInfoKeeper.getUserinfo().getUser_id()) {

			ViewUtils.outPutKeyBoard(et_content, context);
			re_user_id = comment.getUser_id();
			re_comment_id = comment.getComment_id();
			String s = "";
			if (comment.getIs_anonymous() == 1) {
				s = "匿名";
			} else {
				s = comment.getNickname();
			}
			et_content.setHint(context.getResources().getString(R.string.repay_) + s + "：");

		}

	}

	/**
	 * 点赞
	 */
	public void zan(final int position) {

		if (pllist == null) {
			return;
		}

		showProgressDialog();
		// The like count is raised by one locally and is_like is copied from the response, without
		// reloading the list.
		HttpRequest.postCommentlike(pllist.get(position).getComment_id(), new SimpleHttpListener<PostCommentlikeResponse>(context) {
			@Override
			public void onResponse(BaseResponse baseResponse, PostCommentlikeResponse response) {
				super.onResponse(baseResponse, response);

				dismissProgressDialog();

				ToastUtils.showSHORTToast(context, baseResponse.getMsg());

				pllist.get(position).setIs_like(response.getIs_like());
				pllist.get(position).setLike_num(pllist.get(position).getLike_num() + 1);
				adapter.setList(pllist);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				super.onErrorResponse(error);

				dismissProgressDialog();
			}
		});

	}

	/**
	 * 跳转到用户详情
	 */
	public void jumpToUserDetail(long userId) {

		// Opens the profile only for a logged-in user; otherwise the call does nothing.
		if (isLogin()) {
			Intent intent = new Intent(context, UserDeatilActivity.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled. The gift screen returns a serialized comment in the extra
		// "comment", which is added to the top of the list like a posted comment.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// 送礼物
			case REQUEST_CODE_SEND_PRESENT:

				comment presentComment = (comment) data.getSerializableExtra("comment");

				CommentList bean = new PostCommentlistResponse().getCommentList();

				bean = bean.getCommentList(presentComment);

				if (null == pllist) {
					pllist = new ArrayList<CommentList>();
				}

				pllist.add(0, bean);

				adapter.setList(pllist);
				adapter.notifyDataSetChanged();

				break;

			}

		}

	}

}
