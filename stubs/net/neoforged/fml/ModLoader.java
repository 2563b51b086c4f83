// Stand-in for the host (NeoForge 21.1): does FML's part for the one mod on the class path. It reads the mod id from
// META-INF/neoforge.mods.toml, constructs that mod's @Mod class with a new mod bus, registers its
// @EventBusSubscriber classes that fit the side on NeoForge.EVENT_BUS, then posts the registration. A client runs
// its own server, so it takes the common subscribers too. Once per JVM.
package net.neoforged.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static boolean loaded;

	private ModLoader() {
	}

	public static synchronized void load(Dist dist) throws Exception {
		if (loaded) {
			return;
		}
		loaded = true;
		ClassLoader classLoader = ModLoader.class.getClassLoader();
		URL modsToml = classLoader.getResource("META-INF/neoforge.mods.toml");
		Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
				.matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
		if (!modId.find()) {
			throw new IllegalStateException("No modId in " + modsToml);
		}
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		List<String> classNames;
		try (Stream<Path> files = Files.walk(root)) {
			classNames = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
					.map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
					.sorted().toList();
		}
		IEventBus modBus = BusBuilder.builder().build();
		for (String className : classNames) {
			Class<?> type = Class.forName(className, false, classLoader);
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId.group(1))) {
				type.getConstructor(IEventBus.class).newInstance(modBus);
			}
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && subscriber.modid().equals(modId.group(1))
					&& Arrays.asList(subscriber.value()).contains(dist)) {
				NeoForge.EVENT_BUS.register(type);
			}
		}
		modBus.post(new RegisterEvent());
	}
}
