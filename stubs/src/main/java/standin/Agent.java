// Stand-in for Forge's launcher (ModLauncher + Mixin): a Java agent that weaves the mod's mixins.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private Agent() {}

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinBootstrap.getPlatform().inject();
        // gotoPhase is package-private; the launcher moves through INIT to DEFAULT.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer mixin = MixinService.factory.createTransformer();
        ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                // Library classes and classes loaded while Mixin itself works are left alone.
                if (loader == null || name == null || redefined != null || busy.get()
                        || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) {
                    return null;
                }
                busy.set(true);
                try {
                    String dotted = name.replace('/', '.');
                    return mixin.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM would drop it silently and load the class unwoven: say so.
                    t.printStackTrace();
                    return null;
                } finally {
                    busy.set(false);
                }
            }
        });
    }
}
