// Stand-in for the host's query filter: "=" and "in" on a field or a dotted path, joined by and.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(DynamicObject row) {
        Object actual = normalize(row.get(property));
        // Any operator other than "in" is tested as plain equality in this stub, while the host's
        // QFilter also has others such as ">" and "like".
        boolean match = "in".equalsIgnoreCase(cp) ? values().contains(actual) : Objects.equals(actual, normalize(value));
        return match && ands.stream().allMatch(filter -> filter.test(row));
    }

    private List<Object> values() {
        List<Object> values = new ArrayList<>();
        if (value instanceof Collection) {
            ((Collection<?>) value).forEach(v -> values.add(normalize(v)));
        } else {
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(normalize(Array.get(value, i)));
            }
        }
        return values;
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }
}
