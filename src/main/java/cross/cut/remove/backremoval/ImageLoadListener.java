package cross.cut.remove.backremoval;

public interface ImageLoadListener {
	void onLoadingStarted();

	void onLoadingFailed();

	void onLoadingComplete();
}
