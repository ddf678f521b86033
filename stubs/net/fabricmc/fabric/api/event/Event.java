// Stand-in for Fabric API's Event: not part of the mod; Fabric supplies the real one.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T> {
	protected final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	/** One listener that calls every registered one in order. */
	public abstract T invoker();
}
