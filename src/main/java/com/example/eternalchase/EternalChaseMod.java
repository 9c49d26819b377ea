package com.example.eternalchase;

import com.example.eternalchase.block.ModBlocks;
import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;
import com.example.eternalchase.event.BlockBreakHandler;
import com.example.eternalchase.item.ModCreativeTabs;
import com.example.eternalchase.item.ModItems;
import com.example.eternalchase.network.NetworkHandler;
import com.example.eternalchase.worldgen.HomeStructure;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("eternalchase")
public class EternalChaseMod {

    public static final String MOD_ID = "eternalchase";
    private static final Logger LOGGER = LoggerFactory.getLogger(EternalChaseMod.class);

    private final Set<UUID> huntedPlayers = new HashSet<>();
    private final Map<UUID, Long> huntStartDays = new HashMap<>();

    /** Целевая плотность — 1 дом на 64 чанка (в среднем). */
    public static final int HOME_SPAWN_DIVISOR = 64;

    // Natural ambient spawn of non-hunted Radkers near players.
    /**
     * Natural Radker spawn switch for everyone.
     *  • on (default): the ambient spawn pipeline runs.
     *  • off:          set by /stop all (which also kills every existing
     *                  Radker everywhere); /stop on turns it back on.
     *                  Manual triggers (/boo, /start) are not affected.
     */
    private static volatile boolean ambientSpawnEnabled = true;

    /** True while the natural Radker spawn is enabled. */
    public static boolean isAmbientSpawnEnabled() { return ambientSpawnEnabled; }
    public static void setAmbientSpawnEnabled(boolean on) {
        boolean was = ambientSpawnEnabled;
        ambientSpawnEnabled = on;
        if (!was && on) {
            // Resetting only on an off-to-on change makes the first spawn after /stop on wait a
            // full interval instead of firing from the count left from before /stop all.
            ambientSpawnTickCounter = 0;
        }
    }

    // Shared time-stop flag, toggled by /timestop. While set, existing Radkers
    // and Bosses have been frozen by applyTimeStop.
    private static volatile boolean timeStopActive = false;

    public static boolean isTimeStopActive() {
        return timeStopActive;
    }

    /**
     * Per-player sanity. A missing entry is read as SANITY_MAX.
     */
    private final Map<UUID, Integer> sanityLevels = new HashMap<>();
    private final Map<UUID, Integer> lastSanityRead = new HashMap<>();
    private static final int[] SANITY_DROP_THRESHOLDS = {50, 25, 0};

    private static int ambientSpawnTickCounter = 0;

    /**
     * Maps an angry animal's UUID to the UUID of the player it targets.
     */
    private final Map<UUID, UUID> angryAnimals = new HashMap<>();
    private final Map<UUID, Integer> angerAttackTick = new HashMap<>();

    // Per-player cooldown for the "monster near you → trigger screamer" hook.
    private final Map<UUID, Long> lastScreamerTickAt = new HashMap<>();

    /** Per-player game-time stamp of the last screamer sent through
     *  tryTriggerScreamer; gates every screamer source sharing that helper. */
    private static final Map<UUID, Long> globalScreamerTickAt = new HashMap<>();

    // Sustained-proximity counter for the continuous horror track.
    private final Map<UUID, Integer> sustainedProximityTicks = new HashMap<>();
    // Cooldown (in server ticks) between consecutive music triggers so the
    // player doesn't get carpet-bombed with overlapping horror tracks.
    private final Map<UUID, Long> lastMusicTickAt = new HashMap<>();
    private static final int  PROXIMITY_THRESHOLD_TICKS = 600;
    private static final long MUSIC_COOLDOWN_TICKS      = 20L * 60L * 2L; // 2 min

    /** Loaded overworld chunks waiting for a home-structure placement attempt.
     *  Drained at most {@link #HOME_PLACEMENTS_PER_TICK} per server tick. */
    private record PendingHomePlacement(ServerLevel level, int chunkX, int chunkZ) {}
    /**
     * Filled by onChunkLoad and drained in onServerTickInner, HOME_PLACEMENTS_PER_TICK entries per
     * tick.
     */
    private final Queue<PendingHomePlacement> pendingHomePlacements
            = new ArrayDeque<>();
    private static final int HOME_PLACEMENTS_PER_TICK = 8;

    // --- Infection system ---
    // Per-dimension set of infected blocks: BLOCK POS → ORIGINAL BLOCKSTATE.
    // Storing the original state lets clearInfection fully revert them
    // without maintaining a separate "cleared" set.
    private final Map<ResourceKey<Level>, Map<BlockPos, BlockState>> infectedBlocks = new HashMap<>();
    /** Global infection quality set by /q — range 1..100, default 10.
     *  Spread multiplier = quality / 10 (1=0.1x, 10=1.0x, 100=10x); it scales
     *  the spread interval, spread chance and spread count per tick. */
    private static int infectionQuality = 10;

