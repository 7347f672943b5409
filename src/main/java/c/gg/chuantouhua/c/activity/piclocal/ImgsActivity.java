/*
 * Shows the image paths of one parcelled FileTraversal in a grid, lets the user tick up to a
 * limit, and hands the ticked paths back to the caller. onCreate must read the "count" and "data"
 * extras before initView, because initView builds the title and the adapter from fileTraversal.
 * The adapter reports taps through onItemClickClass, which flips the tapped checkbox and keeps
 * filelist in step with it. The title bar's right button returns filelist under "files" with
 * RESULT_OK.
 */
package c.gg.chuantouhua.c.activity.piclocal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.adapter.piclocal.ImgsAdapter;
import c.gg.chuantouhua.c.entity.FileTraversal;
import c.gg.chuantouhua.c.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImgsActivity extends BaseActivity {
	Bundle bundle;
	GridView imgGridView;
	FileTraversal fileTraversal;//文件详细信息
	HashMap<Integer,ImageView> hashImage;
	ArrayList<String> filelist;//选择文件的集合
	ImgsAdapter imgsAdapter;
	private Context context;
	private int count;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.photo_grally);
		// A missing extra gives 0. The limit test compares the list size to count, so an empty
		// filelist already equals 0 and no image can be ticked.
		count =getIntent().getIntExtra("count", 0);
		bundle = getIntent ().getExtras ();
		fileTraversal = bundle.getParcelable ("data");
		context = this;
		initView ();
	}

	private void initView() {
		// The confirm button returns whatever is in filelist, even an empty list, so the caller
		// decides what an empty pick means.
		initBackTitle(fileTraversal.filename).setRightText(context.getResources().getString(R.string.sure)).setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("files",filelist);
				setResult(RESULT_OK,intent);
				finish();
			}
		});


		imgGridView = (GridView) findViewById (R.id.gridView1);

		imgsAdapter = new ImgsAdapter(this , fileTraversal.filecontent , onItemClickClass);
		imgGridView.setAdapter(imgsAdapter);

		hashImage = new HashMap<Integer , ImageView> ();
		filelist = new ArrayList<String>();//选择的文件路径
	}

	ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {
		@Override
		public void OnItemClick(View v, int Position ,CheckBox checkBox) {
			// Position indexes the same filecontent list that was handed to the adapter, so that
			// list must stay unchanged while the grid is shown.
			String filapath = fileTraversal.filecontent.get (Position);
			if ( checkBox.isChecked()){
				checkBox.setChecked (false);
				filelist.remove(filapath);
			}else {
				// An equality test is enough because each tap adds at most one path. With count 3
				// and three ticked, a fourth tap shows the toast and leaves the box unticked.
				if (filelist.size() == count){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.activity_imgs_count_overtop));
				}else {
					try{
						checkBox.setChecked (true);
						filelist.add (filapath);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	};
}
