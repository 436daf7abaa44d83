/*
 * Pairs an open flag, set to true by the only constructor, with a KoinApplicationHolder built from
 * 8 and a zero byte.
 */
package cache.state;

import network.KoinApplicationHolder;

public final class BufferHolder {

	public final boolean open;

	public final KoinApplicationHolder buffer;

	public BufferHolder() {
		super();
		this.open = true;
		this.buffer = new KoinApplicationHolder(8, (byte) 0);
	}
}
