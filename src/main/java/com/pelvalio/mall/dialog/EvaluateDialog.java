/*
 * Builds a dialog from dialog_evaluate whose two buttons each close it and then tell the listener
 * which one was tapped.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;

/**
 * 评价成功: confirm shows my evaluations, cancel closes.
 */
public class EvaluateDialog extends BaseDialog<EvaluateDialog> {

    /**
     * Set through setEvaluateDialogListener and read only inside the click handlers.
     */
    private EvaluateDialogListener listener;

    public interface EvaluateDialogListener {
        void onConfirm();

        void onCancel();
    }

    public EvaluateDialog(Context context) {
        super(context);
    }

    public void setEvaluateDialogListener(EvaluateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        // The evaluation is sent: the dialog only goes by one of its two answers.
        setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_evaluate, null);
        inflate.findViewById(R.id.dialog_evaluate_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means a screen that the listener opens appears with the dialog
                // already gone. There is no null check, so the listener must be set before either
                // button can be tapped.
                dismiss();
                listener.onConfirm();
            }
        });
        inflate.findViewById(R.id.dialog_evaluate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }
}
