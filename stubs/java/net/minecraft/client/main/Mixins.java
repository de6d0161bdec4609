// Stand-in for the Mixin runtime that Forge 47 runs: reads the mod's mixin config and calls its @Inject handlers
// from the stand-in's target methods, which report their HEAD and RETURN points through inject().
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private record Handler(Object mixin, Method method, int priority) {}

    /** Handlers by "target class#method#point". */
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    private Mixins() {}

    /** Applies one mixin config found on the classpath; a handler the stand-in can't place stops the start. */
    static void apply(String configName) throws Exception {
        JsonObject config;
        try (var in = Mixins.class.getClassLoader().getResourceAsStream(configName)) {
            if (in == null) throw new IllegalStateException("mixin config " + configName + " not found");
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        for (String side : new String[]{"mixins", "client"}) {
            if (!config.has(side)) continue;
            for (var name : config.getAsJsonArray(side)) applyMixin(Class.forName(pkg + "." + name.getAsString()));
        }
    }

    /** @Mixin is kept in the class file only, so the annotations are read from its bytes. */
    private static void applyMixin(Class<?> mixinClass) throws Exception {
        ClassNode node = new ClassNode();
        try (var in = mixinClass.getClassLoader().getResourceAsStream(Type.getInternalName(mixinClass) + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        Map<String, Object> mixin = annotation(both(node.visibleAnnotations, node.invisibleAnnotations), Mixin.class);
        if (mixin == null) throw new IllegalStateException(mixinClass.getName() + " has no @Mixin");
        int priority = (Integer) mixin.getOrDefault("priority", 1000);
        // Handlers run on this one separate instance, not on the target object. So inside a
        // handler "this" is never the target, unlike Mixin, which merges the handler into the
        // target class itself.
        Object instance = instantiate(mixinClass);
        for (MethodNode method : node.methods) {
            Map<String, Object> inject = annotation(both(method.visibleAnnotations, method.invisibleAnnotations), Inject.class);
            if (inject == null) continue;
            Method handler = Arrays.stream(mixinClass.getDeclaredMethods())
                    .filter(m -> m.getName().equals(method.name) && Type.getMethodDescriptor(m).equals(method.desc))
                    .findFirst().orElseThrow();
            handler.setAccessible(true);
            for (Object targetType : (List<?>) mixin.get("value")) {
                Class<?> target = Class.forName(((Type) targetType).getClassName());
                for (Object methodName : (List<?>) inject.get("method")) {
                    // Only the name before any parenthesis is matched, and the first declared
                    // method with that name wins. The descriptor is ignored, so among overloads
                    // the choice is whichever the reflection API lists first, while Mixin resolves
                    // the full descriptor.
                    String name = ((String) methodName).split("\\(")[0];
                    Method targetMethod = Arrays.stream(target.getDeclaredMethods())
                            .filter(m -> m.getName().equals(name)).findFirst()
                            .orElseThrow(() -> new IllegalStateException(mixinClass.getSimpleName() + ": "
                                    + target.getSimpleName() + " has no method " + name));
                    checkParameters(mixinClass, handler, targetMethod);
                    for (Object at : (List<?>) inject.get("at")) {
                        String point = (String) annotation(List.of((AnnotationNode) at), At.class).get("value");
                        // Only HEAD and RETURN are placed, and any other injection point that
                        // Mixin supports stops the start here.
                        if (!point.equals("HEAD") && !point.equals("RETURN")) {
                            throw new IllegalStateException(mixinClass.getSimpleName() + ": injection point "
                                    + point + " in " + target.getSimpleName() + "." + name + " is not supported");
                        }
                        List<Handler> handlers = HANDLERS.computeIfAbsent(key(target, name, point), k -> new ArrayList<>());
                        handlers.add(new Handler(instance, handler, priority));
                        handlers.sort(Comparator.comparingInt(Handler::priority));
                        System.out.println("mixin " + mixinClass.getSimpleName() + " -> " + target.getSimpleName()
                                + "." + name + " " + point);
                    }
                }
            }
        }
    }

    private static List<AnnotationNode> both(List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        List<AnnotationNode> all = new ArrayList<>();
        if (visible != null) all.addAll(visible);
        if (invisible != null) all.addAll(invisible);
        return all;
    }

    /** The values of the annotation of the given type among those ASM read, or null when it is absent. */
    private static Map<String, Object> annotation(List<AnnotationNode> annotations, Class<?> type) {
        for (AnnotationNode annotation : annotations) {
            if (!annotation.desc.equals(Type.getDescriptor(type))) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            }
            return values;
        }
        return null;
    }

    /** A handler takes the CallbackInfo alone, or every argument of its target followed by it. */
    private static void checkParameters(Class<?> mixinClass, Method handler, Method target) {
        Class<?>[] params = handler.getParameterTypes();
        List<Class<?>> expected = new ArrayList<>(Arrays.asList(target.getParameterTypes()));
        expected.add(CallbackInfo.class);
        // Captured locals after the CallbackInfo, which Mixin allows, are rejected by this check.
        if (!(params.length == 1 && params[0] == CallbackInfo.class) && !Arrays.asList(params).equals(expected)) {
            throw new IllegalStateException(mixinClass.getSimpleName() + "." + handler.getName()
                    + " does not match the arguments of " + target.getName());
        }
    }

    /** Mixin classes are abstract; a one-constructor subclass gives an instance to call the handlers on. */
    private static Object instantiate(Class<?> mixinClass) throws Exception {
        String superName = Type.getInternalName(mixinClass);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(1, 1);
        init.visitEnd();
        writer.visitEnd();
        Class<?> applied = MethodHandles.privateLookupIn(mixinClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return applied.getDeclaredConstructor().newInstance();
    }

    private static String key(Class<?> target, String method, String at) {
        return target.getName() + "#" + method + "#" + at;
    }

    /** Called by a stand-in target method at its HEAD and before it returns (RETURN), with its own arguments. */
    public static void inject(Class<?> target, Object self, String method, String at, Object... args) {
        List<Handler> handlers = HANDLERS.get(key(target, method, at));
        if (handlers == null) return;
        // Every CallbackInfo is built non-cancellable whatever the @Inject asks for, and the
        // target never looks at it afterwards. A handler therefore cannot cancel its target here,
        // as it can under Mixin.
        CallbackInfo ci = new CallbackInfo(method, false);
        for (Handler handler : handlers) {
            Object[] callArgs = handler.method().getParameterCount() == 1 ? new Object[]{ci} : append(args, ci);
            try {
                handler.method().invoke(handler.mixin(), callArgs);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                if (cause instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(cause);
            }
        }
    }

    private static Object[] append(Object[] args, Object last) {
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = last;
        return all;
    }
}
