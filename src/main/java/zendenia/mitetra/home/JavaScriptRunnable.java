package zendenia.mitetra.home;

/**
 * A page script's call on window.mitetra.a: id 2 carries the result asked for by runWebRequest; the
 * page scan (ids 0 and 8) names the video the page holds, which becomes the current video.
 */
final class JavaScriptRunnable implements Runnable {
	private final MiteTra mate;
	private final int id;
	private final String[] args;

	JavaScriptRunnable(MiteTra mate, int id, String[] args) {
		this.mate = mate;
		this.id = id;
		this.args = args;
	}

	@Override
	public void run() {
		if (id == 2) {
			mate.deliverResult(args != null && args.length > 0 ? args[0] : "");
		} else if (args != null && args.length > 0 && args[0] != null && mate.linkResolver != null) {
			mate.linkResolver.currentVideo = mate.linkResolver.parseUrl(args[0]);
		}
	}
}
