// Stand-in for Forge's Mixin service on ModLauncher: class bytes, the mod's container, the CLIENT side.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleURI;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.mojang.LoggerAdapterLog4j2;

public class MixinService extends org.spongepowered.asm.service.MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider {

    static IMixinTransformerFactory factory;
    private static final ClassLoader LOADER = MixinService.class.getClassLoader();
    private static final String MARKER = "hu/sellalix/vaultdisplay/mixin/MixinConnector.class";

    /** The directory or jar holding the mod's classes and its META-INF/MANIFEST.MF. */
    static URI modLocation() {
        URL url = LOADER.getResource(MARKER);
        if (url == null) {
            throw new IllegalStateException("the mod is not on the class path: " + MARKER);
        }
        String s = url.toString();
        s = s.substring(0, s.length() - MARKER.length());
        if (s.startsWith("jar:")) {
            s = s.substring("jar:".length(), s.length() - "!/".length());
        }
        try {
            return new URI(s);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String getName() { return "VaultDisplay stand-in host"; }
    /**
     * This service always reports itself valid, whereas Mixin's own services first check that
     * their launcher's classes are present.
     */
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) {
            factory = f;
        }
        super.offer(internal);
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(Side.class.getName()); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleURI(modLocation()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterLog4j2(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * The runTransformers flag is ignored, so the bytes come back exactly as stored on the class
     * path; Forge's service can first pass them through the launcher's transformers.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    /** Boots the service above (registered in META-INF/services). */
    public static class Bootstrap implements IMixinServiceBootstrap {
        @Override public String getName() { return "VaultDisplay stand-in host"; }
        @Override public String getServiceClassName() { return MixinService.class.getName(); }
        @Override public void bootstrap() {}
    }

    /** Mixin's global properties, kept in a map (Forge keeps them on ModLauncher's blackboard). */
    public static class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}

        private static final Map<IPropertyKey, Object> VALUES = new HashMap<>();

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) { VALUES.put(key, value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) VALUES.getOrDefault(key, fallback); }

        @Override
        public String getPropertyString(IPropertyKey key, String fallback) {
            Object value = VALUES.get(key);
            return value == null ? fallback : value.toString();
        }
    }

    /** The platform agent that names the side, so the config's "client" mixins apply. */
    public static class Side extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() {}
        /**
         * The side is always CLIENT here, so only the client-side mixins are applied; on Forge the
         * side follows the distribution that is actually running.
         */
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    }
}
