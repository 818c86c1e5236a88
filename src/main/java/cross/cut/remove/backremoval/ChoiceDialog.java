/*
 * Wraps an AlertDialog.Builder for a titled dialog with two buttons: the positive button calls
 * verticalListener and the negative one calls horizontalListener, each passing this wrapper so the
 * listener can dismiss it. The setters return this for chaining and must come before build(),
 * which creates the dialog from the builder as it stands then. show() and dismiss() act on that
 * dialog, so build() has to run first.
 */
package cross.cut.remove.backremoval;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title and two buttons. The listeners are read when a button is tapped, so they
 * may be set after build().
 */
public class ChoiceDialog {
	public ClickListener verticalListener;
	public ClickListener horizontalListener;
	private final AlertDialog.Builder builder;
	private AlertDialog dialog;

	public interface ClickListener {
		void onClick(ChoiceDialog dialog);
	}

	public ChoiceDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public ChoiceDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ChoiceDialog setPositiveButton(String text) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				verticalListener.onClick(ChoiceDialog.this);
			}
		});
		return this;
	}

	public ChoiceDialog setNegativeButton(String text) {
		builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				horizontalListener.onClick(ChoiceDialog.this);
			}
		});
		return this;
	}

	public ChoiceDialog build() {
		dialog = builder.create();
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
