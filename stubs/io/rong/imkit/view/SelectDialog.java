// Stand-in for the IM cloud SDK's SelectDialog: a dialog with a title and two items, named by
// string resource name; a tap on an item tells the listener its position (0 or 1).
package io.rong.imkit.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.Res;

public class SelectDialog extends Dialog {

    public interface OnDialogItemViewListener {
        void OnDialogItemViewClick(View view, int position);
    }

    private final TextView titleView;
    private final TextView firstLine;
    private final TextView secondLine;
    private OnDialogItemViewListener listener;

    public SelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = line(context, layout, pad, -1);
        firstLine = line(context, layout, pad, 0);
        secondLine = line(context, layout, pad, 1);
        titleView.setVisibility(View.GONE);
        setContentView(layout);
    }

    private TextView line(Context context, LinearLayout layout, int pad, final int position) {
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        if (position >= 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnDialogItemViewClick(v, position);
                    }
                    dismiss();
                }
            });
        }
        layout.addView(view);
        return view;
    }

    private String text(String resName) {
        int id = Res.getInstance(getContext()).string(resName);
        return id != 0 ? getContext().getString(id) : resName;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setFristLineContent(String resName) {
        firstLine.setText(text(resName));
        firstLine.setVisibility(View.VISIBLE);
    }

    public void setSecondLineContent(String resName) {
        secondLine.setText(text(resName));
        secondLine.setVisibility(View.VISIBLE);
    }

    public void setDiaogLayoutFirstGone() {
        firstLine.setVisibility(View.GONE);
    }

    public void setOnDialogItemViewListener(OnDialogItemViewListener listener) {
        this.listener = listener;
    }
}
