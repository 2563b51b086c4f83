// Stand-in for the host (Minecraft 1.21.1): keeps what is drawn, one line each; blit fails on a texture that the
// resources on the class path lack.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	public final List<String> drawn = new ArrayList<>();
	private final int guiWidth;

	public GuiGraphics(int guiWidth) {
		this.guiWidth = guiWidth;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight) {
		String path = "assets/" + texture.namespace() + "/" + texture.path();
		if (GuiGraphics.class.getClassLoader().getResource(path) == null) {
			throw new IllegalStateException("Missing texture " + texture);
		}
		drawn.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height);
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		drawn.add(String.format("fill #%08X from %d,%d to %d,%d", color, minX, minY, maxX, maxY));
	}

	public void drawCenteredString(Font font, Component text, int x, int y, int color) {
		drawn.add("text '" + text.getString() + "' centred at " + x + "," + y);
	}
}
