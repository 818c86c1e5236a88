package cross.cut.remove.backremoval;

import com.download.imagenn.DownloadPIP_horizontal;

/** The landscape background-change screen: orientation 2, and the horizontal frame grid. */
public class Backgroungchange_Main_horizontal extends Backgroungchange_Main_verical {

	public Backgroungchange_Main_horizontal() {
		orientation = 2;
		framesScreen = DownloadPIP_horizontal.class;
	}
}
