// Stand-in for the host (Minecraft 1.21.1): the client font, 9 px high.
package net.minecraft.client.gui;

public class Font {
	public final int lineHeight = 9;
}