    public EternalChaseMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModItems.register(modBus);
        ModBlocks.register(modBus);
        ModCreativeTabs.register(modBus);
        // Register our config spec so Forge loads config/eternalchase.toml.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON_SPEC, "eternalchase.toml");
        // Registering this instance is what delivers events to the non-static @SubscribeEvent
        // methods here. All per-player maps live on this one instance.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new BlockBreakHandler());
        NetworkHandler.init();
        // OptiFine detection is purely informational.
        if (ModList.get().getModContainerById("optifine").isPresent()) {
            LOGGER.info("[eternalchase] OptiFine detected — compatibility mode active (no Mixin, no reflection; onServerTick wrapped in try/catch).");
        } else {
            LOGGER.debug("[eternalchase] OptiFine not detected.");
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent ev) {
        // Server-wide commands and those aimed at another player need operator level 2.
        ev.getDispatcher().register(Commands.m_82127_("boo")
            .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                .requires(s -> s.m_6761_(2))
                .executes(this::spawnOnPlayer))
            .executes(this::spawnRadkerOnce));
        ev.getDispatcher().register(Commands.m_82127_("start").executes(this::startHunt));
        ev.getDispatcher().register(
            Commands.m_82127_("stop")
                .executes(this::stopHunt)
                .then(Commands.m_82127_("all")
                    .requires(s -> s.m_6761_(2))
                    .executes(this::cmdStopAll))
                .then(Commands.m_82127_("on")
                    .requires(s -> s.m_6761_(2))
                    .executes(this::cmdStopAllOn))
        );
        // /timestop — freezes (or unfreezes) every monster (Radker + Boss) in
        // place. Toggle by default so plain /timestop flips the state;
        // explicit subcommands:
        //   /timestop on     — ensure ON (no toggle)
        //   /timestop off    — ensure OFF (no toggle)
        //   /timestop status — report current state
        ev.getDispatcher().register(
            Commands.m_82127_("timestop")
                .requires(s -> s.m_6761_(2))
                .executes(this::cmdTimeStopToggle)
                .then(Commands.m_82127_("on").executes(this::cmdTimeStopOn))
                .then(Commands.m_82127_("off").executes(this::cmdTimeStopOff))
                .then(Commands.m_82127_("status").executes(this::cmdTimeStopStatus))
        );
        ev.getDispatcher().register(
            Commands.m_82127_("q")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 100))
                    .executes(this::setInfectionQuality))
        );
        ev.getDispatcher().register(
            Commands.m_82127_("sc")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(this::triggerScare))
        );
        ev.getDispatcher().register(
            Commands.m_82127_("cr")
                .requires(s -> s.m_6761_(2))
                .executes(this::cmdCrStatus)
                .then(Commands.m_82127_("on").executes(this::cmdCrOn))
                .then(Commands.m_82127_("off").executes(this::cmdCrOff))
        );
        // `/help mod` and `/eternalchase` registration — each wrapped in its
        // own try/catch so one failure can't skip or block the other. Every
        // catch block logs which command is missing and why.
        try {
            ev.getDispatcher().register(Commands.m_82127_("help")
                .then(Commands.m_82127_("mod")
                    .executes(this::cmdHelpMod)));
        } catch (IllegalArgumentException ex) {
            LOGGER.warn("[eternalchase] /help mod could not register (a root "
                + "literal named 'help' is already in the dispatcher — typically "
                + "vanilla /help blocking us). Use /eternalchase as the always-"
                + "working fallback; if /eternalchase also fails in the catch "
                + "block below, this server has no in-game help command at all.",
                ex);
        } catch (IllegalStateException ex) {
            LOGGER.warn("[eternalchase] /help mod could not register (builder "
                + "state mismatch — likely Forge mod-list reload or multi-merge "
                + "conflict). Use /eternalchase as the always-working fallback; "
                + "if /eternalchase also fails in the catch block below, this "
                + "server has no in-game help command at all.",
                ex);
        }
        try {
            ev.getDispatcher().register(Commands.m_82127_("eternalchase")
                .executes(this::cmdHelpMod));
        } catch (IllegalArgumentException ex) {
            LOGGER.warn("[eternalchase] /eternalchase did not register (a root "
                + "literal named 'eternalchase' is already in the dispatcher — "
                + "another mod ID colliding with ours, or this mod loaded "
                + "twice under different mod IDs). The /help mod tree above "
                + "is the only remaining help path on this server; if /help "
                + "mod also failed in the catch block above, this server has "
                + "no in-game help command at all.",
                ex);
        } catch (IllegalStateException ex) {
            LOGGER.warn("[eternalchase] /eternalchase did not register (builder "
                + "state mismatch on /eternalchase — likely Forge mod-list "
                + "reload or multi-merge conflict). The /help mod tree above "
                + "is the only remaining help path on this server; if /help "
                + "mod also failed in the catch block above, this server has "
                + "no in-game help command at all.",
                ex);
        }
    }

    /**
     * Compute the horizontal unit vector pointing BEHIND the player's facing
     * direction: {@code (sin(yaw), 0, -cos(yaw))}.
     */
    private Vec3 backOffsetVec3(Player p) {
        double yaw = Math.toRadians(p.m_146908_());
        return new Vec3(Math.sin(yaw), 0, -Math.cos(yaw));
    }

    private static final double SCREAMER_RADKER_RADIUS = 5.0;
    private static final double SCREAMER_BOSS_RADIUS = 10.0;

    /**
     * Minimum gap between two proximity-rolled screamers for the SAME player.
     */
    private static final long SCREAMER_COOLDOWN_TICKS = 20L * 60L * 5L;  // 5 min

    private static final int SCREAMER_CHANCE_DENOM = 9000;

    /**
     * Minimum game-time gap between two screamers sent to the same player
     * through {@link #tryTriggerScreamer}.
     */
    private static final long SCREAMER_GLOBAL_GATE_TICKS = 300L;  // 15 sec

    /**
     * Single source of truth for the monster-triggered jumpscare fan-out.
     * Sends both the jumpscare packet AND the horror-track playback
     * packet to {@code target}, gated by:
     *
     *   1. Config kill-switch (ModConfig.SCREAMER_ENABLED) — checked
     *      first so flipping /cr off short-circuits all other logic.
     *   2. A 300-tick per-player gate on game time.
     *
     * Returns {@code true} only when both packets were actually sent — the
     * caller is then responsible for stamping its own cooldown.
     */
    public static boolean tryTriggerScreamer(ServerPlayer target) {
        if (target == null) return false;
        if (!ModConfig.SCREAMER_ENABLED.get()) return false;

        UUID key    = target.m_20148_();
        long now    = target.m_284548_().m_46467_();
        // Long.MIN_VALUE / 4 rather than Long.MIN_VALUE as the "never sent" stamp: now -
        // Long.MIN_VALUE would overflow to a negative number and block every first screamer, while
        // now - MIN_VALUE / 4 stays a large positive gap and passes the gate.
        long lastAt = globalScreamerTickAt.getOrDefault(key, Long.MIN_VALUE / 4);
        if (now - lastAt < SCREAMER_GLOBAL_GATE_TICKS) return false;

        // The stamp is written before the packets go out, so any later call for this player within
        // 300 ticks returns false, whichever source made it.
        globalScreamerTickAt.put(key, now);
        NetworkHandler.sendScreamerTo(target);
        NetworkHandler.sendPlayHorrorMusicTo(target);
        return true;
    }

    /** /cr — show current screamer state. */
    private int cmdCrStatus(CommandContext<CommandSourceStack> ctx) {
        boolean on = ModConfig.SCREAMER_ENABLED.get();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_(
                "§5§lСкримеры сейчас: "
                + (on ? "§a§lON" : "§c§lOFF")
                + " §7§o(/cr on | /cr off)"),
            false);
        return 1;
    }

    /** /cr on — enable monster-triggered screamers. */
    private int cmdCrOn(CommandContext<CommandSourceStack> ctx) {
        ModConfig.SCREAMER_ENABLED.set(true);
        ctx.getSource().m_288197_(
            () -> Component.m_237113_(
                "§a§lСкримеры ВКЛЮЧЕНЫ."),
            true);
        return 1;
    }

    /** /cr off — disable monster-triggered screamers. /sc <player> still
     *  works manually. */
    private int cmdCrOff(CommandContext<CommandSourceStack> ctx) {
        ModConfig.SCREAMER_ENABLED.set(false);
        ctx.getSource().m_288197_(
            () -> Component.m_237113_(
                "§c§lСкримеры ВЫКЛЮЧЕНЫ."),
            true);
        return 1;
    }

    /** /help mod (or /eternalchase) — print the command list of THIS mod. */
    private int cmdHelpMod(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        s.m_288197_(() -> Component.m_237113_(
            String.join("\n",
                "§5§lEternal Chase§5§o — команды, которые добавляет этот мод:",
                "",
                "§a§l/start§r§7 — начать охоту на вызывающем игроке (дневная эскалация ярости)",
                "§a§l/stop§r§7 — стереть ближайших Радкеров, сбросить состояние охоты и восстановить разум",
                "§a§l/stop all§r§7 — отключить естественный спавн Радкеров + убить всех Радкеров во всех измерениях",
                "§a§l/stop on§r§7 — включить естественный спавн Радкеров обратно",
                "§a§l/boo§r§7 — спавнить Радкера за спиной вызывающего",
                "§a§l/boo <player>§r§7 — спавнить Радкера за спиной указанного игрока",
                "§a§l/sc <player>§r§7 — отправить full-screen jumpscare (скример) указанному игроку",
                "§a§l/cr§r§7 — показать текущее состояние monster-triggered скримеров",
                "§a§l/cr on|off§r§7 — включить/выключить monster-triggered скримеры",
                "§a§l/q <1-100>§r§7 — установить множитель скорости распространения инфекции (10 = по умолчанию)",
                "§a§l/timestop§r§7 — переключатель: замораживает всех монстров (Радкеров + Босса) на месте; повторный /timestop — снять",
                "§a§l/timestop on|off|status§r§7 — явный вариант: заморозить / снять / узнать текущее состояние",
                "§a§l/help mod§r§7 (или /eternalchase) — эта справка (список команд мода в чат)",
                "",
                "§7home1§r§5§o (структура) автоматически спавнится в plains / oak- / birch-forest (~каждые 64 чанка)")),
            false);
        return 1;
    }

    /** /sc <player> — full-screen jumpscare on a single player. */
    private int triggerScare(
        CommandContext<CommandSourceStack> ctx
    ) {
        CommandSourceStack src = ctx.getSource();
        try {
            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
            // Sends the packet directly rather than through tryTriggerScreamer, so neither /cr off
            // nor the 300-tick gate blocks /sc, and nothing is stamped.
            NetworkHandler.sendScreamerTo(target);
            final String name = target.m_7755_().getString();
            src.m_288197_(() -> Component.m_237113_(
                "§4§l§oСкример отправлен → " + name + "..."), true);
            return 1;
        } catch (Exception e) {
            // Any exception, including one from sending the packet, is reported as "player not
            // found".
            src.m_81352_(Component.m_237113_("§cИгрок не найден."));
            return 0;
        }
    }

    /**
     * /q <1..100> — set the global infection quality. 10 is the 1.0x
     * baseline; the value scales the spread interval, the spread chance
     * and the spread count per tick.
     */
    private int setInfectionQuality(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        int level = IntegerArgumentType.getInteger(ctx, "level");
        // Kept within 1..100, the same range the argument type accepts.
        infectionQuality = Mth.m_14045_(level, 1, 100);
        // For example, level 25 shows as 2.5x.
        double mult = infectionQuality / 10.0;
        s.m_288197_(() -> Component.m_237113_(
            "§5§l[eternalchase]§r §5§oКачество заражения: "
            + infectionQuality + " (§a" + String.format("%.1f", mult) + "x§5§o)"
        ), true);
        return 1;
    }

    private int spawnOnPlayer(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        try {
            Player t = EntityArgument.m_91474_(ctx, "target");
            // Spawns in the target's own level and falls back to the command source's level.
            ServerLevel l = t.m_9236_() instanceof ServerLevel sl ? sl : s.m_81372_();
            spawnRadkerBehind(l, t,
                ModConfig.BOO_SPAWN_DISTANCE.get(), false, false);
            s.m_288197_(() -> Component.m_237113_(
                "§5§oРадкер появился за спиной " + t.m_7755_().getString() + "..."), true);
            return 1;
        } catch (Exception e) {
            s.m_81352_(Component.m_237113_("§cИгрок не найден."));
            return 0;
        }
    }

    private int spawnRadkerOnce(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        ServerLevel l = s.m_81372_();
        // Target: source player if available, else closest player within 64 blocks.
        Player t;
        if (s.m_81373_() instanceof Player p) {
            t = p;
        } else {
            t = l.m_45924_(s.m_81371_().f_82479_, s.m_81371_().f_82480_, s.m_81371_().f_82481_, 64.0, false);
        }
        if (t == null) {
            s.m_81352_(Component.m_237113_("§cРядом нет игроков."));
            return 0;
        }
        // /boo places the Radker in the SAME DIMENSION AS THE TARGET PLAYER
        // rather than the dispatcher's level (which may differ when run
        // from the console).
        ServerLevel targetLevel = t.m_9236_() instanceof ServerLevel sl ? sl : l;
        spawnRadkerBehind(targetLevel, t,
            ModConfig.BOO_SPAWN_DISTANCE.get(), false, false);
        s.m_288197_(() -> Component.m_237113_(
            "§5§oРадкер появился за спиной..."), true);
        return 1;
    }

    private int startHunt(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        Player t;
        if (s.m_81373_() instanceof Player p) {
            t = p;
        } else {
            t = s.m_81372_().m_45924_(
                s.m_81371_().f_82479_, s.m_81371_().f_82480_, s.m_81371_().f_82481_, 64.0, false);
        }
        if (t == null) {
            s.m_81352_(Component.m_237113_(
                "No nearby players."));
            return 0;
        }
        // Repeating /start on a hunted player changes nothing, so the original start day and tier
        // are kept.
        if (huntedPlayers.contains(t.m_20148_())) {
            s.m_288197_(() -> Component.m_237113_(
                "§4§oТы уже под охотой. Сначала /stop."), true);
            return 1;
        }
        huntedPlayers.add(t.m_20148_());
        ServerLevel l = (ServerLevel) t.m_9236_();
        // 24000 ticks per game day. For example, game time 50000 gives day 2.
        long gameDay = l.m_46467_() / 24000;
        huntStartDays.put(t.m_20148_(), gameDay);

        // ALL existing Radkers become Hunted=true immediately, without
        // waiting for the periodic tick. Scan across every level so
        // multi-dim hunts catch outliers too.
        for (ServerLevel sl : l.m_7654_().m_129785_()) {
            // The query box spans ±30,000,000 on x and z but only y -64..320. Radkers outside that
            // height band are not found.
            List<RadkerEntity> all = sl.m_6443_(RadkerEntity.class,
                new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000),
                LivingEntity::m_6084_);
            for (RadkerEntity r : all) {
                if (!r.isHunted()) r.setHunted(true);
            }
        }

        // Also spawn a fresh hunted Radker behind the target.
        spawnRadkerBehind(l, t,
            ModConfig.HUNT_SPAWN_DISTANCE.get(), true, false);
        l.m_5594_(null, t.m_20183_(),
            SoundEvents.f_215781_, SoundSource.HOSTILE, 0.4f, 0.8f);
        s.m_288197_(() -> Component.m_237113_(
            "§4§l§oОхота началась. Она не остановится."), true);
        return 1;
    }

    private int stopHunt(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        if (s.m_81373_() instanceof Player p) {
            ServerPlayer spLocal = (p instanceof ServerPlayer sp) ? sp : null;
            // Shared cleanup: hunt state, animal anger, negative effects,
            // client visuals, sanity and brain-rot.
            boolean wasHunted = cleanupHuntAndInfection(s.m_81377_(), p, spLocal);
            // Remove every Radker within 200 blocks in the player's dimension.
            for (ServerLevel sl : s.m_81377_().m_129785_()) {
                // Only the caller's current dimension is searched, within 200 blocks of the
                // caller's bounding box.
                if (sl != p.m_9236_()) continue;
                sl.m_6443_(RadkerEntity.class,
                    p.m_20191_().m_82400_(200.0), LivingEntity::m_6084_)
                    .forEach(r -> {
                        sl.m_5594_(null, r.m_20183_(),
                            SoundEvents.f_215771_, SoundSource.HOSTILE, 0.3f, 1.2f);
                        r.m_146870_();
                    });
            }
            if (wasHunted) {
                s.m_288197_(() -> Component.m_237113_(
                    "§a§oОхота завершена. Все Радкеры уничтожены, помехи выключены."), true);
            } else {
                // Even when not hunted, /stop still resets sanity and
                // effects — confirm so the player knows it worked.
                s.m_288197_(() -> Component.m_237113_(
                    "§7§oТы не под охотой."), true);
            }
            return 1;
        }
        s.m_81352_(Component.m_237113_(
            "Only players can stop a hunt."));
        return 0;
    }

    /**
     * /stop all:
     *   1. Disables the natural ambient Radker spawn until /stop on.
     *   2. Runs the same per-player hunt cleanup as /stop for the caller.
     *   3. Kills every existing {@link RadkerEntity} in every loaded
     *      dimension.
     *
     * <p>/stop on restores ambient spawn but does NOT respawn anything
     * killed by /stop all.
     */
    private int cmdStopAll(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        // The player check comes before the ambient-spawn switch, so /stop all from the console
        // changes nothing.
        if (!(s.m_81373_() instanceof Player p)) {
            s.m_81352_(Component.m_237113_(
                "§c§l/stop all§c§o — только для игроков."));
            return 0;
        }

        // 1) Disable natural ambient spawn until /stop on.
        setAmbientSpawnEnabled(false);

        // Per-player hunt/anger/sanity/brain-rot cleanup (clearNegativeEffects
        // + resetClientVisuals + ServerBrainRot.reset via the helper).
        boolean wasHunted = cleanupHuntAndInfection(s.m_81377_(), p,
            (p instanceof ServerPlayer sp) ? sp : null);

        // 2) Kill every existing RadkerEntity in every loaded dimension,
        //    using a box that spans the whole world horizontally.
        int killed = 0;
        BlockPos summaryPos = null;
        ServerLevel summaryLevel = null;
        if (s.m_81377_() != null) {
            for (ServerLevel sl : s.m_81377_().m_129785_()) {
                List<RadkerEntity> toKill = sl.m_6443_(RadkerEntity.class,
                    new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000),
                    LivingEntity::m_6084_);
                if (toKill.isEmpty()) continue;
                // The sound position is taken from the first dimension that had any Radkers.
                if (summaryPos == null) {
                    summaryPos = toKill.get(0).m_20183_();
                    summaryLevel = sl;
                }
                for (RadkerEntity r : toKill) {
                    r.m_146870_();
                    killed++;
                }
            }
        }
        // One sound at the first removed Radker as a flavor cue.
        if (summaryPos != null && summaryLevel != null) {
            summaryLevel.m_5594_(null, summaryPos,
                SoundEvents.f_215771_, SoundSource.HOSTILE, 0.4f, 1.2f);
        }
        // Effectively final copy so the message lambda can capture the count.
        final int killedFinal = killed;
        s.m_288197_(() -> Component.m_237113_(
            "§c§l§oЕстественный спавн монстров из мода ВЫКЛЮЧЕН — " +
            "уничтожено Радкеров: §4§l" + killedFinal +
            (wasHunted ? "§c§l§o (охота снята)" : "") +
            "§c§l§o. §7§o(/stop on — включить обратно)"), true);
        return 1;
    }

    /**
     * /timestop — toggle: if currently OFF, ENABLE. If currently ON, DISABLE.
     */
    private int cmdTimeStopToggle(CommandContext<CommandSourceStack> ctx) {
        // Both arguments read timeStopActive before applyTimeStop changes it, so the hint names
        // the command that reverses this toggle. Turning it on shows "/timestop off".
        return applyTimeStop(!timeStopActive, ctx.getSource(),
            "§7§o(/timestop " + (timeStopActive ? "on" : "off") + " — отменяет)§5§o");
    }

    /** /timestop on — ENSURE ON without toggling. */
    private int cmdTimeStopOn(CommandContext<CommandSourceStack> ctx) {
        return applyTimeStop(true, ctx.getSource(), null);
    }

    /** /timestop off — ENSURE OFF without toggling. */
    private int cmdTimeStopOff(CommandContext<CommandSourceStack> ctx) {
        return applyTimeStop(false, ctx.getSource(), null);
    }

    /** /timestop status — report current timestop state without touching it. */
    private int cmdTimeStopStatus(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        s.m_288197_(() -> Component.m_237113_(
            "§5§lВремя сейчас: §r" + (timeStopActive
                ? "§c§l§oОСТАНОВЛЕНО" : "§a§l§oидёт")), false);
        return 1;
    }

    /**
     * Shared body for {@code /timestop}, {@code /timestop on},
     * {@code /timestop off}. Sets the global flag AND immediately updates
     * EVERY existing Radker + Boss in EVERY loaded dimension (freeze if on,
     * unfreeze if off), then reports the count.
     */
    private int applyTimeStop(boolean on,
                              CommandSourceStack source,
                              String toggleHintOrNull) {
        // The old value is read before the overwrite so the "already" message can be chosen. The
        // sweep still runs and refreezes or unfreezes everything even when the state already
        // matched.
        boolean wasActive = timeStopActive;
        timeStopActive = on;

        // Freeze (or unfreeze) every existing Radker + Boss in every loaded
        // dim via setNoAi, and zero their motion when freezing.
        int swept = 0;
        if (source.m_81377_() != null) {
            for (ServerLevel sl : source.m_81377_().m_129785_()) {
                for (RadkerEntity r : sl.m_6443_(RadkerEntity.class,
                        new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000),
                        LivingEntity::m_6084_)) {
                    // Freezing also zeroes motion so entities do not keep sliding. Unfreezing
                    // leaves motion unchanged.
                    r.m_21557_(on);
                    if (on) {
                        r.m_20334_(0, 0, 0);
                    }
                    swept++;
                }
                for (BossEntity b : sl.m_6443_(BossEntity.class,
                        new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000),
                        LivingEntity::m_6084_)) {
                    b.m_21557_(on);
                    if (on) {
                        b.m_20334_(0, 0, 0);
                    }
                    swept++;
                }
            }
        }
        String main = on
            ? "§5§l§oВремя остановлено — монстры заморожены (§4§l" + swept + "§5§l§o)."
            : "§5§l§oВремя снова идёт — монстры (§4§l" + swept + "§5§l§o) активны.";
        // If the requested state already matched, say so instead.
        if (wasActive == on) {
            main = on
                ? "§5§l§oВремя уже остановлено."
                : "§5§l§oВремя уже идёт.";
        }
        final String finalMain = main;
        source.m_288197_(() ->
            toggleHintOrNull == null
                ? Component.m_237113_(finalMain)
                : Component.m_237113_(
                    finalMain + "\n" + toggleHintOrNull), true);
        return 1;
    }

    /** /stop on — re-enable the natural ambient Radker spawn. */
    private int cmdStopAllOn(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack s = ctx.getSource();
        setAmbientSpawnEnabled(true);
        s.m_288197_(() -> Component.m_237113_(
            "§a§l§oЕстественный спавн монстров из мода ВКЛЮЧЕН."), true);
        return 1;
    }

    /**
     * Per-player cleanup applied by /stop and /stop all.
     *
     * <p>Only this player's state is touched:
     * <ul>
     *   <li>{@code huntedPlayers} / {@code huntStartDays} — removed</li>
     *   <li>{@code angryAnimals} — entries targeting this player removed;
     *       {@code angerAttackTick} cleaned up for dropped animals</li>
     *   <li>negative vanilla effects removed</li>
     *   <li>client visuals reset (when a ServerPlayer is given)</li>
     *   <li>{@code sanityLevels} / {@code lastSanityRead} — set to SANITY_MAX</li>
     *   <li>{@link ServerBrainRot#reset} (when a ServerPlayer is given)</li>
     *   <li>infection of the player's level reverted ({@link #clearInfection})</li>
     * </ul>
     *
     * @param server   the running server
     * @param p        the player whose state is being cleaned up
     * @param spOrNull the same player as a {@code ServerPlayer}, or null
     * @return true if the player WAS under hunt before this call
     */
    private boolean cleanupHuntAndInfection(MinecraftServer server, Player p, ServerPlayer spOrNull) {
        UUID pid = p.m_20148_();
        // Set.remove returns whether the player was present, which is the hunted status reported
        // back to /stop.
        boolean wasHunted = huntedPlayers.remove(pid);
        huntStartDays.remove(pid);

        // --- Animal anger map ---
        // Drop every angryAnimal entry whose target is this player. The
        // animal mobs themselves keep existing in the world.
        angryAnimals.entrySet().removeIf(e -> e.getValue().equals(pid));
        // Attack stamps are kept only for animals still tracked after the removal above.
        angerAttackTick.keySet().removeIf(id -> !angryAnimals.containsKey(id));

        // --- Negative mob effects on the player ---
        clearNegativeEffects(p);

        // --- Reset visuals client-side ---
        if (spOrNull != null) NetworkHandler.resetClientVisuals(spOrNull);

        // --- Sanity ---
        // Sanity goes to MAX so the next /start has a full bar.
        sanityLevels.put(pid, ModConfig.SANITY_MAX.get());
        lastSanityRead.put(pid, ModConfig.SANITY_MAX.get());

        // Fully reset the player's BrainRot state.
        if (spOrNull != null) {
            ServerBrainRot.reset(spOrNull);
        }

        // --- Infection ---
        if (p.m_9236_() instanceof ServerLevel sl) clearInfection(sl);

        // --- Time stop ---
        // NOT cleared here: time stop is server-wide and stays until someone
        // re-issues /timestop.
        return wasHunted;
    }

    // --- Negative effect cleanup ---
    private static final String[] NEGATIVE_EFFECT_NAMES = {
        "blindness", "darkness", "nausea", "mining_fatigue",
        "slowness", "weakness", "wither", "poison", "levitation", "hunger"
    };

    private static void clearNegativeEffects(Player p) {
        for (String name : NEGATIVE_EFFECT_NAMES) {
            // Names missing from the registry are skipped rather than failing the whole cleanup.
            BuiltInRegistries.f_256974_.m_6612_(new ResourceLocation("minecraft", name))
                .ifPresent(p::m_21195_);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent ev) {
        // Defensive top-level catch: the full per-tick work is wrapped in
        // Throwable so that no exception escaping our handler can take
        // vanilla down with it. The first failure is logged once, later
        // ones are silently skipped.
        try {
            onServerTickInner(ev);
        } catch (Throwable t) {
            // Only the first failure is logged. Because the catch wraps the whole inner method, a
            // failure skips every step after it on that tick.
            if (!serverTickFailedLogged) {
                serverTickFailedLogged = true;
                LOGGER.warn("[eternalchase] onServerTick threw an exception; "
                    + "suppressing future stack traces. Cause:", t);
            }
            // No rethrow: keep vanilla's tick going.
        }
    }

    /** True after the first onServerTick exception has been logged.
     *  Subsequent failures are silently swallowed so the log doesn't
     *  fill up with the same stack trace 20 times a second if a
     *  recurring bug is triggered on every tick. */
    private static boolean serverTickFailedLogged = false;

    private void onServerTickInner(TickEvent.ServerTickEvent ev) {
        // Work runs only in the END phase, so it happens once per server tick rather than twice.
        if (ev.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ev.getServer();

        // Drain the deferred-placement queue. Always runs, independent of
        // any hunt; the per-tick cap keeps a burst of loaded chunks from
        // spiking TPS.
        for (int i = 0; i < HOME_PLACEMENTS_PER_TICK; i++) {
            PendingHomePlacement pending = pendingHomePlacements.poll();
            if (pending == null) break;
            try {
                // Each placement has its own catch so one failing chunk does not drop the rest of
                // this tick's batch. The failed entry is already polled and is not retried.
                HomeStructure.maybePlaceAt(pending.level(), pending.chunkX(), pending.chunkZ());
            } catch (Throwable t) {
                LOGGER.warn("[eternalchase] deferred home placement failed at chunk ({}, {}) — skipping",
                    pending.chunkX(), pending.chunkZ(), t);
            }
        }

        if (!huntedPlayers.isEmpty()) {
            Iterator<UUID> it = huntedPlayers.iterator();
            // Removal goes through the iterator because removing from huntedPlayers inside a
            // for-each would throw ConcurrentModificationException.
            while (it.hasNext()) {
                UUID pid = it.next();
                Player t = findPlayer(server, pid);
                // Players no longer found on any level, or failing either of the other two checks,
                // leave the hunt together with their start day.
                if (t == null || !t.m_6084_() || t.m_5833_()) {
                    it.remove();
                    huntStartDays.remove(pid);
                    continue;
                }

                ServerLevel l = (ServerLevel) t.m_9236_();
                long gameDay = l.m_46467_() / 24000;
                // A missing start day defaults to today, which puts the player on the day-0 tier.
                long startDay = huntStartDays.getOrDefault(pid, gameDay);
                long days = gameDay - startDay;
                boolean spawnRage = false;
                int interval;

                // Tier mapping by whole days since /start: day 0 uses DAY1_INTERVAL, day 1
                // DAY2_INTERVAL, days 2–4 DAY3_INTERVAL, day 5 onward DAY5_INTERVAL plus the Rage
                // spawn.
                if (days >= 5) {
                    interval = ModConfig.DAY5_INTERVAL.get();
                    spawnRage = true;
                } else if (days >= 2) {
                    interval = ModConfig.DAY3_INTERVAL.get();
                } else if (days >= 1) {
                    interval = ModConfig.DAY2_INTERVAL.get();
                } else {
                    interval = ModConfig.DAY1_INTERVAL.get();
                }
                // This player's cycle runs on server ticks that are a multiple of the day's interval.
                if (server.m_129921_() % interval != 0) continue;

                // Cap active hunters so the spawns don't pile up infinitely
                AABB area = t.m_20191_().m_82400_(32.0);
                int existing = l.m_6443_(RadkerEntity.class, area, r -> r.m_6084_()).size();
                // The cap counts every Radker within 32 blocks, hunted or not, so ambient Radkers
                // nearby also hold back hunt spawns.
                if (existing < ModConfig.MAX_RADKERS_PER_PLAYER.get()) {
                    spawnRadkerBehind(l, t,
                        ModConfig.HUNT_SPAWN_DISTANCE.get(), true, false);
                }

                if (spawnRage) {
                    // Day 5+: one Rage Radker, and only if no hunted Rage
                    // Radker is already within 64 blocks of the player.
                    boolean hasRage = !l.m_6443_(RadkerEntity.class,
                        t.m_20191_().m_82400_(64.0),
                        r -> r.m_6084_() && r.isHunted() && r.isRage()
                    ).isEmpty();
                    if (!hasRage) {
                        l.m_5594_(null, t.m_20183_(),
                            SoundEvents.f_215769_, SoundSource.HOSTILE, 0.5f, 0.8f);
                        spawnRadkerBehind(l, t,
                            ModConfig.HUNT_SPAWN_DISTANCE.get() * 0.4, true, true);
                    }
                }

                if (l.f_46441_.m_188501_() < ModConfig.ANGRY_ANIMAL_CHANCE.get()) {
                    spawnAngryAnimal(l, t);
                }

                // The cue and message play every hunt cycle, even when the cap prevented a spawn.
                t.m_6330_(SoundEvents.f_215775_, SoundSource.HOSTILE, 0.3f, 0.9f);
                t.m_5661_(Component.m_237113_(
                    "§5§oОхота усиливается..."), true);
            }

            // Sanity tick every second (only while someone is hunted)
            if (server.m_129921_() % 20 == 0) {
                for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                    UUID pid = sp.m_20148_();
                    int sanity = sanityLevels.getOrDefault(pid, ModConfig.SANITY_MAX.get());
                    boolean hunted = huntedPlayers.contains(pid);
                    boolean nearBoss = !sp.m_9236_().m_6443_(BossEntity.class,
                        sp.m_20191_().m_82400_(32.0), b -> b.m_6084_()).isEmpty();
                    boolean nearRadker = !sp.m_9236_().m_6443_(RadkerEntity.class,
                        sp.m_20191_().m_82400_(32.0), r -> r.m_6084_()).isEmpty();
                    boolean lit = isPlayerInDaylight(sp);

                    // Only one rule applies per second, in priority order: Boss drain beats Radker
                    // drain, and regen needs no monster nearby, no hunt and light.
                    if (nearBoss) {
                        sanity -= ModConfig.SANITY_DROP_NEAR_BOSS.get();
                    } else if (nearRadker) {
                        sanity -= ModConfig.SANITY_DROP_NEAR_RADKER.get();
                    } else if (!hunted && lit) {
                        sanity += ModConfig.SANITY_REGEN_RATE.get();
                    }

                    // The clamp keeps sanity within 0..SANITY_MAX. The milestone thresholds below
                    // are fixed at 50, 25 and 0 whatever SANITY_MAX is set to.
                    sanity = Math.max(0, Math.min(ModConfig.SANITY_MAX.get(), sanity));
                    sanityLevels.put(pid, sanity);

                    // Notify player on milestone crossings
                    int prev = lastSanityRead.getOrDefault(pid, ModConfig.SANITY_MAX.get());
                    if (sanity < prev) {
                        for (int threshold : SANITY_DROP_THRESHOLDS) {
                            // One update can cross several thresholds. Dropping from 60 to 20
                            // sends both the 50 and the 25 message in that order, because the
                            // thresholds are stored in descending order.
                            if (prev > threshold && sanity <= threshold) {
                                String msg = switch (threshold) {
                                    case 50 -> "§5§oТени сгущаются в углах зрения…";
                                    case 25 -> "§4§l§oРассудок ускользает из хватки…";
                                    default -> "§c§l§oТы слабеешь. Тьма поглощает.";
                                };
                                sp.m_5661_(Component.m_237113_(msg), false);
                                // The pitch rises as sanity falls: threshold 50 gives 1.0, 25
                                // gives 1.25, 0 gives 1.5.
                                sp.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 0.5f, 0.5f + (100 - threshold) / 100f);
                            }
                        }
                    }
                    lastSanityRead.put(pid, sanity);
                }
            }
        }

        // Natural ambient Radker spawn with its own tick gate
        // (computeAmbientSpawnInterval). For each online player not under
        // active hunt, count nearby non-hunted Radkers (within 48 blocks)
        // and spawn one more if under MAX_AMBIENT_RADKERS, at
        // AMBIENT_SPAWN_DISTANCE. /stop all disables this, /stop on
        // re-enables it.
        if (ambientSpawnEnabled && ++ambientSpawnTickCounter >= computeAmbientSpawnInterval(server)) {
            ambientSpawnTickCounter = 0;
            for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                if (huntedPlayers.contains(sp.m_20148_())) continue;
                ServerLevel sl = (ServerLevel) sp.m_9236_();
                AABB area = sp.m_20191_().m_82400_(48.0);
                int nearbyAmbient = sl.m_6443_(RadkerEntity.class, area,
                    r -> r.m_6084_() && !r.isHunted()).size();
                // Only non-hunted Radkers within 48 blocks count. Two players standing close
                // together each see the same Radkers toward their own cap.
                if (nearbyAmbient < ModConfig.MAX_AMBIENT_RADKERS.get()) {
                    spawnRadkerBehind(sl, sp,
                        ModConfig.AMBIENT_SPAWN_DISTANCE.get(), false, false);
                }
            }
        }

        if (!angryAnimals.isEmpty()) {
            // Returning true drops the entry. Animals that are missing, whose target is missing,
            // that are on another level, or that are more than 64 blocks away stop being tracked.
            angryAnimals.entrySet().removeIf(e -> {
                UUID aid = e.getKey();
                UUID ownerId = e.getValue();
                Mob animal = null;
                ServerLevel animalLevel = null;
                Player target = null;
                // Every tracked animal searches every level for both itself and its target, so the
                // cost per tick is levels times tracked animals.
                for (ServerLevel level : server.m_129785_()) {
                    Entity found = level.m_8791_(aid);
                    if (found instanceof Mob m && m.m_6084_()) { animal = m; animalLevel = level; }
                    Player p = level.m_46003_(ownerId);
                    if (p != null) target = p;
                }
                if (animal == null || target == null || !target.m_6084_() || animal.m_9236_() != target.m_9236_()) return true;
                if (animal.m_20270_(target) > 64) return true;
                animal.m_21573_().m_5624_(target, 1.2);
                int lastAtk = angerAttackTick.getOrDefault(aid, 0);
                // Attacks need a distance under 2 and are spaced at least 20 apart on the animal's
                // f_19797_ counter. A stamp of 0 lets the first hit land right away.
                if (animal.m_20270_(target) < 2.0 && (animal.f_19797_ - lastAtk) >= 20) {
                    target.m_6469_(animal.m_269291_().m_269333_(animal), getAngryDamage(animal));
                    angerAttackTick.put(aid, animal.f_19797_);
                    animalLevel.m_5594_(null, animal.m_20183_(), SoundEvents.f_215775_,
                        SoundSource.HOSTILE, 0.5f, 0.5f + animalLevel.f_46441_.m_188501_() * 0.5f);
                }
                return false;
            });
        }

        // --- Infection spread ---
        // Spread interval shrinks as the /q quality rises (10 = config interval).
        int baseInterval = Math.max(1, ModConfig.INFECTION_SPREAD_INTERVAL.get());
        // Worked numbers with a base interval of 40: quality 10 gives 40 ticks, quality 100 gives
        // 4, quality 1 gives 400, and quality 30 gives 13 after truncation. Both max(1, ...)
        // guards keep the modulo divisor at least 1.
        int qualityInterval = Math.max(1, (int) (baseInterval * 10.0 / Math.max(1, infectionQuality)));
        if (server.m_129921_() % qualityInterval == 0) {
            spreadInfection(server);
        }
        if (server.m_129921_() % 20 == 0) {
            spawnInfectionParticles(server);
        }

        // --- Horror moments: monster-near-player screamer ---
        // Fires only when (a) the per-player 5-min cooldown is clear AND
        // (b) at least one RadkerEntity is within 5 blocks or one BossEntity
        //     within 10 blocks (larger body) of the player AND
        // (c) tryTriggerScreamer's own gate lets it through.
        // The roll is weighted by monster count + boss proximity.
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            UUID pid = sp.m_20148_();
            ServerLevel lv = sp.m_284548_();
            long now = server.m_129921_();
            // Defaulting to one tick past the cooldown makes a player with no entry pass the check
            // on the first tick they are seen.
            long lastAt = lastScreamerTickAt.getOrDefault(pid,
                now - SCREAMER_COOLDOWN_TICKS - 1L);
            if (now - lastAt < SCREAMER_COOLDOWN_TICKS) continue;   // per-player cooldown

            // Cheap spatial probe: 5-block radius for Radkers, 10 for Bosses.
            int nearbyRadker = lv.m_6443_(RadkerEntity.class,
                sp.m_20191_().m_82400_(SCREAMER_RADKER_RADIUS), LivingEntity::m_6084_).size();
            int nearbyBoss = lv.m_6443_(BossEntity.class,
                sp.m_20191_().m_82400_(SCREAMER_BOSS_RADIUS), LivingEntity::m_6084_).size();
            if (nearbyRadker + nearbyBoss == 0) continue;          // need ≥ 1 monster near

            // Probability gate: bigger monster crowd = lower gate denom =
            // higher roll success rate. Boss counts ~2× a regular Radker.
            int weight = nearbyRadker + 2 * nearbyBoss;
            // Worked numbers: one Radker gives weight 1 and a 1-in-27000 roll per tick. One Radker
            // plus one Boss gives weight 3 and 1 in 9000, about one success per 7.5 minutes of
            // continuous presence at 20 ticks per second. The outer max keeps the divisor at least
            // 1 when weight exceeds 27000.
            int divisor = Math.max(1, 27000 / Math.max(1, weight));
            if (lv.f_46441_.m_188503_(divisor) != 0) continue;

            // Stamp the per-player cooldown only when the screamer was
            // actually sent.
            if (tryTriggerScreamer(sp)) {
                lastScreamerTickAt.put(pid, now);
            }
        }

        // --- Horror moments: sustained-proximity continuous music ---
        // If a monster (Radker OR Boss) has stayed within 32 blocks of the
        // player for 600 consecutive server ticks (30 s) AND the player has
        // not heard the track in the last 2 min, send play-horror-music.
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            UUID pid = sp.m_20148_();
            ServerLevel lv = sp.m_284548_();
            int wideRadker = lv.m_6443_(RadkerEntity.class,
                sp.m_20191_().m_82400_(32.0), LivingEntity::m_6084_).size();
            int wideBoss = lv.m_6443_(BossEntity.class,
                sp.m_20191_().m_82400_(32.0), LivingEntity::m_6084_).size();
            if (wideRadker + wideBoss == 0) {
                // Removing the count when no monster is within 32 blocks means the 600 ticks must
                // be consecutive.
                sustainedProximityTicks.remove(pid);
                continue;
            }
            int sofar = sustainedProximityTicks.getOrDefault(pid, 0) + 1;
            long nowSrv = server.m_129921_();
            // Same Long.MIN_VALUE / 4 default as the screamer gate, so the first music check never
            // overflows and passes the cooldown.
            long lastMusic = lastMusicTickAt.getOrDefault(pid, Long.MIN_VALUE / 4);
            if (sofar >= PROXIMITY_THRESHOLD_TICKS
                && (nowSrv - lastMusic) >= MUSIC_COOLDOWN_TICKS) {
                NetworkHandler.sendPlayHorrorMusicTo(sp);
                lastMusicTickAt.put(pid, nowSrv);
                // The count restarts after playback. While the cooldown is still running, the
                // count keeps growing, so the track plays on the first tick the cooldown clears if
                // a monster is still near.
                sofar = 0;
            }
            sustainedProximityTicks.put(pid, sofar);
        }
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent ev) {
        if (ev.getEntity() instanceof RadkerEntity) {
            ev.getDrops().add(new ItemEntity(ev.getEntity().m_9236_(),
                ev.getEntity().m_20185_(), ev.getEntity().m_20186_(), ev.getEntity().m_20189_(),
                new ItemStack(ModItems.RADKER_SHARD.get())));
        }
        if (ev.getEntity() instanceof BossEntity) {
            int count = 3 + ev.getEntity().m_217043_().m_188503_(3); // 3-5 cursed crystals
            for (int i = 0; i < count; i++)
                ev.getDrops().add(new ItemEntity(ev.getEntity().m_9236_(),
                    ev.getEntity().m_20185_(), ev.getEntity().m_20186_(), ev.getEntity().m_20189_(),
                    new ItemStack(ModItems.CURSED_CRYSTAL.get())));
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent ev) {
        if (!(ev.getEntity() instanceof Animal an)) return;
        // Only animals hurt by a hunted player turn angry.
        if (!(ev.getSource().m_7639_() instanceof Player p)) return;
        if (!huntedPlayers.contains(p.m_20148_())) return;
        // Hooked up as hostile immediately — first hit makes them angry.
        an.m_21530_();
        an.m_20049_("boo_angry");
        an.m_6710_(p);
        // putIfAbsent keeps the first hunted player to anger this animal. Later hits by another
        // hunted player do not retarget the tracking entry.
        angryAnimals.putIfAbsent(an.m_20148_(), p.m_20148_());
    }

    /**
     * Queue every newly-loaded overworld chunk as a {@link PendingHomePlacement};
     * the server tick drains the queue and lets HomeStructure decide.
     */
    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load ev) {
        if (!(ev.getLevel() instanceof ServerLevel level)) return;
        if (!(ev.getChunk() instanceof LevelChunk lc)) return;
        // Only overworld chunks are queued, matching the PendingHomePlacement contract.
        if (!level.m_46472_().equals(Level.f_46428_)) return;

        // HomeStructure.maybePlaceAt decides whether this chunk gets a home.
        pendingHomePlacements.add(new PendingHomePlacement(level,
            lc.m_7697_().f_45578_, lc.m_7697_().f_45579_));
    }

    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent ev) {
        if (!huntedPlayers.contains(ev.getEntity().m_20148_())) return;
        ServerLevel l = (ServerLevel) ev.getEntity().m_9236_();
        // Only prevent sleep when a Rage Radker is within 32 blocks.
        boolean rageNear = !l.m_6443_(RadkerEntity.class,
            ev.getEntity().m_20191_().m_82400_(32.0),
            r -> r.m_6084_()
                && r.isRage()
        ).isEmpty();
        // Only a Rage Radker within 32 blocks of a hunted player blocks sleep. Other Radkers do
        // not.
        if (rageNear) {
            // Break the bed without drops and refuse sleep.
            l.m_46961_(ev.getPos(), false);
            l.m_5594_(null, ev.getPos(), SoundEvents.f_215769_,
                SoundSource.HOSTILE, 0.5f, 0.8f);
            ev.getEntity().m_5661_(
                Component.m_237113_(
                    "§4§lРадкер не даст тебе уснуть..."), true);
            ev.setResult(Player.BedSleepingProblem.NOT_POSSIBLE_NOW);
        }
    }

    /** Seed the infection around a joining player, in the player's level. */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent ev) {
        if (ev.getEntity().m_9236_() instanceof ServerLevel sl) {
            // Seeding runs on every login, including reconnects, so each join adds up to
            // INFECTION_INITIAL_COUNT more infected blocks.
            seedInfection(sl, ev.getEntity().m_20183_());
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent ev) {
        UUID pid = ev.getEntity().m_20148_();
        // Hunt and anger state end at logout, but sanityLevels and lastSanityRead are kept, so a
        // reconnecting player resumes at their old sanity.
        huntedPlayers.remove(pid);
        huntStartDays.remove(pid);
        angryAnimals.entrySet().removeIf(e -> e.getValue().equals(pid));
        angerAttackTick.keySet().removeIf(id -> !angryAnimals.containsKey(id));
        // Drop per-player anti-spam state so a reconnecting player isn't
        // still under the cooldown of a screamer from the previous session.
        lastScreamerTickAt.remove(pid);
        globalScreamerTickAt.remove(pid);
        sustainedProximityTicks.remove(pid);
        lastMusicTickAt.remove(pid);
    }

    /**
     * Returns the player from the first level that has them, or null when no level does.
     */
    private Player findPlayer(MinecraftServer srv, UUID pid) {
        for (ServerLevel sl : srv.m_129785_()) {
            Player p = sl.m_46003_(pid);
            if (p != null) return p;
        }
        return null;
    }

    private void spawnRadkerBehind(ServerLevel l, Player t,
                                   double dist, boolean hunted, boolean rage) {
        double yaw = Math.toRadians(t.m_146908_());
        Vec3 back = new Vec3(Math.sin(yaw), 0, -Math.cos(yaw));
        // The offset is (sin yaw, 0, -cos yaw) times dist. Yaw 0 moves the point dist blocks
        // toward -Z, and yaw 90 moves it toward +X. The y component is 0, so the ground search
        // starts at the player's own height.
        BlockPos desired = BlockPos.m_274446_(t.m_20182_().m_82549_(back.m_82490_(dist)));
        BlockPos g = findGround(l, desired);
        // No ground in the column means no spawn. Callers never learn that a spawn was skipped.
        if (g == null) return;
        RadkerEntity radker = ModEntityTypes.RADKER.get().m_20615_(l);
        if (radker == null) return;
        // +0.5 centres the entity on the block.
        radker.m_6034_(g.m_123341_() + 0.5, g.m_123342_(), g.m_123343_() + 0.5);
        radker.setHunted(hunted);
        radker.setRage(rage);
        l.m_7967_(radker);
        // Only non-hunted spawns play the quiet cue. Hunt spawns rely on the cues played by their
        // callers.
        if (!hunted) {
            l.m_5594_(null, g, SoundEvents.f_215781_,
                SoundSource.HOSTILE, 0.15f, 0.4f);
        }
    }

    private void spawnAngryAnimal(ServerLevel l, Player t) {
        double yaw = Math.toRadians(t.m_146908_());
        Vec3 back = new Vec3(Math.sin(yaw), 0, -Math.cos(yaw));
        BlockPos g = findGround(l, BlockPos.m_274446_(
            t.m_20182_().m_82549_(back.m_82490_(ModConfig.HUNT_SPAWN_DISTANCE.get()))));
        if (g == null) return;
        float roll = l.f_46441_.m_188501_();
        Mob animal;
        // The roll splits into roughly equal thirds: chicken below 0.33, cow below 0.66, pig for
        // the rest, about 34%.
        if (roll < 0.33f) animal = new Chicken(EntityType.f_20555_, l);
        else if (roll < 0.66f) animal = new Cow(EntityType.f_20557_, l);
        else animal = new Pig(EntityType.f_20510_, l);
        animal.m_6034_(g.m_123341_() + 0.5, g.m_123342_(), g.m_123343_() + 0.5);
        animal.m_21530_();
        animal.m_20049_("boo_angry");
        animal.m_6710_(t);
        animal.m_21153_(animal.m_21233_());
        l.m_7967_(animal);
        angryAnimals.put(animal.m_20148_(), t.m_20148_());
        // Seeds the attack stamp at 0 so a freshly spawned animal can hit on its first close
        // approach.
        angerAttackTick.put(animal.m_20148_(), 0);
    }

    /**
     * Per-type damage for angry animals. Any other Mob, such as one angered by a hit in
     * onLivingHurt, falls back to 2.
     */
    private static float getAngryDamage(Mob m) {
        if (m instanceof Chicken) return 1.5f;
        if (m instanceof Pig) return 3f;
        if (m instanceof Cow) return 4f;
        return 2f;
    }

    private static boolean isStoneForInfection(BlockState s) {
        return s.m_60713_(Blocks.f_50069_) || s.m_60713_(Blocks.f_50122_) || s.m_60713_(Blocks.f_50228_) || s.m_60713_(Blocks.f_50334_);
    }

    private static boolean isDirtForInfection(BlockState s) {
        return s.m_60713_(Blocks.f_50493_) || s.m_60713_(Blocks.f_50546_) || s.m_60713_(Blocks.f_152549_);
    }

    /** Seed infection at random spots around a position. */
    private void seedInfection(ServerLevel sl, BlockPos center) {
        Map<BlockPos, BlockState> infected = infectedBlocks.computeIfAbsent(sl.m_46472_(), k -> new HashMap<>());
        int count = ModConfig.INFECTION_INITIAL_COUNT.get();
        int radius = ModConfig.INFECTION_INITIAL_RADIUS.get();
        int placed = 0;

        // Capped at 200 attempts, so sparse terrain with few stone, dirt or grass blocks ends the
        // loop with fewer than count placed.
        for (int attempt = 0; attempt < 200 && placed < count; attempt++) {
            int rx = center.m_123341_() + sl.f_46441_.m_188503_(radius * 2 + 1) - radius;
            int ry = center.m_123342_() + sl.f_46441_.m_188503_(8) - 4;
            int rz = center.m_123343_() + sl.f_46441_.m_188503_(radius * 2 + 1) - radius;
            BlockPos pos = new BlockPos(rx, ry, rz);
            // Already-infected positions must be skipped. Re-putting one would overwrite the saved
            // original with the Cursed state, and clearInfection would then restore the Cursed
            // block.
            if (!sl.m_46749_(pos) || infected.containsKey(pos)) continue;

            BlockState state = sl.m_8055_(pos);

            // Same variant mapping as spread: stone → cursed stone, dirt/grass → cursed soil.
            BlockState glitch = getInfectionVariant(state);
            if (glitch == null) continue;

            // Save the ORIGINAL state so clearInfection can fully revert this block
            // (no separate "cleared" set needed).
            infected.put(pos, state);

            // Instant full-block replacement.
            sl.m_7731_(pos, glitch, 3);
            sl.m_8767_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.02, pos.m_123343_() + 0.5,
                3, 0.15, 0.1, 0.15, 0.01);
            sl.m_8767_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                2, 0.1, 0.15, 0.1, 0.005);

            placed++;
        }

        if (placed > 0) {
            sl.m_5594_(null, center, SoundEvents.f_11852_, SoundSource.HOSTILE, 0.4f, 0.15f);
        }
    }

    /**
     * Expand infection: walk a snapshot of infected blocks and try to convert
     * their neighbours. Converted blocks join the infection pool.
     */
    private void spreadInfection(MinecraftServer server) {
        double mult = infectionQuality / 10.0;
        // Worked numbers: a per-tick setting of 3 at quality 25 (2.5x) allows 7 after truncation.
        // Any quality still allows at least 1.
        int maxPerTick = Math.max(1, (int) (ModConfig.INFECTION_SPREAD_PER_TICK.get() * mult));
        // The chance is capped at 1.0. A 0.2 setting at quality 100 would otherwise give 2.0.
        double chance = Math.min(1.0, ModConfig.INFECTION_SPREAD_CHANCE.get() * mult);
        int converted = 0;
        BlockPos lastConverted = null;
        for (var entry : infectedBlocks.entrySet()) {
            ServerLevel sl = server.m_129880_(entry.getKey());
            if (sl == null) continue;
            Map<BlockPos, BlockState> infected = entry.getValue();
            // The loop iterates a copy of the keys because infected.put runs inside it. Iterating
            // the live key set would throw ConcurrentModificationException. Blocks converted
            // during this call only start spreading on a later call.
            List<BlockPos> snapshot = new ArrayList<>(infected.keySet());
            for (BlockPos pos : snapshot) {
                // converted is shared by every dimension in the loop, so maxPerTick caps the whole
                // call, not each level. Once it is reached, later levels convert nothing.
                if (converted >= maxPerTick) break;
                for (Direction dir : Direction.values()) {
                    if (converted >= maxPerTick) break;
                    BlockPos neighbor = pos.m_121945_(dir);
                    // Same rule as in seeding: an infected neighbour keeps its first saved
                    // original state and is never re-recorded.
                    if (infected.containsKey(neighbor)) continue;
                    if (!sl.m_46749_(neighbor)) continue;
                    if (sl.f_46441_.m_188501_() >= chance) continue;

                    BlockState state = sl.m_8055_(neighbor);

                    // Snapshot the original so it can be reverted. Then
                    // FULLY replace any infectable block with the Cursed variant.
                    BlockState glitch = getInfectionVariant(state);
                    if (glitch == null) continue;

                    // The original must be stored before the block is replaced, because after the
                    // set the level only holds the Cursed variant.
                    infected.put(neighbor, state);
                    sl.m_7731_(neighbor, glitch, 3);
                    lastConverted = neighbor;
                    converted++;
                }
            }
            // Play one sound for all converted blocks (lower volume).
            if (converted > 0 && lastConverted != null) {
                sl.m_5594_(null, lastConverted, SoundEvents.f_144243_,
                    SoundSource.HOSTILE, 0.25f, 0.4f);
            }
        }
    }

    /**
     * Map VANILLA source state to the Cursed variant that replaces it when
     * infection spreads to it. Returns null for unsupported blocks.
     *
     * Stone-like → Cursed Stone
     * Dirt-like  → Cursed Soil
     * Grass-like → Cursed Soil
     *
     * {@link #clearInfection(ServerLevel)} converts them back to their
     * original state.
     */
    private static BlockState getInfectionVariant(BlockState state) {
        if (isStoneForInfection(state))
            return ModBlocks.CURSED_STONE.get().m_49966_();
        if (isDirtForInfection(state))
            return ModBlocks.CURSED_SOIL.get().m_49966_();
        if (isGrassForInfection(state))
            return ModBlocks.CURSED_SOIL.get().m_49966_();
        return null;
    }

    private static boolean isGrassForInfection(BlockState s) {
        return s.m_60713_(Blocks.f_50440_) || s.m_60713_(Blocks.f_50195_);
    }

    /**
     * Revert every still-infected block of this level to its original state
     * (blocks in unloaded chunks or no longer Cursed are skipped), then forget
     * the level's infection set.
     */
    private void clearInfection(ServerLevel sl) {
        var infected = infectedBlocks.get(sl.m_46472_());
        if (infected == null || infected.isEmpty()) return;
        int reverted = 0;
        for (var e : infected.entrySet()) {
            BlockPos pos = e.getKey();
            BlockState original = e.getValue();
            if (!sl.m_46749_(pos)) continue;
            // Only revert if the block is STILL one of our infected variants;
            // if the player broke it and placed something else it's a no-op.
            BlockState cur = sl.m_8055_(pos);
            boolean stillInfected = cur.m_60713_(ModBlocks.CURSED_STONE.get())
                                 || cur.m_60713_(ModBlocks.CURSED_SOIL.get());
            // A block the player replaced keeps its new state. Only blocks still holding a Cursed
            // variant are restored.
            if (!stillInfected) continue;
            sl.m_7731_(pos, original, 3);
            reverted++;
        }
        // The whole map is cleared, including entries skipped because their chunk was unloaded.
        // Those blocks stay Cursed and are no longer tracked.
        infected.clear();
        if (reverted > 0) {
            LOGGER.info("[eternalchase] Reverted {} infected blocks in {}",
                reverted, sl.m_46472_().m_135782_());
        }
    }

    /** Spawn ambient particles from infected blocks near players. */
    private void spawnInfectionParticles(MinecraftServer server) {
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            ServerLevel sl = sp.m_284548_();
            Map<BlockPos, BlockState> infected = infectedBlocks.get(sl.m_46472_());
            if (infected == null || infected.isEmpty()) continue;
            // Sample a limited number of blocks near the player (within 32 blocks horizontally, 16 vertically).
            BlockPos playerPos = sp.m_20183_();
            int count = 0;
            for (BlockPos pos : infected.keySet()) {
                // At most 12 particle sources per player per call. Only blocks in range that pass
                // the roll count toward the 12. Blocks are visited in HashMap order, so blocks
                // earlier in that order are tried first on every pass.
                if (count >= 12) break;
                if (Math.abs(pos.m_123341_() - playerPos.m_123341_()) > 32) continue;
                if (Math.abs(pos.m_123342_() - playerPos.m_123342_()) > 16) continue;
                if (Math.abs(pos.m_123343_() - playerPos.m_123343_()) > 32) continue;
                // Only spawn on ~20% of nearby infected tiles so the world doesn't get flooded in particles.
                if (sl.f_46441_.m_188501_() > 0.2f) continue;
                double x = pos.m_123341_() + 0.2 + sl.f_46441_.m_188500_() * 0.6;
                double y = pos.m_123342_() + 1.01;
                double z = pos.m_123343_() + 0.2 + sl.f_46441_.m_188500_() * 0.6;
                sl.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0, 0.04, 0, 0.005);
                if (sl.f_46441_.m_188501_() < 0.4f) {
                    sl.m_8767_(ParticleTypes.f_123762_, x, y + 0.15, z, 1, 0.03, 0.06, 0.03, 0.003);
                }
                count++;
            }
        }
    }

    /**
     * Compute the ambient spawn tick interval based on time of day and weather.
     * Result is clamped to minimum 200 ticks (10 seconds).
     */
    private static int computeAmbientSpawnInterval(MinecraftServer server) {
        // Time and weather always come from the overworld, so players in other dimensions follow
        // the overworld's night and weather.
        ServerLevel overworld = server.m_129783_();
        long timeOfDay = overworld.m_46468_() % 24000; // vanilla day-time wraps at 24000
        // The night window is inclusive at both ends. A window with NIGHT_START above NIGHT_END
        // never matches, leaving isNight always false.
        boolean isNight = timeOfDay >= ModConfig.NIGHT_START.get()
                        && timeOfDay <= ModConfig.NIGHT_END.get();
        boolean isRaining = overworld.m_46471_();
        boolean isThundering = overworld.m_46470_();

        double multiplier = 1.0;
        if (isNight) multiplier *= 0.6;               // faster spawn at night
        if (isRaining) multiplier *= 0.7;             // faster spawn in rain
        if (isThundering) multiplier *= 0.5;          // even faster in thunderstorm
        // Worked numbers with a base interval of 1200: clear day gives 1800, night alone 720,
        // night with rain 504, and night with rain and thunder 252. The floor of 200 applies below
        // that.
        if (!isNight && !isRaining && !isThundering) multiplier *= 1.5; // slower during clear day

        int interval = (int)(ModConfig.AMBIENT_SPAWN_BASE_INTERVAL.get() * multiplier);
        return Math.max(200, interval); // minimum 10 seconds
    }

    /**
     * Whether the player counts as lit for sanity regen; delegates to
     * {@link ServerBrainRot#isLightNearby}.
     */
    private static boolean isPlayerInDaylight(ServerPlayer sp) {
        return ServerBrainRot.isLightNearby(sp.m_9236_(), sp.m_20183_());
    }

    private BlockPos findGround(ServerLevel l, BlockPos from) {
        // Walks down from the desired height, capped one below the build top, and returns the
        // position above the first block that passes all three checks, if that position passes the
        // first check. The spawn therefore never lands higher than one block above the starting
        // height. It returns null when the column has no such block.
        int min = l.m_141937_(), max = Math.min(from.m_123342_(), l.m_151558_() - 1);
        for (int y = max; y >= min; y--) {
            BlockPos p = new BlockPos(from.m_123341_(), y, from.m_123343_());
            BlockState s = l.m_8055_(p);
            if (s.m_60795_() || !s.m_60828_(l, p) || !s.m_60838_(l, p)) continue;
            BlockPos a = p.m_7494_();
            if (l.m_8055_(a).m_60795_()) return a;
        }
        return null;
    }
}
