// Stand-in for Vault's economy service: the plugin calls none of its members.
package net.milkbowl.vault.economy;

public interface Economy {
}
