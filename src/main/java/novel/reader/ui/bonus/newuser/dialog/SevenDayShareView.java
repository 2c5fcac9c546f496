/*
 * Shows a seven-day share popup image with confirm and close buttons. Confirm hands the stored
 * ShareInfo to BookUtils.share, close finishes the activity, and both then report a click stat
 * naming the button. The constructor inflates the layout and wires the buttons; setData must be
 * called afterwards, because it looks up the image view, and before any confirm click, because
 * share reads data.
 */
package novel.reader.ui.bonus.newuser.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ixvetro.core.novel.util.NovelUtils;
import app.story.loader.BookUtils;

import novel.reader.ui.bonus.newuser.share.ShareInfo;

@SuppressLint("ViewConstructor")
public class SevenDayShareView extends FrameLayout implements View.OnClickListener {

    public ShareInfo data;
    public Activity activity;
    public BdBaseImageView closeButton;
    public BdBaseImageView confirmButton;

    public void setData(ShareInfo data) {
        this.data = data;
        NovelContainerImageView imageView = findViewById(R.id.novel_seven_free_share_img);
        // data must be non-null, since its imageUrl is read directly.
        imageView.setImageURI(this.data.imageUrl);
    }

    @Override
    public void onClick(View v) {
        String type;
        if (v == confirmButton) {
            type = "share_confirm";
            // Sharing does not finish the activity; only the close button does.
            BookUtils.share(activity, data);
        } else if (v == closeButton) {
            // Cancel reports the stat and closes the popup's activity.
            type = "share_cancel";
            activity.finish();
        } else {
            // Clicks from any other view report nothing.
            return;
        }
        NovelUtils.reportNovelStat("835", "click", "7days_adopted_popup", type);
    }

    public SevenDayShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.novel_seven_free_share_layout, this, true);
        closeButton = findViewById(R.id.novel_share_close);
        closeButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.novel_share_confirm);
        confirmButton.setOnClickListener(this);
    }

}
