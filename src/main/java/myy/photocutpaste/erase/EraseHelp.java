/*
 * Shows a static help page: a title-less activity whose only work is to inflate the erase help
 * layout.
 */
package myy.photocutpaste.erase;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cross.cut.remove.backremoval.R;

public class EraseHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_erase_help);
	}
}
