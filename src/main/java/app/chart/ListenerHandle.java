package app.chart;

/**
 * Hands back a registered listener: remove unregisters it.
 */
public class ListenerHandle {
	public final Runnable remover;

	public ListenerHandle(Runnable remover) {
		this.remover = remover;
	}

	public void remove() {
		remover.run();
	}
}
