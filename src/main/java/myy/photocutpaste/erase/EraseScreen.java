/*
 * Hosts a photo eraser view, a stroke-width slider and button handlers for cancel, undo, redo,
 * help and apply. Undo and redo move paths between the view's two public lists, `paths` and
 * `undonePaths`, as a stack, then force a redraw. Apply publishes the erased bitmap through a
 * static shared field. It then either asks for a layout orientation or simply finishes, depending
 * on a stored preference.
 */
package myy.photocutpaste.erase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import cross.cut.remove.backremoval.Backgroungchange_Main_horizontal;
import cross.cut.remove.backremoval.Backgroungchange_Main_verical;
import cross.cut.remove.backremoval.BitmapConverter;
import cross.cut.remove.backremoval.ChoiceDialog;
import cross.cut.remove.backremoval.PrefsHelper;
import cross.cut.remove.backremoval.R;
import cross.cut.remove.backremoval.SharedData;

import java.util.ArrayList;

public class EraseScreen extends Activity implements OnSeekBarChangeListener {
	private PhotoEraserView eraserView;
	private SeekBar strokeSeekBar;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_erase_screen);

		eraserView = (PhotoEraserView) findViewById(R.id.photo_eraser_view);
		eraserView.setTopBarView(findViewById(R.id.layout_topbar));

		strokeSeekBar = (SeekBar) findViewById(R.id.seekbar_erase_stroke);
		// The listener is attached before setProgress. Moving from 0 to 10 fires
		// onProgressChanged, so the view starts with stroke width 10.
		strokeSeekBar.setOnSeekBarChangeListener(this);
		// The maximum is set first so that progress 10 falls inside 0..50.
		strokeSeekBar.setMax(50);
		strokeSeekBar.setProgress(10);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The slider value is passed unchanged, so the width can be 0.
		eraserView.setStrokeWidth(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void onClickCancel(View view) {
		finish();
	}

	public void onClickUndo(View view) {
		// Move the last drawn path onto the undone list
		if (eraserView.undonePaths == null) {
			eraserView.undonePaths = new ArrayList<>();
		}
		// With no drawn paths nothing moves, but the view is still invalidated.
		if (eraserView.paths != null && eraserView.paths.size() > 0) {
			eraserView.undonePaths.add(eraserView.paths.get(eraserView.paths.size() - 1));
			eraserView.paths.remove(eraserView.paths.size() - 1);
		}
		eraserView.invalidate();
	}

	public void onClickRedo(View view) {
		// Move the last undone path back onto the drawn list
		if (eraserView.paths == null) {
			eraserView.paths = new ArrayList<>();
		}
		if (eraserView.undonePaths != null && eraserView.undonePaths.size() > 0) {
			eraserView.paths.add(eraserView.undonePaths.get(eraserView.undonePaths.size() - 1));
			eraserView.undonePaths.remove(eraserView.undonePaths.size() - 1);
		}
		eraserView.invalidate();
	}

	public void onClickHelp(View view) {
		startActivity(new Intent(this, EraseHelp.class));
	}

	public void onClickApply(View view) {
		// The bitmap is stored before branching, so it is set whichever branch runs.
		SharedData.bitmap = BitmapConverter.convert(eraserView.getBitmap());

		int orientiation = PrefsHelper.getOrientation(context);

		// Only a stored orientation of 0 opens the choice dialog. Any other value returns to the
		// previous screen.
		if (orientiation == 0) {
			ChoiceDialog dialog;

			dialog = new ChoiceDialog(this).setTitle("Choose View Orientation")
					.setPositiveButton("Vertical")
					.setNegativeButton("Horizontal").build();

			// Listeners are assigned after build() but before show(), so they are in place before
			// any button can be pressed.
			dialog.verticalListener = new ChoiceDialog.ClickListener() {
				@Override
				public void onClick(ChoiceDialog dialog) {
					startActivity(new Intent(EraseScreen.this,
							Backgroungchange_Main_verical.class));
					// The dialog is closed after launching, and this screen stays on the back
					// stack.
					dialog.dismiss();
				}
			};
			dialog.horizontalListener = new ChoiceDialog.ClickListener() {
				@Override
				public void onClick(ChoiceDialog dialog) {
					startActivity(new Intent(EraseScreen.this,
							Backgroungchange_Main_horizontal.class));
					dialog.dismiss();
				}
			};

			dialog.show();
		} else {
			finish();
		}
	}
}
