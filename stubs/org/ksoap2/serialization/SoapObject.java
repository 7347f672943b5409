// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (not served): a named element with ordered
// string properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String propName, Object value) {
        names.add(propName);
        values.add(value);
        return this;
    }

    public Object getProperty(String propName) {
        int i = names.indexOf(propName);
        if (i < 0) {
            throw new RuntimeException("illegal property: " + propName);
        }
        return values.get(i);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public int getPropertyCount() {
        return names.size();
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }
}
