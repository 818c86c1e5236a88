package cross.cut.remove.backremoval;

public interface ImageProgressListener {
	void onProgressUpdate(int current, int total);
}
