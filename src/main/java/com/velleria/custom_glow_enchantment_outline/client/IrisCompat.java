/*
 * Optional bridge to the Iris shader API found by reflection. The static initializer looks up the
 * API class, its singleton and two query methods once, leaving each null if any step throws, so a
 * missing Iris install costs nothing. Both queries report false when the API or method is absent
 * or the call throws.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import java.lang.reflect.Method;

public final class IrisCompat {
    private static final Object API;
    private static final Method IS_RENDERING_SHADOW_PASS;
    private static final Method IS_SHADER_PACK_IN_USE;

    static {
        Object api = null;
        Method shadow = null;
        Method inUse = null;
        try {
            Class<?> apiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            api = apiClass.getMethod("getInstance").invoke(null);
            shadow = apiClass.getMethod("isRenderingShadowPass");
            inUse = apiClass.getMethod("isShaderPackInUse");
        } catch (Throwable ignored) {}
        API = api;
        IS_RENDERING_SHADOW_PASS = shadow;
        IS_SHADER_PACK_IN_USE = inUse;
    }

    private IrisCompat() {}

    public static boolean isShadowPass() {
        return invokeBool(IS_RENDERING_SHADOW_PASS);
    }

    public static boolean isShaderPackInUse() {
        return invokeBool(IS_SHADER_PACK_IN_USE);
    }

    private static boolean invokeBool(Method method) {
        if (API == null || method == null) return false;
        try {
            // A null result would fail on unboxing and is then caught as false.
            return (Boolean) method.invoke(API);
        } catch (Throwable t) {
            return false;
        }
    }
}
