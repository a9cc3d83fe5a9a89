// Stand-in for the host's entity type, read from the project's metadata.properties.
package kd.bos.dataentity.metadata.clr;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class DynamicObjectType {
    private static final Properties METADATA = new Properties();
    private static final Map<String, DynamicObjectType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    static {
        try (InputStream in = DynamicObjectType.class.getResourceAsStream("/metadata.properties")) {
            METADATA.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public DynamicObjectType(String name, String fields) {
        this.name = name;
        properties.put("id", "");
        for (String field : fields.split(",")) {
            String[] parts = field.trim().split(":");
            properties.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
    }

    public static DynamicObjectType of(String name) {
        return TYPES.computeIfAbsent(name, n -> {
            DynamicObjectType type = new DynamicObjectType(n, METADATA.getProperty(n, "number,name"));
            for (String key : METADATA.stringPropertyNames()) {
                if (key.startsWith(n + ".") && !key.startsWith(n + ".op.")) {
                    type.properties.put(key.substring(n.length() + 1), "entry");
                }
            }
            return type;
        });
    }

    public static String metadata(String key) {
        return METADATA.getProperty(key, "");
    }

    public boolean isBaseData(String key) {
        String kind = properties.get(key);
        return kind != null && !kind.isEmpty() && !"locale".equals(kind) && !"entry".equals(kind);
    }

    public String getName() {
        return name;
    }

    public String getExtendName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
