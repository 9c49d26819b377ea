/*
 * Declares every gameplay and client-display tunable of the mod as a handle on one Forge common
 * config spec. A single static initializer drives one builder through a fixed sequence of named
 * sections, each opened with push and closed with pop, and defines one typed entry per field, most
 * of them range-checked. COMMON_SPEC is built last, after every section is closed. The fields hold
 * handles rather than numbers, so other code reads the current file value through them once the
 * spec has been registered and loaded. The class has no instance state and cannot be constructed.
 */
package com.example.eternalchase.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All gameplay tunables exposed through the common config spec.
 */
public final class ModConfig {

    /**
     * Every field here is static final and is assigned exactly once inside the static initializer
     * below. Java will not compile the class if a field is left unassigned or assigned twice, so
     * adding a field means adding its define call as well. Each field's type follows the builder
     * overload used: int defaults give IntValue, double defaults give DoubleValue, long defaults
     * give LongValue, and a String default gives a plain ConfigValue.
     */
    public static final ForgeConfigSpec.IntValue HUNT_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_RADKERS_PER_PLAYER;
    public static final ForgeConfigSpec.DoubleValue BOO_SPAWN_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue HUNT_SPAWN_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue ANGRY_ANIMAL_CHANCE;
    public static final ForgeConfigSpec.IntValue HUNT_BREAK_TICKS;

    public static final ForgeConfigSpec.IntValue DAY1_INTERVAL;
    public static final ForgeConfigSpec.IntValue DAY2_INTERVAL;
    public static final ForgeConfigSpec.IntValue DAY3_INTERVAL;
    public static final ForgeConfigSpec.IntValue DAY5_INTERVAL;

    public static final ForgeConfigSpec.IntValue AMBIENT_SPAWN_BASE_INTERVAL;
    public static final ForgeConfigSpec.IntValue MAX_AMBIENT_RADKERS;
    public static final ForgeConfigSpec.DoubleValue AMBIENT_SPAWN_DISTANCE;
    public static final ForgeConfigSpec.IntValue NIGHT_START;
    public static final ForgeConfigSpec.IntValue NIGHT_END;

    public static final ForgeConfigSpec.DoubleValue RADKER_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue RADKER_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.DoubleValue RADKER_ATTACK_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue RADKER_ATTACK_RANGE;
    public static final ForgeConfigSpec.IntValue RADKER_ATTACK_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue RADKER_BLINDNESS_RADIUS;
    public static final ForgeConfigSpec.DoubleValue RADKER_HEARTBEAT_DISTANCE;

    public static final ForgeConfigSpec.IntValue RADKER_BLOCK_BREAK_LIMIT;
    public static final ForgeConfigSpec.DoubleValue RADKER_BLOCK_HARDNESS_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue RADKER_CHAT_ENABLED;
    public static final ForgeConfigSpec.IntValue RADKER_CHAT_COOLDOWN_MIN_TICKS;
    public static final ForgeConfigSpec.IntValue RADKER_CHAT_COOLDOWN_RANDOM_TICKS;
    public static final ForgeConfigSpec.ConfigValue<String> RADKER_CHAT_SENDER_NAME;

    public static final ForgeConfigSpec.DoubleValue RAGE_SPEED;
    public static final ForgeConfigSpec.DoubleValue RAGE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue RAGE_ATTACK_RANGE;
    public static final ForgeConfigSpec.IntValue RAGE_BREAK_INTERVAL;
    public static final ForgeConfigSpec.IntValue RAGE_BREAK_RADIUS;
    public static final ForgeConfigSpec.DoubleValue RAGE_RANDOM_BREAK_CHANCE;
    public static final ForgeConfigSpec.IntValue RAGE_BREAK_TICKS;

    public static final ForgeConfigSpec.DoubleValue BOSS_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue BOSS_SPEED;
    public static final ForgeConfigSpec.DoubleValue BOSS_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue BOSS_ATTACK_RANGE;
    public static final ForgeConfigSpec.IntValue BOSS_ATTACK_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue BOSS_MINION_SPAWN_RADIUS;
    public static final ForgeConfigSpec.IntValue BOSS_MINION_MIN;
    public static final ForgeConfigSpec.IntValue BOSS_MINION_MAX;
    public static final ForgeConfigSpec.DoubleValue BOSS_PHASE2_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue BOSS_PHASE2_SPEED;
    public static final ForgeConfigSpec.DoubleValue BOSS_PHASE2_DAMAGE;
    public static final ForgeConfigSpec.IntValue BOSS_PHASE2_SPAWN_INTERVAL;

    public static final ForgeConfigSpec.BooleanValue SCREAMER_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SCREAMER_CHANCE;
    public static final ForgeConfigSpec.IntValue SCREAMER_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue SCREAMER_RANGE;

    public static final ForgeConfigSpec.IntValue SANITY_MAX;
    public static final ForgeConfigSpec.IntValue SANITY_DROP_NEAR_RADKER;
    public static final ForgeConfigSpec.IntValue SANITY_DROP_NEAR_BOSS;
    public static final ForgeConfigSpec.IntValue SANITY_REGEN_RATE;

