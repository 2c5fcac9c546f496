/*
 * Serializable WildcardType that stores at most one lower bound and exactly one upper bound. A
 * lower bound forces Object as the upper bound and prints as "? super X". Without a lower bound,
 * the upper bound prints as "?" when it is Object and as "? extends X" otherwise.
 */
package app.reflect.type;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import shared.builder.strings.helper.LogBuilder;
import shared.core.base.modules.general.foundation.assertions.base.TtsBridge;
import shared.core.base.modules.helper.types.TypeUtils;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    /**
     * typeArr holds the upper bounds and must have exactly one entry; typeArr2 holds the lower
     * bounds and may have zero or one.
     */
    public WildcardTypeImpl(Type[] typeArr, Type[] typeArr2) {
        boolean z = true;
        TtsBridge.checkArgument(typeArr2.length <= 1);
        TtsBridge.checkArgument(typeArr.length == 1);
        if (typeArr2.length == 1) {
            TtsBridge.checkNotNull(typeArr2[0]);
            TypeUtils.checkType(typeArr2[0]);
            // A lower bound is accepted only when the given upper bound is Object; for example, an
            // upper bound of String with a lower bound of Integer fails this check.
            TtsBridge.checkArgument(typeArr[0] != Object.class ? false : z);
            this.lowerBound = TypeUtils.canonicalize(typeArr2[0]);
            this.upperBound = Object.class;
            return;
        }
        TtsBridge.checkNotNull(typeArr[0]);
        TypeUtils.checkType(typeArr[0]);
        // Null marks the absence of a lower bound; getLowerBounds turns it into
        // TypeUtils.EMPTY_TYPE_ARRAY.
        this.lowerBound = null;
        this.upperBound = TypeUtils.canonicalize(typeArr[0]);
    }

    public boolean equals(Object obj) {
        return (obj instanceof WildcardType) && TypeUtils.typesEqual(this, (WildcardType) obj);
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getLowerBounds() {
        Type type = this.lowerBound;
        return type != null ? new Type[]{type} : TypeUtils.EMPTY_TYPE_ARRAY;
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public int hashCode() {
        Type type = this.lowerBound;
        // A missing lower bound contributes 1; for example, "?" hashes to 1 ^
        // (Object.class.hashCode() + 31).
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    public String toString() {
        StringBuilder r;
        Type type;
        if (this.lowerBound != null) {
            r = LogBuilder.newBuilder("? super ");
            type = this.lowerBound;
        } else if (this.upperBound == Object.class) {
            return "?";
        } else {
            r = LogBuilder.newBuilder("? extends ");
            type = this.upperBound;
        }
        r.append(TypeUtils.typeToString(type));
        return r.toString();
    }
}
