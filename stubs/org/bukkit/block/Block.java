// Stand-in for Bukkit's Block: its state is a Sign where a sign stands.
package org.bukkit.block;

public class Block {

	private final Object state;

	public Block(Object state) {
		this.state = state;
	}

	public Object getState() {
		return state;
	}

}
