// Stand-in for Bukkit's command: the plugin reads nothing from it.
package org.bukkit.command;

public class Command {
}
