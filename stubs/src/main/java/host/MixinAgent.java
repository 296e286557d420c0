// Stand-in host: the Java agent that applies the mod's mixins with the real Mixin library.
package host;

import com.google.gson.*;
import java.io.InputStream;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final Pattern TABLE = Pattern.compile("^\\s*\\[\\[?\\s*([^\\]\\s]+)"), CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configNames()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).transformerFactory().createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !(name.startsWith("net/minecraft/") || name.startsWith("dev/brilemex/"))) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) { t.printStackTrace(); return null; }
            }
        });
    }

    /** The mixin configs named by fabric.mod.json and META-INF/neoforge.mods.toml on the class path, each once. */
    static Set<String> configNames() throws Exception {
        Set<String> names = new LinkedHashSet<>();
        for (String json : read("fabric.mod.json")) {
            JsonElement mixins = JsonParser.parseString(json).getAsJsonObject().get("mixins");
            // Only config names are read and an entry's environment field is ignored, so every
            // config applies on this client; the Fabric loader skips configs meant for the server.
            for (JsonElement entry : mixins != null && mixins.isJsonArray() ? mixins.getAsJsonArray() : List.<JsonElement>of()) {
                if (entry.isJsonPrimitive()) names.add(entry.getAsString());
                else if (entry.isJsonObject() && entry.getAsJsonObject().has("config")) names.add(entry.getAsJsonObject().get("config").getAsString());
            }
        }
        for (String toml : read("META-INF/neoforge.mods.toml")) {
            String table = "";
            // Lines are matched by pattern instead of being parsed as TOML, as NeoForge does, so
            // only double-quoted config values under a mixins table header are found.
            for (String line : toml.split("\\R")) {
                Matcher header = TABLE.matcher(line), config = CONFIG.matcher(line);
                if (header.find()) table = header.group(1);
                else if (table.equals("mixins") && config.find()) names.add(config.group(1));
            }
        }
        return names;
    }

    private static List<String> read(String resource) throws Exception {
        List<String> texts = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(resource))) {
            try (InputStream in = url.openStream()) { texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
        }
        return texts;
    }
}
