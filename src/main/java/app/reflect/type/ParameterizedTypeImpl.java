/*
 * Serializable ParameterizedType holding an owner, a raw type and type arguments, each passed
 * through TypeUtils.canonicalize at construction. The argument array is cloned on the way in and
 * on the way out, so arrays held by callers never alias the stored arguments. Equality delegates
 * to TypeUtils.typesEqual, and hashCode XORs all three parts, with TypeUtils.hashCodeOrZero
 * covering a null owner.
 */
package app.reflect.type;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import shared.core.base.modules.general.foundation.assertions.base.TtsBridge;
import shared.core.base.modules.helper.types.TypeUtils;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    /**
     * type is the owner, type2 the raw type, and typeArr the type arguments, which may be empty.
     */
    public ParameterizedTypeImpl(Type type, Type type2, Type... typeArr) {
        if (type2 instanceof Class) {
            Class cls = (Class) type2;
            // A raw Class may have a null owner only if it is static or top-level; for example, a
            // non-static inner class passed with a null owner fails the check.
            boolean z = Modifier.isStatic(cls.getModifiers()) || cls.getEnclosingClass() == null;
            TtsBridge.checkArgument(type != null || z);
        }
        this.ownerType = type == null ? null : TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.canonicalize(type2);
        // Cloned before the in-place canonicalization below, so the caller's varargs array is left
        // unchanged.
        this.typeArguments = (Type[]) typeArr.clone();
        int length = this.typeArguments.length;
        for (int i = 0; i < length; i++) {
            // Each argument must be non-null and pass TypeUtils.checkType before it is stored.
            TtsBridge.checkNotNull(this.typeArguments[i]);
            TypeUtils.checkType(this.typeArguments[i]);
            Type[] typeArr2 = this.typeArguments;
            typeArr2[i] = TypeUtils.canonicalize(typeArr2[i]);
        }
    }

    public boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && TypeUtils.typesEqual(this, (ParameterizedType) obj);
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }

    public int hashCode() {
        return (Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode()) ^ TypeUtils.hashCodeOrZero(this.ownerType);
    }

    public String toString() {
        int length = this.typeArguments.length;
        // With no arguments, only the raw type is printed, with no angle brackets.
        if (length == 0) {
            return TypeUtils.typeToString(this.rawType);
        }
        // Initial capacity allows about 30 characters per part; for example, two arguments reserve
        // 90.
        StringBuilder sb2 = new StringBuilder((length + 1) * 30);
        sb2.append(TypeUtils.typeToString(this.rawType));
        sb2.append("<");
        sb2.append(TypeUtils.typeToString(this.typeArguments[0]));
        for (int i = 1; i < length; i++) {
            sb2.append(", ");
            sb2.append(TypeUtils.typeToString(this.typeArguments[i]));
        }
        sb2.append(">");
        return sb2.toString();
    }
}
