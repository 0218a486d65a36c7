package json.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class<? super T> rawType;
    final int hash;

    /**
     * Reads the type argument of an anonymous subclass. For example, new
     * TypeToken<List<String>>(){} gives type List<String> and raw type List.
     */
    protected TypeToken() {
        this.type = resolveTypeArgument(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // hash is computed once; type is final and never changes afterwards.
        this.hash = this.type.hashCode();
    }

    TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken(type);
    }

    static Type resolveTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A Class superclass means the subclass gave no type argument, so there is nothing to
        // capture.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on type, so a token from get(), one from fromType() and one from a
        // subclass can all be equal.
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
