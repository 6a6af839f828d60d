/*
 * Builds a parameterized java.lang.reflect.Type step by step, e.g. BaseModel<List<User>>:
 * newInstance(BaseModel.class).beginSubType(List.class).addTypeParam(User.class).endSubType().build().
 * A sub-type without parameters stays its plain class.
 */
package com.cyrorel.lib.type;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class TypeGenericBuilder {

    private static final class Node {
        final Class<?> raw;
        final List<Type> params = new ArrayList<>();

        Node(Class<?> raw) {
            this.raw = raw;
        }

        Type toType() {
            if (params.isEmpty()) {
                return raw;
            }
            return new ParameterizedTypeImpl(raw, params.toArray(new Type[0]), raw.getEnclosingClass());
        }
    }

    private final Deque<Node> stack = new ArrayDeque<>();

    private TypeGenericBuilder(Class<?> raw) {
        stack.push(new Node(raw));
    }

    public static TypeGenericBuilder newInstance(Class<?> raw) {
        return new TypeGenericBuilder(raw);
    }

    /**
     * Opens a type argument of the current type whose own arguments follow until endSubType.
     */
    public TypeGenericBuilder beginSubType(Class<?> raw) {
        stack.push(new Node(raw));
        return this;
    }

    public TypeGenericBuilder addTypeParam(Type type) {
        stack.peek().params.add(type);
        return this;
    }

    public TypeGenericBuilder endSubType() {
        if (stack.size() < 2) {
            throw new IllegalStateException("endSubType without beginSubType");
        }
        Node sub = stack.pop();
        stack.peek().params.add(sub.toType());
        return this;
    }

    public Type build() {
        if (stack.size() != 1) {
            throw new IllegalStateException("beginSubType without endSubType");
        }
        return stack.peek().toType();
    }

    private static final class ParameterizedTypeImpl implements ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;
        private final Type owner;

        ParameterizedTypeImpl(Class<?> raw, Type[] args, Type owner) {
            this.raw = raw;
            this.args = args;
            this.owner = owner;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return owner;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType p = (ParameterizedType) o;
            return raw.equals(p.getRawType()) && Arrays.equals(args, p.getActualTypeArguments())
                    && (owner == null ? p.getOwnerType() == null : owner.equals(p.getOwnerType()));
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ raw.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args[i].getTypeName());
            }
            return sb.append('>').toString();
        }
    }
}
