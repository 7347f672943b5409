/*
 * Lists every folder under external storage that directly holds image files, and hands the chosen
 * folder to ImgsActivity. onCreate shows a progress dialog and starts a background thread that
 * walks the storage tree with scan, collecting folders into a local list. The UI thread then
 * copies that list into folders, refreshes the adapter and dismisses the dialog. Tapping a row
 * sends that folder and the count extra to ImgsActivity, and a successful result is passed
 * straight back to this activity's caller before it finishes.
 */
package c.gg.chuantouhua.c.activity.piclocal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.entity.FileTraversal;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 本地图片文件夹列表: 点击文件夹打开 ImgsActivity 选图, 选中的路径以 "files" 返回
 */
public class ImgFileListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code checked in onActivityResult, so only results from ImgsActivity are forwarded.
     */
    private static final int REQUEST_IMGS = 1;
    /**
     * Recursion limit. The root is depth 0 and subfolders are entered only while depth is below 6,
     * so folders down to six levels under the root are listed. A folder at depth 6 has its images
     * collected, but its subfolders are ignored.
     */
    private static final int MAX_DEPTH = 6;

    /**
     * Rows for the list, changed only on the UI thread after the scan has finished.
     */
    private final List<FileTraversal> folders = new ArrayList<FileTraversal>();
    private BaseAdapter adapter;
    /**
     * Read from the launching intent (0 if absent) and passed on to ImgsActivity unchanged.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_file_list);
        count = getIntent().getIntExtra("count", 0);
        initBackTitle(getString(R.string.sq_title_activity_img_file_list));
        ListView listView = (ListView) findViewById(R.id.lv_img_folder);
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_no_image));
        listView.setOnItemClickListener(this);
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan fills a local list off the UI thread, so the adapter's backing list is
                // never changed while the ListView may be reading it.
                final List<FileTraversal> found = new ArrayList<FileTraversal>();
                scan(Environment.getExternalStorageDirectory(), 0, found);
                // The copy into folders and notifyDataSetChanged must run on the UI thread, which
                // owns the adapter's data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folders.clear();
                        folders.addAll(found);
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /** 逐层查找含图片的文件夹, 跳过隐藏文件夹 */
    private static void scan(File dir, int depth, List<FileTraversal> out) {
        // A null dir, or one whose listFiles returns null (unreadable or not a directory), ends
        // this branch silently.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        FileTraversal folder = new FileTraversal();
        folder.filename = dir.getName();
        List<File> subDirs = new ArrayList<File>();
        for (File f : files) {
            // Names starting with a dot are skipped, so hidden folders are never entered and
            // hidden images are never counted.
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                subDirs.add(f);
            } else if (isImage(f.getName())) {
                folder.filecontent.add(f.getAbsolutePath());
            }
        }
        // A folder gets a row only when it directly holds at least one image, which lets
        // FolderAdapter use the first path as its cover. A folder that only has image-bearing
        // subfolders gets no row of its own.
        if (!folder.filecontent.isEmpty()) {
            Collections.sort(folder.filecontent);
            // Each folder is added before its subfolders are scanned, giving pre-order output: a
            // folder, then its sorted subfolders depth-first.
            out.add(folder);
        }
        if (depth < MAX_DEPTH) {
            Collections.sort(subDirs);
            for (File sub : subDirs) {
                scan(sub, depth + 1, out);
            }
        }
    }

    /**
     * Matches by extension only, ignoring case: "IMG.JPG" and "a.webp" count, "a.tiff" does not.
     * Locale.US keeps the lowercasing the same whatever the device locale is.
     */
    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.US);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                || n.endsWith(".bmp") || n.endsWith(".webp");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("data", folders.get(position));
        intent.putExtra("count", count);
        startActivityForResult(intent, REQUEST_IMGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves the user on the folder list.
        if (requestCode == REQUEST_IMGS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class FolderAdapter extends CommonAdapter<FileTraversal> {
        FolderAdapter() {
            super(ImgFileListActivity.this, R.layout.item_img_folder, folders);
        }

        @Override
        public void convert(ViewHolder helper, FileTraversal folder) {
            ((TextView) helper.getView(R.id.tv_folder)).setText(
                    getString(R.string.sq_img_file_count, folder.filename, folder.filecontent.size()));
            // The cover is the first path after sorting, that is, the alphabetically first image
            // in the folder.
            ImageLoader.getInstance().displayImage("file://" + folder.filecontent.get(0),
                    (ImageView) helper.getView(R.id.iv_folder), ImageOptHelper.getImgOptions());
        }
    }
}
