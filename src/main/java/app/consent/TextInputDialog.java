/*
 * Deprecated single-field text dialog with an optional title resource, description resource and
 * starting text. It stretches to full window width and, like the playlist dialog, reports only
 * submit through the listener given to setOnDismissListener.
 */
package app.consent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import zendenia.mitetra.home.R;

@Deprecated
public class TextInputDialog extends Dialog {
    private DialogInterface.OnDismissListener dl;
    private int descriptionRes = 0;
    private String text;
    private int titleRes = 0;

    public TextInputDialog(Context context, int title) {
        super(context);
        this.titleRes = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_input_dialog);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window w = getWindow();
        p.copyFrom(w.getAttributes());
        // -1 is MATCH_PARENT; copying the current attributes first keeps everything but the width.
        p.width = -1;
        w.setAttributes(p);
        // Resource id 0 means none, so the title stays unset and the description keeps whatever
        // the layout holds.
        if (this.titleRes != 0) {
            setTitle(this.titleRes);
        }
        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        if (this.descriptionRes != 0) {
            tv_desc.setText(this.descriptionRes);
        }
        if (this.text != null) {
            ((EditText) findViewById(R.id.input_text)).setText(this.text);
        }
        findViewById(R.id.w_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies before dismissing, so the caller can read the input while the view
                // still exists.
                if (TextInputDialog.this.dl != null) {
                    TextInputDialog.this.dl.onDismiss(TextInputDialog.this);
                }
                TextInputDialog.this.dismiss();
            }
        });
        findViewById(R.id.w_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextInputDialog.this.dismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dl = listener;
    }
}
