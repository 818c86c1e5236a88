package cross.cut.remove.backremoval;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import myy.photocutpaste.erase.EraseScreen;

import java.io.IOException;
import java.io.InputStream;

/** The launcher: the picked photo goes to the erase screen. */
public class StartScreen extends Activity {
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
	}

	public void onClickChoose(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = null;
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			photo = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
		}
		// A file that can't be read as an image changes nothing, like a cancelled pick.
		if (photo == null) {
			return;
		}
		SharedData.bitmap = photo;
		// A new photo asks for its orientation again on Apply.
		PrefsHelper.setOrientation(this, 0);
		startActivity(new Intent(this, EraseScreen.class));
	}
}
