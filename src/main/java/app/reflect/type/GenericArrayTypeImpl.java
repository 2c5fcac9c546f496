/*
 * Serializable GenericArrayType built from a component type passed through TypeUtils.canonicalize.
 * Equality is delegated to TypeUtils.typesEqual against any GenericArrayType, and toString appends
 * "[]" to the component's string form.
 */
package app.reflect.type;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import shared.core.base.modules.helper.types.TypeUtils;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = TypeUtils.canonicalize(type);
    }

    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && TypeUtils.typesEqual(this, (GenericArrayType) obj);
    }

    @Override // java.lang.reflect.GenericArrayType
    public Type getGenericComponentType() {
        return this.componentType;
    }

    /**
     * Only the component type is hashed.
     */
    public int hashCode() {
        return this.componentType.hashCode();
    }

    public String toString() {
        return TypeUtils.typeToString(this.componentType) + "[]";
    }
}
