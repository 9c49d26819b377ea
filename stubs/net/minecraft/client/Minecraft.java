// Stand-in for Minecraft 1.20.1's Minecraft (the client) (host; see stubs/README.md)
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Gui f_91065_;
    public Screen f_91080_;
    public final File f_91069_;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window();
    private final RenderTarget mainTarget = new RenderTarget(window.m_85441_(), window.m_85442_());
    private final TextureManager textureManager = new TextureManager();
    private ClientPacketListener connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft(File gameDirectory) {
        instance = this;
        f_91069_ = gameDirectory;
        f_91065_ = new Gui(this);
    }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainTarget; }
    public TextureManager m_91097_() { return textureManager; }
    public ClientPacketListener m_91403_() { return connection; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Queues work for the client's main thread; it runs at the start of the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // The old screen's removed() is never called here, unlike Minecraft, which also swaps a
        // null screen for the title screen when no level is loaded.
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            System.out.println("[screen] opened " + ClientPacketListener.plain(screen.getTitle()));
        } else {
            System.out.println("[screen] closed");
        }
    }

    /** Takes the given server player as the local player, seeing its level. */
    public void setPlayer(ServerPlayer p, ClientPacketListener conn) {
        connection = conn;
        f_91073_ = new ClientLevel(p.m_284548_().storage());
        f_91074_ = new LocalPlayer(f_91073_, p.m_36316_(), conn);
        f_91074_.follow(p);
    }

    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) f_91074_.follow(connection.serverPlayer());
        if (f_91074_ != null) f_91074_.f_19797_++;
        f_91072_.tick();
        f_91065_.tick();
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        while (f_91066_.f_92098_.m_90859_()) {
            // the vanilla chat key: its chat screen is not part of the stand-in
        }
    }

    public void keyPressed(int key) {
        // Scancode and modifiers are always passed as 0 here, where Minecraft passes the real
        // ones.
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else KeyMapping.click(key);
    }

    public void typed(String text) {
        if (f_91080_ != null) for (char c : text.toCharArray()) f_91080_.m_5534_(c, 0);
    }

    public void scrolled(double delta) {
        // The mouse is taken to sit at the GUI centre, (213.5, 120.0) for the 427x240 GUI, because
        // no cursor position is tracked.
        if (f_91080_ != null) f_91080_.m_6050_(window.m_85445_() / 2.0, window.m_85446_() / 2.0, delta);
    }
}
