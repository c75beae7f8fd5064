package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation of a kind (getType) that hands each step to its listeners through dispatch.
 */
public abstract class Animation2<L extends AnimationListener> extends InterpolatedProgress {
	public final List<L> listeners = new ArrayList<>();

	public abstract AnimationType getType();

	public abstract void dispatch(L listener);

	public void addListener(L listener) {
		listeners.add(listener);
	}

	public void removeListener(L listener) {
		listeners.remove(listener);
	}

	/** Moves the animation on and tells every listener. */
	public void step(float seconds) {
		advance(seconds);
		for (L listener : new ArrayList<>(listeners)) {
			dispatch(listener);
		}
	}
}