    public static final ForgeConfigSpec.IntValue GLITCH_CHECK_INTERVAL;
    public static final ForgeConfigSpec.IntValue GLITCH_CHANCE;
    public static final ForgeConfigSpec.LongValue GLITCH_REVERT_TICKS;
    public static final ForgeConfigSpec.IntValue GLITCH_MAX_PER_TRIGGER;

    public static final ForgeConfigSpec.IntValue INFECTION_SPREAD_INTERVAL;
    public static final ForgeConfigSpec.DoubleValue INFECTION_SPREAD_CHANCE;
    public static final ForgeConfigSpec.IntValue INFECTION_INITIAL_RADIUS;
    public static final ForgeConfigSpec.IntValue INFECTION_INITIAL_COUNT;
    public static final ForgeConfigSpec.IntValue INFECTION_SPREAD_PER_TICK;

    public static final ForgeConfigSpec.DoubleValue MINING_MULT_TIER1;
    public static final ForgeConfigSpec.DoubleValue MINING_MULT_TIER2;
    public static final ForgeConfigSpec.DoubleValue MINING_MULT_TIER3;
    public static final ForgeConfigSpec.DoubleValue MINING_MULT_TIER4;
    public static final ForgeConfigSpec.DoubleValue MINING_THRESH_TIER1;
    public static final ForgeConfigSpec.DoubleValue MINING_THRESH_TIER2;
    public static final ForgeConfigSpec.DoubleValue MINING_THRESH_TIER3;

    public static final ForgeConfigSpec.DoubleValue VHS_SEARCH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue SCREENSHAKE_MAX_JITTER;
    public static final ForgeConfigSpec.DoubleValue SCREENSHAKE_GATE;
    public static final ForgeConfigSpec.DoubleValue BRAIN_DECAY_GAIN;
    public static final ForgeConfigSpec.DoubleValue BRAIN_DECAY_BASE_GAIN;
    public static final ForgeConfigSpec.DoubleValue BRAIN_DECAY_HEAL;
    public static final ForgeConfigSpec.DoubleValue BRAIN_HEAL_LIGHT_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_HIDE_VANILLA;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_BG_ALPHA;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_MAX_LINES;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_PANEL_WIDTH;
    public static final ForgeConfigSpec.LongValue CHAT_HUD_MESSAGE_TTL_MS;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_HEAD_SIZE;
    public static final ForgeConfigSpec.LongValue CHAT_HUD_FADE_DURATION_MS;
    public static final ForgeConfigSpec.LongValue CHAT_HUD_FADE_IN_MS;
    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_ACCENT_ENABLED;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_ACCENT_RGB;
    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_ROW_DIVIDERS;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_DIVIDER_RGB;
    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_RADKER_STYLING_ENABLED;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_RADKER_ROW_TINT_RGB;
    public static final ForgeConfigSpec.IntValue CHAT_HUD_RADKER_ACCENT_RGB;
    public static final ForgeConfigSpec.BooleanValue CHAT_HUD_RADKER_NAME_OBF;

