// Stand-in for the host (Minecraft 1.21.1): the chat styles that the mod uses.
package net.minecraft;

public enum ChatFormatting {
	BOLD, DARK_AQUA, DARK_RED
}
