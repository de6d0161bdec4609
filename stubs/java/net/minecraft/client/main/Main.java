// Stand-in for Minecraft 1.20.1's client entry point with Forge 47's mod loading: loads the mod, applies its mixins,
// takes input commands from standard input (one a line, each followed by a client tick) and prints each frame.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.joml.Matrix4f;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Main {
    private static final int FULL_LIGHT = 15728880;

    private final Minecraft minecraft;
    private final List<PreparableReloadListener> reloadListeners;
    private final List<LivingEntity> mobs = new ArrayList<>();
    private final ItemInHandLayer itemInHandLayer = new ItemInHandLayer();
    private int mouseX;
    private int mouseY;
    private int frames;

    private Main(Minecraft minecraft, List<PreparableReloadListener> reloadListeners) {
        this.minecraft = minecraft;
        this.reloadListeners = reloadListeners;
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Paths.get(".");
        // Only --gameDir is read, and every other option is ignored, while the game's entry point
        // parses its full set of launch options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Paths.get(args[i + 1]);
        }
        FMLPaths.setGameDir(gameDir);
        Minecraft minecraft = new Minecraft();

        String modId = modId();
        for (String config : mixinConfigs()) Mixins.apply(config);
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        Class<?> modClass = modClass(modId);
        modClass.getDeclaredConstructor().newInstance();
        System.out.println("mod " + modId + " constructed: " + modClass.getName());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        for (KeyMapping mapping : minecraft.f_91066_.keyMappings) {
            System.out.println("key mapping " + mapping.m_90860_() + " " + mapping.key());
        }
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        System.out.println("reload listeners " + reload.listeners().size());

        Main game = new Main(minecraft, reload.listeners());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            game.command(line);
            // Each command is followed by exactly one START and one END client tick, so the game's
            // clock only advances when a command arrives, not at a steady tick rate.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        System.out.flush();
    }

    /** The modId that META-INF/mods.toml declares. */
    private static String modId() throws IOException {
        try (InputStream toml = Main.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            // The first line that looks like modId = "..." is taken by a text match rather than by
            // a TOML parse as Forge does. A later mod entry, or a modId written in another form,
            // is therefore not seen.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            return m.group(1);
        }
    }

    /** The MixinConfigs that the mod's manifest names. */
    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> manifests = Main.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (value != null) for (String name : value.split(",")) configs.add(name.strip());
            }
        }
        return configs;
    }

    /** Finds the class annotated @Mod(modId) in the classpath root that holds mods.toml, as Forge scans a mod file. */
    private static Class<?> modClass(String modId) throws Exception {
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        String descriptor = "L" + Mod.class.getName().replace('.', '/') + ";";
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String sig, String superName, String[] interfaces) {
                        this.name = name;
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (!desc.equals(descriptor)) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("value") && modId.equals(value)) found.add(name.replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        if (found.size() != 1) throw new IllegalStateException("expected one @Mod(\"" + modId + "\") class, found " + found);
        return Class.forName(found.get(0));
    }

    private void command(String line) {
        String[] words = line.split("\\s+");
        Screen screen = minecraft.f_91080_;
        switch (words[0]) {
            case "key" -> {
                int code = Integer.parseInt(words[1]);
                List<String> flags = List.of(words).subList(2, words.length);
                Screen.modifiers = (flags.contains("shift") ? 1 : 0) | (flags.contains("ctrl") ? 2 : 0);
                if (screen != null) {
                    screen.m_7933_(code, 0, Screen.modifiers);
                } else {
                    // With no screen open, a key code clicks every mapping bound to that code.
                    // Modifier flags only matter to screens here.
                    for (KeyMapping mapping : minecraft.f_91066_.keyMappings) if (mapping.key() == code) mapping.click();
                }
                Screen.modifiers = 0;
            }
            case "type" -> {
                if (screen != null) for (char c : line.substring(4).strip().toCharArray()) screen.m_5534_(c, 0);
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) screen.m_6375_(mouseX, mouseY, 0);
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
            }
            case "clipboard" -> minecraft.f_91068_.m_90911_(line.substring("clipboard".length()).strip());
            case "hold" -> minecraft.f_91074_.setMainHand(stack(words));
            case "mob" -> {
                LivingEntity mob = new LivingEntity();
                mob.setMainHand(stack(words));
                mobs.add(mob);
                System.out.println("mob " + mob.m_19879_() + " holds " + words[1]);
            }
            case "view" -> minecraft.f_91066_.m_92157_(words[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
            case "shaders" -> IrisApi.getInstance().setShaderPack(words[1].equals("on"));
            case "reload" -> {
                // The resource manager passed to the listeners is empty, and only listeners of the
                // plain ResourceManagerReloadListener kind are called. Any other
                // PreparableReloadListener is skipped, whereas the game runs every registered
                // listener through its prepare and apply stages.
                ResourceManager resources = new ResourceManager() {};
                for (PreparableReloadListener listener : reloadListeners) {
                    if (listener instanceof ResourceManagerReloadListener plain) plain.m_6213_(resources);
                }
                System.out.println("reloaded");
            }
            case "frame" -> frame();
            default -> System.out.println("unknown command: " + line);
        }
    }

    /** `ITEM_ID [enchanted] [damage N]`; an unknown id gives an empty stack. */
    private static ItemStack stack(String[] words) {
        ResourceLocation id = words.length > 1 ? ResourceLocation.m_135820_(words[1]) : null;
        Item item = id == null ? null : BuiltInRegistries.f_257033_.m_6612_(id).orElse(null);
        if (item == null) {
            System.out.println("no such item: " + (words.length > 1 ? words[1] : ""));
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(item);
        for (int i = 2; i < words.length; i++) {
            if (words[i].equals("enchanted")) stack.setEnchanted(true);
            if (words[i].equals("damage") && i + 1 < words.length) stack.m_41721_(Integer.parseInt(words[++i]));
        }
        return stack;
    }

    /** One frame in the game's order: sky, shadow pass, entities, late stage, hands, then the open screen. */
    private void frame() {
        System.out.println("frame " + (++frames));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY));
        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
        IrisApi iris = IrisApi.getInstance();
        boolean firstPerson = minecraft.f_91066_.m_92176_().m_90612_();
        if (iris.isShaderPackInUse()) {
            System.out.println("  shadow pass");
            iris.setShadowPass(true);
            renderEntities(buffers, true);
            iris.setShadowPass(false);
            System.out.println("  main pass");
        }
        renderEntities(buffers, !firstPerson);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
        if (firstPerson) {
            minecraft.f_91063_.renderItemInHand(new PoseStack(), 0f);
            // Iris resets the projection after the hands.
            if (iris.isShaderPackInUse()) minecraft.f_91063_.resetProjectionMatrix(new Matrix4f());
        }
        // The mouse position given to the screen is the one from the last click or scroll command,
        // since no mouse movement is modelled between commands.
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(new GuiGraphics(minecraft), mouseX, mouseY, 0f);
    }

    private void renderEntities(MultiBufferSource.BufferSource buffers, boolean withPlayer) {
        List<LivingEntity> holders = new ArrayList<>(mobs);
        if (withPlayer) holders.add(0, minecraft.f_91074_);
        PoseStack pose = new PoseStack();
        for (LivingEntity holder : holders) {
            pose.m_85836_();
            pose.m_252880_(holder.m_19879_() * 2f, 0f, -4f);
            itemInHandLayer.renderArmWithItem(holder, holder.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    HumanoidArm.RIGHT, pose, buffers, FULL_LIGHT);
            pose.m_85849_();
        }
        buffers.m_109911_();
    }
}
