/*
 * Checks that TypeUtils.canonicalize rebuilds a JDK generic type out of this package's own Type
 * classes while still comparing equal to it, hashing alike and printing with fully qualified
 * names. It also checks that the constructors refuse types that cannot exist: primitive or null
 * arguments, an inner class with no owner, and a wildcard bounded both ways.
 */
package app.reflect.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import shared.core.base.modules.helper.types.TypeUtils;

public class TypeImplTest {
    /**
     * A generic array of a parameterized map whose value is a parameterized list with a
     * lower-bounded wildcard, so one field covers every kind of canonical type.
     */
    Map<String, List<? super Integer>>[] field;

    /**
     * Not static, so its owner is the enclosing class, and a parameterized type of it given no
     * owner type is refused.
     */
    class Inner {
    }

    @Test
    public void canonicalFormsEqualTheJdkTypes() throws Exception {
        Type jdk = TypeImplTest.class.getDeclaredField("field").getGenericType();
        Type type = TypeUtils.canonicalize(jdk);

        assertTrue(type instanceof GenericArrayTypeImpl);
        ParameterizedType map = (ParameterizedType) ((GenericArrayTypeImpl) type).getGenericComponentType();
        assertTrue(map instanceof ParameterizedTypeImpl);
        assertTrue(map.getActualTypeArguments()[1] instanceof ParameterizedTypeImpl);
        assertEquals(type, jdk);
        assertEquals(jdk.hashCode(), type.hashCode());
        assertEquals("java.util.Map<java.lang.String, java.util.List<? super java.lang.Integer>>[]", type.toString());
        // A plain array class prints with the [] suffix, unlike Class.toString.
        assertEquals("java.lang.String[]", TypeUtils.canonicalize(String[].class).toString());
    }

    @Test
    public void rejectsMalformedTypes() {
        // Primitive arguments are refused with IllegalArgumentException, null ones with
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new ParameterizedTypeImpl(null, List.class, int.class));
        assertThrows(NullPointerException.class, () -> new ParameterizedTypeImpl(null, List.class, (Type) null));
        assertThrows(IllegalArgumentException.class, () -> new ParameterizedTypeImpl(null, Inner.class));
        // A wildcard with an upper bound of Number and a lower bound at once is refused.
        assertThrows(IllegalArgumentException.class,
                () -> new WildcardTypeImpl(new Type[]{Number.class}, new Type[]{Integer.class}));
        // An upper bound of Object alone prints as a bare question mark.
        assertEquals("?", new WildcardTypeImpl(new Type[]{Object.class}, TypeUtils.EMPTY_TYPE_ARRAY).toString());
        assertEquals("? extends java.lang.Number",
                new WildcardTypeImpl(new Type[]{Number.class}, TypeUtils.EMPTY_TYPE_ARRAY).toString());
    }
}
