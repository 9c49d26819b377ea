/*
 * Replaces the vanilla chat panel with a centred HUD panel just above the hotbar that shows recent
 * player chat and Radker messages with a head icon, a nickname and a wrapped body. Chat events and
 * onRadkerChat lay each message out once, measuring and truncating the name and wrapping the body
 * to the pixel budget, then append an immutable ChatEntry to a shared deque under its lock and
 * bump a change counter. Each frame the hotbar overlay hook either rebuilds a newest-first
 * snapshot from the deque or trims expired entries from the existing snapshot, then draws it. Rows
 * fade in and out by age, and the rounded-corner background is drawn before the rows. Entries
 * older than the TTL plus fade duration are dropped both when a message arrives and when the
 * snapshot is rebuilt.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.config.ModConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChatHudOverlay {

    private ChatHudOverlay() {}

    /** Pixel radius of rounded corners. */
    private static final int PANEL_BORDER_RADIUS = 4;

    /** Height of the accent strip along the panel's top edge. */
    private static final int TOP_ACCENT_HEIGHT = 1;

    /** Inner padding used by panel layout. */
    private static final int PANEL_INNER_PADDING = 4;

    /** Vertical padding above and below each row's content. */
    private static final int ROW_OUTER_PADDING = 2;

    /** Pixels between stacked message wrap rows. */
    private static final int ROW_INTER_LINE_GAP = 2;

    /** Hard cap on wrapped message lines before tail truncation with {@code …}. */
    private static final int MAX_LINE_WRAP_LINES = 2;

    /** Inline gap between player head and player nickname. */
    private static final int HEAD_NAME_GAP = 4;

    /** Gap between player nickname and message body. */
    private static final int NAME_MESSAGE_GAP = 4;

    /** Skin face and hat atlas offsets. */
    private static final int SKIN_TEX_SIZE = 64;
    /**
     * The face is the 8x8 region at (8,8) of the 64x64 skin texture; the hat overlay is the 8x8
     * region at (40,8), drawn over the face at the same size.
     */
    private static final int SKIN_HEAD_U   = 8;
    private static final int SKIN_HEAD_V   = 8;
    private static final int SKIN_HAT_U    = 40;
    private static final int SKIN_HAT_V    = 8;

    // ── Radker styling ───────────────────────────────────────────────────────

    /** Dedicated head texture for Radker rows. */
    private static final ResourceLocation RADKER_HEAD_TEXTURE =
            new ResourceLocation("eternalchase", "textures/entity/radker.png");

    /** Strip placed just **above** the hotbar for chat notifications. */
    private static final int HOTBAR_BOTTOM_MARGIN = 56;

    /** 1-pixel accent strip along the bottom of the highlighted Radker row. */
    private static final int RADKER_ROW_ACCENT_HEIGHT = 1;

    /** Section-sign codes used to glitch the edges of the Radker nickname. */
    private static final String SEC_OBFUSCATED = "\u00a7k";
    private static final String SEC_RESET      = "\u00a7r";

    /**
     * Chooses the row styling: RADKER rows may get a tint, an accent strip and reddish text when
     * Radker styling is enabled in config.
     */
    private enum MessageKind { PLAYER, RADKER }

    /**
     * One laid-out message, built once on arrival so rendering never re-wraps. nameWidthPx is the
     * measured width of the truncated name and places the message column. capturedAtMs drives
     * fading and eviction, and renderHat controls whether the hat layer is drawn over the head.
     */
    private record ChatEntry(
            UUID senderUuid,
            String senderName,
            ResourceLocation skin,
            List<String> msgLines,
            int nameWidthPx,
            long capturedAtMs,
            MessageKind kind,
            boolean renderHat
    ) { }

    /**
     * Holds entries in arrival order, oldest first. Every access synchronizes on this deque,
     * because it is written from chat handlers and read while rebuilding the snapshot.
     */
    private static final Deque<ChatEntry> MESSAGES = new ArrayDeque<>();
    /**
     * An immutable list, newest first and capped at CHAT_HUD_MAX_LINES, that the renderer reads
     * without locking. It is always replaced as a whole, never mutated.
     */
    private static volatile List<ChatEntry> SNAPSHOT = List.of();
    /**
     * Bumped after each append. When it differs from lastSnapshotCounter, the next frame rebuilds
     * the snapshot from the deque instead of only trimming it.
     */
    private static int dirtyCounter = 0;
    /**
     * Starts at -1 so the first frame always rebuilds. resetClientCache sets it equal to
     * dirtyCounter.
     */
    private static int lastSnapshotCounter = -1;

    @SubscribeEvent
    public static void cancelVanillaChat(RenderGuiOverlayEvent.Pre event) {
        // The vanilla chat panel is hidden only when both the HUD and the hide-vanilla option are
        // enabled; any other overlay passes through untouched.
        if (!ModConfig.CHAT_HUD_ENABLED.get()) return;
        if (!ModConfig.CHAT_HUD_HIDE_VANILLA.get()) return;
        if (event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()) return;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerChat(ClientChatReceivedEvent event) {
        // Only the Player subtype is handled, so chat events of other types never reach the HUD.
        if (!ModConfig.CHAT_HUD_ENABLED.get()) return;

        if (event instanceof ClientChatReceivedEvent.Player playerEvent) {
            UUID sender = playerEvent.getSender();
            // Without a sender UUID there is no name or skin to resolve, so the message is
            // dropped.
            if (sender == null) return;
            String name = resolveSenderName(sender);
            Component msg = event.getMessage();
            if (msg == null) return;
            // Strip the `<name>` vanilla chat prefix
            Component bodyMsg = extractChatBody(msg);
            // The skin is resolved at arrival time and stored in the entry, so later frames do not
            // look up the player list.
            ResourceLocation skin = resolveSkin(sender);

            // Reserve exact pixel space for `[head][gap][nick][gap][msg]`
            Minecraft mc = Minecraft.m_91087_();
            // font may be null here; truncateNameForLayout and wrapMessage both fall back to
            // unmeasured text when it is.
            Font font = mc == null ? null : mc.f_91062_;
            int headSize = clamp(ModConfig.CHAT_HUD_HEAD_SIZE.get(), 4, 32);
            // With no window, 240 stands in as the screen width so the panel-width clamp still has
            // an upper bound.
            int sw = (mc == null || mc.m_91268_() == null) ? 240 : mc.m_91268_().m_85445_();
            int panelWidth = clamp(ModConfig.CHAT_HUD_PANEL_WIDTH.get(), 80, sw);
            // For example, a 200 px panel with 8 px heads gives 200 - 8 - 8 - 4 - 4 - 16 = 160 px
            // for the name.
            int nameColumnMaxPx = panelWidth
                    - PANEL_INNER_PADDING * 2
                    - headSize
                    - HEAD_NAME_GAP
                    - NAME_MESSAGE_GAP
                    - 16; // leave at least 16 px for the message
            // Floor the name column at 8 px
            if (nameColumnMaxPx < 8) nameColumnMaxPx = 8;

            TruncatedName tn = truncateNameForLayout(name, nameColumnMaxPx, font);
            String displayName = tn.displayName();
            int displayNameWidthPx = tn.widthPx();

            // Message wrap budget is whatever's left
            int msgMaxWidthPx = panelWidth
                    - PANEL_INNER_PADDING * 2
                    - headSize
                    - HEAD_NAME_GAP
                    - displayNameWidthPx
                    - NAME_MESSAGE_GAP;
            if (msgMaxWidthPx < 16) msgMaxWidthPx = 16;

            List<String> msgLines = wrapMessage(bodyMsg, msgMaxWidthPx, font, MAX_LINE_WRAP_LINES);

            long ttl = ModConfig.CHAT_HUD_MESSAGE_TTL_MS.get();
            long fade = ModConfig.CHAT_HUD_FADE_DURATION_MS.get();
            long now = System.currentTimeMillis();
            synchronized (MESSAGES) {
                // The cutoff now - ttl - fade is the age at which computeRowAlpha reaches zero, so
                // only fully faded entries are dropped. The eviction runs before the append, which
                // keeps the deque bounded by lifetime rather than by count.
                evictOlderThanLocked(now - ttl - fade);
                MESSAGES.addLast(new ChatEntry(
                        sender, displayName, skin, msgLines, displayNameWidthPx, now,
                        MessageKind.PLAYER, true));
            }
            // The counter is bumped after the lock is released; the render hook only compares it
            // with its last value to decide whether to rebuild.
            dirtyCounter++;
        }
    }

    /**
     * Entry point for Radker messages. It needs a loaded world, lays the message out the same way
     * as player chat, uses the fixed Radker head texture without a hat layer, and tags the row
     * RADKER.
     */
    public static void onRadkerChat(UUID senderUuid, String senderName, String message) {
        if (!ModConfig.CHAT_HUD_ENABLED.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        if (mc.f_91073_ == null) return;

        // Mirror to the chat log
        if (message != null) ChatLogClient.append(Component.m_237113_(message));

        Font font = mc.f_91062_;
        int headSize = clamp(ModConfig.CHAT_HUD_HEAD_SIZE.get(), 4, 32);
        // Unlike the player path, there is no fallback width here; the earlier null checks on mc
        // and its world run first.
        int sw = mc.m_91268_().m_85445_();
        int panelWidth = clamp(ModConfig.CHAT_HUD_PANEL_WIDTH.get(), 80, sw);
        int nameColumnMaxPx = panelWidth
                - PANEL_INNER_PADDING * 2
                - headSize
                - HEAD_NAME_GAP
                - NAME_MESSAGE_GAP
                - 16; // leave at least 16 px for the message
        if (nameColumnMaxPx < 8) nameColumnMaxPx = 8;

        TruncatedName tn = truncateNameForLayout(senderName, nameColumnMaxPx, font);
        String displayName = tn.displayName();
        int displayNameWidthPx = tn.widthPx();

        int msgMaxWidthPx = panelWidth
                - PANEL_INNER_PADDING * 2
                - headSize
                - HEAD_NAME_GAP
                - displayNameWidthPx
                - NAME_MESSAGE_GAP;
        if (msgMaxWidthPx < 16) msgMaxWidthPx = 16;

        // A null message becomes an empty literal, which wrapMessage turns into a single empty
        // line.
        List<String> msgLines = wrapMessage(
                Component.m_237113_(message == null ? "" : message),
                msgMaxWidthPx, font, MAX_LINE_WRAP_LINES);

        long ttl = ModConfig.CHAT_HUD_MESSAGE_TTL_MS.get();
        long fade = ModConfig.CHAT_HUD_FADE_DURATION_MS.get();
        long now = System.currentTimeMillis();

        // Obfuscation wraps first/last character of name with §k ... §r
        if (ModConfig.CHAT_HUD_RADKER_STYLING_ENABLED.get()
                && ModConfig.CHAT_HUD_RADKER_NAME_OBF.get()
                && !displayName.isEmpty()) {
            // The glitch codes are added after measuring, so nameWidthPx is the width of the plain
            // truncated name.
            displayName = applyRadkerNameEdgeGlitch(displayName);
        }

        synchronized (MESSAGES) {
            evictOlderThanLocked(now - ttl - fade);
            MESSAGES.addLast(new ChatEntry(
                    senderUuid, displayName, RADKER_HEAD_TEXTURE, msgLines,
                    displayNameWidthPx, now, MessageKind.RADKER, false));
        }
        dirtyCounter++;
    }

    /** §k on first/last char together with a §r reset after each, keeping middle clean. */
    private static String applyRadkerNameEdgeGlitch(String name) {
        // Example: "abc" becomes §ka§r + "b" + §kc§r, and "ab" becomes §kab§r. Names of zero or
        // one character come back unchanged.
        if (name.length() <= 1) return name;
        if (name.length() == 2) return SEC_OBFUSCATED + name + SEC_RESET;
        String first  = name.substring(0, 1);
        String middle = name.substring(1, name.length() - 1);
        String last   = name.substring(name.length() - 1);
        return SEC_OBFUSCATED + first + SEC_RESET
                + middle
                + SEC_OBFUSCATED + last + SEC_RESET;
    }

    /**
     * Walks from the oldest end and stops at the first entry captured at or after the cutoff. It
     * relies on the deque being in capture order; the caller must hold the MESSAGES lock.
     */
    private static void evictOlderThanLocked(long cutoffMs) {
        Iterator<ChatEntry> it = MESSAGES.iterator();
        while (it.hasNext()) {
            ChatEntry e = it.next();
            if (e.capturedAtMs >= cutoffMs) return;
            it.remove();
        }
    }

    /**
     * Uses the name from the connection's player-info entry when present. Otherwise it falls back
     * to the first 8 characters of the UUID string, for example "123e4567" for a UUID starting
     * "123e4567-".
     */
    private static String resolveSenderName(UUID uuid) {
        Minecraft mc = Minecraft.m_91087_();
        ClientPacketListener conn = mc.m_91403_();
        if (conn != null) {
            PlayerInfo info = conn.m_104949_(uuid);
            if (info != null && info.m_105312_() != null
                    && info.m_105312_().getName() != null) {
                return info.m_105312_().getName();
            }
        }
        String s = uuid.toString();
        return s.length() >= 8 ? s.substring(0, 8) : s;
    }

    /**
     * Shared layout-truncation result: the actual string we render and its
     * pixel width, computed once so the row-width math in {@link #renderPanel}
     * doesn't re-walk the char list.
     */
    private record TruncatedName(String displayName, int widthPx) { }

    /**
     * Truncates {@code fullName} so that its pixel width fits {@code nameColumnMaxPx},
     * appending {@code …} when needed. Returns the truncated string plus its
     * pixel width as a single span so callers don't have to re-measure.
     *
     * @param fullName        the unmodified player name from the chat event.
     * @param nameColumnMaxPx allowed pixel width for the nickname column.
     * @param font            client font, null-safe (falls back to {@code len*6}).
     * @return truncated name + its pixel width, never null.
     */
    private static TruncatedName truncateNameForLayout(String fullName, int nameColumnMaxPx, Font font) {
        // A null name is treated as empty, which skips truncation and yields width 0 when a font
        // is present.
        String displayName = fullName == null ? "" : fullName;
        int widthPx;
        if (font == null) {
            // With no font the width is estimated at 6 px per char and no truncation happens,
            // because the truncation branch needs a font.
            widthPx = displayName.length() * 6;
        } else {
            widthPx = font.m_92895_(displayName);
        }
        if (widthPx > nameColumnMaxPx && font != null && !displayName.isEmpty()) {
            String ellipsis = "\u2026";
            int ellipsisW = font.m_92895_(ellipsis);
            int targetW = nameColumnMaxPx - ellipsisW;
            // When even the ellipsis does not fit the column, the name collapses to just the
            // ellipsis.
            if (targetW <= 0) {
                displayName = ellipsis;
                widthPx = ellipsisW;
            } else {
                // Drops trailing characters until the remainder fits the space left beside the
                // ellipsis; if none fit, the result is the ellipsis alone.
                while (displayName.length() > 0 && font.m_92895_(displayName) > targetW) {
                    displayName = displayName.substring(0, displayName.length() - 1);
                }
                displayName = displayName + ellipsis;
                // The final width is remeasured with the ellipsis, so callers get the exact
                // rendered width.
                widthPx = font.m_92895_(displayName);
            }
        }
        return new TruncatedName(displayName, widthPx);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // The panel is drawn from the hotbar's Pre event, so it paints just before the hotbar each
        // frame; the hotbar itself is never cancelled.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ModConfig.CHAT_HUD_ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        long now = System.currentTimeMillis();
        long ttl = ModConfig.CHAT_HUD_MESSAGE_TTL_MS.get();
        long fade = ModConfig.CHAT_HUD_FADE_DURATION_MS.get();

        // Rebuild only when messages arrived since the last rebuild; otherwise trimming the
        // current snapshot avoids taking the deque lock every frame.
        if (dirtyCounter != lastSnapshotCounter) {
            rebuildSnapshot(now, ttl, fade);
            lastSnapshotCounter = dirtyCounter;
        } else {
            evictStaleFromSnapshot(now, ttl, fade);
        }
        // Read once into a local so the empty check and the render see the same list, even if
        // another thread replaces SNAPSHOT.
        List<ChatEntry> snapshot = SNAPSHOT;

        if (snapshot.isEmpty()) return;

        renderPanel(mc, event.getGuiGraphics(), snapshot);
    }

    private static void rebuildSnapshot(long now, long ttl, long fade) {
        // At least one entry is kept even if the configured line count is zero or negative.
        int maxLines = Math.max(1, ModConfig.CHAT_HUD_MAX_LINES.get());
        List<ChatEntry> out = new ArrayList<>(maxLines);
        synchronized (MESSAGES) {
            evictOlderThanLocked(now - ttl - fade);
            // Iterating from the newest end makes snapshot index 0 the newest message, and the cap
            // keeps only the latest maxLines entries.
            Iterator<ChatEntry> it = MESSAGES.descendingIterator();
            while (it.hasNext() && out.size() < maxLines) {
                out.add(it.next());
            }
        }
        SNAPSHOT = List.copyOf(out);
    }

    /**
     * Trims expired entries from the snapshot without touching the deque. Because the snapshot is
     * newest first, expired entries sit at the tail.
     */
    private static void evictStaleFromSnapshot(long now, long ttl, long fade) {
        long totalLifetime = ttl + fade;
        List<ChatEntry> cur = SNAPSHOT;
        if (cur.isEmpty()) return;
        int lastFreshIdx = -1;
        // Scans from the oldest end for the first entry whose lifetime has not ended. Everything
        // after it is dropped; if none is found, the snapshot becomes empty.
        for (int i = cur.size() - 1; i >= 0; i--) {
            ChatEntry e = cur.get(i);
            if (e.capturedAtMs + totalLifetime > now) {
                lastFreshIdx = i;
                break;
            }
        }
        if (lastFreshIdx < 0) {
            SNAPSHOT = List.of();
            return;
        }
        // Nothing expired, so the snapshot is kept and no copy is made.
        if (lastFreshIdx == cur.size() - 1) return;
        SNAPSHOT = List.copyOf(cur.subList(0, lastFreshIdx + 1));
    }

    /**
     * Per-row blended alpha = {@code min(fadeInFactor, fadeOutFactor)}. Fade-in
     * kicks in only when {@code fadeInMs > 0}; fade-out window begins at
     * {@code ttl}. Curves are smoothstep rather than a linear ramp.
     */
    private static double computeRowAlpha(long age, long ttl, long fade, long fadeInMs) {
        double fadeIn;
        // Example: with fadeInMs 200 and age 50, t = 0.25 and smoothstep gives 0.0625 × 2.5 =
        // 0.15625.
        if (fadeInMs <= 0L || age >= fadeInMs) {
            fadeIn = 1.0;
        } else {
            double tIn = (double) age / fadeInMs;
            if (tIn <= 0.0)        fadeIn = 0.0;
            else if (tIn >= 1.0)   fadeIn = 1.0;
            else                   fadeIn = tIn * tIn * (3.0 - 2.0 * tIn);
        }

        double fadeOut;
        // Example: with ttl 5000, fade 1000 and age 5500, tOut = 0.5 and fadeOut = 1 - 0.5 = 0.5.
        // A zero fade makes rows vanish at once after the TTL.
        if (age <= ttl) {
            fadeOut = 1.0;
        } else if (fade <= 0L) {
            fadeOut = 0.0;
        } else {
            double tOut = (double) (age - ttl) / fade;
            if (tOut >= 1.0)      fadeOut = 0.0;
            else if (tOut <= 0.0) fadeOut = 1.0;
            else                  fadeOut = 1.0 - (tOut * tOut * (3.0 - 2.0 * tOut));
        }
        // Taking the minimum lets a very short TTL cut a fade-in short.
        return Math.min(fadeIn, fadeOut);
    }

    private static void renderPanel(Minecraft mc, GuiGraphics g, List<ChatEntry> snapshot) {
        long now = System.currentTimeMillis();
        long ttl = ModConfig.CHAT_HUD_MESSAGE_TTL_MS.get();
        long fade = ModConfig.CHAT_HUD_FADE_DURATION_MS.get();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        int headSize = clamp(ModConfig.CHAT_HUD_HEAD_SIZE.get(), 4, 32);
        int panelWidth = clamp(ModConfig.CHAT_HUD_PANEL_WIDTH.get(), 80, sw);
        int fontLineH = mc.f_91062_.f_92710_;

        int rowCount = snapshot.size();
        int[] rowHs = new int[rowCount];
        int[] textYOffsets = new int[rowCount];
        int totalHeight = PANEL_INNER_PADDING;
        // Row heights are computed before drawing so the panel's total height, and therefore its
        // top, is known. An entry with no lines still counts as one line.
        for (int i = 0; i < rowCount; i++) {
            ChatEntry e = snapshot.get(i);
            int n = Math.max(1, e.msgLines().size());
            int textBlockH = fontLineH * n + ROW_INTER_LINE_GAP * (n - 1);
            int contentH = Math.max(headSize, textBlockH);
            // Example: with 9 px font lines, two lines give 9 × 2 + 2 = 20 px of text. Beside an 8
            // px head that makes a 20 + 4 = 24 px row with text offset 0; one line beside a 16 px
            // head gives offset (16 - 9) / 2 = 3.
            int rowH = contentH + (ROW_OUTER_PADDING * 2);
            rowHs[i] = rowH;
            textYOffsets[i] = (contentH - textBlockH) / 2;
            totalHeight += rowH;
        }

        int panelLeft = (sw - panelWidth) / 2;
        int panelRight = panelLeft + panelWidth;

        // The panel grows upward from a fixed bottom 56 px above the screen's lower edge. Its top
        // is clamped to 0, so a tall panel keeps its bottom in place.
        int panelBottom = sh - HOTBAR_BOTTOM_MARGIN;
        int panelTop = panelBottom - totalHeight;
        if (panelTop < 0) panelTop = 0;

        int bgAlpha = clamp(ModConfig.CHAT_HUD_BG_ALPHA.get(), 0, 255);
        // The RGB part is black, so only the configured alpha makes the panel visible.
        int bgPanelColor = (bgAlpha << 24) | 0x000000;

        long fadeInMs = Math.max(0L, ModConfig.CHAT_HUD_FADE_IN_MS.get());
        boolean accentEnabled = ModConfig.CHAT_HUD_ACCENT_ENABLED.get();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        drawRoundedPanelBg(g, panelLeft, panelTop, panelRight, panelBottom,
                PANEL_BORDER_RADIUS, bgPanelColor);

        if (accentEnabled) {
            int accentArgb = (bgAlpha << 24) | clampRgb(ModConfig.CHAT_HUD_ACCENT_RGB.get());
            // The accent strip is inset by the corner radius so it stays inside the cut corners.
            g.m_280509_(panelLeft + PANEL_BORDER_RADIUS, panelTop, panelRight - PANEL_BORDER_RADIUS, panelTop + TOP_ACCENT_HEIGHT, accentArgb);
        }

        // Rows are laid out top-down starting just below the panel top.
        int y = panelTop + ROW_OUTER_PADDING;
        // Newest at bottom
        for (int i = rowCount - 1; i >= 0; i--) {
            ChatEntry e = snapshot.get(i);
            int rowH = rowHs[i];
            int rowTop = y;
            int rowBot = y + rowH;

            long age = now - e.capturedAtMs;
            double rowAlpha = computeRowAlpha(age, ttl, fade, fadeInMs);

            // Radker rows paint a tinted background
            boolean radkerRow = e.kind() == MessageKind.RADKER
                    && ModConfig.CHAT_HUD_RADKER_STYLING_ENABLED.get();
            int rowBgRgb = radkerRow
                    ? clampRgb(ModConfig.CHAT_HUD_RADKER_ROW_TINT_RGB.get())
                    : 0x000000;
            // The row background fades with the row. For example, a panel alpha of 128 at row
            // alpha 0.5 gives 64.
            int rowBgAlpha = clamp((int) Math.round(bgAlpha * rowAlpha), 0, 255);
            int rowBgColor = (rowBgAlpha << 24) | rowBgRgb;

            // Rows wholly inside the panel's straight section are filled in one call; rows that
            // reach a cut corner are filled one pixel line at a time.
            if (rowTop >= panelTop + PANEL_BORDER_RADIUS
                    && rowBot <= panelBottom - PANEL_BORDER_RADIUS) {
                g.m_280509_(panelLeft, rowTop, panelRight, rowBot, rowBgColor);
            } else {
                // Inner scanlines inset by how many pixels below the
                // corner rounding has eaten at this Y.
                for (int scanY = rowTop; scanY < rowBot; scanY++) {
                    // ti and bi are how far this scanline is inset by the top and bottom corners.
                    // For example, one pixel below the panel top, ti = 4 - 1 = 3, matching the
                    // inset drawRoundedPanelBg uses at that line.
                    int ti = Math.max(0, PANEL_BORDER_RADIUS - (scanY - panelTop));
                    int bi = Math.max(0, scanY - (panelBottom - PANEL_BORDER_RADIUS));
                    int dx = Math.max(ti, bi);
                    if (dx > PANEL_BORDER_RADIUS) dx = PANEL_BORDER_RADIUS;
                    int xl = panelLeft + dx;
                    int xr = panelRight - dx;
                    if (xl < xr) {
                        g.m_280509_(xl, scanY, xr, scanY + 1, rowBgColor);
                    }
                }
            }

            int msgMaxLineWidthPx = 0;
            for (String line : e.msgLines()) {
                int w = mc.f_91062_.m_92895_(line);
                if (w > msgMaxLineWidthPx) msgMaxLineWidthPx = w;
            }
            // The head, name, message group is centred in the panel using the widest wrapped line.
            // For example, a 150 px group in a 200 px panel starts 25 px in; a group wider than
            // the panel is pinned to the inner padding.
            int groupWidth = headSize + HEAD_NAME_GAP + e.nameWidthPx() + NAME_MESSAGE_GAP + msgMaxLineWidthPx;
            int centeredLeft = panelLeft + (panelWidth - groupWidth) / 2;
            int overflowLeft = panelLeft + PANEL_INNER_PADDING;
            int groupLeft = centeredLeft < overflowLeft ? overflowLeft : centeredLeft;

            int x = groupLeft;
            // Vertically center the text inside the row's content block.
            int startY = rowTop + ROW_OUTER_PADDING;
            int textY = startY + textYOffsets[i];

            boolean fading = rowAlpha < 1.0;
            // The shader colour carries the row alpha for the head textures only; the text carries
            // its alpha in its colour argument instead.
            if (fading) RenderSystem.setShaderColor(1f, 1f, 1f, (float) rowAlpha);

            ResourceLocation skinLoc = e.skin();
            g.m_280411_(skinLoc, x, startY, headSize, headSize,
                    SKIN_HEAD_U, SKIN_HEAD_V,
                    8, 8, SKIN_TEX_SIZE, SKIN_TEX_SIZE);
            // Radker entries are created with renderHat false, so only the face region of their
            // texture is drawn.
            if (e.renderHat()) {
                g.m_280411_(skinLoc, x, startY, headSize, headSize,
                        SKIN_HAT_U, SKIN_HAT_V,
                        8, 8, SKIN_TEX_SIZE, SKIN_TEX_SIZE);
            }

            // The shader colour is reset to opaque so later draws in the frame are not left
            // translucent.
            if (fading) RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            // Radker rows recolor nick + message to a reddish palette
            int textAlphaByte = clamp((int) Math.round(255.0 * rowAlpha), 0, 255);
            int nickRgb = radkerRow ? 0xFFA0A0 : 0xFFFFFF;
            int msgRgb  = radkerRow ? 0xD0A0A0 : 0xAAAAAA;
            int nickColor = (textAlphaByte << 24) | nickRgb;
            int msgColor  = (textAlphaByte << 24) | msgRgb;

            int nameTextX = x + headSize + HEAD_NAME_GAP;
            int msgX = nameTextX + e.nameWidthPx() + NAME_MESSAGE_GAP;

            // A null sender name is shown as "?".
            String name = e.senderName == null ? "?" : e.senderName;
            // The font draws an alpha byte under 4 as opaque, so text that faint is not drawn.
            if (textAlphaByte > 3) g.m_280488_(mc.f_91062_, name, nameTextX, textY, nickColor);
            List<String> lines = e.msgLines();
            if (!lines.isEmpty() && textAlphaByte > 3) {
                for (int ln = 0; ln < lines.size(); ln++) {
                    // Each wrapped line steps down by the font height plus the inter-line gap,
                    // matching the height reserved in the row-height pass.
                    int lineY = textY + ln * (fontLineH + ROW_INTER_LINE_GAP);
                    g.m_280488_(mc.f_91062_, lines.get(ln), msgX, lineY, msgColor);
                }
            }

            // Subtle divider line between rows
            if (i > 0 && ModConfig.CHAT_HUD_ROW_DIVIDERS.get()) {
                // Dividers use a quarter of the panel alpha; for example, 128 gives 32.
                int dividerAlpha = clamp((int) Math.round(bgAlpha * 0.25), 0, 255);
                int dividerArgb = (dividerAlpha << 24) | clampRgb(ModConfig.CHAT_HUD_DIVIDER_RGB.get());
                int dividerY = rowBot - 1;
                g.m_280509_(panelLeft + PANEL_BORDER_RADIUS, dividerY,
                        panelRight - PANEL_BORDER_RADIUS, dividerY + 1, dividerArgb);
            }

            // Radker accent line along the bottom of each Radker row
            if (radkerRow) {
                // The accent uses the row's faded background alpha, so it fades with the row.
                int radkerAccentArgb = (rowBgAlpha << 24)
                        | clampRgb(ModConfig.CHAT_HUD_RADKER_ACCENT_RGB.get());
                int accentY = rowBot - RADKER_ROW_ACCENT_HEIGHT;
                g.m_280509_(panelLeft + PANEL_BORDER_RADIUS, accentY,
                        panelRight - PANEL_BORDER_RADIUS, accentY + RADKER_ROW_ACCENT_HEIGHT, radkerAccentArgb);
            }

            // Advances by the full row height, including both outer paddings.
            y += rowH;
        }

        RenderSystem.disableBlend();
    }

    /** Fills a panel whose four corners are cut diagonally by {@code radius} pixels. */
    private static void drawRoundedPanelBg(GuiGraphics g,
                                           int left, int top, int right, int bottom,
                                           int radius, int color) {
        int height = bottom - top;
        if (height <= 0 || right <= left) return;
        if (radius <= 0) {
            g.m_280509_(left, top, right, bottom, color);
            return;
        }
        // The cut is limited to half the height and half the width. For example, a 6 px tall panel
        // uses r = 3 even though the radius is 4.
        int r = Math.min(radius, Math.min(height / 2, (right - left) / 2));
        if (r < 1) {
            g.m_280509_(left, top, right, bottom, color);
            return;
        }
        // The middle band is filled only when the cut corners leave a band; otherwise the corner
        // scanlines alone cover the panel.
        if (height > 2 * r) {
            g.m_280509_(left, top + r, right, bottom - r, color);
        }
        for (int dy = 0; dy < r; dy++) {
            // Top scanlines narrow toward the top edge: dy 0 is inset r px, and dy r-1 is inset 1
            // px.
            int dx = r - dy;
            int yRow = top + dy;
            g.m_280509_(left + dx, yRow, right - dx, yRow + 1, color);
        }
        for (int dy = 0; dy < r; dy++) {
            // Bottom scanlines mirror the top ones: the first is inset 0 px, and the last, at the
            // bottom edge, is inset r-1 px.
            int dx = dy;
            int yRow = bottom - r + dy;
            g.m_280509_(left + dx, yRow, right - dx, yRow + 1, color);
        }
    }

    /**
     * Hard-caps at {@code maxLines}; when the font's line split emits
     * more than {@code maxLines}, the last kept line is shaved one char at a
     * time until it plus {@code "…"} fits {@code maxWidthPx}, then
     * {@code "…"} is appended. Handles null/empty inputs sanely.
     */
    private static List<String> wrapMessage(Component msg, int maxWidthPx, Font font, int maxLines) {
        if (msg == null) return List.of("");
        String text = msg.getString();
        if (text.isEmpty()) return List.of("");
        // With no font, the text is returned as a single unwrapped line.
        if (font == null) return List.of(text);

        int ellipsisWidthPx = font.m_92895_("\u2026");
        // Even "…" won't fit; single ellipsis is all we can show.
        if (maxWidthPx < ellipsisWidthPx) {
            return List.of("\u2026");
        }

        // The split works on the Component, keeping its styling for line breaking; each line is
        // then flattened to plain text.
        List<FormattedCharSequence> split = font.m_92923_(msg, maxWidthPx);
        if (split.size() <= maxLines) {
            List<String> out = new ArrayList<>(split.size());
            for (FormattedCharSequence seq : split) {
                out.add(formattedToString(seq));
            }
            return List.copyOf(out);
        }

        // Truncation path — keep (maxLines - 1) intact lines, append …
        // to line `maxLines-1` with pixel-width clamp so it fits maxWidthPx.
        List<String> out = new ArrayList<>(maxLines);
        for (int i = 0; i < maxLines - 1; i++) {
            out.add(formattedToString(split.get(i)));
        }
        StringBuilder last = new StringBuilder(formattedToString(split.get(maxLines - 1)));
        // Shave a char while the line plus ellipsis would overflow
        while (last.length() > 0
                && font.m_92895_(last.toString() + "\u2026") > maxWidthPx) {
            last.deleteCharAt(last.length() - 1);
        }
        last.append('\u2026');
        out.add(last.toString());
        return List.copyOf(out);
    }

    /**
     * Concatenates the codepoints emitted by the formatted sequence into a plain string.
     */
    private static String formattedToString(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        // The visitor returns true to keep iterating; the style argument is ignored, so formatting
        // is lost.
        seq.m_13731_((idx, style, cp) -> {
            sb.appendCodePoint(cp);
            return true;
        });
        return sb.toString();
    }

    private static Component extractChatBody(Component msg) {
        if (msg == null) return Component.m_237113_("");
        // For the plain chat and announcement translation keys, argument 1 holds the body, so a
        // "<name> hi" message yields just "hi". Any other message is returned whole.
        if (msg.m_214077_() instanceof TranslatableContents tc) {
            String key = tc.m_237508_();
            if ("chat.type.text".equals(key) || "chat.type.announcement".equals(key)) {
                if (tc.m_237523_().length >= 2) {
                    Object bodyArg = tc.m_237523_()[1];
                    if (bodyArg instanceof Component c) return c;
                    // A non-Component argument is shown using its toString value.
                    if (bodyArg != null) return Component.m_237113_(bodyArg.toString());
                }
            }
        }
        return msg;
    }

    private static ResourceLocation resolveSkin(UUID uuid) {
        Minecraft mc = Minecraft.m_91087_();
        ClientPacketListener conn = mc.m_91403_();
        if (conn != null) {
            PlayerInfo info = conn.m_104949_(uuid);
            if (info != null) {
                ResourceLocation loc = info.m_105337_();
                if (loc != null) return loc;
            }
        }
        // Without a player-info skin, the default skin for this UUID is used, so every row still
        // has a texture.
        return DefaultPlayerSkin.m_118627_(uuid);
    }

    private static int clamp(int v, int lo, int hi) {
        // The lower bound is checked first, so when hi is below lo, values under lo return lo and
        // larger ones return hi.
        if (v < lo) return lo;
        return Math.min(v, hi);
    }

    /** Masks the top byte off an RGB color so {@code bgAlpha<<24 | rgb} stays clean. */
    private static int clampRgb(int rgb) {
        // For example, 0xFF112233 becomes 0x112233.
        return rgb & 0x00FFFFFF;
    }

    /** Clears all buffered messages and the render snapshot. */
    public static void resetClientCache() {
        synchronized (MESSAGES) {
            MESSAGES.clear();
        }
        SNAPSHOT = List.of();
        // Matching the counter to dirtyCounter stops the next frame from rebuilding; the snapshot
        // stays empty until a new message arrives.
        lastSnapshotCounter = dirtyCounter;
    }
}
