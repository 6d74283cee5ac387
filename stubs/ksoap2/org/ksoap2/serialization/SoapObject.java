/*
 * Stand-in for the ksoap2 library, which no package registry serves: only the members the app
 * calls. A named element with ordered, named properties; a property's value is a String (a text
 * element), another SoapObject (an element with children, or an empty one) or null (xsi:nil).
 */
package org.ksoap2.serialization;

import java.util.Vector;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final Vector<String> names = new Vector<>();
    private final Vector<Object> values = new Vector<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** Throws ArrayIndexOutOfBoundsException past the last property. */
    public Object getProperty(int index) {
        return values.elementAt(index);
    }

    /** Throws RuntimeException when no property has that name. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.elementAt(index);
    }

    public String getPropertyName(int index) {
        return names.elementAt(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public boolean hasProperty(String name) {
        return names.contains(name);
    }

    public String getPropertySafelyAsString(String name) {
        return getPropertySafelyAsString(name, "");
    }

    public String getPropertySafelyAsString(String name, Object defaultThing) {
        if (!hasProperty(name)) {
            return defaultThing.toString();
        }
        Object value = getProperty(name);
        return value == null ? "" : value.toString();
    }

    /** "" when the property is missing, nil or not a text element. */
    public String getPrimitivePropertySafelyAsString(String name) {
        if (!hasProperty(name)) {
            return "";
        }
        Object value = getProperty(name);
        return value == null || value instanceof SoapObject ? "" : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(values.isEmpty() ? "anyType" : name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
