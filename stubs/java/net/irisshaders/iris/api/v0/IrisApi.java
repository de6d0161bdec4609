// Stand-in for Iris's IrisApi: plain behaviour so the mod runs without the game.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean shaderPack, shadowPass;

    public static IrisApi getInstance() { return INSTANCE; }
    public boolean isShaderPackInUse() { return shaderPack; }
    public boolean isRenderingShadowPass() { return shadowPass; }
    /**
     * These setters are not in Iris's API; both flags start false.
     */
    public void setShaderPack(boolean inUse) { shaderPack = inUse; }
    public void setShadowPass(boolean shadow) { shadowPass = shadow; }
}
