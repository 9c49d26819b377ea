package com.example.eternalchase.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only holder of the chat log, shared by the history screen and the chat event handlers.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChatLogClient {

    // Ring-buffer cap: drops oldest entry when reached.
    private static final int MAX_ENTRIES = 1000;

    // Deque gives us head/tail pops for ring-buffer semantics.
    // All public methods are synchronized.
    private static final Deque<Component> LOG = new ArrayDeque<>(MAX_ENTRIES);

    // Constructed eagerly; registered from ClientSetup.
    public static final KeyMapping OPEN_HISTORY = new KeyMapping(
            "key.eternalchase.openChatHistory",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_T,
            "key.categories.ui"
    );

    private ChatLogClient() {}

    /**
     * Null is ignored, and a message equal to the current tail is dropped, so only back-to-back
     * repeats are removed. Oldest entries are evicted first, so the size never exceeds
     * MAX_ENTRIES.
     */
    public static synchronized void append(Component message) {
        if (message == null) return;

        Component tail = LOG.peekLast();
        if (tail != null && tail.equals(message)) return; // skip duplicate entry

        while (LOG.size() >= MAX_ENTRIES) {
            LOG.removeFirst();
        }
        LOG.addLast(message); // keeps newest entries at tail
    }

    // Returns a copy — safe for GUI iteration.
    public static synchronized List<Component> snapshot() {
        // A fresh list on each call, so the screen never iterates the deque while appends hold the
        // lock.
        return new ArrayList<>(LOG);
    }

    public static synchronized int size() {
        return LOG.size();
    }

    // Import all previously buffered vanilla chat messages that were received
    // before this screen was opened. Accesses ChatComponent.f_93760_ via
    // reflection and skips messages already in our log to prevent duplication.
    public static synchronized void importVanillaHistory(Minecraft mc) {
        // Runs under the log's lock; the nested append call re-enters the same monitor. Any
        // failure to reach the vanilla list returns with the log unchanged.
        if (mc == null || mc.f_91065_ == null) return;

        ChatComponent vanillaChat;
        try {
            vanillaChat = mc.f_91065_.m_93076_();
        } catch (NoSuchMethodError | NullPointerException ignored) {
            return;
        }
        if (vanillaChat == null) return;

        List<GuiMessage> vanillaList;
        try {
            Field f = vanillaChat.getClass().getDeclaredField("f_93760_");
            f.setAccessible(true);
            vanillaList = (List<GuiMessage>) f.get(vanillaChat);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            System.err.println("[eternalchase] importVanillaHistory failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
            return;
        }
        if (vanillaList == null) return;

        // Vanilla list is newest-first (prepend order):
        // f_93760_ = [newest, ..., older].
        // Iterate from the end to import older messages first, keeping our global
        // log in chronological order after synchronized append calls.
        List<GuiMessage> snapshot = new ArrayList<>(vanillaList);
        // Iterates a copy, so changes to the vanilla list during the loop cannot disturb it.
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            GuiMessage guiMsg = snapshot.get(i);
            if (guiMsg == null) continue;

            Component content = guiMsg.f_240363_();
            if (content == null) continue;

            // Skip if any logged entry has the same plain text
            // (avoids duplicates when importVanillaHistory is called more than once, e.g. screen reopened).
            String plainText = content.getString();
            // Matching on plain text ignores formatting: a message whose text equals any logged
            // entry is skipped even if styled differently. Each check scans the whole log.
            boolean alreadyLogged = LOG.stream()
                    .anyMatch(c -> c.getString().equals(plainText));
            if (!alreadyLogged) {
                append(content);
            }
        }
    }

    // Generic ClientChatReceivedEvent hook. We deliberately do NOT filter here —
    // the GUI shows everything the player saw.
    @SubscribeEvent
    public static void onAnyChat(ClientChatReceivedEvent event) {
        // If one message reaches more than one of these handlers, append's tail check keeps a
        // single copy.
        Component message = event.getMessage();
        if (message != null) append(message);
    }

    // Chat messages from players.
    @SubscribeEvent
    public static void onPlayerChatReceived(ClientChatReceivedEvent.Player event) {
        Component message = event.getMessage();
        if (message != null) append(message);
    }

    // System / server messages.
    @SubscribeEvent
    public static void onSystemChatReceived(ClientChatReceivedEvent.System event) {
        Component message = event.getMessage();
        if (message != null) append(message);
    }

    // Toggles the history screen for every consumed key press.
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The player check runs before the phase check; either one skips the tick without
        // consuming presses.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (event.phase != TickEvent.Phase.END) return;

        // Every queued press toggles once, so two presses in one tick open the screen and close it
        // again. The default T is also vanilla's chat key.
        while (OPEN_HISTORY.m_90859_()) {
            // Consume the vanilla chat key's click so only this screen reacts.
            mc.f_91066_.f_92098_.m_90859_();
            if (mc.f_91080_ instanceof ChatHistoryScreen) {
                mc.m_91152_(null);
            } else {
                mc.m_91152_(new ChatHistoryScreen());
            }
        }
    }
}
