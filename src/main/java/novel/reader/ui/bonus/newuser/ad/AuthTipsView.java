/*
 * Builds a tip view that shows a remote image with an optional close button, inflating its layout
 * in the constructor and attaching click listener objects that each receive this view. The
 * listener passed to the constructor is kept in a field and exposed through the static
 * getListener, so code holding the view can reach it. bindViews must run after inflation because
 * it finds the children by id and immediately sets the close button's visibility and the image.
 */
package novel.reader.ui.bonus.newuser.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import sdk.novel.base.feature.bonus.ad.AuthTipsCloseClickListener;
import sdk.novel.base.feature.bonus.ad.AuthTipsImageClickListener;
import sdk.novel.base.util.listener.AuthTipsListener;

@SuppressLint("ViewConstructor")
public class AuthTipsView extends RelativeLayout {

    public String imageUri;
    public boolean showClose;
    public AuthTipsListener listener;
    public NovelContainerImageView imageView;
    public ImageView closeButton;

    public AuthTipsView(Context context, String imageUri, boolean showClose, AuthTipsListener listener) {
        super(context);
        this.imageUri = imageUri;
        this.showClose = showClose;
        this.listener = listener;

        // getLayoutId returns a fixed layout resource; if it were 0, nothing is inflated and
        // imageView and closeButton stay null.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            bindViews();

            imageView.setOnClickListener(new AuthTipsImageClickListener(this));

            closeButton.setOnClickListener(new AuthTipsCloseClickListener(this));
        }
    }

    public static AuthTipsListener getListener(AuthTipsView view) {
        return view.listener;
    }

    public final void bindViews() {
        imageView = (NovelContainerImageView) findViewById(R.id.sdv_image_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // GONE rather than INVISIBLE, so a hidden close button takes no space in the layout.
        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // A null or empty URI leaves the image view without an image.
        if (!TextUtils.isEmpty(imageUri)) {
            imageView.setImageURI(imageUri);
        }

    }

    public final int getLayoutId() {
        return R.layout.novel_layout_buy_free_ad_auth_tips;
    }
}
