/*
 * Runs a slide-in filter panel for product search without being a View itself: it inflates its
 * layout once, attaches it to an activity's content on open, and detaches it after the closing
 * animation. Opening ends by loading brand and category lists into two single-selection grids,
 * taken from SM_App's cache when present or loaded through SM_App otherwise. A selection is held
 * both in selectBrandDTO or selectCataDTO and in each DTO's selected flag. The complete button
 * hands the brand id, category id and price bounds to the abstract searchAction. The clear button
 * resets every choice and calls clearSearchAction; subclasses implement both methods.
 */
package com.lorvovel.acitvity.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import c.gg.chuantouhua.c.R;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.DTO.SM_CataDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.GridAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public abstract class GoodsShaixuanView implements View.OnClickListener {

	/**
	 * Inflated panel root, reused across every open and close.
	 */
	private View currentView;

    private LayoutInflater inflater = null;

    private Button closeButton;
    private Button completeButton;
    private Button clearButton;
    
    private EditText minPriceEditText;
    private EditText maxPriceEditText;
    
    private GridView brandGridView;
    private GridView catagoryGridView;
    
    private GridAdapter<SM_BrandDTO> brandAdapter;
    private GridAdapter<SM_CataDTO> catagoryAdapter;
    
    private Context context;
    /**
     * Activity whose content receives the panel in open; its base context also loads both
     * animations.
     */
    private Activity rootActivity;
    
    /**
     * Both lists are handed to the adapters at construction and later refilled in place, so the
     * adapters keep seeing the same list objects.
     */
    private List<SM_BrandDTO> brandList = new ArrayList<SM_BrandDTO>();
    private List<SM_CataDTO> catagoryList = new ArrayList<SM_CataDTO>();
    
    /**
     * Current choice in each grid, or null when nothing is chosen; read by the complete button and
     * reset by the clear button.
     */
    private SM_BrandDTO selectBrandDTO;
    private SM_CataDTO selectCataDTO;
    
	/**
	 * Views are built before adapters because initAdapter attaches the adapters to grids that
	 * initView looks up.
	 */
	public GoodsShaixuanView(Activity aactivity, Context context) {
		super();
		this.rootActivity = aactivity;
		this.context = context;
		
		//初始化视图
		initView();
		//初始化适配器
		initAdapter();
	}
    
    /**
     * Each list is fetched only when SM_App holds no copy. A successful fetch stores the parsed
     * result in SM_App before refreshing, so later opens use that copy. On failure nothing
     * happens, and the grid keeps its current contents.
     */
    public void loadData(){
    	//品牌
    	if (SM_App.getInstance().getBrandDTOs() == null) {
    		SM_App.getInstance().loadBrandsData(new HttpCallback() {
			
			@Override
			public void onSuccess(String arg) {
				// fastjson parses the response string as a JSON array of brand objects.
				List<SM_BrandDTO> sm_BrandDTOs = JSON.parseArray(arg, SM_BrandDTO.class);
				SM_App.getInstance().setBrandDTOs(sm_BrandDTOs);
				
				//刷新品牌
				loadBrandGridView();
			}
			
			@Override
			public void onFailed(String arg) {
			}
		});
    	}else {
    		loadBrandGridView();
    	}
    	
    	//分类
    	if (SM_App.getInstance().getCataDTOs() == null) {
    		    	SM_App.getInstance().loadCatasData(new HttpCallback() {
   			
   			@Override
   			public void onSuccess(String arg) {
   				List<SM_CataDTO> sm_CataDTOs = JSON.parseArray(arg, SM_CataDTO.class);
   				SM_App.getInstance().setCataDTOs(sm_CataDTOs);
   				
   				//刷新分类
   				loadCatasGridView();
   			}
   			
   			@Override
   			public void onFailed(String arg) {
   			}
   		});
       	}else {
       		loadCatasGridView();
       	}
    	
    	
    }
    
    //加载品牌列表
    public void loadBrandGridView(){
    	// Relies on SM_App already holding a brand list, because addAll needs a non-null
    	// collection.
    	List<SM_BrandDTO> brandDTOs = SM_App.getInstance().getBrandDTOs();
    	// Refills brandList, which backs brandAdapter, then refreshes the grid.
    	brandList.clear();
    	brandList.addAll(brandDTOs);
    	brandAdapter.notifyDataSetChanged();
    }
    
  //加载分类列表
    public void loadCatasGridView(){
    	List<SM_CataDTO> cataDTOs= SM_App.getInstance().getCataDTOs();
    	// Clearing first matters because loadData runs at the end of every opening animation;
    	// otherwise each open would append the categories again.
    	catagoryList.clear();
    	catagoryList.addAll(cataDTOs);
    	catagoryAdapter.notifyDataSetChanged();
    }
    
    public void initView(){
    	
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if (currentView == null) {
			// Inflated with no parent so that open can attach it to the activity content with its
			// own layout params.
			currentView = inflater.inflate(R.layout.sm_goods_shaixuan_view,null);
		}	
		
        closeButton = (Button) currentView.findViewById(R.id.cover_btn);
        closeButton.setOnClickListener(this);
        
        completeButton = (Button) currentView.findViewById(R.id.shaixuan_complete_btn);
        completeButton.setOnClickListener(this);
        
        clearButton = (Button) currentView.findViewById(R.id.shaixuan_clear_btn);
        clearButton.setOnClickListener(this);
        
        minPriceEditText = (EditText) currentView.findViewById(R.id.minPrice_EditText);
        maxPriceEditText = (EditText) currentView.findViewById(R.id.maxPrice_EditText);
        
        brandGridView = (GridView) currentView.findViewById(R.id.brandselect_gridview);
        catagoryGridView = (GridView) currentView.findViewById(R.id.cataselect_gridview);
        
    }
    
    
    //初始化适配器绑定监听
    public void initAdapter(){
    	
    	brandAdapter = new GridAdapter<SM_BrandDTO>(context, R.layout.sm_goods_shaixuan_grid_brand_item, brandList) {
			@Override
			public void convert(ViewHolder holder, SM_BrandDTO brandDTO) {
				final Button button = (Button) holder.getView(R.id.goods_shaixuan_brand_selectBtn);
				final ImageView iconImageView = (ImageView) holder.getView(R.id.goods_shaixuan_brand_imageView);
				
				//加载品牌图标
				BitmapCache.display(brandDTO.getBrandLogo(), iconImageView);
				
				// The item for this row is taken from brandList by holder position, and the
				// button's selected state mirrors that item's flag.
				final SM_BrandDTO temp = brandList.get(holder.getPosition());
				button.setSelected(temp.isSelected());
	        	button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clearing every flag before setting the clicked one keeps at most one brand
					// selected. notifyDataSetChanged then redraws every button from the flags.
					for (SM_BrandDTO tempBrandDTO : brandList) {
						tempBrandDTO.setIsSelected(false);
					}
					temp.setIsSelected(true);
					
					selectBrandDTO = temp;
					
					brandAdapter.notifyDataSetChanged();
					
				}
	        	});
			}
		};
		
		brandGridView.setAdapter(brandAdapter);
		
		// Uses the same single-selection scheme as the brand grid, but the button shows the
		// category name instead of a logo.
		catagoryAdapter = new GridAdapter<SM_CataDTO>(context, R.layout.sm_goods_shaixuan_grid_cata_item, catagoryList) {
			@Override
			public void convert(ViewHolder holder, SM_CataDTO cataDTO) {
				final Button button = (Button) holder.getView(R.id.goods_shaixuan_cata_selectBtn);
				button.setText(cataDTO.getCatName());
				
				final SM_CataDTO temp = catagoryList.get(holder.getPosition());
				button.setSelected(temp.isSelected());
	        	button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					for (SM_CataDTO tempCataDTO : catagoryList) {
						tempCataDTO.setIsSelected(false);
					}
					temp.setIsSelected(true);
					
					selectCataDTO = temp;
					
					//刷新
					catagoryAdapter.notifyDataSetChanged();
				}
	        	});
				
			}
		};
		
		catagoryGridView.setAdapter(catagoryAdapter);
	
    }
	
    public void open(){
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// A view left GONE is made visible again. A view without a parent is added to the activity
		// content, filling the parent.
		if (currentView.getVisibility() == View.GONE) {
			currentView.setVisibility(View.VISIBLE);
		}
		if (currentView.getParent() == null) {
			rootActivity.addContentView(currentView, rp);
		}
		
		Animation anim = AnimationUtils.loadAnimation(rootActivity.getBaseContext(), R.anim.frame_anim_base_slide_right_in);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The lists are loaded only once the panel has fully slid in.
            @Override
            public void onAnimationEnd(Animation animation) {
            	//加载数据
            	loadData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        currentView.startAnimation(anim);
    }

    public void close(){
    	
    	Animation anim = AnimationUtils.loadAnimation(rootActivity.getBaseContext(), R.anim.frame_anim_base_slide_right_out);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// The panel is hidden and detached only after the slide-out finishes, so the exit
            	// animation stays visible until then.
            	currentView.setVisibility(View.GONE);

                ViewParent parent = currentView.getParent();
                if (parent != null) {
                    ViewGroup vg = (ViewGroup) parent;

                    //从界面删除view
                    vg.removeView(currentView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        currentView.startAnimation(anim);
    }

	@Override
	public void onClick(View v) {
		// Brand and category ids stay null when nothing is selected. Empty price fields also
		// become null: min empty and max 200 give searchAction(brandId, cataid, null, "200").
		String brandId = null;
		String cataid = null;
		String minPrice;
		String maxPrice;
		
		switch (v.getId()) {
		
		case R.id.cover_btn:
			close();
			break;
		case R.id.shaixuan_complete_btn:
			//获取品牌ID
			if(selectBrandDTO != null)
				brandId = String.valueOf(selectBrandDTO.getId());
			
			//获取分类ID
			if(selectCataDTO != null)
				cataid  = String.valueOf(selectCataDTO.getId());
			
			//获取最小价格
			minPrice = minPriceEditText.getText().toString();
			maxPrice = maxPriceEditText.getText().toString();
			if(minPrice.length() == 0)
				minPrice = null;
			if(maxPrice.length() == 0)
				maxPrice = null;

			
			// The search is reported before the panel starts closing.
			searchAction(brandId,cataid,minPrice,maxPrice);
			close();
			
			break;
		case R.id.shaixuan_clear_btn:
			
			// Resets both the stored choices and every DTO flag, since the grids draw selection
			// from the flags. The panel stays open.
			selectBrandDTO = null;
			selectCataDTO  = null;
			
			for (SM_BrandDTO tempBrandDTO : brandList) {
				tempBrandDTO.setIsSelected(false);
			}
			for (SM_CataDTO tempCataDTO : catagoryList) {
				tempCataDTO.setIsSelected(false);
			}
			
			brandAdapter.notifyDataSetChanged();
			catagoryAdapter.notifyDataSetChanged();
			
			minPriceEditText.setText("");
			maxPriceEditText.setText("");
			
			
			// Subclasses are told only after the panel's own state has been reset.
			clearSearchAction();
			
			break;
		default:
			
			break;
		}
		
	}
	
	
	//筛选搜索
	public abstract void searchAction(String brandId,String cataId,String minPrice,String maxPrice);
	//清楚筛选条件操作
	public abstract void clearSearchAction();
	
}
