// Stand-in for the host's data object: a map of values typed by the project's metadata.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.clr.DynamicObjectType;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();
    private final DataEntityState state = new DataEntityState();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        values.put("id", 0L);
        type.getProperties().forEach((key, kind) -> {
            if ("entry".equals(kind)) {
                values.put(key, new DynamicObjectCollection(DynamicObjectType.of(type.getName() + "." + key)));
            }
        });
    }

    public Object get(String key) {
        if (type.getProperties().containsKey(key)) {
            return values.get(key);
        }
        if (containsProperty(key)) {
            DynamicObject base = getDynamicObject(key.substring(0, key.length() - 3));
            return base == null ? null : base.getPkValue();
        }
        int dot = key.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException(type.getName() + " has no field " + key);
        }
        DynamicObject base = getDynamicObject(key.substring(0, dot));
        return base == null ? null : base.get(key.substring(dot + 1));
    }

    public void set(String key, Object value) {
        String kind = type.getProperties().get(key);
        if (kind == null) {
            throw new IllegalArgumentException(type.getName() + " has no field " + key);
        }
        values.put(key, "locale".equals(kind) && value instanceof String ? new OrmLocaleValue((String) value) : value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public DynamicObject getDynamicObject(String key) {
        return (DynamicObject) get(key);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) get(key);
    }

    public boolean containsProperty(String key) {
        return type.getProperties().containsKey(key)
                || key.endsWith("_id") && type.isBaseData(key.substring(0, key.length() - 3));
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DataEntityState getDataEntityState() {
        return state;
    }
}