    /**
     * This is the one object that has to be handed to Forge's config registration. It is assigned
     * at the very end of the static block, after the last pop, so it holds every entry defined
     * above it.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // One builder is shared by all sections. Its push and pop calls work as a stack of path
        // segments, so each define lands under whichever sections are open at that moment.
        final ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // comment attaches text to whatever is pushed or defined next, and that text is written
        // above the section or key in the generated config file.
        b.comment("Hunt mechanics (active /start)").push("hunt");
        // The default of 200 ticks is 10 s between hunt spawns at 20 ticks per second. The file
        // may set anything from 20 (1 s) to 6000 (5 min), and Forge corrects a value outside those
        // bounds when it loads the file.
        HUNT_INTERVAL_TICKS = b.comment("Base tick interval between Radker spawns during active hunt")
            .defineInRange("huntIntervalTicks", 200, 20, 6000);
        // The lower bound is 1, so this key alone cannot bring hunted spawning down to zero
        // Radkers per player. The upper bound is 16.
        MAX_RADKERS_PER_PLAYER = b.comment("Max normal (non-rage) Radkers per hunted player")
            .defineInRange("maxRadkersPerPlayer", 4, 1, 16);
        BOO_SPAWN_DISTANCE = b.comment("Distance behind player for /boo spawn (blocks)")
            .defineInRange("booSpawnDistance", 25.0, 5.0, 128.0);
        HUNT_SPAWN_DISTANCE = b.comment("Distance behind player for /start hunted spawn (blocks)")
            .defineInRange("huntSpawnDistance", 35.0, 10.0, 200.0);
        ANGRY_ANIMAL_CHANCE = b.comment("Chance (0-1) of an angry animal per hunt cycle")
            .defineInRange("angryAnimalChance", 0.15, 0.0, 1.0);
        // Checked against the formula the comment gives, at the default multiplier of 0.5 stone
        // takes 30 × (1 + 1.5 × 0.5) = 52.5 ticks, a little over 2.6 s. Obsidian takes 30 × 26 =
        // 780 ticks, or 39 s. Across the allowed 10-200 range, stone lands between 17.5 and 350
        // ticks.
        HUNT_BREAK_TICKS = b
                .comment("Ticks for a hunted Radker (day 1-4) to break one block.\n"
                        + "Bumped 60 → 30 per user request — makes Radker mining\n"
                        + "≈2× faster than the previous default; effective ticks =\n"
                        + "baseTicks * (1 + hardness * hardnessMultiplier) so\n"
                        + "stone (1.5) now breaks in ~52 ticks, down from ~105\n"
                        + "at the previous default. Already pumped for horror\n"
                        + "feel — combined with the rage-mode value below the\n"
                        + "berserker phase remains noticeably faster than the\n"
                        + "day-1-4 stalker.")
                .defineInRange("huntBreakTicks", 30, 10, 200);
        // Each pop closes the section opened by the matching push. Leaving one out would nest
        // every following section inside "hunt" and change its path in the file.
        b.pop();

        // At 20 ticks per second the defaults are 400 = 20 s on day 1, 180 = 9 s on day 2, 120 = 6
        // s on days 3-4 and 300 = 15 s from day 5. The intervals shrink through day 3 and then
        // widen again for the rage cycle. All four share the same 20-6000 range.
        b.comment("Spawn interval (ticks) per day of escalation").push("dayIntervals");
        DAY1_INTERVAL = b.comment("Day 1 interval").defineInRange("day1", 400, 20, 6000);
        DAY2_INTERVAL = b.comment("Day 2 interval").defineInRange("day2", 180, 20, 6000);
        DAY3_INTERVAL = b.comment("Day 3-4 interval").defineInRange("day3", 120, 20, 6000);
        DAY5_INTERVAL = b.comment("Day 5+ interval (rage cycle)").defineInRange("day5", 300, 20, 6000);
        b.pop();

        b.comment("Ambient Radker spawning (always active, no /start needed)").push("ambientSpawn");
        // The default of 1200 ticks is 60 s between ambient attempts. The floor is 100 ticks (5
        // s), which is higher than the 20-tick floor of the hunt interval.
        AMBIENT_SPAWN_BASE_INTERVAL = b.comment("Base tick interval between ambient attempts")
            .defineInRange("baseInterval", 1200, 100, 12000);
        // Unlike maxRadkersPerPlayer, whose floor is 1, this key accepts 0 as its lower bound.
        MAX_AMBIENT_RADKERS = b.comment("Max ambient Radkers near a player")
            .defineInRange("maxNearby", 2, 0, 8);
        AMBIENT_SPAWN_DISTANCE = b.comment("Spawn distance for ambient Radkers (blocks)")
            .defineInRange("spawnDistance", 35.0, 10.0, 200.0);
        // In a 24000-tick day the default night runs from 13000 to 23000, which is 10000 ticks or
        // 500 s. Each key checks only its own 0-24000 range, and nothing here requires nightStart
        // to be below nightEnd. A wrapping pair such as 22000 and 2000 passes the spec.
        NIGHT_START = b.comment("Time-of-day (ticks) night begins")
            .defineInRange("nightStart", 13000, 0, 24000);
        NIGHT_END = b.comment("Time-of-day (ticks) night ends")
            .defineInRange("nightEnd", 23000, 0, 24000);
        b.pop();

        // Key names such as maxHealth and attackRange appear again under rage and boss. They stay
        // distinct only because each sits under a different section path, so defining one after
        // the wrong pop would place two keys at the same path.
        b.comment("Radker entity attributes").push("radker");
        RADKER_MAX_HEALTH = b.comment("Max health. Hardcoded default 40.0 in RadkerEntity.createAttributes() (entity attributes are built at MOD-load before config is loaded — config value is informational only).")
            .defineInRange("maxHealth", 40.0, 1.0, 1024.0);
        RADKER_MOVEMENT_SPEED = b.comment("Base movement speed. Hardcoded default 0.55 in "
                + "RadkerEntity.createAttributes() — the attribute build happens at "
                + "MOD-load (BEFORE the config is parsed), so the config value here is "
                + "informational / documentation only, not runtime-applied. Bumped from "
                + "0.35 per user feedback that the prior value felt tardy in actual play.")
            .defineInRange("movementSpeed", 0.55, 0.05, 5.0);
        RADKER_ATTACK_DAMAGE = b.comment("Melee damage")
            .defineInRange("attackDamage", 6.0, 0.0, 100.0);
        // The default melee reach of 2.5 blocks rises to 3.5 both in rage mode and for the boss.
        // The ranges differ, though: this key caps at 8, while the rage and boss keys allow up to
        // 16.
        RADKER_ATTACK_RANGE = b.comment("Melee range (blocks)")
            .defineInRange("attackRange", 2.5, 1.0, 8.0);
        RADKER_ATTACK_COOLDOWN = b.comment("Ticks between attacks (20 = 1 s)")
            .defineInRange("attackCooldown", 20, 1, 200);
        // The default blindness radius of 5 sits well inside the default heartbeat radius of 20.
        // Their allowed ranges overlap (1-32 and 5-64), so the spec does not keep blindness the
        // smaller of the two.
        RADKER_BLINDNESS_RADIUS = b.comment("Radius at which blindness is applied")
            .defineInRange("blindnessRadius", 5.0, 1.0, 32.0);
        RADKER_HEARTBEAT_DISTANCE = b.comment("Radius at which heartbeat sound plays")
            .defineInRange("heartbeatDistance", 20.0, 5.0, 64.0);
        b.pop();

        b.comment("Radker block-breaking constraints: a hard cap on per-entity "
                + "destroys plus per-tick scaling by block hardness").push("radkerBlock");
        // The range runs from 1 to 1000, so this key cannot switch block breaking off completely.
        // At the default of 10, a Radker taking stone at 52.5 ticks a block spends about 525 ticks
        // (26 s) to use up its allowance.
        RADKER_BLOCK_BREAK_LIMIT = b.comment("Max blocks a single Radker can break in its "
                + "lifetime before it stops breaking entirely (path-finds / rage-mob "
                + "bursts all gated). Resets on entity respawn.")
            .defineInRange("breakLimit", 10, 1, 1000);
        // At the maximum multiplier of 2.0, obsidian costs baseTicks × (1 + 50 × 2) = baseTicks ×
        // 101, so even the 10-tick minimum gives 1010 ticks, about 50 s. At 0.0 the hardness term
        // drops out and every block takes exactly baseTicks.
        RADKER_BLOCK_HARDNESS_MULTIPLIER = b.comment("Per-tick break-ticks scaling factor "
                + "based on block hardness. Effective ticks = baseTicks * "
                + "(1.0 + hardness * multiplier). Stone (1.5) at multiplier 0.5 = "
                + "baseTicks * 1.75. Obsidian (50) = baseTicks * 26.")
            .defineInRange("hardnessMultiplier", 0.5, 0.0, 2.0);
        b.pop();

        b.comment("Radker ambient chat: per-entity random timer fires Russian horror lines into the chat HUD via NetworkHandler")
            .push("radkerChat");
        RADKER_CHAT_ENABLED = b.comment("Master toggle for Radker NPC chat lines")
            .define("enabled", true);
        RADKER_CHAT_COOLDOWN_MIN_TICKS = b.comment("Minimum ticks between chat lines per Radker entity (600 = 30s)")
            .defineInRange("cooldownMinTicks", 600, 100, 100000);
        // Read as the comment describes, a 1-in-N roll each tick after the minimum, the expected
        // extra wait is N ticks. The defaults then average 600 + 1200 = 1800 ticks, or 90 s,
        // between lines from one Radker.
        RADKER_CHAT_COOLDOWN_RANDOM_TICKS = b.comment("After minimum cooldown, one in N ticks chance to fire (1200 = adds ~0-60s random spread).")
            .defineInRange("cooldownRandomTicks", 1200, 0, 100000);
        // A String default with no range creates an unbounded ConfigValue. The spec checks only
        // the type, so any text the file holds is accepted as the speaker name.
        RADKER_CHAT_SENDER_NAME = b.comment("Display name rendered as the chat speaker. Default is the Russian word for Radker.")
            .define("senderName", "Радкер");
        b.pop();

        b.comment("Rage-mode (day 5+) Radker settings").push("rage");
        // Against the normal Radker defaults, rage speed 1.5 is about 2.7 times 0.55, rage damage
        // 12 is double 6, and rage reach 3.5 is one block more than 2.5.
        RAGE_SPEED = b.comment("Movement speed in rage mode")
            .defineInRange("speed", 1.5, 0.1, 5.0);
        RAGE_DAMAGE = b.comment("Melee damage in rage mode")
            .defineInRange("damage", 12.0, 0.0, 200.0);
        RAGE_ATTACK_RANGE = b.comment("Melee range in rage mode")
            .defineInRange("attackRange", 3.5, 1.0, 16.0);
        // A burst every 300 ticks is one every 15 s at the default. With the default radius of 5,
        // each burst covers blocks up to 5 away from its centre.
        RAGE_BREAK_INTERVAL = b.comment("Ticks between big demolition bursts")
            .defineInRange("breakInterval", 300, 20, 2000);
        RAGE_BREAK_RADIUS = b.comment("Radius of demolition bursts (blocks)")
            .defineInRange("breakRadius", 5, 1, 16);
        RAGE_RANDOM_BREAK_CHANCE = b.comment("Chance per tick-check to break a random block while running")
            .defineInRange("randomBreakChance", 0.35, 0.0, 1.0);
        // With the same formula as huntBreakTicks at multiplier 0.5, stone takes 15 × 1.75 = 26.25
        // ticks here against 52.5 in hunted mode, which is the 2× ratio. The floor here is 5,
        // against 10 for huntBreakTicks.
        RAGE_BREAK_TICKS = b
                .comment("Ticks to break one block in rage mode. Bumped 30 →\n"
                        + "15 per user request — preserves the rage-vs-hunted\n"
                        + "2× ratio (rage-mode mining roughly twice as fast as\n"
                        + "normal hunted mode), keeping the day-5+ berserker\n"
                        + "phase visibly faster than stalker mode.")
                .defineInRange("breakTicks", 15, 5, 200);
        b.pop();

        b.comment("Boss (\"Lord of Radkers\") settings").push("boss");
        // The boss default of 120 health is three times the Radker's 40.
        BOSS_MAX_HEALTH = b.comment("Max health")
            .defineInRange("maxHealth", 120.0, 10.0, 4096.0);
        BOSS_SPEED = b.comment("Base movement speed")
            .defineInRange("speed", 0.3, 0.05, 5.0);
        BOSS_DAMAGE = b.comment("Melee damage")
            .defineInRange("damage", 8.0, 0.0, 200.0);
        BOSS_ATTACK_RANGE = b.comment("Melee range (blocks)")
            .defineInRange("attackRange", 3.5, 1.0, 16.0);
        BOSS_ATTACK_COOLDOWN = b.comment("Ticks between attacks")
            .defineInRange("attackCooldown", 30, 1, 200);
        BOSS_MINION_SPAWN_RADIUS = b.comment("Radius around boss where minions spawn")
            .defineInRange("minionSpawnRadius", 4.0, 1.0, 16.0);
        // minionMin (0-10) and minionMax (1-20) are checked separately. A file with min 10 and max
        // 3 passes both checks, because nothing in the spec enforces min ≤ max.
        BOSS_MINION_MIN = b.comment("Min minions per threshold")
            .defineInRange("minionMin", 2, 0, 10);
        BOSS_MINION_MAX = b.comment("Max minions per threshold")
            .defineInRange("minionMax", 3, 1, 20);
        // At the default of 0.5 and 120 max health, phase 2 is tied to 60 health. Phase 2 then
        // raises speed from 0.3 to 0.5 and damage from 8 to 12, and adds a minion spawn every 200
        // ticks (10 s).
        BOSS_PHASE2_THRESHOLD = b.comment("HP fraction to enter phase 2")
            .defineInRange("phase2Threshold", 0.5, 0.05, 1.0);
        BOSS_PHASE2_SPEED = b.comment("Phase 2 movement speed")
            .defineInRange("phase2Speed", 0.5, 0.1, 5.0);
        BOSS_PHASE2_DAMAGE = b.comment("Phase 2 melee damage")
            .defineInRange("phase2Damage", 12.0, 0.0, 200.0);
        BOSS_PHASE2_SPAWN_INTERVAL = b.comment("Ticks between periodic minion spawns in phase 2")
            .defineInRange("phase2SpawnInterval", 200, 20, 2000);
        b.pop();

        b.comment("Screamer attack: monsters randomly trigger a jumpscare when close. "
                + "Toggleable with /cr off | /cr on.").push("screamer");
        SCREAMER_ENABLED = b.comment("Master toggle for screamer jumpscares (true = on, false = off). Mirror of /cr command.")
            .define("enabled", true);
        // Taken as a per-cycle roll, 0.04 every 600 ticks (30 s) means about 25 cycles, roughly
        // 750 s or 12.5 min, before an average monster within the 8-block range fires. The master
        // toggle above switches this off regardless of chance.
        SCREAMER_CHANCE = b.comment("Chance (0-1) per cooldown cycle to trigger a screamer (per monster)")
            .defineInRange("chance", 0.04, 0.0, 1.0);
        SCREAMER_COOLDOWN = b.comment("Minimum ticks between screamer attempts per entity")
            .defineInRange("cooldown", 600, 20, 6000);
        SCREAMER_RANGE = b.comment("Max distance (blocks) from player for screamer trigger")
            .defineInRange("range", 8.0, 2.0, 32.0);
        b.pop();

        b.comment("Per-player sanity system").push("sanity");
        // At the default max of 100, a drain of 2 per second empties full sanity in 50 s. The
        // regen rate of 1 per second refills it from zero in 100 s.
        SANITY_MAX = b.comment("Maximum sanity (100 = fully sane)")
            .defineInRange("max", 100, 10, 1000);
        SANITY_DROP_NEAR_RADKER = b
                .comment("Sanity lost per second near a Radker.\n"
                        + "Default 2 (was 1) so the drain is strictly faster than\n"
                        + "SANITY_REGEN_RATE in the daylight regen branch of the\n"
                        + "per-tick loop — the user explicitly asked that being\n"
                        + "near a Radker make sanity drop faster than it can\n"
                        + "recover. Lower to 1 (== regen) only if you want the\n"
                        + "two rates to cancel out for an equilibrium feel.\n"
                        + "Drain:regen ratio at default config = 2:1.")
                .defineInRange("dropNearRadker", 2, 0, 50);
        // By default the boss drains sanity at the same 2 per second as a Radker. The two keys
        // share the same 0-50 range.
        SANITY_DROP_NEAR_BOSS = b.comment("Sanity lost per second near the Boss")
            .defineInRange("dropNearBoss", 2, 0, 50);
        SANITY_REGEN_RATE = b.comment("Sanity regained per second when safe")
            .defineInRange("regenRate", 1, 0, 50);
        b.pop();

        b.comment("Glitch block effect settings (temporary, revert after N ticks)").push("glitch");
        // A check runs every 200 ticks (10 s). At the 1-in-6 default, a trigger comes on average
        // once every 6 checks, which is 1200 ticks or 60 s. Setting the chance to 1 makes every
        // check trigger.
        GLITCH_CHECK_INTERVAL = b.comment("Ticks between glitch checks")
            .defineInRange("checkInterval", 200, 20, 2000);
        GLITCH_CHANCE = b.comment("1-in-N chance per check to trigger glitch")
            .defineInRange("chance", 6, 1, 100);
        // The L suffixes select the long overload of defineInRange, which returns the LongValue
        // this field is typed as. Plain int literals would pick the IntValue overload and the
        // assignment would not compile. The default of 1800 ticks is 90 s, and the maximum of
        // 72000 is one hour.
        GLITCH_REVERT_TICKS = b.comment("Ticks before a glitched block reverts")
            .defineInRange("revertTicks", 1800L, 100L, 72000L);
        GLITCH_MAX_PER_TRIGGER = b.comment("Max blocks replaced per glitch event")
            .defineInRange("maxPerTrigger", 5, 1, 20);
        b.pop();

        b.comment("World infection: blocks convert to glitched variants and spread").push("infection");
        INFECTION_SPREAD_INTERVAL = b.comment("Ticks between spread attempts")
            .defineInRange("spreadInterval", 200, 20, 2000);
        // Each eligible neighbour gets its own 8% roll. spreadPerTick below caps how many
        // conversions a single spread tick may make, whatever the rolls produce.
        INFECTION_SPREAD_CHANCE = b.comment("Chance (0-1) per eligible neighbor to convert per spread tick")
            .defineInRange("spreadChance", 0.08, 0.0, 1.0);
        // On join, 12 blocks are picked for infection within 16 blocks of the player by default.
        // The count can go up to 50 and the radius up to 64.
        INFECTION_INITIAL_RADIUS = b.comment("Radius (blocks) for initial infection on player join")
            .defineInRange("initialRadius", 16, 4, 64);
        INFECTION_INITIAL_COUNT = b.comment("Number of blocks to infect on player join")
            .defineInRange("initialCount", 12, 1, 50);
        INFECTION_SPREAD_PER_TICK = b.comment("Max blocks to spread per tick")
            .defineInRange("spreadPerTick", 3, 1, 20);
        b.pop();

        // The defaults fall from 0.85 to 0.25 across the multipliers and from 0.10 to 0.02 across
        // the thresholds. Every key is range-checked on its own, so the spec keeps neither
        // sequence in order. Tier 4 has a floor of 0.05 and threshTier3 a floor of 0.001, while
        // the other keys bottom out at 0.1 or 0.01.
        b.comment("Mining speed multipliers per hardness tier").push("blockBreaking");
        MINING_MULT_TIER1 = b.comment("Tier 1 multiplier").defineInRange("tier1", 0.85, 0.1, 1.0);
        MINING_MULT_TIER2 = b.comment("Tier 2 multiplier").defineInRange("tier2", 0.60, 0.1, 1.0);
        MINING_MULT_TIER3 = b.comment("Tier 3 multiplier").defineInRange("tier3", 0.40, 0.1, 1.0);
        MINING_MULT_TIER4 = b.comment("Tier 4 multiplier").defineInRange("tier4", 0.25, 0.05, 1.0);
        MINING_THRESH_TIER1 = b.comment("Tier 1 threshold").defineInRange("threshTier1", 0.10, 0.01, 1.0);
        MINING_THRESH_TIER2 = b.comment("Tier 2 threshold").defineInRange("threshTier2", 0.05, 0.01, 1.0);
        MINING_THRESH_TIER3 = b.comment("Tier 3 threshold").defineInRange("threshTier3", 0.02, 0.001, 1.0);
        b.pop();

        b.comment("Client-side visual effect settings").push("client");
        VHS_SEARCH_RADIUS = b.comment("Radius for VHS overlay detection")
            .defineInRange("vhsSearchRadius", 64.0, 8.0, 256.0);
        SCREENSHAKE_MAX_JITTER = b.comment("Max screen shake in GUI pixels")
            .defineInRange("screenshakeMaxJitter", 0.6, 0.1, 5.0);
        // The gate is a 0-1 proximity fraction, and the shake size is capped separately by
        // screenshakeMaxJitter. Its 0.1-5.0 range means jitter cannot be configured to zero
        // through that key.
        SCREENSHAKE_GATE = b.comment("Proximity gate for screen shake (0-1)")
            .defineInRange("screenshakeGate", 0.35, 0.0, 1.0);
        // Adding the default brainDecayBaseGain of 0.05, a fully surrounded player gains 0.05 +
        // 0.16 = 0.21 per tick, or 4.2 per second. From zero, that reaches 100 in about 24 s
        // rather than 31.
        BRAIN_DECAY_GAIN = b.comment("Brain rot increment per monster-proximity unit per client tick.\n"
                + "cachedDanger (= radkers within 32 blocks + 2x bosses, capped 8)\n"
                + "multiplies this value. At default 0.02, maximum-proximity decay\n"
                + "(cachedDanger=8, gain=0.02) is +0.16/tick ~= 3.2/sec, so a\n"
                + "fully-surrounded player hits 100% rot in roughly 31 seconds.\n"
                + "Set to 0 to disable the rot mechanic.")
            .defineInRange("brainDecayGain", 0.02, 0.0, 5.0);
        BRAIN_DECAY_BASE_GAIN = b.comment("Ambient rot growth per tick UNCONDITIONALLY — added on top of\n"
                + "brainDecayGain*danger. Models the \"horror dimension pressure\"\n"
                + "that makes rot monotonic in a survival /start run, even if\n"
                + "the player is hiding in a faraway cave from the Radker swarm.\n"
                + "At default 0.05 (combined with brainDecayHeal=0.02 and\n"
                + "brainDecayHealLightMultiplier=0.0, see below):\n"
                + "  LIGHT + no mobs: rot ALWAYS grows at +0.05/tick = 1.0/sec.\n"
                + "  DARK  + no mobs: rot ALWAYS grows at +0.03/tick = 0.6/sec.\n"
                + "  ANY   + mobs:   rot grows at +0.05 + 0.02*danger (fast).\n"
                + "Net effect: rot never heals — light no longer grants a recovery\n"
                + "valve, the player's safe zone (lit basecamp) STILL rots. Players\n"
                + "must engage with /start to keep decay from gradually dragging\n"
                + "stage-2 effects on them while they're away from the Radker swarm.\n"
                + "Set BASE=0 to revert to the legacy behaviour (rot only with mobs\n"
                + "near — frequent user complaint: \"мозг не гниёт\" while camping).")
            .defineInRange("brainDecayBaseGain", 0.05, 0.0, 1.0);
        BRAIN_DECAY_HEAL = b.comment("Brain rot decrement per tick when no monsters are nearby.\n"
                + "At default 0.02, decay falls 0.02/tick = 0.4/sec when\n"
                + "applied. With brainDecayBaseGain=0.05 and\n"
                + "brainDecayHealLightMultiplier=0.0 the light-vs-dark\n"
                + "distinction collapses: heal_rate in either condition is\n"
                + "HEAL * 1 = 0.02/tick, so the apparent asymmetry between\n"
                + "the two zones (LIGHT +0.05/tick, DARK +0.03/tick) comes\n"
                + "from the constant BASE=0.05 offset, not from any light\n"
                + "bonus applied to the heal path.\n"
                + "Net effect with current defaults: rot now ALWAYS grows:\n"
                + "dark = +0.03/tick, light = +0.05/tick. The player can\n"
                + "never recover rot — even retreating to a dark staging\n"
                + "area only slows the creep, doesn't reverse it. The\n"
                + "intended play-loop is: stay close enough to a Radker/Boss\n"
                + "to keep rot high (so BRAIN_DECAY_GAIN*danger fans the\n"
                + "rate), but never let rot cross STAGE2_RISING_THRESHOLD=100\n"
                + "unless you're prepared to ride the debuffs.\n"
                + "With MULT=0.0 the light-vs-dark distinction collapses\n"
                + "in the heal path itself (HEAL*MULT=0 in either zone),\n"
                + "so the +0.05 LIGHT vs +0.03 DARK split is purely the\n"
                + "BASE=0.05 minus HEAL (full 0.02 in dark, zero in light)\n"
                + "identity — no light-bonus differential remains. The\n"
                + "old 3x light-heal-bonus default is intentionally killed\n"
                + "by this rebalance so rot is monotonic and addresses the\n"
                + "\"мозг не гниёт\" complaint from the player even when\n"
                + "they spend the entire session in a lit basecamp.\n"
                + "Set to 0 to disable healing entirely (rot = +0.05/tick\n"
                + "anywhere, no dark-mode drain).")
            .defineInRange("brainDecayHeal", 0.02, 0.0, 5.0);
        BRAIN_HEAL_LIGHT_MULTIPLIER = b.comment("Multiplier applied to brain-rot heal rate when the player is\n"
                + "in daylight or near a light source (torch / lantern / glowstone /\n"
                + "redstone lamp). Default is now 0.0 — the user's complaint\n"
                + "\"мозг не гниёт\" persists at MULT>0 even with BASE_GAIN fully on,\n"
                + "because the light-heal rate swamps the ambient creep in lit\n"
                + "basecamps. Setting MULT=0 means lit zones heal at the same rate\n"
                + "as dark, so the only way rot doesn't grow is if HEAL itself is\n"
                + "raised — which we deliberately lowered (HEAL=0.02). Net matrix:\n"
                + "rot ALWAYS grows: LIGHT zone = +0.05/tick, DARK zone = +0.03/tick.\n"
                + "Monster presence only adds to the climb (no suppression anywhere).\n"
                + "Set >0 to re-enable the light-bonus recovery valve (legacy feel).\n"
                + "1.0 disables the bonus (heal same in light as dark).")
            .defineInRange("brainDecayHealLightMultiplier", 0.0, 0.0, 10.0);
        b.pop();

        b.comment("Custom chat HUD: floating semi-transparent panel above the hotbar showing player heads + name + message")
            .push("chatHud");
        CHAT_HUD_ENABLED = b.comment("Enable the floating chat HUD overlay")
            .define("enabled", true);
        CHAT_HUD_HIDE_VANILLA = b.comment("Hide the vanilla Minecraft chat panel while the overlay is active. "
                + "Default flipped false so NPC speak messages are visible in BOTH the floating "
                + "ChatHudOverlay panel AND vanilla chat panel during right-click; the overlay "
                + "remains the dominant visual element but vanilla chat acts as a no-conditions-backup. "
                + "Set true to use the overlay as the sole channel.")
            .define("hideVanillaChat", false);
        // At the default alpha of 160, dividers drawn at bgAlpha / 4 get an alpha of 40. A bgAlpha
        // of 0 makes the panel, the accent and the dividers all fully transparent.
        CHAT_HUD_BG_ALPHA = b.comment("Background black alpha (0=transparent, 255=opaque). 160 = ~63% opacity")
            .defineInRange("bgAlpha", 160, 0, 255);
        // The allowed 1-30 range means at least one line always stays visible while the HUD is
        // enabled.
        CHAT_HUD_MAX_LINES = b.comment("Max chat lines visible at once "
                + "(older messages are evicted). Excess messages are dropped "
                + "INSTANTLY (no fade); within the cap messages fade smoothly "
                + "via TTL + fadeDurationMs.")
            .defineInRange("maxLines", 3, 1, 30);
        CHAT_HUD_PANEL_WIDTH = b.comment("Panel width in GUI pixels (182 = matches hotbar; 240 = wider for long names)")
            .defineInRange("panelWidth", 240, 100, 600);
        // Both bounds and the default are long literals so that this resolves to the LongValue
        // overload. At the default of 10 s plus the 1.5 s fade, a message is gone 11.5 s after
        // capture.
        CHAT_HUD_MESSAGE_TTL_MS = b.comment("How long a chat message stays in the panel before it expires (milliseconds)")
            .defineInRange("messageTtlMs", 10_000L, 1000L, 60_000L);
        CHAT_HUD_HEAD_SIZE = b.comment("Player head icon size in GUI pixels")
            .defineInRange("headSize", 8, 4, 20);
        CHAT_HUD_FADE_DURATION_MS = b.comment("Fade-out duration (ms) AFTER TTL elapses; total " +
                "message lifetime = TTL + this. 0 = no fade (instant eviction " +
                "at TTL).")
            .defineInRange("fadeDurationMs", 1500L, 0L, 10_000L);
        CHAT_HUD_FADE_IN_MS = b.comment("Fade-in duration (ms) for new messages: alpha smoothsteps "
                + "0 -> 1 over this window after capture. 0 = no fade-in "
                + "(legacy pop-in). Default 250 ms adds a subtle inhale "
                + "without delaying readability.")
            .defineInRange("fadeInMs", 250L, 0L, 5_000L);
        CHAT_HUD_ACCENT_ENABLED = b.comment("Draw a 1px top accent line on the chat panel "
                + "(subtle crimson by default). Mirrors horror mood "
                + "without being noisy.")
            .define("accentEnabled", true);
        // The 0x000000-0xFFFFFF range holds only the three colour bytes, so an alpha byte written
        // into the file falls outside the range. Alpha always comes from bgAlpha instead.
        CHAT_HUD_ACCENT_RGB = b.comment("Top accent line foreground color "
                + "(RGB only, 0xRRGGBB). Alpha follows CHAT_HUD_BG_ALPHA "
                + "so the accent reads at the same translucency as the "
                + "panel.")
            .defineInRange("accentRgb", 0xAA2222, 0x000000, 0xFFFFFF);
        CHAT_HUD_ROW_DIVIDERS = b.comment("Draw 1px subtle dividers between chat rows. "
                + "Helps readability at low alpha without dominating "
                + "the panel.")
            .define("rowDividers", true);
        CHAT_HUD_DIVIDER_RGB = b.comment("Divider color (RGB only, 0xRRGGBB). Alpha is bgAlpha / 4 so "
                + "dividers are quiet by default.")
            .defineInRange("dividerRgb", 0x404040, 0x000000, 0xFFFFFF);
        CHAT_HUD_RADKER_STYLING_ENABLED = b.comment("Master toggle for horror-mob (Radker) message styling: "
                + "visible row tint + bottom accent line + obfuscated "
                + "name edges. Captured-message kind is set in the "
                + "RadkerChatPacket path; toggling this off leaves "
                + "the message visually identical to player chat.")
            .define("radkerStylingEnabled", true);
        // The value as defined is 0x550000: a red channel of 85 out of 255, with green and blue at
        // zero.
        CHAT_HUD_RADKER_ROW_TINT_RGB = b.comment("Row BG tint for Radker messages (RGB only, 0xRRGGBB). "
                + "Mixed with the configured panel BG alpha so it reads as "
                + "'same panel, different mood' rather than a fully opaque "
                + "red slab. Default 0x330000 = deep, almost-black blood-red.")
            .defineInRange("radkerRowTintRgb", 0x550000, 0x000000, 0xFFFFFF);
        CHAT_HUD_RADKER_ACCENT_RGB = b.comment("Bottom accent line color for Radker rows "
                + "(RGB only). Stronger than CHAT_HUD_ACCENT_RGB so "
                + "horror-text rows stand out at a glance.")
            .defineInRange("radkerAccentRgb", 0xCC3322, 0x000000, 0xFFFFFF);
        // Like the other HUD toggles this is a plain boolean define. The config type admits only
        // true or false.
        CHAT_HUD_RADKER_NAME_OBF = b.comment("Apply Minecraft §k obfuscation to the first and last characters "
                + "of the Radker sender name (capture-time, zero-width § markers). "
                + "Renders via vanilla Font shaders — no per-frame string mutation, "
                + "so layout width is unchanged.")
            .define("radkerNameObf", true);
        b.pop();

        // build runs only after every push has been matched by a pop. From here the spec's layout
        // is fixed, and later code reads values through the field handles.
        COMMON_SPEC = b.build();
    }

    /**
     * The private constructor keeps the class from being instantiated. Every member is static and
     * becomes ready when the class is first loaded.
     */
    private ModConfig() {}
}
