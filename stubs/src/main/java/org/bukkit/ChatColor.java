// Stand-in for Bukkit's chat colours: the section sign and the colour's code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GOLD('6'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
