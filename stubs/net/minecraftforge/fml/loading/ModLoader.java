// Stand-in for Forge 47's mod loader (host; see stubs/README.md)
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod as Forge does: mods.toml, the @Mod class, its event subscribers, registries, config. */
public final class ModLoader {
    private static String modId;
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    private ModLoader() {}

    public static String modId() { return modId; }
    public static List<Class<?>> subscribers() { return SUBSCRIBERS; }

    /** Loads the mod once per process; each call (re)reads the config files under the game directory. */
    public static synchronized void load(File gameDir) {
        if (modId == null) construct();
        ModLoadingContext.get().loadConfigs(gameDir.toPath().resolve("config"));
    }

    private static void construct() {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        Config mod;
        try (Reader r = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(r).get("mods");
            // Only the first [[mods]] entry is read here, while Forge loads every mod a mods.toml
            // declares.
            mod = mods.get(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modId = mod.get("modId");
        ModList.get().modIds.add(modId);
        // The vanilla content exists before any mod loads.
        Arrays.asList(Items.f_42412_, MobEffects.f_19596_, EntityType.f_20555_).forEach(Object::getClass);

        Class<?> modClass = null;
        for (Class<?> c : modClasses(toml)) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) modClass = c;
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) SUBSCRIBERS.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : SUBSCRIBERS) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(s.value()).contains(Dist.CLIENT)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only these four registries get a RegisterEvent here; Forge posts one for each registry
        // in the game.
        for (String registry : List.of("block", "item", "entity_type", "creative_mode_tab")) {
            modBus.post(new RegisterEvent(new ResourceLocation("minecraft", registry)));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** Every class compiled beside META-INF/mods.toml (a classes folder or a jar), loaded without initialising. */
    private static List<Class<?>> modClasses(URL toml) {
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root;
            if (toml.getProtocol().equals("jar")) {
                String jar = toml.getPath().substring(0, toml.getPath().indexOf('!'));
                root = java.nio.file.FileSystems.newFileSystem(Paths.get(new URL(jar).toURI())).getPath("/");
            } else {
                root = Paths.get(toml.toURI()).getParent().getParent();
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                    // Classes under net/minecraft and com/mojang are skipped here, so a @Mod or
                    // subscriber class placed there is never found.
                    if (!rel.endsWith(".class") || rel.startsWith("net/minecraft") || rel.startsWith("com/mojang")) continue;
                    out.add(Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read the mod's classes", e);
        }
        return out;
    }
}
