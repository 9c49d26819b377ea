// Stand-in for the game's window: the start command, read from standard input (host; see stubs/README.md)
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

/** Plays the game from the console: one action a line; prints what the player sees and hears. */
public final class Console {
    static final String VERBS = "/<command>, chat <text>, wait <ticks>, status, tp <x> <y> <z>, look <yaw>, give <item>, use, "
        + "attack <entity type>, mine, sleep, hurt <amount>, die, logout, login, dimension <overworld|nether>, "
        + "key <T|F8|ENTER|ESC>, type <text>, scroll <delta>, frame <file.png>, quit";

    private final Game game;
    private Vec3 lastPos;
    private ServerLevel lastLevel;

    public Console(Game game) {
        this.game = game;
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(new File(System.getProperty("eternalchase.dir", "game")));
        game.start();
        Console console = new Console(game);
        say("Eternal Chase: single-player game started. Actions: " + VERBS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                console.run(line);
            } catch (RuntimeException e) {
                say("error: " + e);
            }
        }
        if (game.player() == null) game.server.stop();
        else game.stop();
        say("saved and stopped");
    }

    static void say(String s) { System.out.println("[console] " + s); }

    public void run(String line) {
        String verb = line.startsWith("/") ? "/" : line.split(" ", 2)[0];
        String arg = line.startsWith("/") ? line.substring(1) : line.contains(" ") ? line.substring(line.indexOf(' ') + 1).strip() : "";
        ServerPlayer p = game.player();
        if (p == null && !verb.equals("login") && !verb.equals("wait") && VERBS.contains(verb)) {
            say("not logged in (login)");
            return;
        }
        switch (verb) {
            case "/" -> game.command(arg);
            case "chat" -> game.client.m_91403_().m_246175_(arg);
            case "wait" -> game.tick(Integer.parseInt(arg));
            case "status" -> status(p);
            case "tp" -> {
                String[] c = arg.split(" ");
                p.m_6034_(Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2]));
                p.m_284548_().loadChunksAround(p);
                say("at " + p.m_20182_());
            }
            case "look" -> {
                p.m_146922_(Float.parseFloat(arg));
                say("facing " + p.m_146908_());
            }
            case "give" -> give(p, arg);
            case "use" -> use(p);
            case "attack" -> attack(p, arg);
            case "mine" -> mine(p);
            case "sleep" -> sleep(p);
            case "hurt" -> p.m_6469_(p.m_9236_().m_269111_().generic(), Float.parseFloat(arg));
            case "die" -> {
                p.m_6469_(p.m_9236_().m_269111_().kill(), p.m_21223_());
                say("you died and respawned at " + game.player().m_20182_());
            }
            case "logout" -> {
                lastPos = p.m_20182_();
                lastLevel = p.m_284548_();
                game.server.m_6846_().logout(p);
                say("logged out");
            }
            case "login" -> {
                if (p != null) {
                    say("already logged in");
                    return;
                }
                game.login(lastPos != null ? lastPos : game.server.spawnPos(game.server.m_129783_()),
                    lastLevel != null ? lastLevel : game.server.m_129783_());
                say("logged in at " + game.player().m_20182_());
            }
            case "dimension" -> {
                ServerLevel to = game.server.m_129880_(arg.equals("nether") ? Level.f_46429_ : Level.f_46428_);
                game.server.m_6846_().changeDimension(p, to);
                say("now in " + to.m_46472_().m_135782_() + " at " + p.m_20182_());
            }
            case "key" -> {
                boolean toScreen = game.client.f_91080_ != null;
                game.client.keyPressed(switch (arg.toUpperCase()) {
                    case "T" -> InputConstants.KEY_T;
                    case "F8" -> InputConstants.KEY_F8;
                    case "ENTER" -> InputConstants.KEY_RETURN;
                    case "ESC" -> InputConstants.KEY_ESCAPE;
                    default -> throw new IllegalArgumentException("key is one of T, F8, ENTER, ESC");
                });
                // a key mapping's press is handled on the next tick
                if (!toScreen) game.tick(1);
            }
            case "type" -> game.client.typed(arg);
            case "scroll" -> game.client.scrolled(Double.parseDouble(arg));
            case "frame" -> frame(arg);
            default -> say("unknown action '" + line + "'. Actions: " + VERBS);
        }
    }

    private void give(ServerPlayer p, String id) {
        Item item = null;
        for (ResourceLocation key : BuiltInRegistries.ITEM.m_6566_()) {
            if (key.toString().equals(id) || key.m_135815_().equals(id) && (item == null || !key.m_135827_().equals("minecraft"))) {
                item = BuiltInRegistries.ITEM.m_7745_(key);
            }
        }
        if (item == null) {
            say("no item '" + id + "'");
            return;
        }
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        say("holding " + item);
    }

    /** Right-click: on the block in front of the feet when the item uses blocks, else in the air. */
    private void use(ServerPlayer p) {
        ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) {
            say("nothing in hand");
            return;
        }
        Item item = stack.m_41720_();
        double yaw = Math.toRadians(p.m_146908_());
        BlockPos front = BlockPos.m_274446_(p.m_20182_().m_82520_(-Math.sin(yaw), -0.5, Math.cos(yaw)));
        InteractionResult r = InteractionResult.PASS;
        if (!p.m_9236_().m_8055_(front).m_60795_()) r = item.m_6225_(new UseOnContext(p.m_9236_(), p, InteractionHand.MAIN_HAND, front));
        if (r == InteractionResult.PASS) r = item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19089_();
        if (stack.m_41619_()) p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        say("used " + item + ": " + r.name().toLowerCase());
    }

    private void attack(ServerPlayer p, String type) {
        Entity target = p.m_9236_().m_6443_(Entity.class, p.m_20191_().m_82400_(64), e -> e != p && e.m_6084_()
                && (e.m_6095_().toString().equals(type) || e.m_6095_().toString().endsWith(":" + type)))
            .stream().min(Comparator.comparingDouble(p::m_20280_)).orElse(null);
        if (target == null) {
            say("no " + type + " within 64 blocks");
            return;
        }
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        float damage = (float) p.m_21133_(Attributes.f_22281_) + (held.m_41619_() ? 0 : held.m_41720_().getAttackDamageBonus());
        boolean hit = target.m_6469_(p.m_269291_().m_269075_(p), damage);
        say(String.format("hit %s for %.1f: %s", target.m_6095_(), damage, !hit ? "no effect"
            : target instanceof LivingEntity le && le.m_6084_() ? String.format("health %.1f", le.m_21223_()) : "it died"));
    }

    private void mine(ServerPlayer p) {
        BlockPos pos = p.m_20183_().m_7495_();
        BlockState state = p.m_9236_().m_8055_(pos);
        float[] speed = MultiPlayerGameMode.breakSpeed(p, p, state, pos);
        say(String.format("breaking %s at %s: speed %.4f (original %.4f)", state.m_60734_(), pos, speed[1], speed[0]));
        game.client.f_91072_.startDestroyBlock(pos);
    }

    private void sleep(ServerPlayer p) {
        BlockPos bed = p.m_20183_().m_7918_(1, 0, 0);
        p.m_9236_().m_7731_(bed, Blocks.f_50028_.m_49966_(), 3);
        say("placed a bed at " + bed);
        PlayerSleepInBedEvent ev = new PlayerSleepInBedEvent(p, bed);
        MinecraftForge.EVENT_BUS.post(ev);
        Player.BedSleepingProblem problem = ev.getResultStatus();
        if (problem == null && p.m_9236_().m_46461_()) problem = Player.BedSleepingProblem.NOT_POSSIBLE_NOW;
        if (problem != null) {
            if (problem.m_36423_() != null) p.m_5661_(problem.m_36423_(), true);
            say("could not sleep (" + problem.name().toLowerCase() + ")");
            return;
        }
        Level.Storage s = p.m_9236_().storage();
        s.dayTime += 24000 - s.dayTime % 24000;
        say("slept until morning");
    }

    private void frame(String file) {
        game.client.f_91065_.renderFrame();
        try {
            File out = new File(file);
            if (out.getAbsoluteFile().getParentFile() != null) out.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(game.client.m_91385_().lastFrame(), "png", out);
            say("frame saved to " + out);
        } catch (IOException e) {
            say("could not save the frame: " + e.getMessage());
        }
    }

    private void status(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        say(String.format("%s at %.1f %.1f %.1f in %s, facing %.0f, health %.1f/%.1f, %s, day %d (day time %d)",
            p.m_7755_().getString(), p.m_20185_(), p.m_20186_(), p.m_20189_(), level.m_46472_().m_135782_().m_135815_(),
            p.m_146908_(), p.m_21223_(), p.m_21233_(), p.gameMode().name().toLowerCase(), level.m_46467_() / 24000, level.m_46468_() % 24000));
        List<String> effects = new ArrayList<>();
        p.m_21220_().forEach(e -> effects.add(e.toString()));
        say("effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        say("holding: " + p.m_21120_(InteractionHand.MAIN_HAND));
        say("armour: " + (p.armor.isEmpty() ? "none" : p.armor.values() + " (defence " + p.armorDefense() + ")"));
        List<Entity> near = level.m_6443_(Entity.class, p.m_20191_().m_82400_(64), e -> e != p && e.m_6084_());
        near.sort(Comparator.comparingDouble(p::m_20280_));
        say("entities near: " + (near.isEmpty() ? "none" : ""));
        for (Entity e : near) say("  " + describe(e) + String.format(" at %.1f blocks", e.m_20270_(p)));
        Map<String, Integer> cursed = new TreeMap<>();
        level.storage().changed.forEach((pos, state) -> {
            String id = state.m_60734_().toString();
            if (!id.startsWith("minecraft:") && pos.center().m_82554_(p.m_20182_()) <= 32) cursed.merge(id, 1, Integer::sum);
        });
        say("mod blocks within 32: " + (cursed.isEmpty() ? "none" : cursed.toString()));
        List<String> bars = new ArrayList<>();
        for (ServerBossEvent b : p.bossBars) bars.add(ClientPacketListener.plain(b.m_18861_()) + String.format(" %.0f%%", b.m_142717_() * 100));
        say("boss bars: " + (bars.isEmpty() ? "none" : String.join(", ", bars)));
    }

    /** Type, modes (the entity's true synched flags, and no AI), health; items show their stack. */
    private static String describe(Entity e) {
        StringBuilder sb = new StringBuilder(e.m_6095_().toString());
        if (e instanceof ItemEntity item) return sb.append(" (").append(item.m_32055_()).append(")").toString();
        List<String> modes = new ArrayList<>();
        for (Class<?> c = e.getClass(); c != Entity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != EntityDataAccessor.class) continue;
                try {
                    f.setAccessible(true);
                    if (Boolean.TRUE.equals(synched(e, (EntityDataAccessor<?>) f.get(null)))) {
                        modes.add(f.getName().replaceFirst("^DATA_", "").replaceFirst("_MODE$", "").toLowerCase());
                    }
                } catch (ReflectiveOperationException ignored) {
                    // not readable: left out
                }
            }
        }
        if (e instanceof Mob m && m.m_21525_()) modes.add("no AI");
        if (!modes.isEmpty()) sb.append(" [").append(String.join(", ", modes)).append("]");
        if (e instanceof LivingEntity le) sb.append(String.format(" health %.1f/%.1f", le.m_21223_(), le.m_21233_()));
        return sb.toString();
    }

    private static Object synched(Entity e, EntityDataAccessor<?> key) throws ReflectiveOperationException {
        Field data = Entity.class.getDeclaredField("f_19804_");
        data.setAccessible(true);
        return ((net.minecraft.network.syncher.SynchedEntityData) data.get(e)).m_135370_(key);
    }
}
