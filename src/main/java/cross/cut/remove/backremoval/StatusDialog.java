/*
 * Builds its own layout in code: a vertical, centred column with a larger title and a content
 * text, plus a spinning progress bar for type 5 or an OK button for type 2. Any other type shows
 * only the two texts. The setters return the dialog for chaining.
 */
package cross.cut.remove.backremoval;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a title and a text: type 5 adds a spinning progress, type 2 an OK button. */
public class StatusDialog extends Dialog {
	/**
	 * When set, OK calls it instead of dismissing, so the listener must close the dialog itself if
	 * it should close.
	 */
	public OnConfirmListener confirmListener;
	private final TextView titleView;
	private final TextView contentView;

	public interface OnConfirmListener {
		void onClick(StatusDialog dialog);
	}

	public StatusDialog(Context context, int type) {
		super(context);
		// Has to come before setContentView, because Android refuses window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(48, 48, 48, 48);
		titleView = new TextView(context);
		titleView.setTextSize(20);
		contentView = new TextView(context);
		layout.addView(titleView);
		layout.addView(contentView);
		if (type == 5) {
			layout.addView(new ProgressBar(context));
		} else if (type == 2) {
			Button ok = new Button(context);
			ok.setText("OK");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener OK only closes the dialog.
					if (confirmListener != null) {
						confirmListener.onClick(StatusDialog.this);
					} else {
						dismiss();
					}
				}
			});
			layout.addView(ok);
		}
		setContentView(layout);
	}

	public StatusDialog setTitleText(String title) {
		titleView.setText(title);
		return this;
	}

	public StatusDialog setContentText(String content) {
		contentView.setText(content);
		return this;
	}
}
