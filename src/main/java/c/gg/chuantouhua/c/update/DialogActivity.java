/*
 * Activity that shows the update prompt as a dialog and closes itself on any outcome. It reads the
 * update details and a lead text from its intent and appends the release notes. On confirm it
 * starts UpdateService with the version and the download URL. Cancel, back and outside touches
 * just finish the activity.
 */
package c.gg.chuantouhua.c.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.SystemCheckupdateResponse;
import c.gg.chuantouhua.c.utils.DialogUtils;

/**
 * 版本更新提示：确定后开始下载
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SystemCheckupdateResponse update = (SystemCheckupdateResponse) getIntent().getSerializableExtra("updateobj");
        String content = getIntent().getStringExtra("content");
        // Release notes go on a new line below the lead text and are skipped when empty.
        if (update != null && !TextUtils.isEmpty(update.getContent())) {
            content = content + "\n" + update.getContent();
        }
        DialogUtils.showCommonDialog(this, getString(R.string.commont_tip), content, getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A download already counted in UpdateService.isRuningSize blocks a second
                        // one, so repeated confirms start only one service.
                        if (update != null && UpdateService.isRuningSize == 0) {
                            Intent service = new Intent(getApplicationContext(), UpdateService.class);
                            service.putExtra("Key_App_Name", update.getVersion());
                            service.putExtra("Key_Down_Url", update.getDownload_url());
                            getApplicationContext().startService(service);
                        }
                        finish();
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        finish();
                    }
                });
    }
}
