/*
 * Turns reflection types into app.reflect.type implementations and compares types by their parts
 * rather than by their classes. typesEqual treats a Class and a GenericArrayType as different even
 * when they stand for the same array, so only canonicalized forms compare reliably.
 */
package shared.core.base.modules.helper.types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

import app.reflect.type.GenericArrayTypeImpl;
import app.reflect.type.ParameterizedTypeImpl;
import app.reflect.type.WildcardTypeImpl;
import shared.core.base.modules.general.foundation.assertions.base.TtsBridge;
import story.core.base.util.lang.ObjectUtil;

/**
 * Generic types in one comparable, serializable form: arrays, parameterized and wildcard types become the
 * app.reflect.type classes; plain classes and type variables stay as they are.
 */
public final class TypeUtils {
    /**
     * A shared zero-length array; having no elements, it cannot be changed by anyone sharing it.
     */
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];

    private TypeUtils() {
    }

    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> cls = (Class<?>) type;
            // Array classes become generic array types with a canonicalized component,
            // recursively: String[][].class becomes a GenericArrayTypeImpl whose component is a
            // GenericArrayTypeImpl of String.class.
            return cls.isArray() ? new GenericArrayTypeImpl(canonicalize(cls.getComponentType())) : cls;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            // A new object is built even when the input already is an implementation, with the
            // same owner, raw type and arguments.
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        }
        if (type instanceof GenericArrayType) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof WildcardType) {
            WildcardType w = (WildcardType) type;
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());
        }
        // Type variables and any other Type pass through unchanged.
        return type;
    }

    /** Compares two types by structure, so any implementations of the same type are equal. */
    public static boolean typesEqual(Type a, Type b) {
        // This also covers two nulls; a null a with a non-null b matches no branch below and gives
        // false.
        if (a == b) {
            return true;
        }
        if (a instanceof Class) {
            // Class equality is identity, so String[].class compared with a GenericArrayType of
            // String gives false.
            return a.equals(b);
        }
        if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Type arguments, like wildcard bounds below, are compared with Arrays.equals, which
            // uses each element's own equals rather than this method.
            return ObjectUtil.equal(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        }
        if (a instanceof GenericArrayType) {
            // Only the components are compared, through this method, so nested arrays are handled
            // recursively.
            return b instanceof GenericArrayType && typesEqual(((GenericArrayType) a).getGenericComponentType(),
                    ((GenericArrayType) b).getGenericComponentType());
        }
        if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }
        if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Two type variables match only when the same declaring class, method or constructor
            // object declares them and their names are equal.
            return va.getGenericDeclaration() == vb.getGenericDeclaration() && va.getName().equals(vb.getName());
        }
        return false;
    }

    public static String typeToString(Type type) {
        // Classes print by getName, so a String array shows as [Ljava.lang.String; rather than
        // String[].
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /** A primitive cannot be a type argument or a bound. */
    public static void checkType(Type type) {
        // Types other than Class always pass; int.class and the other primitive classes throw
        // IllegalArgumentException.
        TtsBridge.checkArgument(!(type instanceof Class) || !((Class<?>) type).isPrimitive());
    }

    public static int hashCodeOrZero(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }
}
