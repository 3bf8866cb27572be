/*
 * Previews the share content built from the four constructor values. On confirm it sends that
 * content as plain text through the Android share chooser; cancel only closes the dialog.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlibrary.utils.ImageLoader;
import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;

/**
 * Shows what is shared (title, description, picture and link) and hands it on to the system's
 * share chooser.
 */
public class ShareDialog extends BaseDialog<ShareDialog> {

    private String title;
    private String desc;
    private String picUrl;
    private String url;

    public ShareDialog(Context context, String title, String desc, String picUrl, String url) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.picUrl = picUrl;
        this.url = url;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        ((TextView) inflate.findViewById(R.id.dialog_share_title)).setText(title);
        ((TextView) inflate.findViewById(R.id.dialog_share_desc)).setText(desc);
        ((TextView) inflate.findViewById(R.id.dialog_share_url)).setText(url);
        // The picture is loaded from its address for the preview, but the share carries only that
        // address, inside the text.
        ImageLoader.loadImage(mContext, picUrl, (ImageView) inflate.findViewById(R.id.dialog_share_img));
        inflate.findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.dialog_share_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The body is four lines in this order: title, description, picture address, link.
                // A null value becomes the text "null".
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + picUrl + "\n" + url);
                // createChooser makes the system ask for the target app every time instead of
                // using a default.
                mContext.startActivity(Intent.createChooser(intent, "分享到"));
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }
}
